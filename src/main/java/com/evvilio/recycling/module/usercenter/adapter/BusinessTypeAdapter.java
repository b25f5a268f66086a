/*
 * Binds each business type into an item_business_type row, showing its name and one of two check
 * icons chosen by its selection flag.
 */
package com.evvilio.recycling.module.usercenter.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.response.ResBusinessTypeInfo;

public class BusinessTypeAdapter extends BaseQuickAdapter<ResBusinessTypeInfo, BaseViewHolder> {
    protected BusinessTypeAdapter() {
        super(R.layout.item_business_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResBusinessTypeInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        // Only isSelect() picks the icon, so a changed flag shows up only once the row is bound
        // again.
        helper.setImageResource(R.id.ivClock, item.isSelect() ?
                R.drawable.ic_choose_sel_green : R.drawable.ic_choose_unpress);
    }
}
