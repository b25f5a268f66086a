/*
 * Binds the rating popup's rows, checkboxes, comment field and counter to views under source. It
 * also attaches click listeners to cancel and finish, and both call widgetClick on the target,
 * which switches on the view id. The two clickable views are kept in fields so unbind can detach
 * their listeners. Unbind then nulls every bound field and the target reference, and a second call
 * throws IllegalStateException.
 */
package com.evvilio.recycling.module.order.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class AppraisePopWinow_ViewBinding implements Unbinder {

    private AppraisePopWinow target;
    /**
     * Runs on the main thread, as the UiThread annotation declares, because it touches views.
     */
    @UiThread
    public AppraisePopWinow_ViewBinding(final AppraisePopWinow target, View source) {
        this.target = target;

        // Each lookup fails at once, naming the field, if the layout lacks the id or the view has
        // a different type. A layout change therefore surfaces here rather than as a null later.
        target.rlResponse1 = Utils.findRequiredViewAsType(source, R.id.rlResponse1, "field 'rlResponse1'", RelativeLayout.class);
        target.rlResponse2 = Utils.findRequiredViewAsType(source, R.id.rlResponse2, "field 'rlResponse2'", RelativeLayout.class);
        target.rlResponse3 = Utils.findRequiredViewAsType(source, R.id.rlResponse3, "field 'rlResponse3'", RelativeLayout.class);
        target.rlResponse4 = Utils.findRequiredViewAsType(source, R.id.rlResponse4, "field 'rlResponse4'", RelativeLayout.class);
        target.rlResponse5 = Utils.findRequiredViewAsType(source, R.id.rlResponse5, "field 'rlResponse5'", RelativeLayout.class);
        target.cbResponse1 = Utils.findRequiredViewAsType(source, R.id.cbResponse1, "field 'cbResponse1'", CheckBox.class);
        target.cbResponse2 = Utils.findRequiredViewAsType(source, R.id.cbResponse2, "field 'cbResponse2'", CheckBox.class);
        target.cbResponse3 = Utils.findRequiredViewAsType(source, R.id.cbResponse3, "field 'cbResponse3'", CheckBox.class);
        target.cbResponse4 = Utils.findRequiredViewAsType(source, R.id.cbResponse4, "field 'cbResponse4'", CheckBox.class);
        target.cbResponse5 = Utils.findRequiredViewAsType(source, R.id.cbResponse5, "field 'cbResponse5'", CheckBox.class);

        target.rlService1 = Utils.findRequiredViewAsType(source, R.id.rlService1, "field 'rlService1'", RelativeLayout.class);
        target.rlService2 = Utils.findRequiredViewAsType(source, R.id.rlService2, "field 'rlService2'", RelativeLayout.class);
        target.rlService3 = Utils.findRequiredViewAsType(source, R.id.rlService3, "field 'rlService3'", RelativeLayout.class);
        target.rlService4 = Utils.findRequiredViewAsType(source, R.id.rlService4, "field 'rlService4'", RelativeLayout.class);
        target.rlService5 = Utils.findRequiredViewAsType(source, R.id.rlService5, "field 'rlService5'", RelativeLayout.class);
        target.cbService1 = Utils.findRequiredViewAsType(source, R.id.cbService1, "field 'cbService1'", CheckBox.class);
        target.cbService2 = Utils.findRequiredViewAsType(source, R.id.cbService2, "field 'cbService2'", CheckBox.class);
        target.cbService3 = Utils.findRequiredViewAsType(source, R.id.cbService3, "field 'cbService3'", CheckBox.class);
        target.cbService4 = Utils.findRequiredViewAsType(source, R.id.cbService4, "field 'cbService4'", CheckBox.class);
        target.cbService5 = Utils.findRequiredViewAsType(source, R.id.cbService5, "field 'cbService5'", CheckBox.class);

        target.rlPrice1 = Utils.findRequiredViewAsType(source, R.id.rlPrice1, "field 'rlPrice1'", RelativeLayout.class);
        target.rlPrice2 = Utils.findRequiredViewAsType(source, R.id.rlPrice2, "field 'rlPrice2'", RelativeLayout.class);
        target.rlPrice3 = Utils.findRequiredViewAsType(source, R.id.rlPrice3, "field 'rlPrice3'", RelativeLayout.class);
        target.rlPrice4 = Utils.findRequiredViewAsType(source, R.id.rlPrice4, "field 'rlPrice4'", RelativeLayout.class);
        target.rlPrice5 = Utils.findRequiredViewAsType(source, R.id.rlPrice5, "field 'rlPrice5'", RelativeLayout.class);
        target.cbPrice1 = Utils.findRequiredViewAsType(source, R.id.cbPrice1, "field 'cbPrice1'", CheckBox.class);
        target.cbPrice2 = Utils.findRequiredViewAsType(source, R.id.cbPrice2, "field 'cbPrice2'", CheckBox.class);
        target.cbPrice3 = Utils.findRequiredViewAsType(source, R.id.cbPrice3, "field 'cbPrice3'", CheckBox.class);
        target.cbPrice4 = Utils.findRequiredViewAsType(source, R.id.cbPrice4, "field 'cbPrice4'", CheckBox.class);
        target.cbPrice5 = Utils.findRequiredViewAsType(source, R.id.cbPrice5, "field 'cbPrice5'", CheckBox.class);

        target.etAppraise = Utils.findRequiredViewAsType(source, R.id.etAppraise, "field 'etAppraise'", EditText.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);

        // The description names the handler method, so a missing id reports which handler could
        // not be bound.
        cancelView = Utils.findRequiredView(source, R.id.tvCancel, "method 'widgetClick'");
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
        // debounced click has been released on the main thread. This guards finish against a
        // double tap running validate and submit twice.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Both buttons route to the same handler, which tells them apart by getId.
                target.widgetClick(view);
            }
        });

        finishView = Utils.findRequiredView(source, R.id.tvFinished, "method 'widgetClick'");
        finishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });

    }

    @Override
    public void unbind() {
        // The target is copied into a local first so the field can be cleared before the views are
        // nulled through the local.
        AppraisePopWinow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target marks this binding as spent; the check above turns a repeat call into
        // an exception.
        this.target = null;

        target.rlResponse1 = null;
        target.rlResponse2 = null;
        target.rlResponse3 = null;
        target.rlResponse4 = null;
        target.rlResponse5 = null;
        target.cbResponse1 = null;
        target.cbResponse2 = null;
        target.cbResponse3 = null;
        target.cbResponse4 = null;
        target.cbResponse5 = null;
        target.rlService1 = null;
        target.rlService2 = null;
        target.rlService3 = null;
        target.rlService4 = null;
        target.rlService5 = null;
        target.cbService1 = null;
        target.cbService2 = null;
        target.cbService3 = null;
        target.cbService4 = null;
        target.cbService5 = null;
        target.rlPrice1 = null;
        target.rlPrice2 = null;
        target.rlPrice3 = null;
        target.rlPrice4 = null;
        target.rlPrice5 = null;
        target.cbPrice1 = null;
        target.cbPrice2 = null;
        target.cbPrice3 = null;
        target.cbPrice4 = null;
        target.cbPrice5 = null;
        target.etAppraise = null;
        target.tvCount = null;

        // The listeners are removed before the references are dropped, so the views no longer hold
        // callbacks into the popup.
        cancelView.setOnClickListener(null);
        cancelView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }

    /**
     * Stored so unbind can detach the click listeners.
     */
    private View cancelView;
    /**
     * Kept for the same reason as cancelView, so unbind can detach the finish listener.
     */
    private View finishView;
}
