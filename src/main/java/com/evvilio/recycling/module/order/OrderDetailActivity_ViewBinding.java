/*
 * Wires the order detail screen's layout into the OrderDetailActivity fields through ButterKnife,
 * and routes taps on four views to the activity's widgetClick. The constructor finds each view in
 * source, stores it on the target and attaches debounced click listeners. unbind reverses that by
 * clearing the target's fields and detaching the listeners. The constructor runs once per activity
 * instance, and unbind may run only once after it.
 */
package com.evvilio.recycling.module.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.widget.MyListView;
import com.evvilio.recycling.widget.WarpLinearLayout;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity so unbind can clear its fields. It is set to null by unbind, which is
   * how a second unbind is detected.
   */
  private OrderDetailActivity target;

  /**
   * These four view references exist so unbind can remove the click listeners; two of these views
   * have no field on the activity.
   */
  private View llContactCallView;

  private View llReceiverCallView;

  private View llPositionView;

  private View llReceiverPositionView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tvOrderCode, "field 'tvOrderCode'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.rlContactNameLayout = Utils.findRequiredViewAsType(source, R.id.rlContactNameLayout, "field 'rlContactNameLayout'", RelativeLayout.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.ivGender, "field 'ivGender'", ImageView.class);
    target.tvContactInfo = Utils.findRequiredViewAsType(source, R.id.tvContactInfo, "field 'tvContactInfo'", TextView.class);
    // The view is looked up once and used twice: it is cast into the activity field and it also
    // receives the click listener. That is why the description names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.llContactCall, "field 'llContactCall' and method 'widgetClick'");
    target.llContactCall = Utils.castView(view, R.id.llContactCall, "field 'llContactCall'", LinearLayout.class);
    llContactCallView = view;
    // The same view object passed to doClick reaches widgetClick, which can tell the four click
    // targets apart by the view. Debouncing swallows a click that arrives while a previous one is
    // still being debounced, so a quick double tap yields one widgetClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.widgetClick(arg0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvHomeTime = Utils.findRequiredViewAsType(source, R.id.tvHomeTime, "field 'tvHomeTime'", TextView.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tvWarning, "field 'tvWarning'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.wllPhotos = Utils.findRequiredViewAsType(source, R.id.wllPhotos, "field 'wllPhotos'", WarpLinearLayout.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tvOrderDate, "field 'tvOrderDate'", TextView.class);
    target.tvFinishedDate = Utils.findRequiredViewAsType(source, R.id.tvFinishedDate, "field 'tvFinishedDate'", TextView.class);
    // mllRecyclings and the two WarpLinearLayout fields use the app's own widget classes, so the
    // layout must declare those exact types or the cast fails here.
    target.mllRecyclings = Utils.findRequiredViewAsType(source, R.id.mllRecyclings, "field 'mllRecyclings'", MyListView.class);
    target.llReceiverLayout = Utils.findRequiredViewAsType(source, R.id.llReceiverLayout, "field 'llReceiverLayout'", LinearLayout.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tvReceiverName, "field 'tvReceiverName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llReceiverCall, "field 'llReceiverCall' and method 'widgetClick'");
    target.llReceiverCall = Utils.castView(view, R.id.llReceiverCall, "field 'llReceiverCall'", LinearLayout.class);
    llReceiverCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.widgetClick(arg0);
      }
    });
    target.tvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tvReceiverPhone, "field 'tvReceiverPhone'", TextView.class);
    target.rlAddressLayout = Utils.findRequiredViewAsType(source, R.id.rlAddressLayout, "field 'rlAddressLayout'", RelativeLayout.class);
    target.llAppraiseLayout = Utils.findRequiredViewAsType(source, R.id.llAppraiseLayout, "field 'llAppraiseLayout'", LinearLayout.class);
    target.tvResponseInfo = Utils.findRequiredViewAsType(source, R.id.tvResponseInfo, "field 'tvResponseInfo'", TextView.class);
    target.tvServiceInfo = Utils.findRequiredViewAsType(source, R.id.tvServiceInfo, "field 'tvServiceInfo'", TextView.class);
    target.tvPriceInfo = Utils.findRequiredViewAsType(source, R.id.tvPriceInfo, "field 'tvPriceInfo'", TextView.class);
    target.tvAppraiseComment = Utils.findRequiredViewAsType(source, R.id.tvAppraiseComment, "field 'tvAppraiseComment'", TextView.class);
    target.tvAppraiseDate = Utils.findRequiredViewAsType(source, R.id.tvAppraiseDate, "field 'tvAppraiseDate'", TextView.class);
    target.tvReceiverInfo = Utils.findRequiredViewAsType(source, R.id.tvReceiverInfo, "field 'tvReceiverInfo'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.llReceiverAddressLayout = Utils.findRequiredViewAsType(source, R.id.llReceiverAddressLayout, "field 'llReceiverAddressLayout'", LinearLayout.class);
    target.tvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tvReceiverAddress, "field 'tvReceiverAddress'", TextView.class);
    target.wllOptions = Utils.findRequiredViewAsType(source, R.id.wllOptions, "field 'wllOptions'", WarpLinearLayout.class);
    // llPosition is bound only for its click and has no activity field, so llPositionView is the
    // sole reference used to detach it later.
    view = Utils.findRequiredView(source, R.id.llPosition, "method 'widgetClick'");
    llPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.widgetClick(arg0);
      }
    });
    // Like llPosition, llReceiverPosition only gets a listener; it also routes to the same
    // widgetClick.
    view = Utils.findRequiredView(source, R.id.llReceiverPosition, "method 'widgetClick'");
    llReceiverPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View arg0) {
        target.widgetClick(arg0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Calling unbind a second time fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped before the fields, so any later unbind call hits the
    // check above even though the field clearing follows.
    this.target = null;

    // Every field set in the constructor is cleared; llPosition and llReceiverPosition do not
    // appear because they were never stored on the activity.
    target.llRoot = null;
    target.tvOrderCode = null;
    target.tvStatus = null;
    target.rlContactNameLayout = null;
    target.ivGender = null;
    target.tvContactInfo = null;
    target.llContactCall = null;
    target.tvAddress = null;
    target.tvHomeTime = null;
    target.tvWarning = null;
    target.tvComment = null;
    target.wllPhotos = null;
    target.tvOrderDate = null;
    target.tvFinishedDate = null;
    target.mllRecyclings = null;
    target.llReceiverLayout = null;
    target.tvReceiverName = null;
    target.llReceiverCall = null;
    target.tvReceiverPhone = null;
    target.rlAddressLayout = null;
    target.llAppraiseLayout = null;
    target.tvResponseInfo = null;
    target.tvServiceInfo = null;
    target.tvPriceInfo = null;
    target.tvAppraiseComment = null;
    target.tvAppraiseDate = null;
    target.tvReceiverInfo = null;
    target.tvScore = null;
    target.llReceiverAddressLayout = null;
    target.tvReceiverAddress = null;
    target.wllOptions = null;

    // Removing the listeners drops the anonymous listener objects, each of which captures target,
    // from the views.
    llContactCallView.setOnClickListener(null);
    llContactCallView = null;
    llReceiverCallView.setOnClickListener(null);
    llReceiverCallView = null;
    llPositionView.setOnClickListener(null);
    llPositionView = null;
    llReceiverPositionView.setOnClickListener(null);
    llReceiverPositionView = null;
  }
}
