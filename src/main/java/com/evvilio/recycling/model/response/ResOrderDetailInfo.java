/*
 * Read-only data for one recycling order, filled from outside since no field has a setter. The
 * flat fields carry the order, member, merchant and recycler details; OrderItemsBean lists the
 * items, CommentBean holds the member's review with three int ratings, and CommentMarksBean holds
 * a single text value, count. Any nested object or list can be null when its section is absent.
 */
package com.evvilio.recycling.model.response;

import java.util.List;

/**
 * A recycling order in full: status, type, member and recycler contacts, address,
 * photos, times in seconds, items, and the comment with the recycler's score.
 */
public class ResOrderDetailInfo {

    private int id;
    private String order_no;
    /**
     * Numeric status beside status_text; code can branch on the number while showing the text, and
     * nothing here keeps the two in step.
     */
    private int status;
    private String status_text;
    private int order_type;
    private int service_type;
    private int comment_type;
    /**
     * An int flag rather than a boolean; absent data reads as 0, as does need_disassemble.
     */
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
    /**
     * One string for the photos; its format is not parsed here, so splitting it into separate
     * images is left to the caller.
     */
    private String attachment;
    /**
     * java.util.Date needs created_at * 1000L; e.g. 1000 seconds becomes 1000000 milliseconds, and
     * a missing value gives 0, the epoch.
     */
    private long created_at;
    /**
     * Also seconds; 0 when the data has no success time.
     */
    private long success_time;
    private List<OrderItemsBean> orderItems;
    private CommentBean comment;
    private CommentMarksBean commentMarks;

    public ResOrderDetailInfo() {
    }

    public int getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public int getOrder_type() {
        return order_type;
    }

    public int getService_type() {
        return service_type;
    }

    public int getComment_type() {
        return comment_type;
    }

    public int getIs_urgent() {
        return is_urgent;
    }

    public int getNeed_disassemble() {
        return need_disassemble;
    }

    public int getGender() {
        return gender;
    }

    public int getMember_id() {
        return member_id;
    }

    public String getMember_contact_name() {
        return member_contact_name;
    }

    public String getMember_contact_mobile() {
        return member_contact_mobile;
    }

    public String getMember_address() {
        return member_address;
    }

    public String getMember_longitude() {
        return member_longitude;
    }

    public String getMember_latitude() {
        return member_latitude;
    }

    public String getMember_remark() {
        return member_remark;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getMerchant_phone() {
        return merchant_phone;
    }

    public String getMerchant_address() {
        return merchant_address;
    }

    public String getRecycle_contact_name() {
        return recycle_contact_name;
    }

    public String getRecycle_contact_mobile() {
        return recycle_contact_mobile;
    }

    public String getService_time() {
        return service_time;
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

    public List<OrderItemsBean> getOrderItems() {
        return orderItems;
    }

    public CommentBean getComment() {
        return comment;
    }

    public CommentMarksBean getCommentMarks() {
        return commentMarks;
    }

    public static class OrderItemsBean {

        /**
         * Integer rather than int, so a missing id or quantity stays null and unboxing it into an
         * int throws NullPointerException.
         */
        private Integer category_id;
        /**
         * Named cateName while the cart's ListBean has category_name, so the two beans do not map
         * onto each other by field name.
         */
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

    public static class CommentBean {

        private String comment;
        private long created_at;
        /**
         * Ratings are plain ints; a missing rating reads as 0, which cannot be told apart from a
         * real 0.
         */
        private int response_rating;
        private int service_rating;
        private int price_rating;

        public CommentBean() {
        }

        public String getComment() {
            return comment;
        }

        public long getCreated_at() {
            return created_at;
        }

        public int getResponse_rating() {
            return response_rating;
        }

        public int getService_rating() {
            return service_rating;
        }

        public int getPrice_rating() {
            return price_rating;
        }
    }

    public static class CommentMarksBean {

        /**
         * Text rather than a number, so comparing or averaging needs parsing, e.g. "4.8" to 4.8.
         */
        private String count;

        public CommentMarksBean() {
        }

        public String getCount() {
            return count;
        }
    }
}
