/*
 * An edit text that shows a clear icon in its right compound drawable slot only while it is
 * focused, enabled and non-empty. Releasing a touch over that icon empties the text. Text changes
 * and focus changes both recompute visibility through setClearIconVisible, which keeps the left,
 * top and bottom drawables as they were.
 */
package com.evvilio.recycling.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evvilio.recycling.R;

/**
 * 带删除按钮的EditText
 */
public class CusEditText extends AppCompatEditText {

    private Drawable clearIcon;

    public CusEditText(Context context) {
        super(context);
        initClearIcon();
    }

    public CusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon();
    }

    public CusEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    private void initClearIcon(){
        clearIcon = getResources().getDrawable(R.drawable.icon_close_small);

    }

    @Override protected void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        // Clearing the text from the icon comes back through here with length 0, which hides the
        // icon again.
        setClearIconVisible(hasFocus() && text.length() > 0);
    }

    @Override protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Index 2 of getCompoundDrawables is the right drawable, which is null while the
                // icon is hidden.
                Drawable drawable = getCompoundDrawables()[2];
                // The hit area is the drawable's width ending at the right padding edge. E.g.
                // width 500, right padding 20 and a 40 wide icon accept x from 440 to 480. The
                // touch still goes to super, so normal cursor handling runs as well.
                if (drawable != null && event.getX() <= (getWidth() - getPaddingRight())
                        && event.getX() >= (getWidth() - getPaddingRight() - drawable.getBounds().width())) {
                    setText("");
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置删除图标的显示与隐藏
     */
    private void setClearIconVisible(boolean visible) {
        // A disabled field never shows the icon, even when it is focused and holds text.
        Drawable right = visible && isEnabled() ? clearIcon : null;
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0], getCompoundDrawables()[1],
                right, getCompoundDrawables()[3]);
    }

}
