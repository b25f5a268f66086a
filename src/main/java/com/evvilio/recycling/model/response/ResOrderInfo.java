/*
 * Plain getter-and-setter holder for one order: its id and number, the member's identity, contact
 * details and address with coordinates, the order type, service time, timestamps and two int
 * flags. Nothing is derived or checked. Each getter returns exactly what was last set, or the Java
 * default of 0, 0.0 or null. Field names are snake case and every accessor repeats that exact
 * name, so any name-based mapping must be changed in both places together.
 */
package com.evvilio.recycling.model.response;

public class ResOrderInfo {

    private int id;
    /**
     * order_no is kept as a String, separate from the numeric id.
     */
    private String order_no;
    private int member_id;
    private String member_name;
    private int member_type;
    private String member_mobile;
    /**
     * Contact mobile and name are held apart from member_mobile and member_name, so an order can
     * carry a contact who differs from the member.
     */
    private String member_contact_mobile;
    private String member_contact_name;
    private String member_address;
    /**
     * Coordinates are doubles here, while ResAddressListInfo supplies them as strings that
     * AddressCreateActivity parses.
     */
    private double member_longitude;
    private double member_latitude;
    private int order_type;
    /**
     * service_time is a String, unlike created_at and updated_at, which are ints.
     */
    private String service_time;
    private int created_at;
    private int updated_at;
    /**
     * need_disassemble and is_urgent are ints rather than booleans, so whatever numeric value is
     * set is kept unchanged.
     */
    private int need_disassemble;
    private String member_remark;
    private int is_urgent;

    public int getIs_urgent() {
        return is_urgent;
    }

    public void setIs_urgent(int is_urgent) {
        this.is_urgent = is_urgent;
    }

    public String getMember_remark() {
        return member_remark;
    }

    public void setMember_remark(String member_remark) {
        this.member_remark = member_remark;
    }

    public int getNeed_disassemble() {
        return need_disassemble;
    }

    public void setNeed_disassemble(int need_disassemble) {
        this.need_disassemble = need_disassemble;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public int getMember_type() {
        return member_type;
    }

    public void setMember_type(int member_type) {
        this.member_type = member_type;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public void setMember_mobile(String member_mobile) {
        this.member_mobile = member_mobile;
    }

    public String getMember_contact_mobile() {
        return member_contact_mobile;
    }

    public void setMember_contact_mobile(String member_contact_mobile) {
        this.member_contact_mobile = member_contact_mobile;
    }

    public String getMember_contact_name() {
        return member_contact_name;
    }

    public void setMember_contact_name(String member_contact_name) {
        this.member_contact_name = member_contact_name;
    }

    public String getMember_address() {
        return member_address;
    }

    public void setMember_address(String member_address) {
        this.member_address = member_address;
    }

    public double getMember_longitude() {
        return member_longitude;
    }

    public void setMember_longitude(double member_longitude) {
        this.member_longitude = member_longitude;
    }

    public double getMember_latitude() {
        return member_latitude;
    }

    public void setMember_latitude(double member_latitude) {
        this.member_latitude = member_latitude;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
