/*
 * Shows the SKU rows of the ship-create screen: a thumbnail or the default picture, the name, the
 * specs, the ordered quantity with its unit, and the current count to ship. The three count
 * controls only pass the row's bean and position on to OnSkuOperateListener. The adapter never
 * changes a count itself, so the listener's owner must update the bean and refresh the list before
 * tvCount shows a new value.
 */
package com.evvilio.recycling.module.ordership.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evvilio.recycling.R;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.util.image.ImageLoader;
import com.evvilio.recycling.model.response.ResOrderShipDetailInfo;

import java.util.List;

/**
 * SKU rows of the ship-create screen: the ordered quantity and the count to ship, which the
 * listener lowers, types in or raises.
 */
public class ShipSkuAdapter extends BaseAdapter {
    /**
     * Kept for ImageLoader, which needs a context on every bind.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<ResOrderShipDetailInfo.SkuBean> skuList;
    /**
     * Optional; while it is null, all three controls ignore taps.
     */
    private OnSkuOperateListener onSkuOperateListener;

    public ShipSkuAdapter(Context context, List<ResOrderShipDetailInfo.SkuBean> skuList) {
        this.context = context;
        this.skuList = skuList;
        inflater = LayoutInflater.from(context);
    }

    public void setOnSkuOperateListener(OnSkuOperateListener onSkuOperateListener) {
        this.onSkuOperateListener = onSkuOperateListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return skuList == null ? 0 : skuList.size();
    }

    @Override
    public ResOrderShipDetailInfo.SkuBean getItem(int position) {
        return skuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ship_sku, parent, false);
        }
        // final so that the click listeners can capture it. The listeners are set again on every
        // bind, so a reused row reports the bean it now shows, not one from an earlier bind.
        final ResOrderShipDetailInfo.SkuBean bean = getItem(position);
        RoundedImageView rivThumb = ViewFinder.getOrCacheView(convertView, R.id.rivThumb);
        TextView tvName = ViewFinder.getOrCacheView(convertView, R.id.tvName);
        TextView tvSku = ViewFinder.getOrCacheView(convertView, R.id.tvSku);
        TextView tvQuantity = ViewFinder.getOrCacheView(convertView, R.id.tvQuantity);
        TextView tvSubtract = ViewFinder.getOrCacheView(convertView, R.id.tvSubtract);
        TextView tvCount = ViewFinder.getOrCacheView(convertView, R.id.tvCount);
        TextView tvAdd = ViewFinder.getOrCacheView(convertView, R.id.tvAdd);

        // The explicit default image is needed because a reused row would otherwise keep the
        // previous row's picture.
        if (!CommonUtils.isBlank(bean.getSku_icon()))
            ImageLoader.load(context, bean.getSku_icon(), rivThumb);
        else
            rivThumb.setImageResource(R.drawable.ic_pic_default);
        tvName.setText(bean.getSpu_name());
        tvSku.setText(bean.getSpecs());
        // The unit is appended with no space, so "10" and "kg" show as "10kg"; a blank unit shows
        // "10" alone.
        tvQuantity.setText(CommonUtils.isBlank(bean.getUnit()) ? bean.getQuantity() : bean.getQuantity() + bean.getUnit());
        // tvCount is set only here, so it changes only when the list binds again after the
        // listener has updated currCount.
        tvCount.setText(String.valueOf(bean.getCurrCount()));

        tvSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSkuOperateListener != null)
                    onSkuOperateListener.onSubtract(bean, position);
            }
        });
        // Tapping the number itself asks the listener for a typed-in count.
        tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSkuOperateListener != null)
                    onSkuOperateListener.onInputCount(bean, position);
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSkuOperateListener != null)
                    onSkuOperateListener.onAdd(bean, position);
            }
        });
        return convertView;
    }

    /**
     * Each callback receives the row's bean and its position in skuList.
     */
    public interface OnSkuOperateListener {
        void onSubtract(ResOrderShipDetailInfo.SkuBean skuBean, int position);

        void onInputCount(ResOrderShipDetailInfo.SkuBean skuBean, int position);

        void onAdd(ResOrderShipDetailInfo.SkuBean skuBean, int position);
    }
}
