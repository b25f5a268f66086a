/*
 * An image view that derives one side of its measured size from the other side and a stored ratio.
 * By default the height follows an exact width; with useType 1 the width follows an exact height.
 * Both values come from the RatioImageView XML attributes and can be changed through the setters,
 * which take effect at the next measure pass.
 */
package com.evvilio.recycling.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.evvilio.recycling.R;

public class RatioImageView extends AppCompatImageView {
    /**
     * Overwritten in initAttributes with the attribute value, whose default is 0, so a view
     * without ratioValue gets no adjustment.
     */
    private float ratio = 1.0f;
    private int useType = 0;
    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // 下标对应 R.styleable.RatioImageView 中的属性顺序
        ratio = a.getFloat(R.styleable.RatioImageView_ratioValue, 0);
        useType = a.getInt(R.styleable.RatioImageView_ratioUseType, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any useType other than 1 means the width drives the height.
        if (useType != 1) {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSize  = View.MeasureSpec.getSize(widthMeasureSpec);
            if (widthMode == View.MeasureSpec.EXACTLY) {
                if (ratio > 0) {
                    // Height is width divided by ratio, rounded: width 1080 and ratio 1.5 give
                    // (int)720.5 = 720.
                    int height = (int) (widthSize / ratio + 0.5f);
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY); //需要精准计算宽
                }
            }
        } else {
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSize  = View.MeasureSpec.getSize(heightMeasureSpec);
            if (heightMode == View.MeasureSpec.EXACTLY) {
                if (ratio > 0) {
                    // Width is height divided by ratio: height 300 and ratio 0.75 give (int)400.5
                    // = 400.
                    int width = (int) (heightSize / ratio + 0.5f);
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                }
            }
        }
        // When the driving side is not EXACTLY, or ratio is 0 or less, the original specs pass
        // through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }
}
