/*
 * Connects a BaiduMapActivity to its layout. The constructor finds each required view by id,
 * assigns the activity's fields, and routes clicks on tvConfirm, ivBack and ivSearch through
 * debounced listeners to widgetClick. ivBack and ivSearch are only click targets, so no activity
 * field receives them. unbind releases everything once and fails if called again.
 */
package com.evvilio.recycling.module.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.evvilio.recycling.R;
import com.evvilio.recycling.widget.CusEditText;

public class BaiduMapActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a second call.
   */
  private BaiduMapActivity target;

  private View tvConfirmView;

  private View ivBackView;

  private View ivSearchView;

  @UiThread
  public BaiduMapActivity_ViewBinding(final BaiduMapActivity target, View source) {
    this.target = target;

    View view;
    target.cetKeys = Utils.findRequiredViewAsType(source, R.id.cetKeys, "field 'cetKeys'", CusEditText.class);
    // tvConfirm is both a field and a click target, so the view is looked up untyped, cast for the
    // field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'widgetClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.llRecLayout = Utils.findRequiredViewAsType(source, R.id.llRecLayout, "field 'llRecLayout'", LinearLayout.class);
    target.rvPOI = Utils.findRequiredViewAsType(source, R.id.rvPOI, "field 'rvPOI'", RecyclerView.class);
    // A missing required view makes the lookup throw, with the quoted text naming the field or
    // method that needed this id.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'widgetClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'widgetClick'");
    ivSearchView = view;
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
    BaiduMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetKeys = null;
    target.tvConfirm = null;
    target.mapView = null;
    target.llRecLayout = null;
    target.rvPOI = null;

    // The listeners capture the activity, so they are detached before the view references are
    // dropped.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
