/*
 * Base for LinearLayout-based views. Each constructor stores the context and a LayoutInflater,
 * then calls the subclass hooks, with setAttrs before initView when attributes are given. The
 * one-argument constructor skips setAttrs entirely.
 */
package com.evvilio.recycling.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evvilio.recycling.util.Logger;

/**
 * 自定义控件
 */
public abstract class MyCustomView extends LinearLayout {

    public Context context;
    public LayoutInflater inflater;

    public MyCustomView(Context context) {
        super(context);
        // The hooks run inside the superclass constructor, before a subclass's own field
        // initializers, so a subclass field that has an initializer is reset after initView
        // assigns it.
        initContext(context);
        initView(inflater);
    }

    public MyCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
        setAttrs(attrs);
        initView(inflater);
    }

    public MyCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
        setAttrs(attrs);
        initView(inflater);
    }

    public void initContext(Context context) {
        // Logs the fixed message "initview" once for every instance created.
        Logger.logRecycling("initview");
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public abstract void initView(LayoutInflater inflater);

    public abstract void setAttrs(AttributeSet attrs);

}
