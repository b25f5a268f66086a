/*
 * Shows caller-supplied HTML text in the shared web-view screen under a given title. startActivity
 * packs the title and content into the intent, and onCreate reads them back, sets the title and
 * toolbar, then loads the content.
 */
package com.evvilio.recycling.module.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evvilio.recycling.base.webview.Html5Activity;

public class AgreeHtmlActivity extends Html5Activity {
    /**
     * Intent extra key for the HTML text; the title travels under the literal key "title".
     */
    private static String EXTRA_CONTENT = "content";

    public static void startActivity(Context context, String title, String htmlContent) {
        Intent intent = new Intent(context, AgreeHtmlActivity.class);
        intent.putExtra("title", title);
        intent.putExtra(EXTRA_CONTENT, htmlContent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // A missing or empty title extra becomes an empty title rather than null.
        setTitle(TextUtils.isEmpty(title) ? "" : title);
        initToolbar();
        loadContent(getIntent().getStringExtra(EXTRA_CONTENT));
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isShowProgress() {
        // Turns off the progress indicator for this page.
        return false;
    }


}
