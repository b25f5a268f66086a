/*
 * Shows recycled items in a list backed by ArrayAdapter. getView reuses or inflates a row, loads
 * the category icon with Glide using request options built once in the constructor, and fills in
 * the name and quantity.
 */
package com.evvilio.recycling.module.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.response.ResShopCarInfo;
import com.evvilio.recycling.util.ViewFinder;

import java.util.List;

/**
 * 回收物品列表适配器
 */

public class RecyclingListAdapter extends ArrayAdapter<ResShopCarInfo.ListBean> {
    private Context context;
    private RequestOptions options;
    private LayoutInflater inflater;

    public RecyclingListAdapter(@NonNull Context context, List<ResShopCarInfo.ListBean> items) {
        // Resource id 0 is passed because getView inflates its own row layout and never uses the
        // ArrayAdapter default view.
        super(context, 0, items);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // These drawables are shown while an icon loads and when loading fails; DATA caches the
        // fetched source data on disk rather than decoded results.
        options = new RequestOptions()
                .placeholder(R.drawable.bg_round_graylight10)
                .error(R.drawable.def_avatar)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResShopCarInfo.ListBean item = getItem(position);
        View view = convertView;
        // A row is inflated only when the list offers no recycled view.
        if(view == null) {
            view = inflater.inflate(R.layout.item_recycling_list, parent, false);
        }
        ImageView ivThumb = ViewFinder.getOrCacheView(view, R.id.ivThumb);
        TextView tvName = ViewFinder.getOrCacheView(view, R.id.tvName);
        TextView tvCount = ViewFinder.getOrCacheView(view, R.id.tvCount);
        //加载图标
        if(item.getCategory_icon() != null) {
            Glide.with(context)
                    .load(item.getCategory_icon())
                    .apply(options)
                    .into(ivThumb);
        } else {
            // A null icon URL sets the default image directly, without starting a Glide request.
            ivThumb.setImageResource(R.drawable.ic_pic_default);
        }
        tvName.setText(item.getCategory_name()==null?"":item.getCategory_name());
        // The quantity is converted to a String because setText with an int would be read as a
        // string resource id.
        tvCount.setText(String.valueOf(item.getQuantity()));
        return view;
    }
}
