package com.evvilio.recycling.module.usercenter.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.evvilio.recycling.R;

/**
 * Binds the three gender TextViews and routes all their clicks to GenderPopWinow.functions.
 */
public class GenderPopWinow_ViewBinding implements Unbinder {
  private GenderPopWinow target;

  private View viewMale;

  private View viewFemale;

  private View viewUnknown;

  /**
   * Each lookup is given a field and method description, presumably for error messages when a view
   * is missing or of the wrong type.
   */
  @UiThread
  public GenderPopWinow_ViewBinding(final GenderPopWinow target, View source) {
    this.target = target;

    View view;
    view = butterknife.a.b.a(source, R.id.tvMale, "field 'tvMale' and method 'functions'");
    target.tvMale = butterknife.a.b.b(view, R.id.tvMale, "field 'tvMale'", TextView.class);
    // The view is kept in a field here as well as being stored on the target.
    viewMale = view;
    // Every option passes the clicked view, so functions tells them apart by view id.
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.functions(p0);
      }
    });
    view = butterknife.a.b.a(source, R.id.tvFemale, "field 'tvFemale' and method 'functions'");
    target.tvFemale = butterknife.a.b.b(view, R.id.tvFemale, "field 'tvFemale'", TextView.class);
    viewFemale = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.functions(p0);
      }
    });
    view = butterknife.a.b.a(source, R.id.tvUnknown, "field 'tvUnknown' and method 'functions'");
    target.tvUnknown = butterknife.a.b.b(view, R.id.tvUnknown, "field 'tvUnknown'", TextView.class);
    viewUnknown = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
        target.functions(p0);
      }
    });
  }

}
