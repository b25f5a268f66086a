/*
 * Holds one log record for LogUploader, whose upload sends the type, content, time and device
 * information to the server exactly as they stand here. All four fields are filled through setters
 * on an empty instance.
 */
package com.evvilio.recycling.model.greendao;

/**
 * One collected log record: type, content, time and device information.
 */
public class LogcollectionInfo {

    private int type;
    private String content;
    /**
     * Time is kept as text and is passed to the server unchanged, with no parsing.
     */
    private String time;
    private String deviceinfo;

    public LogcollectionInfo() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDeviceinfo() {
        return deviceinfo;
    }

    public void setDeviceinfo(String deviceinfo) {
        this.deviceinfo = deviceinfo;
    }
}
