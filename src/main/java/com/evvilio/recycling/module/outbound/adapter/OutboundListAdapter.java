/*
 * Binds each outbound order to a list row: order number, pay status text and colour, a total of
 * quantity and amount, and a wrapping row with one thumbnail-and-name view per sku. convert calls
 * fillSkuViews, which empties the row's WarpLinearLayout and refills it through createSkuView, and
 * then sums the sku quantities for the total line.
 */
package com.evvilio.recycling.module.outbound.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evvilio.recycling.R;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.util.image.ImageLoader;
import com.evvilio.recycling.model.response.ResOutboudListInfo;
import com.evvilio.recycling.widget.WarpLinearLayout;

public class OutboundListAdapter extends BaseQuickAdapter<ResOutboudListInfo, BaseViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared by every createSkuView call and cleared at the start of each one, so one sku's name
     * never carries into the next.
     */
    private StringBuilder nameBuilder = new StringBuilder();

    public OutboundListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private View createSkuView(ResOutboudListInfo.SkuListBean info) {
        // Inflated with no parent and not attached; fillSkuViews adds it to the row itself.
        View view = inflater.inflate(R.layout.item_ship_items, null, false);

        RoundedImageView rivThumb = ViewFinder.findView(view, R.id.rivThumb);
        TextView tvShipInfo = ViewFinder.findView(view, R.id.tvShipInfo);

        // A blank icon URL shows the default drawable instead of a network load.
        if (!CommonUtils.isBlank(info.getSku_icon())) {
            ImageLoader.loadImage(context, info.getSku_icon(), rivThumb);
        } else {
            rivThumb.setImageResource(R.drawable.ic_pic_default);
        }

        nameBuilder.delete(0, nameBuilder.length());

        if (!CommonUtils.isBlank(info.getSpu_name())) {
            nameBuilder.append(info.getSpu_name());
        }
        tvShipInfo.setText(nameBuilder.toString());

        return view;
    }

    private void fillSkuViews(BaseViewHolder helper, ResOutboudListInfo info) {
        WarpLinearLayout wllItems = helper.getView(R.id.wllItems);
        // Rows are reused for different orders, so without this removal the sku views of an
        // earlier order would stay alongside the new ones.
        wllItems.removeAllViews();

        if (!CommonUtils.isListEmpty(info.getSku_list())) {
            wllItems.setVisibility(View.VISIBLE);

            for (int i = 0; i < info.getSku_list().size(); i++) {
                wllItems.addView(createSkuView(info.getSku_list().get(i)));
            }
        } else {
            // With no skus the row collapses rather than leaving an empty gap.
            wllItems.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ResOutboudListInfo item) {
        fillSkuViews(helper, item);

        int totalItems = 0;

        if (!CommonUtils.isListEmpty(item.getSku_list())) {
            for (ResOutboudListInfo.SkuListBean bean : item.getSku_list()) {
                int count = 0;
                try {
                    // Quantity arrives as a string. A null or unparseable value counts as 0, so
                    // quantities "2", "x" and "3" give a total of 5.
                    count = Integer.parseInt(bean.getQuantity());
                } catch (Exception e) {
                }

                totalItems += count;
            }
        }

        // The status colour is red when pay_status is 0 and main_color for any other value.
        helper.setText(R.id.tvOrderNo, context.getResources().getString(R.string.outbound_no, item.getSn()))
                .setText(R.id.tvStatus, item.getPay_status_value())
                .setTextColor(R.id.tvStatus, item.getPay_status() == 0 ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.main_color))
                .setText(R.id.tvTotalInfo, context.getResources().getString(R.string.total_outbound_items, totalItems, CommonUtils.formatAmount(item.getAmount())));
    }
}
