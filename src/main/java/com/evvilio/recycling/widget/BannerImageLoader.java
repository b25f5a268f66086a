package com.evvilio.recycling.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.e.e;
import com.bumptech.glide.load.b.i;
import com.bumptech.glide.load.d.a.g;
import com.bumptech.glide.load.d.a.t;
import com.bumptech.glide.load.m;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evvilio.recycling.R;
import com.evvilio.recycling.util.UiUtils;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    /**
     * Built once on the first load and then reused for every image this loader shows.
     */
    private e glideOptions;
    private int cornerRadius =10;
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        // The banner's view must be an ImageView, or this cast fails.
        loadImage(context, path,  (ImageView)imageView);
    }

    public void loadImage(final Context context, Object path, ImageView imageView) {
        if (glideOptions == null) {
            glideOptions = new e()
                    .a(R.drawable.bg_round_graylight10)
                    .b(R.drawable.bg_round_graylight10)
                    .b(i.c)
                    .a(new m[]{new g()});

            // cornerRadius is fixed at 10 here, so this block always runs.
            if (cornerRadius>0) {
                glideOptions.a(new t(UiUtils.dpToPx((float) cornerRadius)));
            }
        }
        // The path's toString() is the load source, so a null path throws.
        c_2.b(context).a(path.toString()).a(glideOptions).a(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // item_home_banner's root must be a RoundedImageView for this cast.
        RoundedImageView roundedImageView = (RoundedImageView) mInflater.inflate( R.layout.item_home_banner, null, false);
        // Uses the same radius as the load options, so the view and the image corners agree.
        roundedImageView.setCornerRadius( UiUtils.dpToPx((float) cornerRadius));
        return roundedImageView;
    }
}
