/*
 * Read-only data for one outbound record; any field change in ResOutboudListInfo.SkuListBean
 * changes its lines too.
 */
package com.evvilio.recycling.model.response;

import java.util.List;

/**
 * One outbound record in full: number, date, truck, remark, payment status, amounts and
 * its SKU lines (same shape as in the outbound list).
 */
public class ResOutboundDetailInfo {

    private String sn;
    private String created_at;
    private String license_num;
    private String remark;
    private String pay_status_value;
    /**
     * An int while the SKU lines carry quantity as text; nothing here checks that they add up,
     * e.g. lines "2" and "3" against a total of 6.
     */
    private int total_quantity;
    /**
     * Money fields are text, so any arithmetic between amount, need_amount and quality_money needs
     * parsing first, e.g. with BigDecimal.
     */
    private String amount;
    private String need_amount;
    private String quality_money;
    private List<ResOutboudListInfo.SkuListBean> sku_list;

    public ResOutboundDetailInfo() {
    }

    public String getSn() {
        return sn;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getLicense_num() {
        return license_num;
    }

    public String getRemark() {
        return remark;
    }

    public String getPay_status_value() {
        return pay_status_value;
    }

    public int getTotal_quantity() {
        return total_quantity;
    }

    public String getAmount() {
        return amount;
    }

    public String getNeed_amount() {
        return need_amount;
    }

    public String getQuality_money() {
        return quality_money;
    }

    public List<ResOutboudListInfo.SkuListBean> getSku_list() {
        return sku_list;
    }
}
