/*
 * Read-only data for one nearby merchant, with its contact address nested in AddressBean.
 */
package com.evvilio.recycling.model.response;

/**
 * One nearby merchant: business type text, phone, distance and its address record.
 */
public class ResMerchantInfo {

    private String business_type_desc;
    private String phone;
    /**
     * The only numeric field besides the address id; a missing value reads as 0.0, so an ascending
     * sort by it puts such merchants first.
     */
    private double distance;
    /**
     * Null when absent, so check it before reading contact_name or address_detail.
     */
    private AddressBean address;

    public ResMerchantInfo() {
    }

    public String getBusiness_type_desc() {
        return business_type_desc;
    }

    public String getPhone() {
        return phone;
    }

    public double getDistance() {
        return distance;
    }

    public AddressBean getAddress() {
        return address;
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

        public String getContact_name() {
            return contact_name;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public String getAddress_detail() {
            return address_detail;
        }
    }
}
