/*
 * Connects LoginBindActivity to its layout: it looks up the phone input, the code input and the
 * two buttons by id, stores them in the activity's fields, and routes clicks on both buttons to
 * widgetClick through debouncing listeners. unbind undoes this once.
 */
package com.evvilio.recycling.module.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.widget.CusEditText;

public class LoginBindActivity_ViewBinding implements Unbinder {
    private LoginBindActivity target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the activity's
     * fields have been cleared.
     */
    private View saveView;
    private View getCodeView;

    @UiThread
    public LoginBindActivity_ViewBinding(final LoginBindActivity target, View source) {
        this.target = target;


        target.cetPhone = Utils.findRequiredViewAsType(source, R.id.cetPhone,"field 'cetPhone'",CusEditText.class);
        target.cetCode = Utils.findRequiredViewAsType(source, R.id.cetCode,"field 'cetCode'",CusEditText.class);
        // findRequiredView fails with the given description if the id is missing from the layout,
        // so a missing view fails at bind time rather than at first use.
        View view = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'widgetClick'");
        target.tvGetCode = Utils.castView(view, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
        getCodeView = view;
        getCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'widgetClick'");
        target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
        saveView = view;
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        LoginBindActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cetPhone = null;
        target.cetCode = null;
        target.tvGetCode = null;
        target.tvSave = null;

        // Detaching the listeners drops the anonymous classes that still hold the activity.
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
