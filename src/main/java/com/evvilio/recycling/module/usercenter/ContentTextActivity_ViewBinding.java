/*
 * Binds ContentTextActivity's content and save views from a root view. Clicks on save go to
 * widgetClick through a debouncing listener. unbind may run only once: it clears the fields and
 * the listener, and a second call throws IllegalStateException.
 */
package com.evvilio.recycling.module.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.widget.CusEditText;

public class ContentTextActivity_ViewBinding implements Unbinder {
  private ContentTextActivity target;

  /**
   * The save view is kept only so unbind can detach the listener from that same view.
   */
  private View saveView;

  @UiThread
  public ContentTextActivity_ViewBinding(final ContentTextActivity target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", CusEditText.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'widgetClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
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
    ContentTextActivity target = this.target;
    // target is the bound flag, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.save = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
