/*
 * Looks up each view the order-detail screen uses in the given source view by resource id, casts
 * it to the declared widget type, and stores it straight into the matching field of the target
 * activity. Two of those views, llReceiverCall and llReceiverPosition, also get debouncing click
 * listeners. These listeners forward the clicked view to target.widgetClick, which can tell the
 * two apart by id. All lookups run in the constructor on the UI thread, so every listed field of
 * the target is filled once the constructor returns.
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

public class DisOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; the click listeners below call back into it.
   */
  private DisOrderDetailActivity target;

  /**
   * Keeps the view that received the receiver-call click listener, so the binding still holds it
   * after construction.
   */
  private View llReceiverCallView;

  /**
   * Same role as llReceiverCallView, for the view that forwards clicks from llReceiverPosition.
   */
  private View llReceiverPositionView;

  @UiThread
  public DisOrderDetailActivity_ViewBinding(DisOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tvOrderCode, "field 'tvOrderCode'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.rlContactNameLayout = Utils.findRequiredViewAsType(source, R.id.rlContactNameLayout, "field 'rlContactNameLayout'", RelativeLayout.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.ivGender, "field 'ivGender'", ImageView.class);
    target.tvContactInfo = Utils.findRequiredViewAsType(source, R.id.tvContactInfo, "field 'tvContactInfo'", TextView.class);
    target.llContactCall = Utils.findRequiredViewAsType(source, R.id.llContactCall, "field 'llContactCall'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.llHomeTime = Utils.findRequiredViewAsType(source, R.id.llHomeTime, "field 'llHomeTime'", LinearLayout.class);
    // vHomeTime is fetched as a plain View with no cast, so any widget type with that id is
    // accepted.
    target.vHomeTime = Utils.findRequiredView(source, R.id.vHomeTime, "field 'vHomeTime'");
    target.tvHomeTime = Utils.findRequiredViewAsType(source, R.id.tvHomeTime, "field 'tvHomeTime'", TextView.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tvWarning, "field 'tvWarning'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    // wllPhotos and wllOptions are cast to the app's WarpLinearLayout, so the layout must declare
    // that exact class or the cast fails with the field name in the message.
    target.wllPhotos = Utils.findRequiredViewAsType(source, R.id.wllPhotos, "field 'wllPhotos'", WarpLinearLayout.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tvOrderDate, "field 'tvOrderDate'", TextView.class);
    target.tvFinishedDate = Utils.findRequiredViewAsType(source, R.id.tvFinishedDate, "field 'tvFinishedDate'", TextView.class);
    target.mllRecyclings = Utils.findRequiredViewAsType(source, R.id.mllRecyclings, "field 'mllRecyclings'", MyListView.class);
    target.llReceiverLayout = Utils.findRequiredViewAsType(source, R.id.llReceiverLayout, "field 'llReceiverLayout'", LinearLayout.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tvReceiverName, "field 'tvReceiverName'", TextView.class);
    // A view that both fills a field and gets a listener is found once as a plain View and then
    // cast for the field, so the same instance receives the listener. The description names the
    // method as well, so a failed lookup points at both.
    view = Utils.findRequiredView(source, R.id.llReceiverCall, "field 'llReceiverCall' and method 'widgetClick'");
    target.llReceiverCall = Utils.castView(view, R.id.llReceiverCall, "field 'llReceiverCall'", LinearLayout.class);
    llReceiverCallView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread and calls doClick for the rest. The view is passed through so widgetClick can branch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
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
    // Same pattern as the receiver-call view: one lookup, a cast for the field, and a listener
    // that forwards to the same widgetClick handler.
    view = Utils.findRequiredView(source, R.id.llReceiverPosition, "field 'llReceiverPosition' and method 'widgetClick'");
    target.llReceiverPosition = Utils.castView(view, R.id.llReceiverPosition, "field 'llReceiverPosition'", LinearLayout.class);
    llReceiverPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.tvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tvReceiverAddress, "field 'tvReceiverAddress'", TextView.class);
    target.wllOptions = Utils.findRequiredViewAsType(source, R.id.wllOptions, "field 'wllOptions'", WarpLinearLayout.class);
  }

  @Override
  public void unbind() {
    DisOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tvOrderCode = null;
    target.tvStatus = null;
    target.rlContactNameLayout = null;
    target.ivGender = null;
    target.tvContactInfo = null;
    target.llContactCall = null;
    target.tvAddress = null;
    target.llHomeTime = null;
    target.vHomeTime = null;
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
    target.llReceiverPosition = null;
    target.tvReceiverAddress = null;
    target.wllOptions = null;

    llReceiverCallView.setOnClickListener(null);
    llReceiverCallView = null;
    llReceiverPositionView.setOnClickListener(null);
    llReceiverPositionView = null;
  }
}
