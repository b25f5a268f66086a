/*
 * Wires PersonalInfoActivity's six views from a root view. Each of the five rows llAvatar, llName,
 * llGender, llPhone and llBind gets a debouncing click listener, and all five forward to
 * widgetClick, which switches on the view id. The row views are kept only so unbind can detach
 * their listeners. unbind may run once: it clears the activity's view fields and the listeners,
 * and a second call throws IllegalStateException because target is already null.
 */
package com.evvilio.recycling.module.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evvilio.recycling.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and it guards against a repeated unbind.
   */
  private PersonalInfoActivity target;

  private View llAvatarView;

  private View llNameView;

  private View llGenderView;

  private View llPhoneView;

  private View llBindView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.rivAvatar, "field 'rivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvBindStatus = Utils.findRequiredViewAsType(source, R.id.tvBindStatus, "field 'tvBindStatus'", TextView.class);
    // The rows are only click targets, so no activity field receives them; the description names
    // only the method for error messages.
    view = Utils.findRequiredView(source, R.id.llAvatar, "method 'widgetClick'");
    llAvatarView = view;
    // The debouncing listener filters repeated clicks before widgetClick runs its own
    // DoubleClickChecker test.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every row calls the same widgetClick, so a new row needs both a binding here and a case
        // in that switch.
        target.widgetClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llName, "method 'widgetClick'");
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGender, "method 'widgetClick'");
    llGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPhone, "method 'widgetClick'");
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llBind, "method 'widgetClick'");
    llBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.widgetClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails at the check above instead of hitting null
    // row views.
    this.target = null;

    target.llRoot = null;
    target.rivAvatar = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvPhone = null;
    target.tvBindStatus = null;

    // Removing each listener stops the row views from holding a reference to the activity after
    // unbind.
    llAvatarView.setOnClickListener(null);
    llAvatarView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llGenderView.setOnClickListener(null);
    llGenderView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    llBindView.setOnClickListener(null);
    llBindView = null;
  }
}
