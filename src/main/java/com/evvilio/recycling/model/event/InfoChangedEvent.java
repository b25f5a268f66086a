/*
 * Carries changed profile values and the upgrade status to subscribers. It is built empty and
 * filled through setters, so a field that is not set reads as null or 0.
 */
package com.evvilio.recycling.model.event;

/**
 * Posted when the profile or the upgrade status changes; blank fields mean unchanged.
 */
public class InfoChangedEvent {

    private String avatarUrl;
    private String nameStr;
    /**
     * Gender and upgradeStatus are ints, so an unset value reads as 0, and a subscriber cannot
     * tell it from a 0 that was really sent.
     */
    private int gender;
    private String mobile;
    private int upgradeStatus;

    public InfoChangedEvent() {
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNameStr() {
        return nameStr;
    }

    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }
}
