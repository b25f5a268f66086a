/*
 * Supplies the banner widget with image views and loads each banner image into them through Glide.
 * createImageView inflates a rounded image view whose corner radius (cornerRadius dp, converted by
 * UiUtils.dpToPx) matches the radius used in the Glide options. displayImage casts the view it
 * receives back to ImageView and loads the string form of the path. The Glide options are built on
 * first use and reused for every later image this instance loads.
 */
package com.evvilio.recycling.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evvilio.recycling.R;
import com.evvilio.recycling.util.UiUtils;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {

    private RequestOptions glideOptions;
    private int cornerRadius =10;
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        loadImage(context, path,  (ImageView)imageView);
    }

    public void loadImage(final Context context, Object path, ImageView imageView) {
        // Built once per loader: a gray rounded placeholder, the same drawable on error, disk
        // caching of source data and center cropping.
        if (glideOptions == null) {
            glideOptions = new RequestOptions()
                    .placeholder(R.drawable.bg_round_graylight10)
                    .error(R.drawable.bg_round_graylight10)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .transforms(new Transformation[]{new CenterCrop()});

            // A radius of 0 or less skips the RoundedCorners transformation.
            if (cornerRadius>0) {
                glideOptions.transform(new RoundedCorners(UiUtils.dpToPx(cornerRadius)));
            }
        }
        // path must be non-null, since its toString() result is the load target.
        Glide.with(context).load(path.toString()).apply(glideOptions).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RoundedImageView roundedImageView = (RoundedImageView) inflater.inflate( R.layout.item_home_banner, null, false);
        roundedImageView.setCornerRadius( UiUtils.dpToPx(cornerRadius));
        return roundedImageView;
    }
}
