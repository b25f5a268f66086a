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

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getFactory_status_text() {
        return factory_status_text;
    }

    public void setFactory_status_text(String factory_status_text) {
        this.factory_status_text = factory_status_text;
    }

    public String getMember_remark() {
        return member_remark;
    }

    public void setMember_remark(String member_remark) {
        this.member_remark = member_remark;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public long getSuccess_time() {
        return success_time;
    }

    public void setSuccess_time(long success_time) {
        this.success_time = success_time;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public List<OrderItemsBean> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItemsBean> orderItems) {
        this.orderItems = orderItems;
    }

    public FactoryBean getFactory() {
        return factory;
    }

    public void setFactory(FactoryBean factory) {
        this.factory = factory;
    }

    public static class OrderItemsBean {

        private Integer category_id;
        private String cateName;
        private String category_icon;
        private Integer quantity;

        public OrderItemsBean() {
        }

        public Integer getCategory_id() {
            return category_id;
        }

        public void setCategory_id(Integer category_id) {
            this.category_id = category_id;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public String getCategory_icon() {
            return category_icon;
        }

        public void setCategory_icon(String category_icon) {
            this.category_icon = category_icon;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }
    }

    public static class FactoryBean {

        private String contact_name;
        private String contact_phone;
        private String address_detail;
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
