/*
 * Connects SysPermissionActivity to its layout. Four status labels go into the activity's fields.
 * Five tappable views each get a debouncing listener that forwards to widgetClick. Those five
 * views are kept in this object, because the activity has no field for them and unbind must remove
 * their listeners. unbind clears everything and throws if it is called twice.
 */
package com.evvilio.recycling.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class SysPermissionActivity_ViewBinding implements Unbinder {
  private SysPermissionActivity target;

  private View viewLlCamera;

  private View viewLlStorage;

  private View viewLlLocation;

  private View viewLlContacts;

  private View viewTvAppPermission;

  public SysPermissionActivity_ViewBinding(final SysPermissionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view is not a TextView, so the
    // layout must provide all four labels.
    target.tvCameraStatus = Utils.findRequiredViewAsType(source, R.id.tvCameraStatus, "field 'tvCameraStatus'", TextView.class);
    target.tvStorageStatus = Utils.findRequiredViewAsType(source, R.id.tvStorageStatus, "field 'tvStorageStatus'", TextView.class);
    target.tvLocationStatus = Utils.findRequiredViewAsType(source, R.id.tvLocationStatus, "field 'tvLocationStatus'", TextView.class);
    target.tvContactsStatus = Utils.findRequiredViewAsType(source, R.id.tvContactsStatus, "field 'tvContactsStatus'", TextView.class);
    // Found as a plain View because only the click matters; its type is never checked.
    view = Utils.findRequiredView(source, R.id.llCamera, "method 'widgetClick'");
    viewLlCamera = view;
    // The anonymous listener captures the final target; the clicked view goes to widgetClick,
    // which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llStorage, "method 'widgetClick'");
    viewLlStorage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llLocation, "method 'widgetClick'");
    viewLlLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llContacts, "method 'widgetClick'");
    viewLlContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAPPPermission, "method 'widgetClick'");
    viewTvAppPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so the activity's fields can still be cleared after this.target is set to
    // null.
    SysPermissionActivity target = this.target;
    // Enforces one use: after the first unbind the view fields are null and could not be
    // dereferenced again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCameraStatus = null;
    target.tvStorageStatus = null;
    target.tvLocationStatus = null;
    target.tvContactsStatus = null;

    // Removing the listener before nulling the field ends the chain from view to listener to
    // activity, which would otherwise keep the activity reachable from its views.
    viewLlCamera.setOnClickListener(null);
    viewLlCamera = null;
    viewLlStorage.setOnClickListener(null);
    viewLlStorage = null;
    viewLlLocation.setOnClickListener(null);
    viewLlLocation = null;
    viewLlContacts.setOnClickListener(null);
    viewLlContacts = null;
    viewTvAppPermission.setOnClickListener(null);
    viewTvAppPermission = null;
  }
}
