/*
 * Mutable holder for an int time, a mask flag and a text, with no checks; unset fields keep the
 * Java defaults of 0, false and null.
 */
package com.evvilio.recycling.model.local.webview;

/**
 * webview加载信息
 */
public class WebViewLoadInfo {

    private int time;

    private boolean mask;

    private String txt;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isMask() {
        return mask;
    }

    public void setMask(boolean mask) {
        this.mask = mask;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
