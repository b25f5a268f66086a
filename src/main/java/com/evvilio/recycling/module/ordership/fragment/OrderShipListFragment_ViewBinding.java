/*
 * Binds the fragment's views. The base class binds its own views first, then cetKey is looked up
 * by id in the root view as a CusEditText, and binding fails if that view is missing or of another
 * type.
 */
package com.evvilio.recycling.module.ordership.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.refresh.BaseRecySupportFragment_ViewBinding;
import com.evvilio.recycling.widget.CusEditText;

public class OrderShipListFragment_ViewBinding extends BaseRecySupportFragment_ViewBinding {
    public OrderShipListFragment_ViewBinding(OrderShipListFragment target, View source) {
        super(target, source);

        target.cetKey = Utils.findRequiredViewAsType(source, R.id.cetKey, "field 'cetKey'", CusEditText.class);
    }
}
