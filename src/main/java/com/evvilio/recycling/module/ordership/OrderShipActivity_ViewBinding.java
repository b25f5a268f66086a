/*
 * Binds the tab layout, the pager and the root layout of an OrderShipActivity from source into its
 * fields, throwing if any of them is missing or has the wrong type. unbind nulls them, and calling
 * it a second time throws.
 */
package com.evvilio.recycling.module.ordership;

import android.view.View;
import android.widget.LinearLayout;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.support.design.widget.TabLayout;
import com.evvilio.recycling.R;

public class OrderShipActivity_ViewBinding implements Unbinder {
  private OrderShipActivity target;

  public OrderShipActivity_ViewBinding(OrderShipActivity target, View source) {
    this.target = target;

    target.tbOrder = Utils.findRequiredViewAsType(source, R.id.tbOrder, "field 'tbOrder'", TabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vpOrder, "field 'vpOrder'", ViewPager.class);
    // The mRootLine field is bound from the llRoot id.
    target.mRootLine = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'mRootLine'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderShipActivity target = this.target;
    // target is cleared on the first unbind, so this check rejects any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbOrder = null;
    target.vpOrder = null;
    target.mRootLine = null;
  }
}
