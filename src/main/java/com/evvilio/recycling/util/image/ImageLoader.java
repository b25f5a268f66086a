package com.evvilio.recycling.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide.
 */
public class ImageLoader {

    /**
     * Loads the image into Glide's caches only, so a later display of it needs no download.
     */
    public static void loadImage(Context context, String url) {
        Glide.with(context).load(url).preload();
    }

    /**
     * Shows the image at url in imageView.
     */
    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Shows the image at url in imageView.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }
}
