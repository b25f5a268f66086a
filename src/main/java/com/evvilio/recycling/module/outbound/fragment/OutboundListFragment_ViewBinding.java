/*
 * Binds the search field for OutboundListFragment after the base class binding has run;
 * findRequiredViewAsType fails if the layout lacks cetKey or it is not a CusEditText.
 */
package com.evvilio.recycling.module.outbound.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.refresh.BaseRecySupportFragment_ViewBinding;
import com.evvilio.recycling.widget.CusEditText;

public class OutboundListFragment_ViewBinding extends BaseRecySupportFragment_ViewBinding {
    public OutboundListFragment_ViewBinding(OutboundListFragment target, View source) {
        super(target, source);

        target.cetKey = Utils.findRequiredViewAsType(source, R.id.cetKey, "field 'cetKey'", CusEditText.class);
    }
}
