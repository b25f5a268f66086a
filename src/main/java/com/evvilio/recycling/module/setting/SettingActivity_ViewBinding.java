/*
 * Connects SettingActivity to its layout. The constructor looks up each required view under source
 * and stores most of them in the activity's fields. It also puts a debouncing click listener on
 * eleven rows, and every one of those listeners forwards to the activity's widgetClick. The
 * clicked rows are also kept in this object's own fields, because unbind still needs them after
 * the activity's references are gone. unbind reverses the constructor and can run only once per
 * binding; a second call throws.
 */
package com.evvilio.recycling.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a repeated call is detected.
   */
  private SettingActivity target;

  /**
   * These clickable rows are kept only so unbind can remove their listeners; of them, the activity
   * has a field only for rlCategoryMgt.
   */
  private View viewRlCategoryMgt;

  private View viewRlPassword;

  private View viewRlAbout;

  private View viewRlVersion;

  private View viewRlCancelAccount;

  private View viewRlUserAgreement;

  private View viewRlPrivacy;

  private View viewRlSysPermission;

  private View viewRlPersonalInfoList;

  private View viewRlPersonalInfoListShared;

  private View viewRlFeedback;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or if the view is not of the
    // given class; the quoted text names the field in that error message.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    // The row is looked up once as a plain View for the listener. The next line searches inside
    // that same view for the same id, which finds the view itself, so the field and the listener
    // point at one object.
    view = Utils.findRequiredView(source, R.id.rlCategoryMgt, "field 'rlCategoryMgt' and method 'widgetClick'");
    target.rlCategoryMgt = Utils.findRequiredViewAsType(view, R.id.rlCategoryMgt, "field 'rlCategoryMgt'", RelativeLayout.class);
    viewRlCategoryMgt = view;
    // Each listener passes the clicked view to widgetClick, which must tell the rows apart by its
    // id. The debouncing base drops a click that arrives before the re-enable posted after the
    // previous click has run, so a double tap reaches widgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // These widgets are bound as fields only and get no listener here, so any reaction to the
    // switches, seek bars or radio group has to be set up by the activity.
    target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rlVoice, "field 'rlVoice'", RelativeLayout.class);
    target.swCategory = Utils.findRequiredViewAsType(source, R.id.swCategory, "field 'swCategory'", Switch.class);
    target.swVoice = Utils.findRequiredViewAsType(source, R.id.swVoice, "field 'swVoice'", Switch.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.pbIntonation = Utils.findRequiredViewAsType(source, R.id.pbIntonation, "field 'pbIntonation'", SeekBar.class);
    target.pbSpeed = Utils.findRequiredViewAsType(source, R.id.pbSpeed, "field 'pbSpeed'", SeekBar.class);
    target.rgLanguage = Utils.findRequiredViewAsType(source, R.id.rgLanguage, "field 'rgLanguage'", RadioGroup.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tvPlay, "field 'tvPlay'", TextView.class);
    // From here on, rows are bound for clicks only; the description mentions no field because the
    // activity declares none for them.
    view = Utils.findRequiredView(source, R.id.rlPassword, "method 'widgetClick'");
    viewRlPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAbout, "method 'widgetClick'");
    viewRlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlVersion, "method 'widgetClick'");
    viewRlVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCancelAccount, "method 'widgetClick'");
    viewRlCancelAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUserAgreement, "method 'widgetClick'");
    viewRlUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPrivacy, "method 'widgetClick'");
    viewRlPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSysPermission, "method 'widgetClick'");
    viewRlSysPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPersonalInfoList, "method 'widgetClick'");
    viewRlPersonalInfoList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPersonalInfoListShared, "method 'widgetClick'");
    viewRlPersonalInfoListShared = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFeedback, "method 'widgetClick'");
    viewRlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the nulling below can still reach the
    // activity.
    SettingActivity target = this.target;
    // A second unbind finds target null and fails here, before it could dereference the view
    // fields that the first call already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds on to the view tree.
    target.llRoot = null;
    target.rlCategoryMgt = null;
    target.rlVoice = null;
    target.swCategory = null;
    target.swVoice = null;
    target.tvVersion = null;
    target.etContent = null;
    target.pbIntonation = null;
    target.pbSpeed = null;
    target.rgLanguage = null;
    target.tvPlay = null;

    // Each listener captures target, so removing it breaks the link from the view back to the
    // activity; the field is nulled only afterwards because the call needs it.
    viewRlCategoryMgt.setOnClickListener(null);
    viewRlCategoryMgt = null;
    viewRlPassword.setOnClickListener(null);
    viewRlPassword = null;
    viewRlAbout.setOnClickListener(null);
    viewRlAbout = null;
    viewRlVersion.setOnClickListener(null);
    viewRlVersion = null;
    viewRlCancelAccount.setOnClickListener(null);
    viewRlCancelAccount = null;
    viewRlUserAgreement.setOnClickListener(null);
    viewRlUserAgreement = null;
    viewRlPrivacy.setOnClickListener(null);
    viewRlPrivacy = null;
    viewRlSysPermission.setOnClickListener(null);
    viewRlSysPermission = null;
    viewRlPersonalInfoList.setOnClickListener(null);
    viewRlPersonalInfoList = null;
    viewRlPersonalInfoListShared.setOnClickListener(null);
    viewRlPersonalInfoListShared = null;
    viewRlFeedback.setOnClickListener(null);
    viewRlFeedback = null;
  }
}
