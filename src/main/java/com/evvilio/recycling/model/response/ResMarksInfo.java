package com.evvilio.recycling.model.response;

/**
 * Recycler ratings (overall, response, service, price) and order counts for the day, month
 * and in total.
 */
public class ResMarksInfo {

    private OrderCommentBean order_comment;
    private OrderCountBean order_count;

    public ResMarksInfo() {
    }

    public OrderCommentBean getOrder_comment() {
        return order_comment;
    }

    public void setOrder_comment(OrderCommentBean order_comment) {
        this.order_comment = order_comment;
    }

    public OrderCountBean getOrder_count() {
        return order_count;
    }

    public void setOrder_count(OrderCountBean order_count) {
        this.order_count = order_count;
    }

    public static class OrderCommentBean {

        private String count;
        private String response;
        private String service;
        private String price;

        public OrderCommentBean() {
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getResponse() {
            return response;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    public static class OrderCountBean {

        private String day_count;
        private String month_count;
        private String total_count;

        public OrderCountBean() {
        }

        public String getDay_count() {
            return day_count;
        }

        public void setDay_count(String day_count) {
            this.day_count = day_count;
        }

        public String getMonth_count() {
            return month_count;
        }

        public void setMonth_count(String month_count) {
            this.month_count = month_count;
        }

        public String getTotal_count() {
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }
    }
}
