/*
 * Pairs an area code string with an int thumbnail id and an optional int id, exposed through plain
 * getters and setters with no checks on any value.
 */
package com.evvilio.recycling.model.local;

/**
 * 地区号码
 */
public class AreaCodeModel {
    //存储区号。
    private String areaCode;
    //国家缩略图。
    private int areaThumbId;
    private int id;

    public AreaCodeModel(String areaCode, int areaThumbId) {
        this.areaCode = areaCode;
        this.areaThumbId = areaThumbId;
    }

    /**
     * Use this constructor when the id matters; the two-argument one leaves id at 0.
     */
    public AreaCodeModel(String areaCode, int areaThumbId, int id) {
        this.areaCode = areaCode;
        this.areaThumbId = areaThumbId;
        this.id = id;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * The accessor names say AreaThumb, but they read and write the areaThumbId field.
     */
    public int getAreaThumb() {
        return areaThumbId;
    }

    public void setAreaThumb(int areaThumbId) {
        this.areaThumbId = areaThumbId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
