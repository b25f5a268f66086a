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

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
