package com.evvilio.recycling.model.response;

/**
 * One statement row: id, number, payment time and amount.
 */
public class ResStatementsListInfo {

    private int id;
    private String sn;
    private String pay_time;
    private String amount;

    public ResStatementsListInfo() {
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

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
