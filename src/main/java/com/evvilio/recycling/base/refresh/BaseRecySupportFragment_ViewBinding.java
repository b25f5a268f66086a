/*
 * Looks up the swipe layout and the list of a BaseRecySupportFragment by ID in its constructor and
 * assigns them to the fragment's fields; unbind clears those fields and the held fragment.
 */
package com.evvilio.recycling.base.refresh;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class BaseRecySupportFragment_ViewBinding implements Unbinder {
  private BaseRecySupportFragment fragment;

  @UiThread
  public BaseRecySupportFragment_ViewBinding(BaseRecySupportFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseRecySupportFragment fragment = this.fragment;
    // A second unbind throws, because the fragment reference is already null after the first.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.mSwipeLayout = null;
    fragment.mRecyclerView = null;
  }
}
