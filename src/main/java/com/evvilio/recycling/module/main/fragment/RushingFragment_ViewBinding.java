/*
 * Binds RushingFragment's header text views and its two click targets from the inflated layout.
 * After the base binding runs, the four text fields are assigned from the source view. The history
 * and score-detail views then get listeners that pass the clicked view to widgetClick, which
 * branches on its id. The target and both clicked views are kept in fields of this binding.
 */
package com.evvilio.recycling.module.main.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.refresh.BaseRecySupportFragment_ViewBinding;

public class RushingFragment_ViewBinding extends BaseRecySupportFragment_ViewBinding {
  private RushingFragment target;

  private View historyView;

  private View scoreDetailView;

  @UiThread
  public RushingFragment_ViewBinding(final RushingFragment target, View source) {
    // The base binding runs first, so the inherited list fields are set before this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tvToday, "field 'tvToday'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvHistory, "method 'widgetClick'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlScoreDetail, "method 'widgetClick'");
    scoreDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RushingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScore = null;
    target.tvToday = null;
    target.tvMonth = null;
    target.tvAll = null;

    historyView.setOnClickListener(null);
    historyView = null;
    scoreDetailView.setOnClickListener(null);
    scoreDetailView = null;

    super.unbind();
  }
}
