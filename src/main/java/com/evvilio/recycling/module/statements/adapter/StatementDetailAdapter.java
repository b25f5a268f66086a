/*
 * Binds a statement's detail screen as one list with two row kinds: a header row built from an
 * InfoBean and outbound-record rows built from ListBeans. The constructor maps each view type to
 * its layout. convert switches on the row's view type and casts the item to match, so each item's
 * type code must agree with its class. The header fills a wrapping container with voucher
 * thumbnails from createVoucherView, and a tap on a thumbnail is forwarded with its URL to the
 * listener given to setClickListener.
 */
package com.evvilio.recycling.module.statements.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evvilio.recycling.R;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.util.image.ImageLoader;
import com.evvilio.recycling.model.response.ResStatementDetailInfo;
import com.evvilio.recycling.widget.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class StatementDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * Null until setClickListener is called; until then voucher taps do nothing.
     */
    private OnVoucherClickListener clickListener;

    public StatementDetailAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

        // 1: statement header, 2: outbound record
        addItemType(1, R.layout.item_statement_detail_head);
        addItemType(2, R.layout.item_statement_detail_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Type-1 rows are assumed to hold InfoBean items; any other class here throws
                // ClassCastException.
                ResStatementDetailInfo.InfoBean info = (ResStatementDetailInfo.InfoBean) item;
                String amount = CommonUtils.formatAmount(info.getAmount());
                // dAmount stays 0 when the amount is null or does not parse, so no sign is added.
                // For example, "12.5" shows as "+" plus the formatted value, while "0" and "-3"
                // are shown without a prefix.
                double dAmount = 0;
                try {
                    dAmount = Double.parseDouble(info.getAmount());
                } catch (Exception e) {
                }
                if (dAmount > 0) {
                    amount = "+" + amount;
                }
                helper.setText(R.id.tvAmount, amount)
                        .setText(R.id.tvPayments, info.getPay_type())
                        .setText(R.id.tvRemark, info.getRemark())
                        .setText(R.id.tvSn, info.getSn())
                        .setText(R.id.tvDate, info.getPay_time());

                WarpLinearLayout wllItems = helper.getView(R.id.wllItems);
                // Row views are recycled, so thumbnails left from a previously bound statement
                // must be removed before adding new ones.
                wllItems.removeAllViews();
                // The list holds at most one entry, the single pay_voucher string. A blank voucher
                // leaves it empty and hides the container.
                List<String> vouchers = new ArrayList<>();
                if (!CommonUtils.isBlank(info.getPay_voucher())) {
                    vouchers.add(info.getPay_voucher());
                }
                if (!CommonUtils.isListEmpty(vouchers)) {
                    wllItems.setVisibility(View.VISIBLE);
                    for (int i = 0; i < vouchers.size(); i++) {
                        wllItems.addView(createVoucherView(vouchers.get(i)));
                    }
                } else {
                    wllItems.setVisibility(View.GONE);
                }

                break;
            case 2:
                ResStatementDetailInfo.ListBean listBean = (ResStatementDetailInfo.ListBean) item;
                // Each text comes from a string resource that takes one argument: the serial, the
                // creation date or the formatted amount.
                helper.setText(R.id.tvSn, context.getResources().getString(R.string.outbound_no, listBean.getSn()))
                        .setText(R.id.tvDate, context.getResources().getString(R.string.outbound_date, listBean.getCreated_at()))
                        .setText(R.id.tvAmount, context.getResources().getString(R.string.amount, CommonUtils.formatAmount(listBean.getAmount())));

                break;
        }


    }

    private View createVoucherView(String url) {
        // Inflated without a parent; the container supplies layout params when the view is added.
        View view = layoutInflater.inflate(R.layout.item_certificates, null, false);
        RoundedImageView rivImage = ViewFinder.findView(view,
                R.id.rivThumb);
        if (!CommonUtils.isBlank(url)) {
            ImageLoader.load(context, url, rivImage);
        } else {
            rivImage.setImageResource(R.drawable.ic_pic_default);
        }

        // The URL is stored as the view's tag so the click handler reads it from the tapped view
        // rather than from the captured parameter.
        view.setTag(url);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag();
                if (clickListener != null) {
                    clickListener.onVoucherClick(tag);
                }
            }
        });

        return view;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public StatementDetailAdapter setClickListener(OnVoucherClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public interface OnVoucherClickListener {
        void onVoucherClick(String url);
    }

}
