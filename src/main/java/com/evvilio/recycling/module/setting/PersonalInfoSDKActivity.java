/*
 * Shows, in the Html5Activity web view, a page listing third-party SDKs that share information.
 * showPersonalInfoSDK passes AppConstants.THIRD_PARTY_SDK_URL in the bundle under "url". initData
 * replaces the toolbar back action so that it first walks back through the web view's history and
 * closes the screen only when no earlier page remains.
 */
package com.evvilio.recycling.module.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.evvilio.recycling.R;
import com.evvilio.recycling.app.AppConstants;
import com.evvilio.recycling.base.webview.Html5Activity;
import com.evvilio.recycling.util.CommonUtils;

/**
 * @describe 与我们共享信息第三方SDK list,webview
 */
public class PersonalInfoSDKActivity extends Html5Activity {

    public static void showPersonalInfoSDK(Activity activity) {
        String url = AppConstants.THIRD_PARTY_SDK_URL;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        CommonUtils.startActivityWithBundle(activity, PersonalInfoSDKActivity.class, bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle(getString(R.string.personal_info_list_shared_third_parts));
        // The replaced back action steps through web pages before leaving the screen.
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackOrClose();
            }
        });
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    //返回一层或关闭
    private void goBackOrClose() {
        WebView web = getmWebView();
        // A null web view, or one with no history, closes the screen.
        if (web != null && web.canGoBack()) {
            web.goBack();   //有上一层,则返回上一层
        } else {
            close();
        }
    }
}
