/*
 * Stand-in for the youth banner library 1.4: only the members this app calls.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    /**
     * A tap on the image at this position of the list given to setImages.
     */
    void OnBannerClick(int position);
}
