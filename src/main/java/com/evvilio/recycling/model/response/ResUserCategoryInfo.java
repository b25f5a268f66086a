package com.evvilio.recycling.model.response;

/**
 * One category a merchant can take orders for: id, name and is_open ("1" or "0").
 */
public class ResUserCategoryInfo {

    private int id;
    private String name;
    private String is_open;

    public ResUserCategoryInfo() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }
}
