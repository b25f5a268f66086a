/*
 * Fills each row of the points history with the signed credit change, a source label and the
 * formatted creation date. convert passes each item to bindPoints, which builds the number text in
 * one StringBuilder reused for every row and asks getSourceText for an order label, falling back
 * to the item's source_text.
 */
package com.evvilio.recycling.module.usercenter.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.response.ResPointsInfo;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DateUtils;

public class PointsDetailAdapter extends BaseQuickAdapter<ResPointsInfo, BaseViewHolder> {
    private StringBuilder textBuilder;
    private Context context;

    public PointsDetailAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.textBuilder = new StringBuilder();
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResPointsInfo item) {
        bindPoints(helper, item);
    }

    protected void bindPoints(BaseViewHolder helper, ResPointsInfo item) {
        if (item == null) {
            return;
        }

        // The builder is shared by all rows, so it is emptied first; without this the texts would
        // pile up, e.g. a row of 5 followed by a row of -3 would show "+5-3".
        textBuilder.delete(0, textBuilder.length());

        // Only positive values get a plus sign: 10 shows as "+10", while 0 shows as "0".
        if (item.getCredit() > 0) {
            textBuilder.append("+");
        } else {
            // zero or negative: a negative number
            // already carries its "-"
        }

        textBuilder.append(item.getCredit());
        String sourceText = getSourceText(item);

        helper.setText(R.id.tvPoints, textBuilder.toString())
                .setText(R.id.tvName, sourceText == null ? item.getSource_text()
                        : sourceText)
                .setText(R.id.tvDate, DateUtils.formatDate(item.getCreated_at()));
    }

    /**
     * Returns null, not an empty string, when no order label applies, which makes bindPoints show
     * the item's source_text instead.
     */
    private String getSourceText(ResPointsInfo item) {
        // source 1 is an order; it gets a text with the order number
        if (item.getSource() == 1 &&
                !CommonUtils.isBlank(item.getOrder_no())) {
            return context.getString(R.string.credit_order, item.getOrder_no());
        }

        return null;
    }
}
