/*
 * Read-only data for one shipping order in three parts: InfoBean header, SkuBean lines and
 * ShippingBean shipments, with only SkuBean.currCount changeable. ShippingBean implements the
 * adapter library's MultiItemEntity, so shipments can share one multi-type list with other rows;
 * InfoBean and SkuBean do not implement it.
 */
package com.evvilio.recycling.model.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A shipping order in full: the order info, its SKUs (with the count to ship, kept
 * locally) and the shipments made so far.
 */
public class ResOrderShipDetailInfo {

    private InfoBean info;
    private List<SkuBean> sku;
    private List<ShippingBean> shipping;

    public ResOrderShipDetailInfo() {
    }

    public InfoBean getInfo() {
        return info;
    }

    public List<SkuBean> getSku() {
        return sku;
    }

    public List<ShippingBean> getShipping() {
        return shipping;
    }

    public static class InfoBean {

        private String contact;
        private String tel;
        private String address;
        private String sn;
        private String remark;
        /**
         * Kept as text, unlike the long second counts in other classes here, so it is shown as
         * received.
         */
        private String created_at;

        public InfoBean() {
        }

        public String getContact() {
            return contact;
        }

        public String getTel() {
            return tel;
        }

        public String getAddress() {
            return address;
        }

        public String getSn() {
            return sn;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreated_at() {
            return created_at;
        }
    }

    public static class SkuBean {

        private String sku_id;
        private String sku_icon;
        private String spu_name;
        private String specs;
        private String unit;
        /**
         * Text, while currCount is an int; checking a chosen count against it needs
         * Integer.parseInt, e.g. "5" becomes 5, and non-numeric text throws NumberFormatException.
         */
        private String quantity;
        /**
         * Count to ship, set on the ship-create screen.
         */
        private int currCount;

        public SkuBean() {
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getSku_icon() {
            return sku_icon;
        }

        public String getSpu_name() {
            return spu_name;
        }

        public String getSpecs() {
            return specs;
        }

        public String getUnit() {
            return unit;
        }

        public String getQuantity() {
            return quantity;
        }

        public int getCurrCount() {
            return currCount;
        }

        public void setCurrCount(int currCount) {
            this.currCount = currCount;
        }
    }

    public static class ShippingBean implements MultiItemEntity {

        private String sn;
        private String car_number;
        private String created_at;
        private String default_arrival_time;
        private String remark;
        /**
         * Per-shipment lines with only a quantity each; null if the shipment has none in the data.
         */
        private List<ChildBean> child;

        public ShippingBean() {
        }

        public String getSn() {
            return sn;
        }

        public String getCar_number() {
            return car_number;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDefault_arrival_time() {
            return default_arrival_time;
        }

        public String getRemark() {
            return remark;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * Shipment rows are type 2 in the ship-detail list.
         */
        @Override
        public int getItemType() {
            // A constant, so every shipment maps to the same view type; another row kind in the
            // same adapter needs a different number for its own layout.
            return 2;
        }

        public static class ChildBean {

            /**
             * Text like SkuBean.quantity, so totals across children need parsing, e.g. "2" and "3"
             * sum to 5.
             */
            private String quantity;

            public ChildBean() {
            }

            public String getQuantity() {
                return quantity;
            }
        }
    }
}
