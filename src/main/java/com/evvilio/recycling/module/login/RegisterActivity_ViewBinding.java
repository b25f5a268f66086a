/*
 * Connects RegisterActivity's annotated fields to views found by id in source, and routes clicks
 * on the get-code and confirm views to widgetClick through DebouncingOnClickListener. The
 * constructor does every lookup at once. unbind reverses it by nulling the fields and detaching
 * both click listeners, and it may run only once.
 */
package com.evvilio.recycling.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.widget.CusEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept so unbind can remove this view's click listener after the target's fields are nulled.
   */
  private View viewTvGetCode;

  private View viewTvConfirm;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.cetPhone = Utils.findRequiredViewAsType(source, R.id.cetPhone, "field 'cetPhone'", CusEditText.class);
    target.cetCode = Utils.findRequiredViewAsType(source, R.id.cetCode, "field 'cetCode'", CusEditText.class);
    View view;
    // One lookup serves both the field assignment and the click listener, which is why the message
    // names both.
    view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'widgetClick'");
    target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.cetPwd = Utils.findRequiredViewAsType(source, R.id.cetPwd, "field 'cetPwd'", CusEditText.class);
    // The layout id cetPwd2 fills the cetConfirmPwd field.
    target.cetConfirmPwd = Utils.findRequiredViewAsType(source, R.id.cetPwd2, "field 'cetConfirmPwd'", CusEditText.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'widgetClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.llTips, "field 'llTips'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The first call clears target, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetPhone = null;
    target.cetCode = null;
    target.tvGetCode = null;
    target.cetPwd = null;
    target.cetConfirmPwd = null;
    target.tvConfirm = null;
    target.cbAgree = null;
    target.tvTips = null;
    target.llTips = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
