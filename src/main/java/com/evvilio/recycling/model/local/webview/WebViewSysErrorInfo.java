package com.evvilio.recycling.model.local.webview;

/**
 * A system error reported by the web page: its code.
 */
public class WebViewSysErrorInfo {

    private int code;

    public WebViewSysErrorInfo() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
