/*
 * Connects UpgradeActivity's annotated fields to views found by id under a root view and routes
 * clicks on seven of them to widgetClick. The constructor does every lookup at once, failing if a
 * view is absent or of the wrong type, and keeps each clickable view in its own field. unbind
 * later clears the activity's view fields and detaches those listeners, and may be called only
 * once per binding.
 */
package com.evvilio.recycling.module.usercenter;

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
import com.evvilio.recycling.widget.CusEditText;

public class UpgradeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private UpgradeActivity target;

  /**
   * The seven fields ending in View hold the clickable views so unbind can still reach them after
   * the activity's own fields are set to null.
   */
  private View llPersonalView;

  private View llCompanyView;

  private View tvBookView;

  private View ivIdCardFView;

  private View ivIdCardBView;

  private View ivLicenseView;

  private View tvConfirmView;

  @UiThread
  public UpgradeActivity_ViewBinding(final UpgradeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. Utils.castView then casts it to the field's type.
    View view;
    // findRequiredView throws IllegalStateException with this description in its message when the
    // id is not under source.
    view = Utils.findRequiredView(source, R.id.llPersonal, "field 'llPersonal' and method 'widgetClick'");
    // castView throws if the found view is not a LinearLayout, again naming the field.
    target.llPersonal = Utils.castView(view, R.id.llPersonal, "field 'llPersonal'", LinearLayout.class);
    llPersonalView = view;
    // Each click listener forwards the clicked view, so widgetClick can tell sources apart by id;
    // the debouncing base ignores clicks that come too soon after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // Views without a click handler are looked up and cast in one call.
    target.ivPersonal = Utils.findRequiredViewAsType(source, R.id.ivPersonal, "field 'ivPersonal'", ImageView.class);
    target.tvPersonal = Utils.findRequiredViewAsType(source, R.id.tvPersonal, "field 'tvPersonal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llCompany, "field 'llCompany' and method 'widgetClick'");
    target.llCompany = Utils.castView(view, R.id.llCompany, "field 'llCompany'", LinearLayout.class);
    llCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.ivCompany = Utils.findRequiredViewAsType(source, R.id.ivCompany, "field 'ivCompany'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    // Bound without a listener; the activity itself locks or unlocks it.
    target.cetReferrer = Utils.findRequiredViewAsType(source, R.id.cetReferrer, "field 'cetReferrer'", CusEditText.class);
    view = Utils.findRequiredView(source, R.id.tvBook, "field 'tvBook' and method 'widgetClick'");
    target.tvBook = Utils.castView(view, R.id.tvBook, "field 'tvBook'", TextView.class);
    tvBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.llPersonalLayout = Utils.findRequiredViewAsType(source, R.id.llPersonalLayout, "field 'llPersonalLayout'", LinearLayout.class);
    target.cetName = Utils.findRequiredViewAsType(source, R.id.cetName, "field 'cetName'", CusEditText.class);
    target.cetIdCardsNum = Utils.findRequiredViewAsType(source, R.id.cetIdCardsNum, "field 'cetIdCardsNum'", CusEditText.class);
    view = Utils.findRequiredView(source, R.id.ivIdCardF, "field 'ivIdCardF' and method 'widgetClick'");
    target.ivIdCardF = Utils.castView(view, R.id.ivIdCardF, "field 'ivIdCardF'", ImageView.class);
    ivIdCardFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivIdCardB, "field 'ivIdCardB' and method 'widgetClick'");
    target.ivIdCardB = Utils.castView(view, R.id.ivIdCardB, "field 'ivIdCardB'", ImageView.class);
    ivIdCardBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.llCompanyLayout = Utils.findRequiredViewAsType(source, R.id.llCompanyLayout, "field 'llCompanyLayout'", LinearLayout.class);
    target.cetCompanyName = Utils.findRequiredViewAsType(source, R.id.cetCompanyName, "field 'cetCompanyName'", CusEditText.class);
    target.cetCompanyNo = Utils.findRequiredViewAsType(source, R.id.cetCompanyNo, "field 'cetCompanyNo'", CusEditText.class);
    view = Utils.findRequiredView(source, R.id.ivLicense, "field 'ivLicense' and method 'widgetClick'");
    target.ivLicense = Utils.castView(view, R.id.ivLicense, "field 'ivLicense'", ImageView.class);
    ivLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // Confirm is wired last, through the same path as the other clickable views.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'widgetClick'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
  }

  /**
   * Clears everything the constructor set; a second call throws IllegalStateException because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    UpgradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later call sees the binding as already released.
    this.target = null;

    target.llPersonal = null;
    target.ivPersonal = null;
    target.tvPersonal = null;
    target.llCompany = null;
    target.ivCompany = null;
    target.tvCompany = null;
    target.cetReferrer = null;
    target.tvBook = null;
    target.llPersonalLayout = null;
    target.cetName = null;
    target.cetIdCardsNum = null;
    target.ivIdCardF = null;
    target.ivIdCardB = null;
    target.llCompanyLayout = null;
    target.cetCompanyName = null;
    target.cetCompanyNo = null;
    target.ivLicense = null;
    target.tvConfirm = null;

    // Removing the listeners means clicks after unbinding no longer reach widgetClick, and the
    // views stop holding a reference to the activity.
    llPersonalView.setOnClickListener(null);
    llPersonalView = null;
    llCompanyView.setOnClickListener(null);
    llCompanyView = null;
    tvBookView.setOnClickListener(null);
    tvBookView = null;
    ivIdCardFView.setOnClickListener(null);
    ivIdCardFView = null;
    ivIdCardBView.setOnClickListener(null);
    ivIdCardBView = null;
    ivLicenseView.setOnClickListener(null);
    ivLicenseView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
