/*
 * Binds each statement summary to a list row showing its serial, pay time and formatted amount. A
 * "+" is put in front of the amount when the raw value parses to a number above zero.
 */
package com.evvilio.recycling.module.statements.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvilio.recycling.R;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.model.response.ResStatementsListInfo;

public class StatementsAdapter extends BaseQuickAdapter<ResStatementsListInfo, BaseViewHolder> {


    public StatementsAdapter(Context context, int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, ResStatementsListInfo item) {
        String amount = CommonUtils.formatAmount(item.getAmount());
        // A null or unparsable amount leaves this at 0, so for example "abc" is shown without a
        // sign, and so is "-8".
        double dAmount = 0;
        try {
            dAmount = Double.parseDouble(item.getAmount());
        } catch (Exception e) {
        }
        if (dAmount > 0) {
            amount = "+" + amount;
        }
        helper.setText(R.id.tvSn, item.getSn())
                .setText(R.id.tvDate, item.getPay_time())
                .setText(R.id.tvAmount, amount);

    }
}
