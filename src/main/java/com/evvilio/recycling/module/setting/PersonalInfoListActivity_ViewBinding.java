/*
 * Connects PersonalInfoListActivity to its layout. The constructor finds each of the four required
 * row views in source and gives each a DebouncingOnClickListener that forwards the clicked view to
 * target.widgetClick. unbind later removes those listeners and drops every reference. The view
 * fields exist only so unbind can reach them. unbind works once: it clears target, and a second
 * call throws.
 */
package com.evvilio.recycling.module.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class PersonalInfoListActivity_ViewBinding implements Unbinder {
    /**
     * Receiver of every forwarded click; set to null by unbind, which also marks the bindings as
     * cleared.
     */
    private PersonalInfoListActivity target;

    private View llBaseInfoView;
    private View rlUseInfoView;
    private View rlLocationInfoView;
    private View rlDeviceInfoView;

    public PersonalInfoListActivity_ViewBinding(PersonalInfoListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is not in source; the last argument names the bound
        // method for that failure's message.
        view = Utils.findRequiredView(source, R.id.llBaseInfo, "method 'widgetClick'");
        llBaseInfoView = view;
        // DebouncingOnClickListener filters repeated clicks before doClick runs; doClick passes
        // the view on so widgetClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlUseInfo, "method 'widgetClick'");
        rlUseInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlLocationInfo, "method 'widgetClick'");
        rlLocationInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlDeviceInfo, "method 'widgetClick'");
        rlDeviceInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so the view fields are already null and cannot
        // be touched again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing listeners stops a late click from reaching the activity, and nulling the fields
        // releases the views.
        llBaseInfoView.setOnClickListener(null);
        llBaseInfoView = null;
        rlUseInfoView.setOnClickListener(null);
        rlUseInfoView = null;
        rlLocationInfoView.setOnClickListener(null);
        rlLocationInfoView = null;
        rlDeviceInfoView.setOnClickListener(null);
        rlDeviceInfoView = null;
    }
}
