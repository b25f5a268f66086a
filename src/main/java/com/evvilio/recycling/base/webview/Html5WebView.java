/*
 * Builds the pages' WebView on the JS bridge view, with JavaScript and DOM storage on, and lays a
 * horizontal ProgressBar over its top edge. The view owns the bar. A screen can pass
 * getmProgressBar and isProgressEnabled into a new ProgressWebChromeClient, which then moves that
 * bar as the page loads and hands each received title to the listener it was given. The client
 * copies the enabled flag when it is built.
 */
package com.evvilio.recycling.base.webview;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * The pages' WebView: a JS bridge with JavaScript and DOM storage on, and a thin progress bar
 * along its top while a page loads.
 */
public class Html5WebView extends BridgeWebView {

    private final ProgressBar mProgressBar;
    private boolean progressEnabled = true;
    private OnWebsiteChangeListener mWebsiteChangeListener;

    public Html5WebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // These are the AbsoluteLayout params that WebView inherits: full width, 6 pixels high,
        // placed at x 0 and y 0, so the bar sits over the top of the page content.
        mProgressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 6, 0, 0));
        addView(mProgressBar);
    }

    public ProgressBar getmProgressBar() {
        return mProgressBar;
    }

    public boolean isProgressEnabled() {
        return progressEnabled;
    }

    /**
     * This only shows or hides the bar now; a ProgressWebChromeClient that is already built keeps
     * the flag it was given and still updates the bar.
     */
    public void setProgressEnabled(boolean progressEnabled) {
        this.progressEnabled = progressEnabled;
        mProgressBar.setVisibility(progressEnabled ? View.VISIBLE : View.GONE);
    }

    public OnWebsiteChangeListener getmWebsiteChangeListener() {
        return mWebsiteChangeListener;
    }

    /**
     * Told the title of each page that loads.
     */
    public interface OnWebsiteChangeListener {
        void onWebsiteChange(String title);
    }

    /**
     * Moves the progress bar with the page's load and hides it when the page is done.
     */
    public static class ProgressWebChromeClient extends WebChromeClient {

        private final ProgressBar progressBar;
        private final boolean progressEnabled;
        private final OnWebsiteChangeListener listener;

        public ProgressWebChromeClient(ProgressBar progressBar, boolean progressEnabled, OnWebsiteChangeListener listener) {
            this.progressBar = progressBar;
            this.progressEnabled = progressEnabled;
            this.listener = listener;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, at 40 the bar shows 40 and stays visible, and at 100 it is set to 100
            // and hidden; with progress disabled the bar is left alone.
            if (progressEnabled) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The listener may be null, and then the title is dropped.
            if (listener != null) {
                listener.onWebsiteChange(title);
            }
        }
    }
}
