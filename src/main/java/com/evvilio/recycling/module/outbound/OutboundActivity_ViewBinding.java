/*
 * Connects OutboundActivity's three annotated view fields to the views with matching ids under a
 * given root, and clears them again. Each lookup requires the view to exist with the stated type.
 * unbind nulls the fields and may run only once.
 */
package com.evvilio.recycling.module.outbound;

import android.view.View;
import android.widget.LinearLayout;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.support.design.widget.TabLayout;
import com.evvilio.recycling.R;

public class OutboundActivity_ViewBinding implements Unbinder {
  private OutboundActivity target;

  public OutboundActivity_ViewBinding(OutboundActivity target, View source) {
    this.target = target;

    target.tbOrder = Utils.findRequiredViewAsType(source, R.id.tbOrder, "field 'tbOrder'", TabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vpOrder, "field 'vpOrder'", ViewPager.class);
    target.mRootLine = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'mRootLine'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OutboundActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbOrder = null;
    target.vpOrder = null;
    target.mRootLine = null;
  }
}
