/*
 * Connects ShipCreateActivity's annotated fields to the matching views under a given root, and
 * routes clicks on the confirm button and the arrival-date row into the activity's widgetClick.
 * The constructor does all lookups at once. unbind reverses them by nulling each field and
 * detaching both click listeners, and it may run only once.
 */
package com.evvilio.recycling.module.ordership;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.widget.CusEditText;
import com.evvilio.recycling.widget.MyListView;

public class ShipCreateActivity_ViewBinding implements Unbinder {
  private ShipCreateActivity target;

  private View confirmView;

  private View arrivalDateView;

  public ShipCreateActivity_ViewBinding(final ShipCreateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view is not of the expected
    // class, and the message names the field.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.svLayout = Utils.findRequiredViewAsType(source, R.id.svLayout, "field 'svLayout'", ScrollView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.mlvDatas = Utils.findRequiredViewAsType(source, R.id.mlvDatas, "field 'mlvDatas'", MyListView.class);
    target.tvOrderComments = Utils.findRequiredViewAsType(source, R.id.tvOrderComments, "field 'tvOrderComments'", TextView.class);
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tvOrderSn, "field 'tvOrderSn'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tvOrderDate, "field 'tvOrderDate'", TextView.class);
    target.cetTruckNum = Utils.findRequiredViewAsType(source, R.id.cetTruckNum, "field 'cetTruckNum'", CusEditText.class);
    target.tvArrivalDate = Utils.findRequiredViewAsType(source, R.id.tvArrivalDate, "field 'tvArrivalDate'", TextView.class);
    target.cetComment = Utils.findRequiredViewAsType(source, R.id.cetComment, "field 'cetComment'", CusEditText.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
    // The clicked view is kept so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'widgetClick'");
    confirmView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // next main-thread pass, in addition to the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llArrivalDate, "method 'widgetClick'");
    arrivalDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShipCreateActivity target = this.target;
    // Clearing target first makes a second unbind call fail with IllegalStateException instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.svLayout = null;
    target.tvContact = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.mlvDatas = null;
    target.tvOrderComments = null;
    target.tvOrderSn = null;
    target.tvOrderDate = null;
    target.cetTruckNum = null;
    target.tvArrivalDate = null;
    target.cetComment = null;
    target.tvTotalCount = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    arrivalDateView.setOnClickListener(null);
    arrivalDateView = null;
  }
}
