/*
 * Binds DismantlingActivity's views by resource id into its fields and attaches a debouncing click
 * listener to each of the five tab labels. Every listener forwards the tapped view to
 * target.widgetClick, which switches on the view id to choose the pager page. Each tab's id must
 * therefore stay one of the cases handled there. The dividers are taken as plain Views, since the
 * activity only toggles their visibility.
 */
package com.evvilio.recycling.module.order;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.widget.ScrollBar.ScrollableLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DismantlingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are assigned here and whose widgetClick receives the tab clicks.
   */
  private DismantlingActivity target;

  /**
   * This and the next four fields each keep the tab view that was given a click listener, one per
   * tab in order.
   */
  private View tabOneView;

  private View tabTwoView;

  private View tabThreeView;

  private View tabFourView;

  private View tabFiveView;

  @UiThread
  public DismantlingActivity_ViewBinding(DismantlingActivity target, View source) {
    this.target = target;

    View view;
    // Lookups are required: if the layout lacks any of these ids, ButterKnife's Utils throws with
    // the description string. The activity's layout must therefore define all of them.
    target.pfl_root = Utils.findRequiredViewAsType(source, R.id.pfl_root, "field 'pfl_root'", PtrClassicFrameLayout.class);
    target.sl_root = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'sl_root'", ScrollableLayout.class);
    target.tvTotalWarehousing = Utils.findRequiredViewAsType(source, R.id.tvTotalWarehousing, "field 'tvTotalWarehousing'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
    target.tvPaid = Utils.findRequiredViewAsType(source, R.id.tvPaid, "field 'tvPaid'", TextView.class);
    // The tab is found once as a plain View and then cast, so the field and the click listener
    // share the same instance. The description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tvTab1, "field 'tvTab1' and method 'widgetClick'");
    target.tvTab1 = Utils.castView(view, R.id.tvTab1, "field 'tvTab1'", TextView.class);
    tabOneView = view;
    // Clicks arriving before the listener re-enables itself on the main thread are dropped. The
    // rest reach widgetClick with the tapped view, whose id picks the page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTab2, "field 'tvTab2' and method 'widgetClick'");
    target.tvTab2 = Utils.castView(view, R.id.tvTab2, "field 'tvTab2'", TextView.class);
    tabTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTab3, "field 'tvTab3' and method 'widgetClick'");
    target.tvTab3 = Utils.castView(view, R.id.tvTab3, "field 'tvTab3'", TextView.class);
    tabThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTab4, "field 'tvTab4' and method 'widgetClick'");
    target.tvTab4 = Utils.castView(view, R.id.tvTab4, "field 'tvTab4'", TextView.class);
    tabFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTab5, "field 'tvTab5' and method 'widgetClick'");
    target.tvTab5 = Utils.castView(view, R.id.tvTab5, "field 'tvTab5'", TextView.class);
    tabFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // Dividers are bound as plain Views because changeTabStatus only sets their visibility, so any
    // view type works.
    target.vDivider1 = Utils.findRequiredView(source, R.id.vDivider1, "field 'vDivider1'");
    target.vDivider2 = Utils.findRequiredView(source, R.id.vDivider2, "field 'vDivider2'");
    target.vDivider3 = Utils.findRequiredView(source, R.id.vDivider3, "field 'vDivider3'");
    target.vDivider4 = Utils.findRequiredView(source, R.id.vDivider4, "field 'vDivider4'");
    target.vDivider5 = Utils.findRequiredView(source, R.id.vDivider5, "field 'vDivider5'");
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vpContainer, "field 'vpContainer'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DismantlingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pfl_root = null;
    target.sl_root = null;
    target.tvTotalWarehousing = null;
    target.tvTotalAmount = null;
    target.tvPaid = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    target.tvTab5 = null;
    target.vDivider1 = null;
    target.vDivider2 = null;
    target.vDivider3 = null;
    target.vDivider4 = null;
    target.vDivider5 = null;
    target.vpContainer = null;

    tabOneView.setOnClickListener(null);
    tabOneView = null;
    tabTwoView.setOnClickListener(null);
    tabTwoView = null;
    tabThreeView.setOnClickListener(null);
    tabThreeView = null;
    tabFourView.setOnClickListener(null);
    tabFourView = null;
    tabFiveView.setOnClickListener(null);
    tabFiveView = null;
  }
}
