/*
 * Process-wide access point for the signed-in user's data, backed by string, int and boolean keys
 * in SharedPrefsHelper. Language, userId, avatar, name, gender and merchantStatus are cached in
 * fields and loaded from storage when the field looks unset; the other values read storage on
 * every call, and location lives only in memory. Every setter writes to storage, and the cached
 * ones also update their field. setUserInfo saves a whole ResLoginInfo, both as JSON and as
 * separate fields, then registers the user id as the push alias. clearUserInfo resets most of
 * those fields.
 */
package com.evvilio.recycling.model.local;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.evvilio.recycling.jpush.JPushHelper;
import com.evvilio.recycling.model.response.ResLoginInfo;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.Logger;
import com.evvilio.recycling.util.SharedPrefsHelper;
import com.evvilio.recycling.util.UiUtils;

public class UserInfo {

    /**
     * These are keys in SharedPrefsHelper; renaming one loses any value already stored under the
     * old key.
     */
    public final static String USERINFO = "userinfo";
    public final static String USERNAME = "username";
    public final static String PASSWORDHASH = "passwordhash";
    public final static String TOKEN = "token";//user token
    public final static String MOBILE = "mobile";
    public final static String NAME = "name";//用户姓名
    public final static String AVATAR = "avatar";//用户头像
    public final static String GENDER = "gender";//性别
    public final static String MERCHANT_STATUS = "merchant_status";//认证状态码
    public final static String KEY_LOCALE = "key_locale";
    public final static String USER_ID = "userId";
    public final static String SHOW_RECOMMEND = "showrecommend";
    public final static String VERSION_ENTER = "version_enter";
    public final static String LANGUAGE = "language";
    public final static String RUSHING_DISTANCE = "rushing_distance";//grab range in km
    public final static String VOICE_OPEN = "voice_open";//voice announcements on or off
    public final static String AGREE_INFO = "agree_info";//agreement list as JSON


    /**
     * Created on first use by getInstance; the field is volatile, so a written reference is seen
     * by other threads.
     */
    private static volatile UserInfo singleton;
    private String name;
    private String avatar;
    /**
     * A value of -1 marks gender as not yet loaded, so getGender re-reads storage on every call
     * while the field holds -1.
     */
    private int gender = -1;
    private int userId;
    private int merchantStatus = -1;
    private BDLocation location;
    private boolean showRecommend;//是否弹出推荐还价弹窗

    private UserInfo() {
    }

    public static UserInfo getInstance() {
        if (singleton == null) {
            singleton = new UserInfo();
        }
        return singleton;
    }

    private String getVersionEnter() {
        return SharedPrefsHelper.getInstance().getString(VERSION_ENTER);
    }

    /**
     * Returns null both when nothing is stored and when the stored JSON does not parse into
     * VersionEnterInfo; only the log tells the two cases apart.
     */
    public VersionEnterInfo getVersionEnterByObj() {
        String versionEnter = getVersionEnter();
        if (!TextUtils.isEmpty(versionEnter)) {
            try {
                return JSONObject.parseObject(versionEnter, VersionEnterInfo.class);
            } catch (Exception e) {
                Logger.logError("解析錯誤");
                return null;
            }
        } else {
            Logger.logError("shared里面沒有数据");
            return null;
        }
    }

    /**
     * Expects a JSON string; nothing checks it here, and bad input only shows up later as null
     * from getVersionEnterByObj.
     */
    public void setVersionEnter(String versionEnter) {
        SharedPrefsHelper.getInstance().putString(VERSION_ENTER, versionEnter);
    }

    private String getUserinfo() {
        return SharedPrefsHelper.getInstance().getString(USERINFO);
    }

    /**
     * Parses the JSON saved by setUserInfo; returns null when the value is absent or cannot be
     * parsed.
     */
    public ResLoginInfo getUserinfoByObj() {
        String userinfo = getUserinfo();
        if (!TextUtils.isEmpty(userinfo)) {
            try {
                return JSONObject.parseObject(userinfo, ResLoginInfo.class);
            } catch (Exception e) {
                Logger.logError("解析錯誤");
                return null;
            }
        } else {
            Logger.logError("shared里面沒有数据");
            return null;
        }
    }

