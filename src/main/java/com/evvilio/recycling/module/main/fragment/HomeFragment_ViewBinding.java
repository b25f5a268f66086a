/*
 * Binds a HomeFragment's back button and title from the source view after the base class binding.
 * Each lookup is required and typed, so a missing id or a different view class fails when binding
 * runs.
 */
package com.evvilio.recycling.module.main.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.refresh.BaseRecySupportFragment_ViewBinding;

public class HomeFragment_ViewBinding extends BaseRecySupportFragment_ViewBinding {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }
}
