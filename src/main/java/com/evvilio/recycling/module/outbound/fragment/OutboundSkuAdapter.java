/*
 * Lists the goods of one outbound order in a plain BaseAdapter, binding a thumbnail or the default
 * picture, the name and the quantity on each row. Each row is inflated once from item_outbound_sku
 * and reused afterwards.
 */
package com.evvilio.recycling.module.outbound.fragment;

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
import com.evvilio.recycling.model.response.ResOutboudListInfo;

import java.util.List;

/**
 * The goods of an outbound order: picture, name and quantity.
 */
public class OutboundSkuAdapter extends BaseAdapter {
    /**
     * Kept for ImageLoader, which needs a context on every bind.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<ResOutboudListInfo.SkuListBean> skuList;

    public OutboundSkuAdapter(Context context, List<ResOutboudListInfo.SkuListBean> skuList) {
        this.context = context;
        // The caller's list reference is kept, so later changes to that list show only after the
        // adapter is notified.
        this.skuList = skuList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem is never called on it.
        return skuList == null ? 0 : skuList.size();
    }

    @Override
    public ResOutboudListInfo.SkuListBean getItem(int position) {
        return skuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the order of the list rather than the
        // items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with attach set to false takes the parent's layout params; the list view
            // adds the row itself.
            convertView = inflater.inflate(R.layout.item_outbound_sku, parent, false);
        }
        ResOutboudListInfo.SkuListBean bean = getItem(position);
        RoundedImageView rivThumb = ViewFinder.getOrCacheView(convertView, R.id.rivThumb);
        TextView tvName = ViewFinder.getOrCacheView(convertView, R.id.tvName);
        TextView tvCount = ViewFinder.getOrCacheView(convertView, R.id.tvCount);

        // The default image is set explicitly so a reused row does not keep the previous row's
        // picture.
        if (!CommonUtils.isBlank(bean.getSku_icon()))
            ImageLoader.load(context, bean.getSku_icon(), rivThumb);
        else
            rivThumb.setImageResource(R.drawable.ic_pic_default);
        tvName.setText(bean.getSpu_name());
        // The quantity is shown as given, with no unit added.
        tvCount.setText(bean.getQuantity());
        return convertView;
    }
}
