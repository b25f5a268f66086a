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

    public String getDesc() {
        return desc;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
