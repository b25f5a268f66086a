package com.evvilio.recycling.widget.ScrollBar;

import android.view.View;

/**
 * Keeps the page a ScrollableLayout currently scrolls with.
 */
public class ScrollableHelper {

    private ScrollBarCallbacks.OnScrollListener container;

    public void setCurrentScrollableContainer(ScrollBarCallbacks.OnScrollListener container) {
        this.container = container;
    }

    /**
     * Whether the current page's content is at its top (true when there is no content).
     */
    public boolean isTop() {
        View contentView = container == null ? null : container.getContentView();
        return contentView == null || !contentView.canScrollVertically(-1);
    }
}
