package com.evvilio.recycling.model.response;

/**
 * One open order to grab: contact, urgency flags, goods, address with coordinates, item
 * count, time in seconds and service time.
 */
public class ResRushingListInfo {

    private int id;
    private int gender;
    private int is_urgent;
    private int need_disassemble;
    private String goods_name;
    private String member_contact_name;
    private String member_contact_mobile;
    private String member_address;
    private String member_latitude;
    private String member_longitude;
    private int quantity;
    private long created_at;
    private String service_time;

    public ResRushingListInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getIs_urgent() {
        return is_urgent;
    }

    public void setIs_urgent(int is_urgent) {
        this.is_urgent = is_urgent;
    }

    public int getNeed_disassemble() {
        return need_disassemble;
    }

    public void setNeed_disassemble(int need_disassemble) {
        this.need_disassemble = need_disassemble;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getMember_contact_name() {
        return member_contact_name;
    }

    public void setMember_contact_name(String member_contact_name) {
        this.member_contact_name = member_contact_name;
    }

    public String getMember_contact_mobile() {
        return member_contact_mobile;
    }

    public void setMember_contact_mobile(String member_contact_mobile) {
        this.member_contact_mobile = member_contact_mobile;
    }

    public String getMember_address() {
        return member_address;
    }

    public void setMember_address(String member_address) {
        this.member_address = member_address;
    }

    public String getMember_latitude() {
        return member_latitude;
    }

    public void setMember_latitude(String member_latitude) {
        this.member_latitude = member_latitude;
    }

    public String getMember_longitude() {
        return member_longitude;
    }

    public void setMember_longitude(String member_longitude) {
        this.member_longitude = member_longitude;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }
}
