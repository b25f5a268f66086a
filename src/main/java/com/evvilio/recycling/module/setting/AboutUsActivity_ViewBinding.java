/*
 * Binds AboutUsActivity's four text views from the layout and routes taps on the phone view to
 * widgetClick through a debouncing listener. unbind clears those fields and the listener so the
 * activity's views can be released. It may run only once; a second call throws
 * IllegalStateException.
 */
package com.evvilio.recycling.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View phoneView;

    public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
        this.target = target;

        View view;
        target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tvSubject, "field 'tvSubject'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'widgetClick'");
        target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        this.phoneView = view;
        // DebouncingOnClickListener drops clicks that arrive too close together before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutUsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first marks the binding as cleared for the check above.
        this.target = null;

        target.tvSubject = null;
        target.tvDes = null;
        target.tvPhone = null;
        target.tvAddress = null;

        this.phoneView.setOnClickListener(null);
        this.phoneView = null;
    }
}
