/*
 * Read-only description of one dismantling factory; with no setters, its fields stay 0 or null
 * unless filled reflectively.
 */
package com.evvilio.recycling.model.response;

/**
 * One dismantling factory: id, name, contact, address and working hours.
 */
public class ResFactoryInfo {

    private int id;
    private String name;
    private String contact_name;
    private String contact_phone;
    private String address_detail;
    /**
     * The only camelCase field among snake_case ones, so a name-based mapper looks for the key
     * workTime, not work_time.
     */
    private String workTime;

    public ResFactoryInfo() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public String getWorkTime() {
        return workTime;
    }
}
