/*
 * Read-only data for one notice, except the read status, which has a setter so it can be updated
 * in place.
 */
package com.evvilio.recycling.model.response;

import com.alibaba.fastjson.JSONObject;

/**
 * One notice: id, title, content, time in seconds, read status and the entity it points at.
 */
public class ResMsgListInfo {

    private int id;
    private String title;
    private String content;
    private long created_at;
    private int message_status;
    private String entity_type;
    /**
     * Kept as a fastjson JSONObject rather than a typed bean, so its keys depend on entity_type
     * and are read with calls such as getString or getIntValue.
     */
    private JSONObject entity_data;

    public ResMsgListInfo() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreated_at() {
        return created_at;
    }

    public int getMessage_status() {
        return message_status;
    }

    public void setMessage_status(int message_status) {
        this.message_status = message_status;
    }

    public String getEntity_type() {
        return entity_type;
    }

    public JSONObject getEntity_data() {
        return entity_data;
    }
}
