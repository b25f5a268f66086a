package com.evvilio.recycling.model.response;

/**
 * One order status tab: its key (-99 is the local "all" tab) and its display value.
 */
public class ResStatusInfo {

    private int key;
    private String value;

    public ResStatusInfo() {
    }

    public ResStatusInfo(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
