/*
 * Measures the list with an AT_MOST height far larger than any screen and ignores the height spec
 * the parent passes. A wrap_content list therefore sizes itself to all its rows rather than to the
 * space offered.
 */
package com.evvilio.recycling.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自动高度RecyclerView
 */
public class AutoWrapRecyclerView extends RecyclerView {
    public AutoWrapRecyclerView(Context context) {
        super(context);
    }

    public AutoWrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoWrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 keeps the size inside the 30 bits a MeasureSpec holds for size,
        // since the top two bits carry the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
