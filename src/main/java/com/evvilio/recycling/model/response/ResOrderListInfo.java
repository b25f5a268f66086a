/*
 * Read-only data for one order-list row; it repeats many of the detail fields but adds
 * member_mobile, carries the item count as quantity and has no order number, items or comment.
 */
package com.evvilio.recycling.model.response;

/**
 * One row of the recycling order list: status, type, contacts, address with
 * coordinates, service time and item count.
 */
public class ResOrderListInfo {

    private int id;
    /**
     * Numeric status paired with status_text; nothing here keeps them consistent.
     */
    private int status;
    private String status_text;
    private int order_type;
    private int service_type;
    private int comment_type;
    private int gender;
    private int member_id;
    /**
     * Held apart from member_contact_mobile; the two can hold different numbers.
     */
    private String member_mobile;
    private String member_contact_name;
    private String member_contact_mobile;
    private String member_address;
    /**
     * Coordinates are text, so map use needs parsing, e.g. "120.15" to 120.15; a missing value is
     * null.
     */
    private String member_longitude;
    private String member_latitude;
    private String merchant_address;
    private String recycle_contact_name;
    private String recycle_contact_mobile;
    /**
     * Kept as text with no format check here, so it is shown or parsed as received.
     */
    private String service_time;
    /**
     * An int, so a missing count reads as 0.
     */
    private int quantity;

    public ResOrderListInfo() {
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public int getOrder_type() {
        return order_type;
    }

    public int getService_type() {
        return service_type;
    }

    public int getComment_type() {
        return comment_type;
    }

    public int getGender() {
        return gender;
    }

    public int getMember_id() {
        return member_id;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public String getMember_contact_name() {
        return member_contact_name;
    }

    public String getMember_contact_mobile() {
        return member_contact_mobile;
    }

    public String getMember_address() {
        return member_address;
    }

    public String getMember_longitude() {
        return member_longitude;
    }

    public String getMember_latitude() {
        return member_latitude;
    }

    public String getMerchant_address() {
        return merchant_address;
    }

    public String getRecycle_contact_name() {
        return recycle_contact_name;
    }

    public String getRecycle_contact_mobile() {
        return recycle_contact_mobile;
    }

    public String getService_time() {
        return service_time;
    }

    public int getQuantity() {
        return quantity;
    }
}
