/*
 * Keeps an AnimationDrawable shown in this image view running only while the view is visible and
 * attached. Attaching while visible, or calling setVisibility(VISIBLE), starts it. Detaching, or
 * any other visibility, stops it. Each change goes through toggleAnimation, which always stops the
 * drawable first and restarts it only when asked.
 */
package com.evvilio.recycling.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.evvilio.recycling.util.Logger;

public class AnimatorImageView extends AppCompatImageView {

    public AnimatorImageView(Context context) {
        super(context);
    }

    public AnimatorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) { //窗口加载的时候
            toggleAnimation(true);
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        toggleAnimation(false);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            toggleAnimation(true);
        } else {
            toggleAnimation(false);
        }
    }

    /**
     * The cast throws ClassCastException when the drawable is of any other type; the catch only
     * logs the message and leaves that drawable untouched. A view with no drawable returns early.
     */
    public void toggleAnimation(boolean isOpen) {
        try {
            AnimationDrawable anim = (AnimationDrawable) getDrawable();
            if (anim == null) {
                return;
            }
            // AnimationDrawable.start does nothing while the animation is already running, so
            // stopping first makes a repeated start begin again from the first frame.
            anim.stop();
            if (isOpen) {
                anim.start();
            }
        } catch (Exception e) {
            Logger.logError("AnimatorImageView错误：" + e.getMessage());
        }

    }
}
