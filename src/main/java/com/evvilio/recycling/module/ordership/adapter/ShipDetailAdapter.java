/*
 * Shows the shipping-order detail as a list of three row kinds: a head row (type 1) with contact,
 * phone, address and the ordered products; shipping-record rows (type 2); and a bottom row (type
 * 3) with the order number, date and comments. convert picks a branch by the holder's view type
 * and casts the item to the class that branch expects, so each item's type number must match its
 * class. createSkuView inflates the product views inside the head row. Each shipping row gets its
 * own ShipChildAdapter for its child entries.
 */
package com.evvilio.recycling.module.ordership.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evvilio.recycling.R;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.util.image.ImageLoader;
import com.evvilio.recycling.model.response.ResOrderShipDetailInfo;
import com.evvilio.recycling.model.temp.ShipDetailBottomInfo;
import com.evvilio.recycling.model.temp.ShipDetailHeadInfo;
import com.evvilio.recycling.widget.MyListView;

import java.util.List;

public class ShipDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private StringBuilder textBuilder = new StringBuilder();

    public ShipDetailAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // These numbers must match the item type each entity reports, because convert switches on
        // the same 1, 2 and 3.
        addItemType(1, R.layout.item_ship_detail_head);
        addItemType(2, R.layout.item_ship_detail_items);
        addItemType(3, R.layout.item_ship_detail_bottom);
    }

    private View createSkuView(ResOrderShipDetailInfo.SkuBean bean) {
        View itemView = inflater.inflate(R.layout.item_ship_detail_head_items, null, false);

        RoundedImageView rivThumb = ViewFinder.findView(itemView, R.id.rivThumb);
        TextView tvName = ViewFinder.findView(itemView, R.id.tvName);
        TextView tvSku = ViewFinder.findView(itemView, R.id.tvSku);
        TextView tvCount = ViewFinder.findView(itemView, R.id.tvCount);

        if (!CommonUtils.isBlank(bean.getSku_icon()))
            ImageLoader.load(context, bean.getSku_icon(), rivThumb);
        else
            rivThumb.setImageResource(R.drawable.ic_pic_default);
        // The count text is the quantity followed by the unit when one is given; quantity 3 with
        // unit "kg" gives "3kg".
        textBuilder.delete(0, textBuilder.length());
        textBuilder.append(bean.getQuantity());
        if (!CommonUtils.isBlank(bean.getUnit()))
            textBuilder.append(bean.getUnit());

        tvName.setText(bean.getSpu_name());
        tvSku.setText(bean.getSpecs());
        tvCount.setText(textBuilder.toString());
        // The view was inflated without a parent, so its size is set here to fill the container's
        // width and wrap its content's height.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return itemView;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                ShipDetailHeadInfo headInfo = (ShipDetailHeadInfo) item;
                helper.setText(R.id.tvContact, headInfo.getInfoBean().getContact())
                        .setText(R.id.tvPhone, headInfo.getInfoBean().getTel())
                        .setText(R.id.tvAddress, headInfo.getInfoBean().getAddress());

                ViewGroup container = helper.getView(R.id.wllItems);
                // A recycled head row's old product views are cleared first. An empty product list
                // leaves the container empty and ends the branch there.
                container.removeAllViews();
                if (CommonUtils.isListEmpty(headInfo.getItems()))
                    break;
                for (int i = 0; i < headInfo.getItems().size(); ++i) {
                    container.addView(createSkuView(headInfo.getItems().get(i)));
                }
                break;
            case 2:
                ResOrderShipDetailInfo.ShippingBean shippingBean = (ResOrderShipDetailInfo.ShippingBean) item;
                MyListView mlvDatas = helper.getView(R.id.mlvDatas);
                // A new child adapter is built on every bind, so the list always shows this
                // record's own children.
                ShipChildAdapter adapter = new ShipChildAdapter(context, shippingBean.getChild());
                mlvDatas.setAdapter(adapter);
                // Sums the child quantities, which arrive as strings. Any value that fails to
                // parse counts as 0, so "3", "x" and "2" give 5.
                int totalCount = 0;
                if (!CommonUtils.isListEmpty(shippingBean.getChild())) {
                    for (ResOrderShipDetailInfo.ShippingBean.ChildBean childBean : shippingBean.getChild()) {
                        int quantity = 0;
                        try {
                            quantity = Integer.parseInt(childBean.getQuantity());
                        } catch (Exception e) {
                        }
                        totalCount += quantity;
                    }
                }
                // The shipment number is the row's position in the whole adapter, so every row
                // above it counts, a head row included.
                helper.setText(R.id.tvShippedNo, context.getResources().getString(R.string.shipped_no, helper.getAdapterPosition()))
                        .setText(R.id.tvShippedSn, shippingBean.getSn())
                        .setText(R.id.tvShippedDate, shippingBean.getCreated_at())
                        .setText(R.id.tvTruckNum, shippingBean.getCar_number())
                        .setText(R.id.tvArrivalDate, shippingBean.getDefault_arrival_time())
                        .setText(R.id.tvShippedComments, CommonUtils.isBlank(shippingBean.getRemark()) ? context.getResources().getString(R.string.none) : shippingBean.getRemark())
                        .setText(R.id.tvTotalCount, context.getResources().getString(R.string.shipped_total_count, totalCount));
                break;
            case 3:
                ShipDetailBottomInfo bottomInfo = (ShipDetailBottomInfo) item;
                helper.setText(R.id.tvOrderSn, bottomInfo.getOrderSn())
                        .setText(R.id.tvOrderDate, bottomInfo.getCreateDate())
                        .setText(R.id.tvOrderComments, CommonUtils.isBlank(bottomInfo.getOrderComments()) ? context.getResources().getString(R.string.none) : bottomInfo.getOrderComments());
                break;
        }
    }
}
