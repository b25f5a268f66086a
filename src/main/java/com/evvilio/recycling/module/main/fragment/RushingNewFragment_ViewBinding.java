/*
 * Connects the rushing fragment to its layout. After the base binding sets up the inherited views,
 * the constructor looks up each required view by id, fills the fragment's four label fields and
 * attaches debouncing listeners that forward to widgetClick. unbind undoes this by clearing the
 * fields and listeners before the base unbind runs.
 */
package com.evvilio.recycling.module.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.refresh.BaseRecySupportFragment_ViewBinding;

/**
 * Binds the status labels and sends three clicks to widgetClick. The target and the clickable views
 * are stored so the bindings can be released later.
 */
public class RushingNewFragment_ViewBinding extends BaseRecySupportFragment_ViewBinding {
    private RushingNewFragment target;

    private View workStatusChangeView;

    private View rushingHistoryView;

    private View refreshPositionView;

    /**
     * findRequiredView throws with the given description when an id is not in the layout, so the
     * layout must hold all six ids used here.
     */
    public RushingNewFragment_ViewBinding(final RushingNewFragment target, View source) {
        super(target, source);
        this.target = target;

        target.tvWorkStatus = Utils.findRequiredViewAsType(source, R.id.tvWorkStatus, "field 'tvWorkStatus'", TextView.class);
        // tvWorkStatusChange is both a bound field and a click source, so one lookup serves both.
        View view = Utils.findRequiredView(source, R.id.tvWorkStatusChange, "field 'tvWorkStatusChange' and method 'widgetClick'");
        target.tvWorkStatusChange = Utils.castView(view, R.id.tvWorkStatusChange, "field 'tvWorkStatusChange'", TextView.class);
        workStatusChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llRushingHistory, "method 'widgetClick'");
        rushingHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llRefreshPosition, "method 'widgetClick'");
        refreshPositionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
    }

    /**
     * Clears the fragment's label fields, which the fragment's null checks rely on, and removes
     * each listener so the views no longer reference the fragment.
     */
    @Override
    public void unbind() {
        RushingNewFragment target = this.target;
        this.target = null;

        target.tvWorkStatus = null;
        target.tvWorkStatusChange = null;
        target.tvPosition = null;
        target.tvTime = null;

        workStatusChangeView.setOnClickListener(null);
        workStatusChangeView = null;
        rushingHistoryView.setOnClickListener(null);
        rushingHistoryView = null;
        refreshPositionView.setOnClickListener(null);
        refreshPositionView = null;

        super.unbind();
    }
}
