package com.evvilio.recycling.widget.ScrollBar;

import android.view.View;

/**
 * What a page inside a ScrollableLayout tells the layout.
 */
public class ScrollBarCallbacks {

    public interface OnScrollListener {
        /**
         * The page's scrolling view, whose position decides whether the layout may scroll back
         * down; null while the page has no view.
         */
        View getContentView();
    }
}
