/*
 * Holds the result of a version check: the version code and name, the download address, the
 * release text, the guide cover images and the force flag. Every field has a getter and a setter,
 * and none of them checks or changes the value it stores.
 */
package com.evvilio.recycling.model.response;

import java.util.List;

/**
 * App version result: the newest version, where to download it, what it brings, guide cover
 * images and whether the update is forced (1).
 */
public class ResVersionInfo {

    private int version_code;
    private String version_name;
    private String download_url;
    private String content;
    /**
     * May be null or empty when there are no cover images; a reader must check before using the
     * list.
     */
    private List<String> covers;
    /**
     * An int, so a missing flag reads as 0, which is not 1, and the update is then treated as
     * optional.
     */
    private int is_force;

    public ResVersionInfo() {
    }

    public List<String> getCovers() {
        return covers;
    }

    public void setCovers(List<String> covers) {
        this.covers = covers;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
