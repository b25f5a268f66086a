/*
 * Mutable holder for one order line: two int ids, a unit, quantity, price and note, three free
 * param strings, a display name and url, and a separate coverQty string. Quantity and price are
 * kept as strings, so any arithmetic on them needs the caller to parse them first. Values come in
 * through either constructor or the setters, and nothing is checked or converted on the way in.
 */
package com.evvilio.recycling.model.local;

public class OrderSkuInfo {

    /**
     * With the no-argument constructor, the int ids default to 0 and every String field defaults
     * to null until a setter is called.
     */
    private int fskuid;
    private int fbuyunitid;
    private String fbuyunit;
    private String fbuyqty;
    private String fprice;
    private String fnote;
    private String param1;
    private String param2;
    private String param3;
    private String name;
    private String url;
    /**
     * 该斌的数量
     */
    private String coverQty;

    public OrderSkuInfo() {
    }

    /**
     * Leaves name, url and coverQty null; use the eleven-argument constructor when name and url
     * are needed.
     */
    public OrderSkuInfo(int fskuid, int fbuyunitid, String fbuyunit, String fbuyqty, String fprice, String fnote, String param1, String param2, String param3) {
        this.fskuid = fskuid;
        this.fbuyunitid = fbuyunitid;
        this.fbuyunit = fbuyunit;
        this.fbuyqty = fbuyqty;
        this.fprice = fprice;
        this.fnote = fnote;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
    }

    /**
     * Takes the same nine values plus name and url. No constructor sets coverQty, so it stays null
     * until setCoverQty is called.
     */
    public OrderSkuInfo(int fskuid, int fbuyunitid, String fbuyunit, String fbuyqty, String fprice, String fnote, String param1, String param2, String param3, String name, String url) {
        this.fskuid = fskuid;
        this.fbuyunitid = fbuyunitid;
        this.fbuyunit = fbuyunit;
        this.fbuyqty = fbuyqty;
        this.fprice = fprice;
        this.fnote = fnote;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.name = name;
        this.url = url;
    }

    public int getFskuid() {
        return fskuid;
    }

    public void setFskuid(int fskuid) {
        this.fskuid = fskuid;
    }

    public int getFbuyunitid() {
        return fbuyunitid;
    }

    public void setFbuyunitid(int fbuyunitid) {
        this.fbuyunitid = fbuyunitid;
    }

    public String getFbuyunit() {
        return fbuyunit;
    }

    public void setFbuyunit(String fbuyunit) {
        this.fbuyunit = fbuyunit;
    }

    public String getFbuyqty() {
        return fbuyqty;
    }

    public void setFbuyqty(String fbuyqty) {
        this.fbuyqty = fbuyqty;
    }

    public String getFprice() {
        return fprice;
    }

    public void setFprice(String fprice) {
        this.fprice = fprice;
    }

    public String getFnote() {
        return fnote;
    }

    public void setFnote(String fnote) {
        this.fnote = fnote;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getCoverQty() {
        return coverQty;
    }

    public void setCoverQty(String coverQty) {
        this.coverQty = coverQty;
    }
}
