/*
 * Read-only data for one order open to grab; no field has a setter.
 */
package com.evvilio.recycling.model.response;

/**
 * One open order to grab: contact, urgency flags, goods, address with coordinates, item
 * count, time in seconds and service time.
 */
public class ResRushingListInfo {

    private int id;
    private int gender;
    /**
     * Flags are ints, not booleans, and read as 0 when absent; need_disassemble works the same
     * way.
     */
    private int is_urgent;
    private int need_disassemble;
    /**
     * A single goods name beside a count in quantity; no item list is carried here.
     */
    private String goods_name;
    private String member_contact_name;
    private String member_contact_mobile;
    private String member_address;
    /**
     * Coordinates as text, so distance or map use needs parsing, e.g. "30.25" to 30.25; null when
     * absent.
     */
    private String member_latitude;
    private String member_longitude;
    private int quantity;
    /**
     * A long, while service_time is text, so the two need different handling for display.
     */
    private long created_at;
    private String service_time;

    public ResRushingListInfo() {
    }

    public int getId() {
        return id;
    }

    public int getGender() {
        return gender;
    }

    public int getIs_urgent() {
        return is_urgent;
    }

    public int getNeed_disassemble() {
        return need_disassemble;
    }

    public String getGoods_name() {
        return goods_name;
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

    public String getMember_latitude() {
        return member_latitude;
    }

    public String getMember_longitude() {
        return member_longitude;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getService_time() {
        return service_time;
    }
}
