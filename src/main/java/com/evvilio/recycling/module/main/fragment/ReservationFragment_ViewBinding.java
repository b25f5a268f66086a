/*
 * Connects ReservationFragment to its inflated layout. The constructor looks up each bound view by
 * id, casts it, stores it in the fragment's field, and attaches debounced click listeners that
 * forward taps on the count area and the create-order button to widgetClick. unbind reverses this
 * by clearing the fields and listeners, and may only be called once.
 */
package com.evvilio.recycling.module.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class ReservationFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private ReservationFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View rlCountInfoView;
  private View tvCreateOrderView;

  @UiThread
  public ReservationFragment_ViewBinding(final ReservationFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, and the passed text names the field in the
    // message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    target.llContentLayout = Utils.findRequiredViewAsType(source, R.id.llContentLayout, "field 'llContentLayout'", LinearLayout.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.rvCates = Utils.findRequiredViewAsType(source, R.id.rvCates, "field 'rvCates'", RecyclerView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rvGoods, "field 'rvGoods'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.ivLabel = Utils.findRequiredViewAsType(source, R.id.ivLabel, "field 'ivLabel'", ImageView.class);
    View view;
    // rlCountInfo is both a field and a click target, so it is found once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.rlCountInfo, "field 'rlCountInfo' and method 'widgetClick'");
    target.rlCountInfo = Utils.castView(view, R.id.rlCountInfo, "field 'rlCountInfo'", RelativeLayout.class);
    rlCountInfoView = view;
    // ButterKnife's debouncing listener drops repeat clicks that come in quick succession before
    // calling widgetClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.vCover = Utils.findRequiredViewAsType(source, R.id.llCover, "field 'vCover'", LinearLayout.class);
    target.selectedList = Utils.findRequiredViewAsType(source, R.id.selectedList, "field 'selectedList'", RelativeLayout.class);
    target.tvCountSelected = Utils.findRequiredViewAsType(source, R.id.tvCountSelected, "field 'tvCountSelected'", TextView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.ivDown, "field 'ivDown'", ImageView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", TextView.class);
    target.rvFormat = Utils.findRequiredViewAsType(source, R.id.rvFormat, "field 'rvFormat'", RecyclerView.class);
    // The create-order button only has a click binding and no field.
    view = Utils.findRequiredView(source, R.id.tvCreateOrder, "method 'widgetClick'");
    tvCreateOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no views after unbind.
    target.back = null;
    target.title = null;
    target.rlRoot = null;
    target.llContentLayout = null;
    target.swipeLayout = null;
    target.rvCates = null;
    target.rvGoods = null;
    target.llBottom = null;
    target.ivLabel = null;
    target.rlCountInfo = null;
    target.tvCount = null;
    target.vCover = null;
    target.selectedList = null;
    target.tvCountSelected = null;
    target.ivDown = null;
    target.tvClear = null;
    target.rvFormat = null;

    // Removing the listeners stops these views from holding a reference to the fragment.
    rlCountInfoView.setOnClickListener(null);
    rlCountInfoView = null;
    tvCreateOrderView.setOnClickListener(null);
    tvCreateOrderView = null;
  }
}
