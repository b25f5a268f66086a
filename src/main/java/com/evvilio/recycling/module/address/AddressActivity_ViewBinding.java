/*
 * Binds AddressActivity's title_operation view and sends its clicks to widgetClick, after the
 * parent binding's constructor has run.
 */
package com.evvilio.recycling.module.address;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.refresh.BaseRecySupportActivity_ViewBinding;

public class AddressActivity_ViewBinding extends BaseRecySupportActivity_ViewBinding {

    private AddressActivity target;

    private View titleOperationView;

    @UiThread
    public AddressActivity_ViewBinding(final AddressActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredView fails with the quoted description if the layout lacks title_operation,
        // so renaming the field or the method means updating this text as well.
        View title_operation = Utils.findRequiredView(source, R.id.title_operation, "field 'title_operation' and method 'widgetClick'");
        target.title_operation = Utils.castView(title_operation, R.id.title_operation, "field 'title_operation'", TextView.class);
        titleOperationView = title_operation;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession and
        // hands each accepted click to widgetClick.
        title_operation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        AddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_operation = null;

        titleOperationView.setOnClickListener(null);
        titleOperationView = null;

        super.unbind();
    }
}
