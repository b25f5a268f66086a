/*
 * Renders category tabs from ResCategoryInfo ChildrenBean items, each showing a name, a thumbnail
 * and a background and text colour. Selection styling is recomputed from the item's isSelect flag
 * on every bind. An item whose id is -10000 always gets the bundled ic_hot drawable, while every
 * other item loads its remote icon through Glide or hides the thumbnail when the icon is blank.
 */
package com.evvilio.recycling.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.response.ResCategoryInfo;
import com.evvilio.recycling.util.CommonUtils;

public class CategoryAdapter extends BaseQuickAdapter {
    private Context context;
    private RequestOptions requestOptions;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
         bindItem(helper, (ResCategoryInfo.CategoriesBean.ChildrenBean) item);
    }

    public CategoryAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_pic_default)
                .error(R.drawable.ic_pic_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    protected void bindItem(BaseViewHolder helper, ResCategoryInfo.CategoriesBean.ChildrenBean item) {
        // isSelect true gives bg_white with the first colour, and false gives bg_wide_divider with
        // the second, so changing the flag and rebinding moves the highlight.
        helper.setText(R.id.tvName, item.getName() == null ? "" : item.getName())
                .setBackgroundRes(R.id.llTab, item.isSelect ? R.drawable.bg_white : R.drawable.bg_wide_divider)
                .setTextColor(R.id.tvName, item.isSelect ? Color.parseColor("#037a3e") : Color.parseColor("#333333"));
        if (item.getId() != -10000){
            if (CommonUtils.isBlank(item.getIcon())){
                // GONE also removes the thumbnail's space, so a row without an icon collapses to
                // just the name.
                helper.getView(R.id.ivThumb).setVisibility(View.GONE);
            } else{
                helper.getView(R.id.ivThumb).setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getIcon()).apply(requestOptions).into((ImageView) helper.getView(R.id.ivThumb));
            }
        }else{
            // Visibility is restored here too, because a recycled row may come from an icon-less
            // item that set it to GONE.
            helper.getView(R.id.ivThumb).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.ivThumb, R.drawable.ic_hot);
        }
    }
}
