package com.evvilio.recycling.model.response;

/**
 * One row of the dismantling order list: id, item count, status text and the factory.
 */
public class ResDisOrderListInfo {

    private int id;
    private int quantity;
    private String factory_status_text;
    private FactoryBean factory;

    public ResDisOrderListInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getFactory_status_text() {
        return factory_status_text;
    }

    public void setFactory_status_text(String factory_status_text) {
        this.factory_status_text = factory_status_text;
    }

    public FactoryBean getFactory() {
        return factory;
    }

    public void setFactory(FactoryBean factory) {
        this.factory = factory;
    }

    public static class FactoryBean {

        private String contact_name;
        private String contact_phone;
        private String address_detail;
        private String workTime;
        private String latitude;
        private String longitude;

        public FactoryBean() {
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

        public String getWorkTime() {
            return workTime;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
