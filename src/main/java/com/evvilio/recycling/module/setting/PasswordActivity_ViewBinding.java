/*
 * Binds PasswordActivity's three password fields and confirm button, and routes confirm taps
 * through a debouncing listener to widgetClick. The field cetConfirmPwd is looked up under the id
 * cetPwd2. unbind nulls every bound field and removes the listener; a second call throws
 * IllegalStateException.
 */
package com.evvilio.recycling.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.widget.CusEditText;

public class PasswordActivity_ViewBinding implements Unbinder {
    private PasswordActivity target;

    private View confirmView;

    public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
        this.target = target;

        View view;
        target.cetPwdOld = Utils.findRequiredViewAsType(source, R.id.cetPwdOld, "field 'cetPwdOld'", CusEditText.class);
        target.cetPwd = Utils.findRequiredViewAsType(source, R.id.cetPwd, "field 'cetPwd'", CusEditText.class);
        target.cetConfirmPwd = Utils.findRequiredViewAsType(source, R.id.cetPwd2, "field 'cetConfirmPwd'", CusEditText.class);
        // One lookup serves both the field and the click target, so a layout without tvConfirm
        // fails here.
        view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'widgetClick'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        this.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cetPwdOld = null;
        target.cetPwd = null;
        target.cetConfirmPwd = null;
        target.tvConfirm = null;

        // Removing the listener stops the view from holding the activity through the anonymous
        // listener.
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
