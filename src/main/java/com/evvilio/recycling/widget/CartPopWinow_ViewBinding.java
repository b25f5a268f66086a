/*
 * Binds the popup's views from an inflated source view into CartPopWinow's fields.
 * Utils.findRequired* throws when an id is absent or has the wrong type, and the description
 * string appears in that message. ivDown and tvClear both forward clicks to target.functions
 * through debouncing listeners. unbind clears the fields and listeners and can succeed only once.
 */
package com.evvilio.recycling.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class CartPopWinow_ViewBinding implements Unbinder {
  private CartPopWinow target;

  private View ivDownView;
  private View tvClearView;

  @UiThread
  public CartPopWinow_ViewBinding(CartPopWinow target, View source) {
    this.target = target;
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCountSelected, "field 'tvCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivDown, "field 'ivDown' and method 'functions'");
    target.ivDown = Utils.castView(view, R.id.ivDown, "field 'ivDown'", ImageView.class);
    ivDownView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's posted
    // reset, so a fast double tap on collapse runs functions only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.functions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClear, "field 'tvClear' and method 'functions'");
    target.tvClear = Utils.castView(view, R.id.tvClear, "field 'tvClear'", TextView.class);
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.functions(p0);
      }
    });
    target.rvFormat = Utils.findRequiredViewAsType(source, R.id.rvFormat, "field 'rvFormat'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartPopWinow target = this.target;
    // A second unbind throws here; the target reference is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.ivDown = null;
    target.tvClear = null;
    target.rvFormat = null;

    // Removing the listeners stops the views from holding the popup through the anonymous listener
    // classes.
    ivDownView.setOnClickListener(null);
    ivDownView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}
