package com.evvilio.recycling.model.response;

import java.util.List;

/**
 * A recycling order in full: status, type, member and recycler contacts, address,
 * photos, times in seconds, items, and the comment with the recycler's score.
 */
public class ResOrderDetailInfo {

    private int id;
    private String order_no;
    private int status;
    private String status_text;
    private int order_type;
    private int service_type;
    private int comment_type;
    private int is_urgent;
    private int need_disassemble;
    private int gender;
    private int member_id;
    private String member_contact_name;
    private String member_contact_mobile;
    private String member_address;
    private String member_longitude;
    private String member_latitude;
    private String member_remark;
    private String merchant_name;
    private String merchant_phone;
    private String merchant_address;
    private String recycle_contact_name;
    private String recycle_contact_mobile;
    private String service_time;
    private String attachment;
    private long created_at;
    private long success_time;
    private List<OrderItemsBean> orderItems;
    private CommentBean comment;
    private CommentMarksBean commentMarks;

    public ResOrderDetailInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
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

    public String getMember_remark() {
        return member_remark;
    }

    public void setMember_remark(String member_remark) {
        this.member_remark = member_remark;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getMerchant_phone() {
        return merchant_phone;
    }

    public void setMerchant_phone(String merchant_phone) {
        this.merchant_phone = merchant_phone;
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

    public List<OrderItemsBean> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItemsBean> orderItems) {
        this.orderItems = orderItems;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public CommentMarksBean getCommentMarks() {
        return commentMarks;
    }

    public void setCommentMarks(CommentMarksBean commentMarks) {
        this.commentMarks = commentMarks;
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

    public static class CommentBean {

        private String comment;
        private long created_at;
        private int response_rating;
        private int service_rating;
        private int price_rating;

        public CommentBean() {
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public int getResponse_rating() {
            return response_rating;
        }

        public void setResponse_rating(int response_rating) {
            this.response_rating = response_rating;
        }

        public int getService_rating() {
            return service_rating;
        }

        public void setService_rating(int service_rating) {
            this.service_rating = service_rating;
        }

        public int getPrice_rating() {
            return price_rating;
        }

        public void setPrice_rating(int price_rating) {
            this.price_rating = price_rating;
        }
    }

    public static class CommentMarksBean {

        private String count;

        public CommentMarksBean() {
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
