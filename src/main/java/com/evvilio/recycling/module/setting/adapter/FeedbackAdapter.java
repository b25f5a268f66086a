/*
 * Binds feedback entries to list rows. Each row shows the description and its formatted creation
 * date, plus the reply text and reply time when a solution exists. A row also shows at most one
 * attached image. That image sits in a square thumbnail, sized in the constructor so three fit
 * across the screen, and is loaded through Glide with request options shared by every row.
 */
package com.evvilio.recycling.module.setting.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evvilio.recycling.R;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DateUtils;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.model.response.ResFeedbackListInfo;
import com.evvilio.recycling.widget.WarpLinearLayout;

/**
 * <pre>
 *     desc   : 意见反馈适配器
 * </pre>
 */
public class FeedbackAdapter extends BaseQuickAdapter<ResFeedbackListInfo, BaseViewHolder> {
    private Context context;
    private int itemSize;
    private RequestOptions imageOptions;

    public FeedbackAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        // Screen width minus 70 dp, split three ways. On a 1080 px screen at density 3, 70 dp is
        // 210 px, so each thumbnail is (1080 - 210) / 3 = 290 px square.
        itemSize = (UiUtils.getScreenWidth() - UiUtils.dpToPx(10 * 7)) / 3;
        // Built once and reused for every row: a gray placeholder while loading, a default picture
        // if the load fails, and disk caching of the original downloaded data.
        imageOptions = new RequestOptions()
                .placeholder(R.drawable.bg_round_graylight3)
                .error(R.drawable.ic_pic_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    private View createPhotoView(int position, String url) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_upload_photo, null, false);
        RoundedImageView rivThumb = ViewFinder.findView(view, R.id.rivThumb);
        ImageView ivDelete = ViewFinder.findView(view, R.id.ivDelete);
        ivDelete.setVisibility(View.GONE);
        // The cast requires rivThumb's parent in item_upload_photo to be a RelativeLayout;
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams rivThumbParams = (RelativeLayout.LayoutParams) rivThumb.getLayoutParams();
        rivThumbParams.width = itemSize;
        rivThumbParams.height = itemSize;
        rivThumb.setLayoutParams(rivThumbParams);
        // The load is tied to the adapter's context, and the thumbnail shows the placeholder until
        // Glide delivers the image.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        requestBuilder.apply(imageOptions);
        requestBuilder.into(rivThumb);
        return view;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResFeedbackListInfo item) {
        // The reply block shows only when there is a solution text.
        helper.setText(R.id.tvContent, item.getDescription())
                .setText(R.id.tvFeedbackDate, DateUtils.formatDate(item.getCreated_at()))
                .setGone(R.id.llReply, !CommonUtils.isBlank(item.getSolution()))
                .setText(R.id.tvReply, item.getSolution())
                .setText(R.id.tvReplyDate, item.getSolve_time());
        WarpLinearLayout wllPhotos = helper.getView(R.id.wllPhotos);
        // Rows are recycled, so photo views left from the item shown before are removed before
        // anything is added.
        wllPhotos.removeAllViews();
        // A blank image string hides the whole photo area instead of leaving empty space in the
        // row.
        if (!CommonUtils.isBlank(item.getImage())) {
            wllPhotos.setVisibility(View.VISIBLE);
            wllPhotos.addView(createPhotoView(0, item.getImage()));
        } else {
            wllPhotos.setVisibility(View.GONE);
        }
    }
}
