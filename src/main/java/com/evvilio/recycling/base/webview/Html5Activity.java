/*
 * Shows a web page in an Html5WebView and answers the calls the page makes through the JS bridge
 * handler submitFromWeb. Each call is JSON with a type and data; dispatchJsCall handles the
 * built-in types (loading indicator, dialogs, user info, system errors, closing the page) and
 * hands any other type to the subclass's jsHandler, sending its result back through the bridge
 * callback. Full-screen video is shown in a container laid over the activity content, with
 * orientation and full-screen flags switched together. sendHandler goes the other way and calls
 * handlers in the page from Java.
 */
package com.evvilio.recycling.base.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.local.webview.WebViewDialogInfo;
import com.evvilio.recycling.model.local.webview.WebViewFinishPageInfo;
import com.evvilio.recycling.model.local.webview.WebViewLoadInfo;
import com.evvilio.recycling.model.local.webview.WebViewSysErrorInfo;
import com.evvilio.recycling.model.local.webview.WebViewTypeInfo;
import com.evvilio.recycling.model.local.webview.WebViewUserInfo;
import com.evvilio.recycling.request.config.UrlConfig;
import com.evvilio.recycling.util.DialogHelper;
import com.evvilio.recycling.util.Logger;
import com.evvilio.recycling.util.ThreadPools;
import com.evvilio.recycling.util.UiUtils;

public abstract class Html5Activity extends BaseSupportActivity {

    private Html5WebView webView;     //常规webview载体

    private FrameLayout webContainer;
    private FrameLayout customViewContainer;        //自定义view全屏幕
    private long lastBackPressTime;                 //记录上一次按下back键的时间,用于控制退出操作
    protected JsHandler jsHandler;                  //子类处理其它类型的js调用
    private String url;
    /**
     * Reloads allowed for an empty or "system Error" alert; each such alert counts it down, and
     * nothing raises it again.
     */
    private int retryCount = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html5_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The full-screen container is added last to the content frame, so it is drawn above the
        // activity's own layout when a custom view is shown.
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        customViewContainer = new FrameLayout(getContext());
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        customViewContainer.setLayoutParams(flp);
        decorView.addView(customViewContainer);

        Intent intent = getIntent();

        String extraUrl = intent.getStringExtra("url");
        // Without a url extra, a fixed default page is loaded.
        if (!TextUtils.isEmpty(extraUrl)) {
            url = extraUrl;
        } else {
            url = "https://www.baidu.com";
        }

