/*
 * Static holder for one authorization result: an error code, a code, state, lang and country
 * strings, and a forLogin flag. The values are shared by the whole process with no instance
 * needed. They stay in place until a setter overwrites them or clear resets them.
 */
package com.evvilio.recycling.model.local;

public class WechatUserTempInfo {
    /**
     * Starts at 0 like any static int, but clear sets it to -100, so a fresh process and a cleared
     * one report different error codes.
     */
    private static int errorCode;
    private static String code;
    private static String state;
    private static String lang;
    private static String country;
    private static boolean forLogin;

    public static int getErrorCode() {
        return errorCode;
    }

    public static void setErrorCode(int errorCode) {
        WechatUserTempInfo.errorCode = errorCode;
    }

    public static String getCode() {
        return code;
    }

    public static void setCode(String code) {
        WechatUserTempInfo.code = code;
    }

    public static String getState() {
        return state;
    }

    public static void setState(String state) {
        WechatUserTempInfo.state = state;
    }

    public static String getLang() {
        return lang;
    }

    public static void setLang(String lang) {
        WechatUserTempInfo.lang = lang;
    }

    public static String getCountry() {
        return country;
    }

    public static void setCountry(String country) {
        WechatUserTempInfo.country = country;
    }

    public static boolean isForLogin() {
        return forLogin;
    }

    public static void setForLogin(boolean forLogin) {
        WechatUserTempInfo.forLogin = forLogin;
    }

    /**
     * Nulls every string and sets forLogin to false; errorCode becomes -100 rather than 0.
     */
    public static void clear() {
        errorCode = -100;
        code = null;
        state = null;
        lang = null;
        country = null;
        forLogin = false;
    }
}
