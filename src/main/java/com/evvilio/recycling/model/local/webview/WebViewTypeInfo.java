package com.evvilio.recycling.model.local.webview;

/**
 * A call from the web page: the action type and its data.
 */
public class WebViewTypeInfo {

    private String type;
    private Object data;

    public WebViewTypeInfo() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
