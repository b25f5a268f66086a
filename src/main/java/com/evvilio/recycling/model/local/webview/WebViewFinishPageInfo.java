package com.evvilio.recycling.model.local.webview;

/**
 * The web page's request to close: which page (type).
 */
public class WebViewFinishPageInfo {

    private String type;

    public WebViewFinishPageInfo() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
