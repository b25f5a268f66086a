package com.evvilio.recycling.model.response;

/**
 * One row of the recycling order list: status, type, contacts, address with
 * coordinates, service time and item count.
 */
public class ResOrderListInfo {

    private int id;
    private int status;
    private String status_text;
    private int order_type;
    private int service_type;
    private int comment_type;
    private int gender;
    private int member_id;
    private String member_mobile;
    private String member_contact_name;
    private String member_contact_mobile;
    private String member_address;
    private String member_longitude;
    private String member_latitude;
    private String merchant_address;
    private String recycle_contact_name;
    private String recycle_contact_mobile;
    private String service_time;
    private int quantity;

    public ResOrderListInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public int getComment_type() {
        return comment_type;
    }

    public void setComment_type(int comment_type) {
        this.comment_type = comment_type;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public void setMember_mobile(String member_mobile) {
        this.member_mobile = member_mobile;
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

    public String getMember_longitude() {
        return member_longitude;
    }

    public void setMember_longitude(String member_longitude) {
        this.member_longitude = member_longitude;
    }

    public String getMember_latitude() {
        return member_latitude;
    }

    public void setMember_latitude(String member_latitude) {
        this.member_latitude = member_latitude;
    }

    public String getMerchant_address() {
        return merchant_address;
    }

    public void setMerchant_address(String merchant_address) {
        this.merchant_address = merchant_address;
    }

    public String getRecycle_contact_name() {
        return recycle_contact_name;
    }

    public void setRecycle_contact_name(String recycle_contact_name) {
        this.recycle_contact_name = recycle_contact_name;
    }

    public String getRecycle_contact_mobile() {
        return recycle_contact_mobile;
    }

    public void setRecycle_contact_mobile(String recycle_contact_mobile) {
        this.recycle_contact_mobile = recycle_contact_mobile;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
