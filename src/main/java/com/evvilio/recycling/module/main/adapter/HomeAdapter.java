/*
 * Lists ResArticlesInfo entries as rows with a title, a description and an optional rounded cover
 * loaded by Glide, hiding the image view entirely when the cover is blank.
 */
package com.evvilio.recycling.module.main.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.response.ResArticlesInfo;
import com.evvilio.recycling.util.CommonUtils;

public class HomeAdapter extends BaseQuickAdapter {
    private Context context;
    private RequestOptions requestOptions;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ResArticlesInfo) item);
    }

    public HomeAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        // The options are built once here and reused for every row's image load.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_pic_default)
                .error(R.drawable.ic_pic_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    protected void bindItem(BaseViewHolder helper, ResArticlesInfo item) {
        helper.setText(R.id.tvName, item.getTitle() == null ? "" : item.getTitle())
                .setText(R.id.tvDescription, item.getDescription() == null ? "" : item.getDescription());
        if (CommonUtils.isBlank(item.getCover())){
            // Passing false makes the view GONE, so the else branch must make it visible again,
            // because rows are recycled between articles with and without covers.
            helper.setGone(R.id.rivThumb, false);
        } else{
            helper.setGone(R.id.rivThumb, true);
            // The cast requires rivThumb in the item layout to be a RoundedImageView.
            Glide.with(context).load(item.getCover()).apply(requestOptions).into((RoundedImageView) helper.getView(R.id.rivThumb));
        }
    }
}
