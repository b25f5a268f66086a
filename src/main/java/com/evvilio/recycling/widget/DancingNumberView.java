/*
 * Rewrites the numbers inside its text scaled by a factor. On the first setFactor, the current
 * text is split into a template with "@@@" placeholders and the list of numbers found; later calls
 * reuse both, so text set afterwards is not parsed again. Duration and format come from the
 * dnvDuration and dnvFormat attributes, defaulting to 1500 and "%.0f". Duration is only stored and
 * returned here.
 */
package com.evvilio.recycling.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.evvilio.recycling.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数字炸开效果
 */
public class DancingNumberView extends AppCompatTextView {

    /**
     * Null until the first setFactor; after that it holds the text with each matched number
     * replaced by "@@@".
     */
    private String template;

    private ArrayList<Float> values;
    private float[] currentValues;

    private float factor;
    private int duration;
    private String format = "%.0f";

    /**
     * Only this two-argument constructor exists, so the view can be created only with an attribute
     * set.
     */
    public DancingNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DancingNumberView);
        duration = array.getInteger(R.styleable.DancingNumberView_dnvDuration,1500);
        if (array.hasValue(R.styleable.DancingNumberView_dnvFormat)) {
            format = array.getString(R.styleable.DancingNumberView_dnvFormat);
        }
        array.recycle();
    }

    public float getFactor() {
        return factor;
    }

    /**
     * Replaces each "@@@" in template, in order, with values[i] scaled by factor; e.g. value 200
     * at factor 0.5 with format "%.0f" gives "100". The first call takes template and values from
     * the numbers of the text shown then.
     */
    public void setFactor(float factor) {
        if (template == null) {
            values = new ArrayList<>();
            // The pattern matches unsigned integers or decimals, so minus signs and grouping
            // commas stay in the template; e.g. "1,200" yields the numbers 1 and 200.
            Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(getText());
            while (matcher.find()) {
                values.add(Float.parseFloat(matcher.group()));
            }
            template = matcher.replaceAll("@@@");
            currentValues = new float[values.size()];
        }
        String text = template;
        this.factor = factor;
        for(int i=0; i<currentValues.length; i++) {
            currentValues[i] = values.get(i)*factor;
            // replaceFirst fills the placeholders left to right, in the same order in which the
            // values were found.
            text = text.replaceFirst("@@@", String.format(format, currentValues[i]));
        }
        setText(text);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }


}
