/*
 * Connects the twelve annotated view fields of OutboundDetailActivity to views found by id under a
 * given root, and clears them again. The constructor stores the activity and then resolves each
 * field through Utils.findRequiredViewAsType, which requires the id to be present with the stated
 * view type. unbind takes the stored activity, forgets it, and sets every one of the twelve fields
 * back to null. It can succeed only once per binding, because the stored target is the guard.
 */
package com.evvilio.recycling.module.outbound;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.widget.MyListView;

public class OutboundDetailActivity_ViewBinding implements Unbinder {
  private OutboundDetailActivity target;

  /**
   * Every field is assigned here, so a missing view or wrong type stops binding at that lookup.
   */
  public OutboundDetailActivity_ViewBinding(OutboundDetailActivity target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.svLayout = Utils.findRequiredViewAsType(source, R.id.svLayout, "field 'svLayout'", ScrollView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.mlvDatas = Utils.findRequiredViewAsType(source, R.id.mlvDatas, "field 'mlvDatas'", MyListView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tvGoodsCount, "field 'tvGoodsCount'", TextView.class);
    target.tvDeductionAmount = Utils.findRequiredViewAsType(source, R.id.tvDeductionAmount, "field 'tvDeductionAmount'", TextView.class);
    target.tvGoodsAmount = Utils.findRequiredViewAsType(source, R.id.tvGoodsAmount, "field 'tvGoodsAmount'", TextView.class);
    target.tvReceivedAmount = Utils.findRequiredViewAsType(source, R.id.tvReceivedAmount, "field 'tvReceivedAmount'", TextView.class);
    target.tvOutboundSn = Utils.findRequiredViewAsType(source, R.id.tvOutboundSn, "field 'tvOutboundSn'", TextView.class);
    target.tvOutboundDate = Utils.findRequiredViewAsType(source, R.id.tvOutboundDate, "field 'tvOutboundDate'", TextView.class);
    target.tvTruckNum = Utils.findRequiredViewAsType(source, R.id.tvTruckNum, "field 'tvTruckNum'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
  }

  @Override
  public void unbind() {
    OutboundDetailActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call has already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields must match the constructor's list one for one. A field left out here would keep
    // its view after unbind.
    target.llRoot = null;
    target.svLayout = null;
    target.tvStatus = null;
    target.mlvDatas = null;
    target.tvGoodsCount = null;
    target.tvDeductionAmount = null;
    target.tvGoodsAmount = null;
    target.tvReceivedAmount = null;
    target.tvOutboundSn = null;
    target.tvOutboundDate = null;
    target.tvTruckNum = null;
    target.tvComment = null;
  }
}
