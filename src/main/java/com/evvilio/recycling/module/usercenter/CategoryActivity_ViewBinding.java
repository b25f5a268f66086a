/*
 * Connects CategoryActivity's bound views and its confirm click to the inflated layout in the
 * Butter Knife binding style. The constructor looks up llRoot, wllCategories and tvConfirm, and
 * routes confirm taps to widgetClick. unbind clears these fields and the listener, and can run
 * only once.
 */
package com.evvilio.recycling.module.usercenter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.widget.WarpLinearLayout;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  /**
   * Kept so unbind can detach the click listener from the confirm button.
   */
  private View confirmView;

  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.wllCategories = Utils.findRequiredViewAsType(source, R.id.wllCategories, "field 'wllCategories'", WarpLinearLayout.class);
    // Butter Knife's required lookup throws if the layout has no view with this id, so a layout
    // change fails at bind time.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'widgetClick'");
    confirmView = view;
    // The debouncing listener ignores a tap that arrives while the previous one is still being
    // dispatched, so a quick double tap does not confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CategoryActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.wllCategories = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
