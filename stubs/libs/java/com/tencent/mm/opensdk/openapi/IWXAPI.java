/*
 * Stand-in for the WeChat open SDK: only the members this app calls. It fronts an outside sign-in
 * service, so it is a plain stand-in (see openapi/WXAPIFactory).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * The app's link to WeChat.
 */
public interface IWXAPI {

    /** Registers the app id; requests are refused until it is registered. */
    boolean registerApp(String appId);

    /** Sends a request; its answer comes to the app's wxapi.WXEntryActivity. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from the intent WXEntryActivity was started with. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
