package com.evvilio.recycling.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

/**
 * Connects a CategoryTypePop to its inflated layout. The constructor looks up llRoot,
 * wllCategories and tvConfirm as required views of the expected types. It also forwards debounced
 * taps on tvConfirm to widgetClick. unbind removes that listener and drops the kept reference.
 */
public class CategoryTypePop_ViewBinding implements Unbinder {
  private View confirmView;

  public CategoryTypePop_ViewBinding(final CategoryTypePop target, View source) {
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.wllCategories = Utils.findRequiredViewAsType(source, R.id.wllCategories, "field 'wllCategories'", WarpLinearLayout.class);
    View view;
    // tvConfirm serves both as a field and as a click source, so it is found once as a plain View,
    // cast for the field, and kept in confirmView.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'widgetClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Only the confirm listener is detached, and the fields on the target keep their views.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
