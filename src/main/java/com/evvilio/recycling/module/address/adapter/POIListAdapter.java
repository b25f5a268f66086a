package com.evvilio.recycling.module.address.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.local.POIListInfo;

/**
 * Binds one place of the map search: its name, its address, and the check mark of the selected
 * row.
 */
public class POIListAdapter extends BaseQuickAdapter<POIListInfo, BaseViewHolder> {
    public POIListAdapter(int layoutResId, Context context) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, POIListInfo item) {
        helper.setText(R.id.tvName, item.getPoi().getName())
                .setText(R.id.tvAddress, item.getPoi().getAddress())
                .setImageResource(R.id.ivSelect, item.isSelected() ? R.drawable.ic_choose_sel_green
                        : R.drawable.ic_choose_unpress);
    }
}
