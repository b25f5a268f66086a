package com.evvilio.recycling.model.response;

/**
 * One shipping or outbound status tab: its key (-99 is the local "all" tab) and its name.
 */
public class ResShipOutboundStatusInfo {

    private int key;
    private String name;

    public ResShipOutboundStatusInfo() {
    }

    public ResShipOutboundStatusInfo(int key, String name) {
        this.key = key;
        this.name = name;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
