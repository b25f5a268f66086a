package com.evvilio.recycling.widget.ScrollBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose first child (the header) scrolls away before the page below it scrolls:
 * dragging up first hides the header, dragging down shows it again once the current page's content
 * is at its top. The last child is made as tall as the layout minus the children between, so it
 * fills the screen when the header is gone.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    private final ScrollableHelper helper = new ScrollableHelper();
    private final int touchSlop;
    private OnScrollListener onScrollListener;
    private int maxY;
    private float downY;
    private float lastY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * Whether the header is shown in full.
     */
    public boolean isAtTop() {
        return getScrollY() <= 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        if (count < 2) {
            maxY = 0;
            return;
        }
        maxY = heightWithMargins(getChildAt(0));
        int between = 0;
        for (int i = 1; i < count - 1; i++) {
            between += heightWithMargins(getChildAt(i));
        }
        View last = getChildAt(count - 1);
        LayoutParams lp = (LayoutParams) last.getLayoutParams();
        int lastHeight = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - between
                - lp.topMargin - lp.bottomMargin);
        measureChild(last, widthMeasureSpec, MeasureSpec.makeMeasureSpec(lastHeight, MeasureSpec.EXACTLY));
        scrollTo(0, getScrollY());
    }

    private int heightWithMargins(View child) {
        if (child.getVisibility() == GONE) {
            return 0;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop
                        && ((dy < 0 && getScrollY() < maxY) || (dy > 0 && getScrollY() > 0 && helper.isTop()))) {
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int target = Math.max(0, Math.min(y, maxY));
        if (target != getScrollY()) {
            super.scrollTo(0, target);
            if (onScrollListener != null) {
                onScrollListener.onScroll(target, maxY);
            }
        }
    }

    /**
     * Up counts the header and the current page, so a pull-to-refresh around this layout starts
     * only when both are at their top.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            return getScrollY() > 0 || !helper.isTop();
        }
        return getScrollY() < maxY;
    }
}
