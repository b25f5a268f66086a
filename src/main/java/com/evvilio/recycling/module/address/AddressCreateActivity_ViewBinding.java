/*
 * Connects an AddressCreateActivity to its inflated layout. The constructor looks up each required
 * view by id, casts it and stores it in the activity's fields. It also wires tvAddress,
 * title_operation1 and llDelete to the activity's widgetClick through debounced click listeners.
 * unbind reverses all of this once, clearing the activity's fields and detaching the listeners,
 * and fails if called a second time.
 */
package com.evvilio.recycling.module.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.widget.CusEditText;

public class AddressCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind; a null value marks the binding as
   * already released.
   */
  private AddressCreateActivity target;

  /**
   * Kept only so unbind can remove the listener attached here; the activity's own tvAddress field
   * is cleared separately.
   */
  private View tvAddressView;

  private View title_operation1View;

  private View llDelete;

  @UiThread
  public AddressCreateActivity_ViewBinding(final AddressCreateActivity target, View source) {
    this.target = target;

    View view;
    target.cetName = Utils.findRequiredViewAsType(source, R.id.cetName, "field 'cetName'", CusEditText.class);
    target.cetPhone = Utils.findRequiredViewAsType(source, R.id.cetPhone, "field 'cetPhone'", CusEditText.class);
    target.rlCode = Utils.findRequiredViewAsType(source, R.id.rlCode, "field 'rlCode'", RelativeLayout.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    // This view is both a field and a click target, so it is fetched untyped first and then cast,
    // letting the same reference receive the listener.
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'widgetClick'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    // A DebouncingOnClickListener ignores repeat clicks fired in quick succession. All three
    // listeners pass the tapped view, so widgetClick has to tell them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.cetAddressDetail = Utils.findRequiredViewAsType(source, R.id.cetAddressDetail, "field 'cetAddressDetail'", CusEditText.class);
    target.cbDef = Utils.findRequiredViewAsType(source, R.id.cbDef, "field 'cbDef'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.title_operation1, "field 'title_operation1' and method 'widgetClick'");
    target.title_operation1 = Utils.castView(view, R.id.title_operation1, "field 'title_operation1'", TextView.class);
    title_operation1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDelete, "field 'llDelete' and method 'widgetClick'");
    target.llDelete = Utils.castView(view, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
    llDelete = view;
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
    AddressCreateActivity target = this.target;
    // A second call fails at once instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetName = null;
    target.cetPhone = null;
    target.rlCode = null;
    target.tvCode = null;
    target.tvAddress = null;
    target.cetAddressDetail = null;
    target.cbDef = null;
    target.title_operation1 = null;
    target.llDelete = null;

    // The listeners capture the activity, so they are detached before the view references are
    // dropped.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    title_operation1View.setOnClickListener(null);
    title_operation1View = null;
    llDelete.setOnClickListener(null);
    llDelete = null;
  }
}
