/*
 * Stand-in for the WeChat open SDK: only the members this app calls. It fronts an outside sign-in
 * service, so it is a plain stand-in (see openapi/WXAPIFactory).
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Receives what WeChat hands to the app's WXEntryActivity.
 */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
