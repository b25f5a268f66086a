/*
 * Cart data: qty with a list of ListBean lines; unlike most beans here, ListBean has setters, so
 * lines can be edited or built in code.
 */
package com.evvilio.recycling.model.response;

import java.util.List;

/**
 * The cart: total quantity and its lines; the lines are also passed between screens as JSON.
 */
public class ResShopCarInfo {

    /**
     * Received separately from the lines; nothing here keeps it equal to their sum, e.g. lines of
     * 2 and 3 give 5 only if the data says so.
     */
    private int qty;
    private List<ListBean> list;

    public ResShopCarInfo() {
    }

    public int getQty() {
        return qty;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private Integer category_id;
        private String category_name;
        private String category_icon;
        /**
         * Integer, so a line with no quantity holds null and unboxing it throws
         * NullPointerException.
         */
        private Integer quantity;

        public ListBean() {
        }

        public Integer getCategory_id() {
            return category_id;
        }

        public void setCategory_id(Integer category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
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
}
