/*
 * Stand-in for the youth banner library 1.4: only the members this app calls.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page animations for Banner.setBannerAnimation.
 */
public class Transformer {

    /**
     * The leaving page shrinks towards its outer edge while the coming page grows from its edge.
     */
    public static final Class<? extends ViewPager.PageTransformer> ScaleInOut = ScaleInOutTransformer.class;

    static class ScaleInOutTransformer implements ViewPager.PageTransformer {
        ScaleInOutTransformer() {
        }

        @Override
        public void transformPage(View page, float position) {
            float scale;
            if (position <= -1 || position >= 1) {
                scale = 0;
            } else {
                scale = position < 0 ? 1 + position : 1 - position;
            }
            page.setPivotX(position < 0 ? 0 : page.getWidth());
            page.setPivotY(page.getHeight() / 2f);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
