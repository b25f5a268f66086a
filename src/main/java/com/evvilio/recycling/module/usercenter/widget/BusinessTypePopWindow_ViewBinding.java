/*
 * Connects a BusinessTypePopWindow to its inflated layout. The constructor finds the required
 * RecyclerView and confirm view inside source and forwards debounced confirm clicks to the
 * abstract functions method. unbind later detaches that listener.
 */
package com.evvilio.recycling.module.usercenter.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class BusinessTypePopWindow_ViewBinding implements Unbinder {
  private View sureView;

  public BusinessTypePopWindow_ViewBinding(final BusinessTypePopWindow target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'functions'");
    // The confirm view is kept so that unbind can remove its listener.
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.functions(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Only the click listener is cleared, while mRecyclerView on the target stays set.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
