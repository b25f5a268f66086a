/*
 * Binds factory entries to popup list rows. tv_name gets the factory name followed directly by the
 * contact name with no separator, and tv_phone and tv_address get the contact phone and detailed
 * address.
 */
package com.evvilio.recycling.module.order.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.response.ResFactoryInfo;

public class DismantPopAdapter extends BaseQuickAdapter<ResFactoryInfo, BaseViewHolder> {

    public DismantPopAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResFactoryInfo item) {
        bindFactory(helper, item);
    }

    protected void bindFactory(BaseViewHolder holder, ResFactoryInfo item) {
        holder.setText(R.id.tv_name, item.getName()+item.getContact_name())
                .setText(R.id.tv_phone, item.getContact_phone())
                .setText(R.id.tv_address, item.getAddress_detail());
    }
}
