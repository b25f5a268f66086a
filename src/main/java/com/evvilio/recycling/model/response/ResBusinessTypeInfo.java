package com.evvilio.recycling.model.response;

/**
 * One merchant business type: id and name, plus the local selection flag.
 */
public class ResBusinessTypeInfo {

    private String id;
    private String name;
    private boolean isSelect;

    public ResBusinessTypeInfo() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
