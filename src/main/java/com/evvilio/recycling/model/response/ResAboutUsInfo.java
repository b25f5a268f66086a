package com.evvilio.recycling.model.response;

/**
 * Contact details shown on the about-us screen: name, description, phone and address.
 */
public class ResAboutUsInfo {

    private String name;
    private String desc;
    private String phone;
    private String address;

    public ResAboutUsInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
