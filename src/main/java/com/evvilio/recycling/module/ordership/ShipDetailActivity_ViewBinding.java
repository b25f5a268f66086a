/*
 * Binds ShipDetailActivity's root layout and recycler view from a given root view and clears both
 * on unbind, which throws if it is called a second time.
 */
package com.evvilio.recycling.module.ordership;

import android.view.View;
import android.widget.LinearLayout;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class ShipDetailActivity_ViewBinding implements Unbinder {
  private ShipDetailActivity target;

  public ShipDetailActivity_ViewBinding(ShipDetailActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or belongs to a view of the wrong class.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShipDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.rvData = null;
  }
}
