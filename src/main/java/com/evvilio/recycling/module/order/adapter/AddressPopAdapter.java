/*
 * Binds address entries to popup list rows, filling three text views from each entry's contact
 * name, contact phone and detailed address. The row layout is passed in and must contain tv_name,
 * tv_phone and tv_address.
 */
package com.evvilio.recycling.module.order.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.response.ResRecyclerInfo;

public class AddressPopAdapter extends BaseQuickAdapter<ResRecyclerInfo.AddressesBean, BaseViewHolder> {
    public AddressPopAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResRecyclerInfo.AddressesBean item) {
        bindAddress(helper, item);
    }

    /**
     * Called by convert for every row, so a subclass can override the binding here.
     */
    protected void bindAddress(BaseViewHolder holder, ResRecyclerInfo.AddressesBean item) {
        holder.setText(R.id.tv_name, item.getContact_name())
                .setText(R.id.tv_phone, item.getContact_phone())
                .setText(R.id.tv_address, item.getAddress_detail());
    }
}
