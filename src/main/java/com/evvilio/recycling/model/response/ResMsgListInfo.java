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
    private JSONObject entity_data;

    public ResMsgListInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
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

    public void setEntity_type(String entity_type) {
        this.entity_type = entity_type;
    }

    public JSONObject getEntity_data() {
        return entity_data;
    }

    public void setEntity_data(JSONObject entity_data) {
        this.entity_data = entity_data;
    }
}
