/*
 * Binds cart entries of type ResShopCarInfo.ListBean into popup rows showing a thumbnail, the
 * category name and the quantity. Taps on reduce and add go to the adapter's child-click listener
 * rather than to the row click. One RequestOptions, built in the constructor, is shared by every
 * Glide load.
 */
package com.evvilio.recycling.module.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.response.ResShopCarInfo;
import com.evvilio.recycling.util.CommonUtils;

public class CartPopAdapter extends BaseQuickAdapter {
    private Context context;
    private RequestOptions requestOptions;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be ResShopCarInfo.ListBean; any other type fails here with
        // ClassCastException.
        bindItem(helper, (ResShopCarInfo.ListBean) item);
    }

    public CartPopAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_pic_default)
                .error(R.drawable.ic_pic_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    protected void bindItem(BaseViewHolder helper, ResShopCarInfo.ListBean item) {
        // A blank icon sets the default drawable directly instead of starting a Glide request.
        if (CommonUtils.isBlank(item.getCategory_icon())){
            helper.setImageResource(R.id.ivThumb, R.drawable.ic_pic_default);
        } else{
            Glide.with(context).load(item.getCategory_icon()).apply(requestOptions).into((ImageView) helper.getView(R.id.ivThumb));
        }
        // Registering ivReduce and ivAdd routes their taps to the item-child click listener,
        // separate from any click on the row itself.
        helper.setText(R.id.tvName, item.getCategory_name() == null ? "" : item.getCategory_name())
                .setText(R.id.tvCount, String.valueOf(item.getQuantity()))
                .addOnClickListener(R.id.ivReduce)
                .addOnClickListener(R.id.ivAdd);
    }
}
