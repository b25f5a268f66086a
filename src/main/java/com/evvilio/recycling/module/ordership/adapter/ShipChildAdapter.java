/*
 * Lists the child rows of one shipment in a plain BaseAdapter. Each row inflates item_ship_child
 * once and reuses it afterwards, setting only the quantity text on each bind.
 */
package com.evvilio.recycling.module.ordership.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvilio.recycling.R;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.model.response.ResOrderShipDetailInfo;

import java.util.List;

/**
 * The item rows of one past shipment, each with its shipped quantity.
 */
public class ShipChildAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ResOrderShipDetailInfo.ShippingBean.ChildBean> childList;

    public ShipChildAdapter(Context context, List<ResOrderShipDetailInfo.ShippingBean.ChildBean> childList) {
        // The caller's list reference is kept, so later changes to that list show only after the
        // adapter is notified.
        this.childList = childList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem is never called on it.
        return childList == null ? 0 : childList.size();
    }

    @Override
    public ResOrderShipDetailInfo.ShippingBean.ChildBean getItem(int position) {
        return childList.get(position);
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
            // Inflating with attach set to false takes the parent's layout params without adding
            // the row; the list view adds it itself.
            convertView = inflater.inflate(R.layout.item_ship_child, parent, false);
        }
        TextView tvCount = ViewFinder.getOrCacheView(convertView, R.id.tvCount);
        tvCount.setText(getItem(position).getQuantity());
        return convertView;
    }
}