        webContainer = (FrameLayout) findViewById(R.id.web_layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Built with the application context rather than the activity, and released in onDestroy.
        webView = new Html5WebView(getApplicationContext());
        webView.setLayoutParams(params);        //加入展示区
        webContainer.addView(webView);
        webView.registerHandler("submitFromWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.logWebView("js调用了java方法-" + Html5Activity.class.getSimpleName() + "-入参:" + data);    //此处目前传进来的参数为控制字段
                // Any parse or dispatch exception, including one from a call with no type, is only
                // logged, and the page gets no callback.
                try {
                    WebViewTypeInfo webViewTypeInfo = JSONObject.parseObject(data, WebViewTypeInfo.class);
                    dispatchJsCall(webViewTypeInfo, function);
                } catch (Exception e) {
                    Logger.logWebView("错误的原因是：" + e.getMessage());
                }
            }
        });
        Logger.logWebView(Html5Activity.class.getSimpleName() + "跳转的url地址为：" + url);
        // Has to come before initWebChromeClient, which reads isProgressEnabled when it builds the
        // client.
        webView.setProgressEnabled(isShowProgress());
        initWebChromeClient();
        webView.loadUrl(url);
    }

    /**
     * 主要控制progressBar的加载和全屏自定义view的显示
     */
    private void initWebChromeClient() {
        webView.setWebChromeClient(new Html5WebView.ProgressWebChromeClient(webView.getmProgressBar(), webView.isProgressEnabled(), webView.getmWebsiteChangeListener()) {
            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                Logger.logWebView("onShowCustomView");
                // Showing the custom view flips the orientation and hides the web view;
                // onHideCustomView flips it back and empties the container.
                toggleOrientation();
                webView.setVisibility(View.GONE);
                customViewContainer.setVisibility(View.VISIBLE);
                customViewContainer.addView(view);
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                Logger.logWebView("onHideCustomView");
                toggleOrientation();
                webView.setVisibility(View.VISIBLE);
                customViewContainer.setVisibility(View.GONE);
                customViewContainer.removeAllViews();
                super.onHideCustomView();
            }
        });
    }

    /**
     * Any orientation other than portrait, undefined included, switches to portrait.
     */
    private void toggleOrientation() {
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape turns full screen on and portrait turns it off, so a rotated video fills the
        // screen.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    //handle the js call
    private void dispatchJsCall(WebViewTypeInfo webViewTypeInfo, CallBackFunction function) {
        String typeString = webViewTypeInfo.getType();
        // data is written back to a JSON string so each handler can parse it into its own model;
        // missing data gives null, which the handlers treat as empty.
        String dataStr = null;
        if (webViewTypeInfo.getData() != null) {
            dataStr = JSONObject.toJSONString(webViewTypeInfo.getData());
        }
        // type is trimmed, so " showDialog " still matches; a null type throws here and is caught
        // in the bridge handler.
        switch (typeString.trim()) {
            case "showLoading":
                handleShowLoading(dataStr);
                break;
            case "hideLoading":
                hideProgress();
                break;
            case "showDialog":
                handleDialog(dataStr, function);
                break;
            case "get_userinfo":
                // The login is handed only to the app's own pages, not to a page from another address.
                boolean ownPage = UserInfo.getInstance().isUserInfo() && String.valueOf(webView.getUrl()).startsWith(UrlConfig.BASE_URL_ROOT);
                // Outside the app's pages, or when no user info is present, token, name and hash
                // go out as empty strings, and only the language is filled in.
                WebViewUserInfo userInfo = new WebViewUserInfo(
                        ownPage ? UserInfo.getInstance().getToken() : "",
                        "zh-CN",
                        ownPage ? UserInfo.getInstance().getUsername() : "",
                        ownPage ? UserInfo.getInstance().getPasswordhash() : "");
                String userInfoJson = JSONObject.toJSONString(userInfo);
                // 返回内容含token等登录信息,不写入日志
                Logger.logWebView("js调用了java方法-" + Html5Activity.class.getSimpleName() + "-返回结果:");
                function.onCallBack(userInfoJson);
                break;
            case "systemError":
                handleSystemError(dataStr);
                break;
            case "finishPage":
                handleFinishPage(dataStr);
                break;
            default:
                // Unknown types get no reply when there is no jsHandler.
                if (jsHandler != null) {
                    function.onCallBack(jsHandler.handle(webViewTypeInfo.getType(), webViewTypeInfo.getData()));
                }
                break;
        }
    }

    private void handleFinishPage(String dataStr) {
        if (!TextUtils.isEmpty(dataStr)) {
            WebViewFinishPageInfo finishPageInfo = JSONObject.parseObject(dataStr, WebViewFinishPageInfo.class);
            String type = String.valueOf(finishPageInfo.getType());
            // Every type, a missing one included (it becomes "null"), closes the page.
            switch (type) {
                case "current":
                    close();
                    break;
                default:
                    close();
            }
        } else {
            close();
        }
    }

    private void handleDialog(String dataStr, CallBackFunction function) {
        if (!TextUtils.isEmpty(dataStr)) {
            WebViewDialogInfo dialogInfo = JSONObject.parseObject(dataStr, WebViewDialogInfo.class);
            // Data that parses to nothing returns without a dialog or a reply, and so does an
            // unknown dialog type below.
            if (dialogInfo == null) {
                return;
            }
            switch (dialogInfo.getType()) {
                case "confirm":
                    DialogHelper.show(getContext(),
                            dialogInfo.getConfirmTxt(),
                            dialogInfo.getCancelTxt(),
                            dialogInfo.getTitle(),
                            dialogInfo.getContent(),
                            new DialogHelper.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Logger.logWebView("js调用了java方法-" + Html5Activity.class.getSimpleName() + "-返回结果:{\"type\":\"confirm\"}");
                                    function.onCallBack("{\"type\":\"confirm\"}");
                                }
                            }, new DialogHelper.CancelListener() {
                                @Override
                                public void onCancel() {
                                    Logger.logWebView("js调用了java方法-" + Html5Activity.class.getSimpleName() + "-返回结果:{\"type\":\"cancel\"}");
                                    function.onCallBack("{\"type\":\"cancel\"}");
                                }
                            }, true
                    );
                    break;
                case "alert":
                    // Empty content or "system Error" (trimmed, any case) reloads the page while
                    // retries remain: with retryCount at 3, the post-decrement compares 3, 2 and
                    // 1, so the first three such alerts reload and the fourth shows the dialog.
                    if (TextUtils.isEmpty(dialogInfo.getContent()) || dialogInfo.getContent().trim().equalsIgnoreCase("system Error")) {

                        // 还有重试次数时重新加载页面
                        if (retryCount-- > 0) {
                            webView.setProgressEnabled(true);
                            webView.loadUrl(url);
                            return;
                        }
                    }

                    DialogHelper.showConfirm(getContext(),
                            dialogInfo.getConfirmTxt(),
                            dialogInfo.getTitle(),
                            TextUtils.isEmpty(dialogInfo.getContent()) ? getString(R.string.net_error) : dialogInfo.getContent(),
                            new DialogHelper.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Logger.logWebView("js调用了java方法-" + Html5Activity.class.getSimpleName() + "-返回结果:{\"type\":\"confirm\"}");
                                    function.onCallBack("{\"type\":\"confirm\"}");
                                }
                            }, false
                    );
                    break;
            }
        }
    }

    private void handleSystemError(String dataStr) {
        if (!TextUtils.isEmpty(dataStr)) {
            WebViewSysErrorInfo sysErrorInfo = JSONObject.parseObject(dataStr, WebViewSysErrorInfo.class);
            if (sysErrorInfo == null) {
                return;
            }
            // Codes other than 1, 2 and 3 are ignored; for these three only a toast is shown.
            switch (sysErrorInfo.getCode()) {
                case 1:         //提示重新登录
                    UiUtils.showToast(getString(R.string.user_error_need_login));
                    break;
                case 2:     //token error
                    UiUtils.showToast(getString(R.string.token_error_need_login));
                    break;
                case 3:
                    UiUtils.showToast(getString(R.string.sign_error_need_login));
                    break;
            }
        }
    }

    private void handleShowLoading(String dataStr) {
        if (!TextUtils.isEmpty(dataStr)) {
            WebViewLoadInfo loadInfo = JSONObject.parseObject(dataStr, WebViewLoadInfo.class);
            // txt is optional; time is a delay in milliseconds before the indicator hides, and 0
            // or less keeps it until hideLoading arrives.
            if (!TextUtils.isEmpty(loadInfo.getTxt())) {
                showProgress(loadInfo.getTxt());
            } else {
                showProgress();
            }
            if (loadInfo.getTime() > 0) {           //根据入参确定超时时间
                hideProgressDelayed(loadInfo.getTime());
            }
        } else {
            showProgress();
        }
    }

    //根据入参中的延迟时间隐藏loading
    private void hideProgressDelayed(final int delay) {
        // Sleeps on a pool thread so the UI thread is not blocked, then hides the indicator on the
        // UI thread.
        ThreadPools.getInstance().getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(delay);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
            }
        });
    }

    /**
     * Calls handlerType in the page with data; the page's reply goes to callback, which may be
     * null to ignore it.
     */
    public void sendHandler(String data, String handlerType, final JsResultCallback callback) {
        webView.callHandler(data, handlerType, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callback != null) {
                    callback.onResult(data);
                }
            }
        });
    }

    public void sendHandler(String data, String handlerType) {
        sendHandler(data, handlerType, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 1500 ms close the activity even if the page has history;
            // otherwise back steps through the web history first. Example: presses at 0 ms and 900
            // ms finish it, while a press 2000 ms after the last one only goes back.
            if (System.currentTimeMillis() - lastBackPressTime < 1500) {   //用于检测用户连点
                finish();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
            // Updated on every back press, so each press is measured from the one before it.
            lastBackPressTime = System.currentTimeMillis();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The page is blanked and its history cleared, then the view is detached from its
            // container before destroy.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public String getmUrl() {
        return url;
    }

    public Html5WebView getmWebView() {
        return webView;
    }

    /**
     * Shows the given HTML in place of a page fetched from a URL.
     */
    public void loadContent(String html) {
        // BASE_URL_ROOT is the base, so relative links resolve against it; null html loads an
        // empty page.
        webView.loadDataWithBaseURL(UrlConfig.BASE_URL_ROOT, html == null ? "" : html, "text/html", "utf-8", null);
    }

    /**
     * Whether the progress bar runs along the top while a page loads.
     */
    protected boolean isShowProgress() {
        return true;
    }

    /**
     * Returns the string sent back to the page for a call type not handled here; data is the
     * call's parsed data value.
     */
    public interface JsHandler {
        String handle(String type, Object data);
    }

    public interface JsResultCallback {
        void onResult(String data);
    }
}
