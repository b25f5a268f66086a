/*
 * Binds the swipe layout and list fields of a BaseRecySupportActivity from a source view, and
 * clears them again on unbind.
 */
package com.evvilio.recycling.base.refresh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class BaseRecySupportActivity_ViewBinding implements Unbinder {
    private BaseRecySupportActivity target;

    @UiThread
    public BaseRecySupportActivity_ViewBinding(BaseRecySupportActivity target, View source) {
        this.target = target;

        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseRecySupportActivity target = this.target;
        // A second unbind throws, because the first unbind sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to these views once unbinding is
        // done.
        target.mSwipeLayout = null;
        target.mRecyclerView = null;
    }
}
