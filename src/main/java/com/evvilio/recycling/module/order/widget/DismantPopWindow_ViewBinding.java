/*
 * Butter Knife binding for DismantPopWindow: looks up the recycler and root layout in source and
 * assigns them to the target's fields, and unbind clears them again.
 */
package com.evvilio.recycling.module.order.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class DismantPopWindow_ViewBinding implements Unbinder {
  private DismantPopWindow target;

  @UiThread
  public DismantPopWindow_ViewBinding(DismantPopWindow target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view is not of the given type.
    target.mDisMantRecy = Utils.findRequiredViewAsType(source, R.id.recy_dismant, "field 'mDisMantRecy'", RecyclerView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.line_root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DismantPopWindow target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisMantRecy = null;
    target.mRoot = null;
  }
}
