/*
 * Butter Knife view binding for DismantlingListFragment. The constructor looks up the swipe layout
 * and the recycler by id and assigns them to the fragment's fields. unbind nulls those fields
 * again and can be called only once.
 */
package com.evvilio.recycling.module.order.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.evvilio.recycling.R;
import butterknife.internal.Utils;

public class DismantlingListFragment_ViewBinding implements Unbinder {
  private DismantlingListFragment target;

  @UiThread
  public DismantlingListFragment_ViewBinding(DismantlingListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DismantlingListFragment target = this.target;
    // target is nulled on the first call, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.mRecyclerView = null;
  }
}
