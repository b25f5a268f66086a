package com.evvilio.recycling.model.response;

/**
 * A member's profile: name, avatar, mobile, gender and the WeChat binding (null when unbound).
 */
public class ResUserInfo {

    private String name;
    private String avatar;
    private String mobile;
    private int gender;
    private WxAuthBean wxAuth;

    public ResUserInfo() {
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public int getGender() {
        return gender;
    }

    public WxAuthBean getWxAuth() {
        return wxAuth;
    }

    public void setWxAuth(WxAuthBean wxAuth) {
        this.wxAuth = wxAuth;
    }

    /**
     * WeChat binding; callers only test it for null.
     */
    public static class WxAuthBean {

        public WxAuthBean() {
        }
    }
}
