/*
 * Shows a sectioned goods list: header entries pass through convertHead to bindHeader and display
 * their header text, while content entries pass through convert to bindItem and display the
 * wrapped ChildrenBean. Each goods row shows a name, description and quantity, and hides the
 * reduce button and count until the quantity is above zero, leaving only the add button. Both
 * buttons report taps through the child-click listener.
 */
package com.evvilio.recycling.module.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.local.dto.CategorySectionInfo;
import com.evvilio.recycling.model.response.ResCategoryInfo;

import java.util.List;

public class GoodsAdapter extends BaseSectionQuickAdapter {
    private Context context;
    private RequestOptions requestOptions;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Both paths cast to CategorySectionInfo, so the data list passed to the constructor must
        // hold only that type.
        bindItem(helper, (CategorySectionInfo) item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        bindHeader(helper, (CategorySectionInfo) item);
    }

    public GoodsAdapter(int layoutResId, int sectionHeadResId, List<CategorySectionInfo> data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_pic_default)
                .error(R.drawable.ic_pic_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    protected void bindHeader(BaseViewHolder helper, CategorySectionInfo item) {
        helper.setText(R.id.tv_header, item.header);
    }

    protected void bindItem(BaseViewHolder helper, CategorySectionInfo item) {
        // Content entries carry their goods in t, while header entries use the header field
        // instead.
        ResCategoryInfo.CategoriesBean.ChildrenBean goods = item.t;
        helper.setText(R.id.tvName, goods.getName() == null ? "" : goods.getName())
                .setText(R.id.tvDescription, goods.getDescription() == null ? "" : goods.getDescription())
                .setText(R.id.tvCount, String.valueOf(goods.getQty()))
                .setGone(R.id.ivReduce, goods.getQty() > 0)
                .setGone(R.id.tvCount, goods.getQty() > 0)
                .addOnClickListener(R.id.ivReduce)
                .addOnClickListener(R.id.ivAdd);
        // A non-empty hot icon wins over the normal icon: an empty hot_icon with an icon set loads
        // the icon, and when both are set the hot one is loaded.
        String icon = TextUtils.isEmpty(goods.getHot_icon()) ? goods.getIcon() : goods.getHot_icon();
        Glide.with(context).load(icon).apply(requestOptions).into((ImageView) helper.getView(R.id.ivThumb));
    }
}
