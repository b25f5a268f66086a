/*
 * Binds the tab strip, the pager and the root layout of DismantlingNewActivity by resource id, and
 * each lookup throws if its id is absent. The root is found under R.id.llRoot but stored in
 * mRootLine, the container the activity hands to its LoadStateView.
 */
package com.evvilio.recycling.module.order;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class DismantlingNewActivity_ViewBinding implements Unbinder {
  private DismantlingNewActivity target;

  @UiThread
  public DismantlingNewActivity_ViewBinding(DismantlingNewActivity target, View source) {
    this.target = target;

    target.tbOrder = Utils.findRequiredViewAsType(source, R.id.tbOrder, "field 'tbOrder'", TabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vpOrder, "field 'vpOrder'", ViewPager.class);
    target.mRootLine = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'mRootLine'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DismantlingNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbOrder = null;
    target.vpOrder = null;
    target.mRootLine = null;
  }
}
