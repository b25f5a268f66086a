/*
 * Connects OrderActivity's three view fields to views in the inflated layout, and clears them
 * again on unbind. Each lookup throws if the id is missing or the view has the wrong type. Note
 * that mRootLine is bound to the llRoot id, not to an id with its own name.
 */
package com.evvilio.recycling.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    target.tbOrder = Utils.findRequiredViewAsType(source, R.id.tbOrder, "field 'tbOrder'", TabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vpOrder, "field 'vpOrder'", ViewPager.class);
    target.mRootLine = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'mRootLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbOrder = null;
    target.vpOrder = null;
    target.mRootLine = null;
  }
}