    public void setUserinfo(String userinfo) {
        SharedPrefsHelper.getInstance().putString(USERINFO, userinfo);
    }

    public String getUsername() {
        return SharedPrefsHelper.getInstance().getString(USERNAME);
    }

    public void setUsername(String username) {
        SharedPrefsHelper.getInstance().putString(USERNAME, username);
    }

    public String getToken() {
        return SharedPrefsHelper.getInstance().getString(TOKEN);
    }

    public void setToken(String token) {
        SharedPrefsHelper.getInstance().putString(TOKEN, token);
    }

    public String getPasswordhash() {
        return SharedPrefsHelper.getInstance().getString(PASSWORDHASH);
    }

    public void setPasswordhash(String passwordhash) {
        SharedPrefsHelper.getInstance().putString(PASSWORDHASH, passwordhash);
    }

    public String getMobile() {
        return SharedPrefsHelper.getInstance().getString(MOBILE);
    }

    public void setMobile(String mobile) {
        SharedPrefsHelper.getInstance().putString(MOBILE, mobile);
    }

    public String getKeyLocale() {
        return SharedPrefsHelper.getInstance().getString(KEY_LOCALE);
    }

    public void setKeyLocale(String keyLocale) {
        SharedPrefsHelper.getInstance().putString(KEY_LOCALE, keyLocale);
    }

    private String language;

    /**
     * Caches the first read. If storage returns null, the field stays null and storage is read
     * again on the next call.
     */
    public String getLanguage() {
        if (language == null) {
            language = SharedPrefsHelper.getInstance().getString(LANGUAGE);
        }
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
        SharedPrefsHelper.getInstance().putString(LANGUAGE, language);
    }

    /**
     * Parses the language string, cached or freshly read, as JSON into Language; returns null when
     * it is empty or cannot be parsed.
     */
    public Language getLanguageByObj() {
        String language = getLanguage();
        if (!TextUtils.isEmpty(language)) {
            try {
                return JSONObject.parseObject(language, Language.class);
            } catch (Exception e) {
                Logger.logError("解析錯誤");
                return null;
            }
        } else {
            Logger.logError("shared里面沒有数据");
            return null;
        }
    }

    /**
     * Any value of 0 or less counts as not loaded. After clearUserInfo stores 0, each call reads
     * storage again, and -1 is passed as the default for a missing key.
     */
    public int getUserId() {
        if (userId <= 0) {
            userId = SharedPrefsHelper.getInstance().getInt(USER_ID, -1);
        }
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
        SharedPrefsHelper.getInstance().putInt(USER_ID, userId);
    }

