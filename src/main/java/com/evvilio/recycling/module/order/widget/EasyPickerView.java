/*
 * Draws a vertical wheel of texts from three pieces of state: the list, the current index and a
 * drag offset in pixels. onDraw places each text at the centre, plus its distance from the current
 * index times the row height, plus the offset. A touch drag only changes the offset. On release,
 * indexAfterDrag turns the offset into whole rows, and moveTo clamps the index, clears the offset
 * and reports the result. There is no fling or animation, so the wheel jumps to its final row on
 * release.
 */
package com.evvilio.recycling.module.order.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A wheel of texts: the chosen one is drawn in the middle, two on either side; a drag moves the
 * wheel and, on release, it settles on the nearest text and reports it.
 */
public class EasyPickerView extends View {

    /**
     * Used only for measuring the height; onDraw draws any row that falls within the view plus one
     * row of margin.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final ArrayList<String> dataList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the text at the middle. It is 0 after setDataList and stays 0 on an empty list,
     * even though no such entry exists.
     */
    private int curIndex;
    /** The drag's offset in pixels; positive moves the wheel down. */
    private float offset;
    /**
     * The Y of ACTION_DOWN; offset is measured from it as the total distance of the current drag.
     */
    private float downY;
    private OnScrollChangedListener listener;

    public EasyPickerView(Context context) {
        this(context, null);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    /**
     * The wheel goes back to the first entry without calling the listener.
     */
    public void setDataList(ArrayList<String> list) {
        dataList.clear();
        dataList.addAll(list);
        curIndex = 0;
        offset = 0;
        invalidate();
    }

    /**
     * Replaces the texts and keeps the chosen index, or the last one when the list got shorter.
     */
    public void updateDataList(ArrayList<String> list) {
        dataList.clear();
        dataList.addAll(list);
        // Example: with curIndex 7 and 4 new entries, min(7, 3) gives 3. With an empty list,
        // min(7, -1) is -1 and max gives 0. The offset and the listener are left untouched.
        curIndex = Math.max(0, Math.min(curIndex, dataList.size() - 1));
        invalidate();
    }

    /**
     * Settles on the index and reports it as a finished scroll.
     */
    public void moveTo(int index) {
        // An empty list is ignored, so no callback ever reports an index that does not exist.
        if (dataList.isEmpty()) {
            return;
        }
        // Example: index 10 with 6 entries gives 5, and -2 gives 0.
        curIndex = Math.max(0, Math.min(index, dataList.size() - 1));
        offset = 0;
        invalidate();
        // Both callbacks fire with the clamped index, even when it equals the previous one.
        if (listener != null) {
            listener.onScrollChanged(curIndex);
            listener.onScrollFinished(curIndex);
        }
    }

    public int getCurIndex() {
        return curIndex;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Example: 16sp text at density 2 is 32px, so a row is 70.4px high.
        return paint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 70.4px rows this asks for 352px. resolveSize still lets the parent's constraint
        // win.
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float itemHeight = itemHeight();
        for (int i = 0; i < dataList.size(); i++) {
            // Example: height 352, so centerY is 176, with curIndex 2 and offset 0. Row 0 lands at
            // 35.2 and row 4 at 316.8; a positive offset moves every row down.
            float y = centerY + (i - curIndex) * itemHeight + offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // The current text stays black only while the drag is under half a row. Past that,
            // every text is gray until release.
            boolean chosen = i == curIndex && Math.abs(offset) < itemHeight / 2;
            paint.setColor(chosen ? Color.BLACK : Color.GRAY);
            // ascent is negative, so subtracting half of descent plus ascent centres the glyphs
            // vertically on y, not the baseline.
            canvas.drawText(dataList.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means Android sends no further events of that gesture to
        // this view.
        if (dataList.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Returning true here is what makes the view receive the later MOVE and UP events.
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                if (listener != null) {
                    // Fires on every move event, so the same index can be reported many times in a
                    // row.
                    listener.onScrollChanged(indexAfterDrag());
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles exactly like a release.
                moveTo(indexAfterDrag());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int indexAfterDrag() {
        // Example: curIndex 3, offset +150 and rows of 70.4 give a round of 2.13, which is 2, so
        // index 1. Dragging down moves to earlier entries.
        int index = curIndex - Math.round(offset / itemHeight());
        return Math.max(0, Math.min(index, dataList.size() - 1));
    }

    public interface OnScrollChangedListener {
        /** The text under the middle while the wheel moves. */
        void onScrollChanged(int curIndex);

        /**
         * Fired only from moveTo, which means on release or on a direct moveTo call.
         */
        void onScrollFinished(int curIndex);
    }
}
