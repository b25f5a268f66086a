/*
 * Fills one merchant row with its business type, phone, address detail and formatted distance.
 */
package com.evvilio.recycling.module.order.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvilio.recycling.R;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.model.response.ResMerchantInfo;

public class MerchantAdapter extends BaseQuickAdapter<ResMerchantInfo, BaseViewHolder> {
    /**
     * The context argument is accepted, but only the row layout id is passed to the base adapter.
     */
    public MerchantAdapter(int layoutResId, Context context) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ResMerchantInfo item) {
        String address = "";
        String distance = "";
        // Distance is shown only when an address exists; without one, both address and distance
        // rows are set to empty text.
        if (item.getAddress() != null) {
            address = item.getAddress().getAddress_detail();
            distance = CommonUtils.formatDistance(item.getDistance());
        }
        holder.setText(R.id.tv_name, item.getBusiness_type_desc())
                .setText(R.id.tv_phone, item.getPhone())
                .setText(R.id.tv_address, address)
                .setText(R.id.tv_distance, distance);
    }
}
