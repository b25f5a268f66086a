/*
 * Static app-wide settings: the app directory path built with the platform separator, a debug
 * switch and WeChat credentials.
 */
package com.evvilio.recycling.app;

import java.io.File;

/**
 * 配置工具类,配置默认微信AppID
 */
public class AppConfig {

    /**
     * 应用目录名
     */
    public final static String appDirName = "recycling" + File.separator + "Android";

    /**
     * 是否开启Debug模式
     */
    public static boolean debugEnabled = true;

    /**
     * 微信AppID
     */
    public static String wxAppId = "YOUR_WX_APP_ID";

    public static String wxAppSecret = "";
}
