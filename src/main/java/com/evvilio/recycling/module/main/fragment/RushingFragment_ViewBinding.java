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
    target.tvScore = Utils.a(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvToday = Utils.a(source, R.id.tvToday, "field 'tvToday'", TextView.class);
    target.tvMonth = Utils.a(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvAll = Utils.a(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    view = Utils.a(source, R.id.tvHistory, "method 'widgetClick'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.a(source, R.id.rlScoreDetail, "method 'widgetClick'");
    scoreDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.widgetClick(v);
      }
    });
  }
}
