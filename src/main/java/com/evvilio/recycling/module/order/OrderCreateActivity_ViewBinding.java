/*
 * Binds OrderCreateActivity's four view fields and routes clicks on back, tvHome and tvSelf to
 * widgetClick, then undoes all of it in unbind. Each lookup throws if the id is absent or the view
 * has the wrong type, so the layout must contain all seven views. The three clickable views are
 * kept in fields so that unbind can detach their listeners.
 */
package com.evvilio.recycling.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class OrderCreateActivity_ViewBinding implements Unbinder {
  private OrderCreateActivity target;

  private View viewBack;

  private View viewHome;

  private View viewSelf;

  @UiThread
  public OrderCreateActivity_ViewBinding(OrderCreateActivity target, View source) {
    this.target = target;

    // A single local is reused for each clickable view in turn; each one is copied into its own
    // field before the next lookup.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvHomeW = Utils.findRequiredViewAsType(source, R.id.tvHomeW, "field 'tvHomeW'", TextView.class);
    target.tvSelfW = Utils.findRequiredViewAsType(source, R.id.tvSelfW, "field 'tvSelfW'", TextView.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vpContainer, "field 'vpContainer'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'widgetClick'");
    viewBack = view;
    // A debouncing listener, so rapid repeat taps do not reach widgetClick twice in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // widgetClick tells the three views apart by clickedView's id, so all three share one
        // handler.
        target.widgetClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHome, "method 'widgetClick'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSelf, "method 'widgetClick'");
    viewSelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCreateActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvHomeW = null;
    target.tvSelfW = null;
    target.vpContainer = null;

    // Detaching the listeners means the views no longer hold the anonymous classes, and through
    // them the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewSelf.setOnClickListener(null);
    viewSelf = null;
  }
}