    public String getAvatar() {
        // A blank value counts as not loaded, so after clearUserInfo the avatar is looked up in
        // storage on every call.
        if (CommonUtils.isBlank(avatar)) {
            avatar = SharedPrefsHelper.getInstance().getString(AVATAR);
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        SharedPrefsHelper.getInstance().putString(AVATAR, avatar);
    }

    public String getName() {
        if (CommonUtils.isBlank(name)) {
            name = SharedPrefsHelper.getInstance().getString(NAME);
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
        SharedPrefsHelper.getInstance().putString(NAME, name);
    }

    public int getGender() {
        if (gender == -1) {
            gender = SharedPrefsHelper.getInstance().getInt(GENDER, -1);
        }
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
        SharedPrefsHelper.getInstance().putInt(GENDER, gender);
    }

    /**
     * Unlike the cached getters, this re-reads storage on every call and overwrites the field, so
     * the field only mirrors the last read or write.
     */
    public boolean isShowRecommend() {
        showRecommend = SharedPrefsHelper.getInstance().getBoolean(SHOW_RECOMMEND, false);
        return showRecommend;
    }

    public void setShowRecommend(boolean showRecommend) {
        this.showRecommend = showRecommend;
        SharedPrefsHelper.getInstance().putBoolean(SHOW_RECOMMEND, showRecommend);
    }

    /**
     * Grab range in km; 0 when never chosen, which callers treat as the 5 km default.
     */
    public int getRushingDistance() {
        return SharedPrefsHelper.getInstance().getInt(RUSHING_DISTANCE, 0);
    }

    public void setRushingDistance(int rushingDistance) {
        SharedPrefsHelper.getInstance().putInt(RUSHING_DISTANCE, rushingDistance);
    }

    public boolean isVoiceOpen() {
        return SharedPrefsHelper.getInstance().getBoolean(VOICE_OPEN, false);
    }

    public void setVoiceOpen(boolean voiceOpen) {
        SharedPrefsHelper.getInstance().putBoolean(VOICE_OPEN, voiceOpen);
    }

    public void setAgreeInfo(String agreeInfo) {
        SharedPrefsHelper.getInstance().putString(AGREE_INFO, agreeInfo);
    }

    /**
     * Kept in memory only, so it is null in a new process until setLocation is called.
     */
    public BDLocation getLocation() {
        return location;
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }

    public int getMerchantStatus() {
        // -1 means either not loaded or no merchant record; while the field is -1, each call
        // re-reads storage.
        if (merchantStatus == -1) {
            merchantStatus = SharedPrefsHelper.getInstance().getInt(MERCHANT_STATUS, -1);
        }
        return merchantStatus;
    }

    public void setMerchantStatus(int merchantStatus) {
        this.merchantStatus = merchantStatus;
        SharedPrefsHelper.getInstance().putInt(MERCHANT_STATUS, merchantStatus);
    }


    /**
     * 判断用户是否登录过
     */
    public boolean isUserInfo() {
        // A null or empty stored token returns false, which is the state clearUserInfo leaves
        // behind.
        return !TextUtils.isEmpty(getInstance().getToken());
    }

    /**
     * Null input is ignored; otherwise getMember() must be non-null, or the calls below throw.
     */
    public void setUserInfo(ResLoginInfo loginInfo) {
        if (loginInfo == null) {
            return;
        }
        // The full JSON is saved first so getUserinfoByObj can return the whole response, then
        // selected fields are stored separately for the individual getters.
        setUserinfo(JSONObject.toJSONString(loginInfo));
        setName(loginInfo.getMember().getName());
        setToken(loginInfo.getAccess_token());
        setUserId(loginInfo.getMember().getId());
        setMobile(loginInfo.getMember().getMobile());
        setAvatar(loginInfo.getMember().getAvatar());
        // A missing merchant record stores -1, the same value that means status is unset.
        if (loginInfo.getMember().getMerchant() != null) {
            setMerchantStatus(loginInfo.getMember().getMerchant().getStatus());
        } else {
            setMerchantStatus(-1);
        }
        // The alias is the user id written in decimal, so id 1024 becomes the alias "1024".
        setAlias(String.valueOf(getUserId()));
    }

    private void setAlias(String id) {
        Logger.logPush("设置的别名为：" + id);
        JPushHelper.AliasMessage message = new JPushHelper.AliasMessage();
        message.action = JPushHelper.ACTION_SET;
        message.isAliasAction = true;
        message.alias = id;

        // Passes the current shared sequence value and then increments it, so consecutive requests
        // carry different numbers.
        JPushHelper.getInstance().sendMessage(UiUtils.getContext(), JPushHelper.sequence++, message);
    }

    /**
     * Resets the token, merchant status, id, avatar, name and gender. The saved JSON, username,
     * mobile, password hash, language and push alias are left unchanged.
     */
    public void clearUserInfo() {
        setToken(null);
        setMerchantStatus(-1);
        setUserId(0);
        setAvatar(null);
        setName(null);
        setGender(-1);
    }
}
