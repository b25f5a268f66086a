/*
 * Read-only data for one dismantling order, with the factory's contact, address, hours and
 * coordinates nested in FactoryBean.
 */
package com.evvilio.recycling.model.response;

/**
 * One row of the dismantling order list: id, item count, status text and the factory.
 */
public class ResDisOrderListInfo {

    private int id;
    private int quantity;
    /**
     * Text ready for display; there is no numeric status field here.
     */
    private String factory_status_text;
    /**
     * Null when no factory entry is present, so check it before reading its contact or
     * coordinates.
     */
    private FactoryBean factory;

    public ResDisOrderListInfo() {
    }

    public int getId() {
        return id;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getFactory_status_text() {
        return factory_status_text;
    }

    public FactoryBean getFactory() {
        return factory;
    }

    public static class FactoryBean {

        private String contact_name;
        private String contact_phone;
        private String address_detail;
        private String workTime;
        /**
         * Latitude and longitude are text, so map use needs parsing, e.g. "30.5" to 30.5, and a
         * blank value will not parse.
         */
        private String latitude;
        private String longitude;

        public FactoryBean() {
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

        public String getWorkTime() {
            return workTime;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
