package com.evvilio.recycling.app;

import com.evvilio.recycling.request.config.UrlConfig;

/**
 * 应用常量
 */
public class AppConstants {

    /**
     * The page listing the third-party SDKs that personal information is shared with, on the web
     * host that res/raw/online names (set by MyApplication before any screen reads this).
     */
    public static final String THIRD_PARTY_SDK_URL = UrlConfig.BASE_URL_ROOT + "h5/sdk.html";
}
