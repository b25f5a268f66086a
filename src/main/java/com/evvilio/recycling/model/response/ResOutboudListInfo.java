/*
 * Read-only data for one outbound-list row; its SkuListBean is also the SKU line type of
 * ResOutboundDetailInfo, so changing it changes both.
 */
package com.evvilio.recycling.model.response;

import java.util.List;

/**
 * One row of the outbound list: id, number, payment status, amount and its SKUs.
 */
public class ResOutboudListInfo {

    private int id;
    private String sn;
    /**
     * Numeric payment status next to its display text; nothing here keeps them in step.
     */
    private int pay_status;
    private String pay_status_value;
    /**
     * Money as text, which keeps the value as sent but needs parsing before arithmetic, e.g. new
     * BigDecimal("12.50").
     */
    private String amount;
    private List<SkuListBean> sku_list;

    public ResOutboudListInfo() {
    }

    public int getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getPay_status_value() {
        return pay_status_value;
    }

    public String getAmount() {
        return amount;
    }

    public List<SkuListBean> getSku_list() {
        return sku_list;
    }

    public static class SkuListBean {

        private String sku_icon;
        private String spu_name;
        private String quantity;

        public SkuListBean() {
        }

        public String getSku_icon() {
            return sku_icon;
        }

        public String getSpu_name() {
            return spu_name;
        }

        public String getQuantity() {
            return quantity;
        }
    }
}
