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
    private int total_quantity;
    private String amount;
    private String need_amount;
    private String quality_money;
    private List<ResOutboudListInfo.SkuListBean> sku_list;

    public ResOutboundDetailInfo() {
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getLicense_num() {
        return license_num;
    }

    public void setLicense_num(String license_num) {
        this.license_num = license_num;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPay_status_value() {
        return pay_status_value;
    }

    public void setPay_status_value(String pay_status_value) {
        this.pay_status_value = pay_status_value;
    }

    public int getTotal_quantity() {
        return total_quantity;
    }

    public void setTotal_quantity(int total_quantity) {
        this.total_quantity = total_quantity;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNeed_amount() {
        return need_amount;
    }

    public void setNeed_amount(String need_amount) {
        this.need_amount = need_amount;
    }

    public String getQuality_money() {
        return quality_money;
    }

    public void setQuality_money(String quality_money) {
        this.quality_money = quality_money;
    }

    public List<ResOutboudListInfo.SkuListBean> getSku_list() {
        return sku_list;
    }

    public void setSku_list(List<ResOutboudListInfo.SkuListBean> sku_list) {
        this.sku_list = sku_list;
    }
}
