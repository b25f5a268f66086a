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
    private int total_quantity;
    private long down_time;
    private List<SkuBean> sku;

    public ResOrderShipListInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_value() {
        return status_value;
    }

    public void setStatus_value(String status_value) {
        this.status_value = status_value;
    }

    public int getTotal_quantity() {
        return total_quantity;
    }

    public void setTotal_quantity(int total_quantity) {
        this.total_quantity = total_quantity;
    }

    public long getDown_time() {
        return down_time;
    }

    public void setDown_time(long down_time) {
        this.down_time = down_time;
    }

    public List<SkuBean> getSku() {
        return sku;
    }

    public void setSku(List<SkuBean> sku) {
        this.sku = sku;
    }

    public static class SkuBean {

        private String sku_icon;
        private String spu_name;

        public SkuBean() {
        }

        public String getSku_icon() {
            return sku_icon;
        }

        public void setSku_icon(String sku_icon) {
            this.sku_icon = sku_icon;
        }

        public String getSpu_name() {
            return spu_name;
        }

        public void setSpu_name(String spu_name) {
            this.spu_name = spu_name;
        }
    }
}
