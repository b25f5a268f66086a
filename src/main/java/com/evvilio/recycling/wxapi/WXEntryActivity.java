/*
 * Receives what WeChat sends back to the app through the SDK event handler and then closes itself.
 * onCreate and onNewIntent both hand the intent to handleIntent, which calls onReq or onResp; an
 * intent it cannot handle closes the screen at once. Only a sign-in answer is kept, in
 * WechatUserTempInfo's static fields with the login flag set, so the screen that asked can read it
 * after this one is gone.
 */
package com.evvilio.recycling.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evvilio.recycling.app.AppConfig;
import com.evvilio.recycling.model.local.WechatUserTempInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat hands its answers to this screen. A sign-in answer is kept in WechatUserTempInfo, marked
 * for login, for the screen that asked; it reads it when it resumes after this one finishes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId, false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when this instance is reused for a new answer.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // The error code is kept for every sign-in answer, cancels included, so the reading
            // screen can choose its message from it; the code is only of use when the error code
            // is ERR_OK.
            WechatUserTempInfo.setErrorCode(authResp.errCode);
            WechatUserTempInfo.setCode(authResp.code);
            WechatUserTempInfo.setState(authResp.state);
            WechatUserTempInfo.setLang(authResp.lang);
            WechatUserTempInfo.setCountry(authResp.country);
            WechatUserTempInfo.setForLogin(true);
        }
        finish();
    }
}
