/*
 * Butter Knife binding for DatePopWinow: the constructor finds each required view in source,
 * assigns the target's fields, and routes clicks on seven views to widgetClick; unbind reverses
 * all of it. Views that only have a click handler, and no field in the target, are kept in this
 * class's own fields so their listeners can be removed later.
 */
package com.evvilio.recycling.module.order.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class DatePopWinow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which doubles as the guard against unbinding twice.
   */
  private DatePopWinow target;

  /**
   * References to every clicked view, including the five preset and custom rows that have no
   * matching field in DatePopWinow, kept only so unbind can clear their listeners.
   */
  private View ivBackView;
  private View tvConfirmView;
  private View llWeekdayView;
  private View llClockView;
  private View llWeekendView;
  private View llContackView;
  private View llDiyView;

  @UiThread
  public DatePopWinow_ViewBinding(final DatePopWinow target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from this description if the layout lacks the id,
    // so a renamed or removed view id surfaces at bind time instead of as a null field.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'widgetClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a double tap
    // cannot run widgetClick twice, e.g. submitting and dismissing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'widgetClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // These views get no click handler, so they are found and cast in one step and not stored
    // here.
    target.llDef = Utils.findRequiredViewAsType(source, R.id.llDef, "field 'llDef'", LinearLayout.class);
    target.ivWeekday = Utils.findRequiredViewAsType(source, R.id.ivWeekday, "field 'ivWeekday'", ImageView.class);
    target.ivClock = Utils.findRequiredViewAsType(source, R.id.ivClock, "field 'ivClock'", ImageView.class);
    target.ivWeekend = Utils.findRequiredViewAsType(source, R.id.ivWeekend, "field 'ivWeekend'", ImageView.class);
    target.ivContact = Utils.findRequiredViewAsType(source, R.id.ivContact, "field 'ivContact'", ImageView.class);
    target.ivDiy = Utils.findRequiredViewAsType(source, R.id.ivDiy, "field 'ivDiy'", ImageView.class);
    target.llDIY = Utils.findRequiredViewAsType(source, R.id.llDIY, "field 'llDIY'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.epvMonth = Utils.findRequiredViewAsType(source, R.id.epvMonth, "field 'epvMonth'", EasyPickerView.class);
    target.epvDay = Utils.findRequiredViewAsType(source, R.id.epvDay, "field 'epvDay'", EasyPickerView.class);
    target.epvHour = Utils.findRequiredViewAsType(source, R.id.epvHour, "field 'epvHour'", EasyPickerView.class);
    target.epvMinute = Utils.findRequiredViewAsType(source, R.id.epvMinute, "field 'epvMinute'", EasyPickerView.class);
    // The row itself is not a field of the popup; only its click is bound, using the same
    // debounced dispatch as the buttons.
    view = Utils.findRequiredView(source, R.id.llWeekday, "method 'widgetClick'");
    llWeekdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llClock, "method 'widgetClick'");
    llClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWeekend, "method 'widgetClick'");
    llWeekendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llContack, "method 'widgetClick'");
    llContackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDiy, "method 'widgetClick'");
    llDiyView = view;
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
    DatePopWinow target = this.target;
    // A second unbind throws instead of failing silently on the cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvConfirm = null;
    target.llDef = null;
    target.ivWeekday = null;
    target.ivClock = null;
    target.ivWeekend = null;
    target.ivContact = null;
    target.ivDiy = null;
    target.llDIY = null;
    target.tvDate = null;
    target.tvTime = null;
    target.epvMonth = null;
    target.epvDay = null;
    target.epvHour = null;
    target.epvMinute = null;

    // Removing each listener drops the anonymous listener's captured target, so the views no
    // longer keep the popup reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    llWeekdayView.setOnClickListener(null);
    llWeekdayView = null;
    llClockView.setOnClickListener(null);
    llClockView = null;
    llWeekendView.setOnClickListener(null);
    llWeekendView = null;
    llContackView.setOnClickListener(null);
    llContackView = null;
    llDiyView.setOnClickListener(null);
    llDiyView = null;
  }
}
