/*
 * Wires LoginActivity to its layout. The constructor finds each required view, casts it to
 * TextView, stores it in the activity field, keeps the raw view, and gives it a debounced listener
 * that calls widgetClick. unbind undoes this in the opposite direction and may run only once per
 * binding.
 */
package com.evvilio.recycling.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

/**
 * Binding for LoginActivity: finds the two sign-in buttons and routes their clicks to
 * widgetClick.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvWechatLoginView;

  private View tvCodeLoginView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.tvWechatLogin, "field 'tvWechatLogin' and method 'widgetClick'");
    target.tvWechatLogin = Utils.castView(view, R.id.tvWechatLogin, "field 'tvWechatLogin'", TextView.class);
    // The raw view is kept apart from the target field so that unbind can still detach its
    // listener after the field has been nulled.
    tvWechatLoginView = view;
    // The debouncing listener drops a click that arrives right after another one, before
    // widgetClick ever sees it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCodeLogin, "field 'tvCodeLogin' and method 'widgetClick'");
    target.tvCodeLogin = Utils.castView(view, R.id.tvCodeLogin, "field 'tvCodeLogin'", TextView.class);
    tvCodeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because target is nulled here before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWechatLogin = null;
    target.tvCodeLogin = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // listeners captured through target.
    tvWechatLoginView.setOnClickListener(null);
    tvWechatLoginView = null;
    tvCodeLoginView.setOnClickListener(null);
    tvCodeLoginView = null;
  }
}
