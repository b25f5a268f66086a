package com.evvilio.recycling.model.response;

/**
 * One nearby merchant: business type text, phone, distance and its address record.
 */
public class ResMerchantInfo {

    private String business_type_desc;
    private String phone;
    private double distance;
    private AddressBean address;

    public ResMerchantInfo() {
    }

    public String getBusiness_type_desc() {
        return business_type_desc;
    }

    public void setBusiness_type_desc(String business_type_desc) {
        this.business_type_desc = business_type_desc;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public static class AddressBean {

        private int id;
        private String contact_name;
        private String contact_phone;
        private String address_detail;

        public AddressBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContact_name() {
            return contact_name;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public void setContact_phone(String contact_phone) {
            this.contact_phone = contact_phone;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public void setAddress_detail(String address_detail) {
            this.address_detail = address_detail;
        }
    }
}
