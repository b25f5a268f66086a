package com.evvilio.recycling.model.response;

/**
 * One credit record: points, source with its text, the order number and time in seconds.
 */
public class ResPointsInfo {

    private int credit;
    private int source;
    private String source_text;
    private String order_no;
    private long created_at;

    public ResPointsInfo() {
    }

    public int getCredit() {
        return credit;
    }

    public int getSource() {
        return source;
    }

    public String getSource_text() {
        return source_text;
    }

    public String getOrder_no() {
        return order_no;
    }

    public long getCreated_at() {
        return created_at;
    }
}
