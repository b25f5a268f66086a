/*
 * Butter Knife binding for GenderPopWinow: the constructor finds the three text views in the
 * popup's view, stores them in the target's fields and routes their clicks to functions, and
 * unbind undoes all of it. The click views are also kept in this object, so unbind can still
 * remove their listeners after the target's fields have been cleared.
 */
package com.evvilio.recycling.module.usercenter.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class GenderPopWinow_ViewBinding implements Unbinder {
  private GenderPopWinow target;

  private View viewMale;

  private View viewFemale;

  private View viewUnknown;

  @UiThread
  public GenderPopWinow_ViewBinding(final GenderPopWinow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the quoted text names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.tvMale, "field 'tvMale' and method 'functions'");
    target.tvMale = Utils.castView(view, R.id.tvMale, "field 'tvMale'", TextView.class);
    viewMale = view;
    // DebouncingOnClickListener ignores clicks that follow the first one within the same
    // main-thread pass, so a fast double tap reaches functions only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.functions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFemale, "field 'tvFemale' and method 'functions'");
    target.tvFemale = Utils.castView(view, R.id.tvFemale, "field 'tvFemale'", TextView.class);
    viewFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.functions(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUnknown, "field 'tvUnknown' and method 'functions'");
    target.tvUnknown = Utils.castView(view, R.id.tvUnknown, "field 'tvUnknown'", TextView.class);
    viewUnknown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.functions(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GenderPopWinow target = this.target;
    // A second unbind throws, since the first one sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMale = null;
    target.tvFemale = null;
    target.tvUnknown = null;

    // Removing the listeners drops the references from the views back to the target.
    viewMale.setOnClickListener(null);
    viewMale = null;
    viewFemale.setOnClickListener(null);
    viewFemale = null;
    viewUnknown.setOnClickListener(null);
    viewUnknown = null;
  }
}
