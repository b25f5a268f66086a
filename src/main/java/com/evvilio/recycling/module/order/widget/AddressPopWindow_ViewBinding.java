/*
 * Connects the address popup's annotated view fields to views in its inflated layout, and later
 * clears them. The constructor looks up each id under source, checks the view's type and assigns
 * it to the target. Unbind nulls the same fields and drops the target reference, so a second
 * unbind throws.
 */
package com.evvilio.recycling.module.order.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class AddressPopWindow_ViewBinding implements Unbinder {

    private AddressPopWindow target;

    @UiThread
    public AddressPopWindow_ViewBinding(AddressPopWindow target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, quoting the field name, if the id is missing or the view
        // has the wrong class.
        target.mDisMantRecy = Utils.findRequiredViewAsType(source, R.id.recy_dismant,
                "field 'mDisMantRecy'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'tv_title'", TextView.class);
        target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark,
                "field 'tv_remark'", TextView.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.line_root,
                "field 'mRoot'",LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        AddressPopWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields means any later unbind call hits the exception on
        // the previous line.
        this.target = null;

        target.mDisMantRecy = null;
        target.tv_title = null;
        target.tv_remark = null;
        target.mRoot = null;
    }
}
