/*
 * Read-only data for one shipping-list row with a short SKU preview of icon and name only.
 */
package com.evvilio.recycling.model.response;

import java.util.List;

/**
 * One row of the shipping order list: id, number, status, total quantity, the deadline
 * in seconds and its SKUs.
 */
public class ResOrderShipListInfo {

    private int id;
    private String sn;
    private int status;
    private String status_value;
    /**
     * An int, unlike the text quantities in the detail class, so it can be used in arithmetic
     * directly.
     */
    private int total_quantity;
    /**
     * A countdown needs the clock in the same unit, e.g. subtract System.currentTimeMillis() /
     * 1000 from it; absent data reads as 0.
     */
    private long down_time;
    private List<SkuBean> sku;

    public ResOrderShipListInfo() {
    }

    public int getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_value() {
        return status_value;
    }

    public int getTotal_quantity() {
        return total_quantity;
    }

    public long getDown_time() {
        return down_time;
    }

    public List<SkuBean> getSku() {
        return sku;
    }

    public static class SkuBean {

        private String sku_icon;
        private String spu_name;

        public SkuBean() {
        }

        public String getSku_icon() {
            return sku_icon;
        }

        public String getSpu_name() {
            return spu_name;
        }
    }
}
