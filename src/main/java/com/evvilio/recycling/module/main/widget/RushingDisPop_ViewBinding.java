/*
 * Butter Knife binding for RushingDisPop. The constructor looks up the three views into the
 * target's fields and wires the confirm and refresh views to target.widgetClick through debouncing
 * listeners. It keeps those two views so that unbind can detach their listeners.
 */
package com.evvilio.recycling.module.main.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.widget.WarpLinearLayout;

public class RushingDisPop_ViewBinding implements Unbinder {
    /**
     * These are kept only so unbind can clear their click listeners.
     */
    private View viewConfirm;
    private View viewRefreshPosition;

    public RushingDisPop_ViewBinding(final RushingDisPop target, View source) {
        View view;
        // The required lookups fail immediately if the layout lacks the id or the view has another
        // type.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
        target.wllCategories = Utils.findRequiredViewAsType(source, R.id.wllCategories, "field 'wllCategories'", WarpLinearLayout.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'widgetClick'");
        viewConfirm = view;
        // The debouncing listener suppresses a rapid repeat click before it reaches widgetClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llRefreshPosition, "method 'widgetClick'");
        viewRefreshPosition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewRefreshPosition.setOnClickListener(null);
        viewRefreshPosition = null;
    }
}
