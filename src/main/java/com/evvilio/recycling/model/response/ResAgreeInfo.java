package com.evvilio.recycling.model.response;

/**
 * One agreement text: its type (1 or 2) and its HTML content.
 */
public class ResAgreeInfo {

    private int type;
    private String content;

    public ResAgreeInfo() {
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
