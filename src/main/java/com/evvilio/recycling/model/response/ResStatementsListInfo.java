/*
 * Read-only data for one statement row, with payment time and amount held as text.
 */
package com.evvilio.recycling.model.response;

/**
 * One statement row: id, number, payment time and amount.
 */
public class ResStatementsListInfo {

    private int id;
    private String sn;
    private String pay_time;
    /**
     * Money as text, so totals need parsing, e.g. with BigDecimal.
     */
    private String amount;

    public ResStatementsListInfo() {
    }

    public int getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getAmount() {
        return amount;
    }
}
