/*
 * Models the detail response of a dismantling order: the top-level order fields, a list of
 * OrderItemsBean for its items, and one FactoryBean for the receiving factory. All values are read
 * through getters only. created_at and success_time are in seconds, so they are multiplied by 1000
 * before building a java.util.Date; for example, 90 seconds becomes 90000 milliseconds.
 */
package com.evvilio.recycling.model.response;

import java.util.List;

/**
 * A dismantling (factory) order in full: number, status text, remark, photos, times in
 * seconds, service type, its items and the receiving factory.
 */
public class ResDisOrderDetailInfo {

    private String order_no;
    private String factory_status_text;
    private String member_remark;
    private String attachment;
    /**
     * These times are long seconds; an unset time reads as 0.
     */
    private long created_at;
    private long success_time;
    private int service_type;
    private List<OrderItemsBean> orderItems;
    private FactoryBean factory;

    public ResDisOrderDetailInfo() {
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getFactory_status_text() {
        return factory_status_text;
    }

    public String getMember_remark() {
        return member_remark;
    }

    public String getAttachment() {
        return attachment;
    }

    public long getCreated_at() {
        return created_at;
    }

    public long getSuccess_time() {
        return success_time;
    }

    public int getService_type() {
        return service_type;
    }

    public List<OrderItemsBean> getOrderItems() {
        return orderItems;
    }

    public FactoryBean getFactory() {
        return factory;
    }

    public static class OrderItemsBean {

        /**
         * These are Integer rather than int, so a missing category_id or quantity reads as null,
         * and unboxing it into an int throws a NullPointerException.
         */
        private Integer category_id;
        private String cateName;
        private String category_icon;
        private Integer quantity;

        public OrderItemsBean() {
        }

        public Integer getCategory_id() {
            return category_id;
        }

        public String getCateName() {
            return cateName;
        }

        public String getCategory_icon() {
            return category_icon;
        }

        public Integer getQuantity() {
            return quantity;
        }
    }

    public static class FactoryBean {

        private String contact_name;
        private String contact_phone;
        private String address_detail;
        /**
         * The factory coordinates are text, like those in the address list, and are parsed into
         * numbers before they are used on a map.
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

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
