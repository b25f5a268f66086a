package com.evvilio.recycling.module.address.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.response.ResAddressListInfo;

/**
 * Binds one address row: contact, phone, the region followed by the detail, and the default tag
 * for the address whose is_default is 1.
 */
public class AddressAdapter extends BaseQuickAdapter<ResAddressListInfo, BaseViewHolder> {
    public AddressAdapter(int layoutResId, Context context) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResAddressListInfo item) {
        String region = item.getAddress_name() == null ? "" : item.getAddress_name();
        String detail = item.getAddress_detail() == null ? "" : item.getAddress_detail();
        helper.setText(R.id.tvName, item.getContact_name())
                .setText(R.id.tvPhone, item.getContact_phone())
                .setText(R.id.tvAddress, (region + " " + detail).trim())
                .setGone(R.id.tvDefault, item.getIs_default() == 1);
    }
}
