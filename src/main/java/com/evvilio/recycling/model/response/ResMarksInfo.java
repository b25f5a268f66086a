/*
 * Read-only rating and order-count figures, split into OrderCommentBean and OrderCountBean; every
 * figure is text, not a number.
 */
package com.evvilio.recycling.model.response;

/**
 * Recycler ratings (overall, response, service, price) and order counts for the day, month
 * and in total.
 */
public class ResMarksInfo {

    /**
     * Null if the data has no comment section; the same holds for order_count.
     */
    private OrderCommentBean order_comment;
    private OrderCountBean order_count;

    public ResMarksInfo() {
    }

    public OrderCommentBean getOrder_comment() {
        return order_comment;
    }

    public OrderCountBean getOrder_count() {
        return order_count;
    }

    public static class OrderCommentBean {

        /**
         * Held as a String, so averaging or comparing needs parsing first; e.g. "4.5" parses to
         * 4.5 as a double, while non-numeric text throws NumberFormatException.
         */
        private String count;
        private String response;
        private String service;
        private String price;

        public OrderCommentBean() {
        }

        public String getCount() {
            return count;
        }

        public String getResponse() {
            return response;
        }

        public String getService() {
            return service;
        }

        public String getPrice() {
            return price;
        }
    }

    public static class OrderCountBean {

        /**
         * Counts are text; showing them needs no parsing, but any arithmetic needs
         * Integer.parseInt, e.g. "12" to 12.
         */
        private String day_count;
        private String month_count;
        private String total_count;

        public OrderCountBean() {
        }

        public String getDay_count() {
            return day_count;
        }

        public String getMonth_count() {
            return month_count;
        }

        public String getTotal_count() {
            return total_count;
        }
    }
}
