/*
 * Stand-in for the youth banner library 1.4: only the members this app calls.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes the banner's image views and loads each image into its view.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, View imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
