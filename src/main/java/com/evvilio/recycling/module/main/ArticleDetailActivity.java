/*
 * Opens an Html5Activity page with the title bar shown and its text taken from the "title" extra
 * that startActivity packs alongside "url".
 */
package com.evvilio.recycling.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evvilio.recycling.base.webview.Html5Activity;

public class ArticleDetailActivity extends Html5Activity {

    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra becomes "", so the bar text is never null, and it is set
        // before initToolbar is called.
        setTitle(TextUtils.isEmpty(title) ? "" : title);
        initToolbar();
    }
}
