/*
 * Wraps a target view with DynamicBox and swaps it for one of three inflated state layouts: empty,
 * loading or error. initViews registers each layout under a tag at construction. The show methods
 * set the message text first and then switch to the tagged layout. The base class's exception and
 * loading hooks are overridden to route to these custom layouts. Clicks on the empty-state image
 * and on the error retry view are forwarded to listeners held in fields, which may be null.
 */
package com.evvilio.recycling.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvilio.recycling.R;
import com.evvilio.recycling.listener.OnViewCallback;
import com.evvilio.recycling.listener.OnViewClickListener;

public class LoadStateView extends mehdi.sakout.dynamicbox.DynamicBox {

    private Context context;
    private TextView emptyTitle;
    private TextView errorTitle;
    /**
     * Checked for null at click time, so while it is null a tap on the empty image does nothing.
     */
    OnViewClickListener emptyClickListener;
    /**
     * Set through setErrorRetryListener; while it is null the retry view does nothing. It can be
     * set at any time after construction, because the click handler reads the field on each tap.
     */
    OnViewCallback errorRetryListener;

    public LoadStateView(Context context, View targetView) {
        super(context, targetView);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        // The tag strings used with addCustomView() here, "empty", "loading" and "error", must match
        // those passed to showCustomView() below.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_data, null, false);
        emptyTitle = (TextView) emptyView.findViewById(R.id.title);
        View imageView = emptyView.findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (emptyClickListener != null) {
                    emptyClickListener.onViewClick(view);
                }
            }
        });
        addCustomView(emptyView, "empty");
        View loadingView = LayoutInflater.from(context).inflate(R.layout.layout_loading_data, null, false);
        addCustomView(loadingView, "loading");

        View errorView = LayoutInflater.from(context).inflate(R.layout.layout_error_data, null, false);
        errorTitle = (TextView) errorView.findViewById(R.id.exceptionTitle);
        View retryView = errorView.findViewById(R.id.retry);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorRetryListener != null) {
                    errorRetryListener.onView(v);
                }
            }
        });
        addCustomView(errorView, "error");
    }

    //空数据时被调用
    public void showEmpty() {
        // Uses the app's default empty-data string resource.
        showEmptyMessage(context.getResources().getString(R.string.empty_data));
    }

    //显示空数据
    public void showEmptyMessage(String message) {
        // Text is set before showCustomView() so the empty view switches in already filled.
        emptyTitle.setText(message);
        showCustomView("empty");
    }

    //显示默认错误信息
    @Override
    public void showExceptionLayout() {
        // Replaces the base class's exception layout with the custom error layout, showing the
        // default exception string.
        showErrorMessage(context.getResources().getString(R.string.exception_error));
    }

    //显示错误信息
    public void showErrorMessage(String message) {
        errorTitle.setText(message);
        showCustomView("error");
    }

    @Override
    public void showLoadingLayout() {
        // Routes the base loading hook to the custom loading layout registered in initViews.
        showCustomView("loading");
    }

    public void setErrorRetryListener(OnViewCallback errorRetryListener) {
        this.errorRetryListener = errorRetryListener;
    }
}
