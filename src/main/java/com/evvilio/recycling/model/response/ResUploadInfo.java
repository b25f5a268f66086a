package com.evvilio.recycling.model.response;

/**
 * An uploaded image: its address.
 */
public class ResUploadInfo {

    private String url;

    public ResUploadInfo() {
    }

    public String getUrl() {
        return url;
    }
}
