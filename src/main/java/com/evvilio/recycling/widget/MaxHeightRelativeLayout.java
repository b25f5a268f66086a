/*
 * Caps this layout's measured height at a maximum fixed at construction. The cap is the ratio
 * times the screen height, or an explicit mhrlMaxHeight when that is smaller. onMeasure lowers the
 * incoming spec's size to the cap while keeping its mode, then lets RelativeLayout measure as
 * usual.
 */
package com.evvilio.recycling.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.evvilio.recycling.R;

/**高度不超过某个高度的ReactiveLayout，在字面上的意思是高度不超过屏幕高度的百分之多少*/
public class MaxHeightRelativeLayout extends RelativeLayout {

    /**
     * Read from mhrlRatio; only the constructors that take attributes can change it from 0.6.
     */
    private float ratio = 0.6f; //屏幕占比 0.6代表60%
    /**
     * Holds the raw attribute in pixels until applyMaxHeight replaces it with the final cap.
     */
    private float maxHeight = 0; //最大高度

    public MaxHeightRelativeLayout(Context context) {
        super(context);
        applyMaxHeight();
    }

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        applyMaxHeight();
    }

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        applyMaxHeight();
    }

    //读取自定义字段
    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRelativeLayout);
        // Looping over the indexes that are present reads only the attributes actually set,
        // leaving the field defaults for the rest.
        final int index = typedArray.getIndexCount();
        for (int n = 0; n < index; n++) {
            int attr = typedArray.getIndex(n);
            if (attr == R.styleable.MaxHeightRelativeLayout_mhrlRatio) { //百分占比
                ratio = typedArray.getFloat(attr, 0.6f);
            } else if (attr == R.styleable.MaxHeightRelativeLayout_mhrlMaxHeight) { //最大高度
                maxHeight = typedArray.getDimension(attr, 0.0f);
            }
        }
        typedArray.recycle();
    }

    //设置最大高度
    private void applyMaxHeight() {
        // Zero or below means unset. E.g. a 1920 px screen at ratio 0.6 gives 1152; an explicit
        // 800 stays 800, while 1500 is lowered to 1152.
        if (maxHeight <= 0) //如果没设置高度就按照占比设置
            maxHeight = ratio * getScreenHeight(getContext());
        else
            maxHeight = Math.min(maxHeight, ratio * getScreenHeight(getContext()));
    }

    //重写测量，以最大高度为参照
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int specModeHeight = View.MeasureSpec.getMode(heightMeasureSpec); //测量模式
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec); //测量高度
        //确切高度测量出这个高度不超过最大高度，超出的话以最大高度为准（Match_Parent)
        if (specModeHeight == View.MeasureSpec.EXACTLY && (! (heightSize <= maxHeight))) {
            heightSize = (int) maxHeight;
        }
        //未指定测量模式下高度不超过最大高度，超出的话以最大高度为准
        if (specModeHeight == View.MeasureSpec.UNSPECIFIED && (! (heightSize <= maxHeight))) {
            heightSize = (int) maxHeight;
        }
        //宽松测量模式下（wrap_content）
        if (specModeHeight == View.MeasureSpec.AT_MOST && (! (heightSize <= maxHeight))) {
            heightSize = (int) maxHeight;
        }
        // The rebuilt spec keeps the original mode, so the clamp changes only the size the
        // children are measured against.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightSize, specModeHeight); //判断完毕构造新的高度测量规格
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.
                getSystemService(Context.WINDOW_SERVICE);
        // The screen height is read only during construction, so the cap is not recomputed when
        // the display size later changes.
        return windowManager.getDefaultDisplay().getHeight();
    }


}
