package com.evvilio.recycling.wxapi;

import android.app.Activity;

import com.evvilio.recycling.R;
import com.evvilio.recycling.app.AppConfig;
import com.evvilio.recycling.model.local.WechatUserTempInfo;
import com.evvilio.recycling.util.UiUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in: login asks WeChat for an auth code, WXEntryActivity keeps the answer in
 * WechatUserTempInfo, and the asking screen hands it to handleLoginResult when it resumes.
 */
public class WechatHelper {

    private static WechatHelper instance;

    private IWXAPI api;

    public static synchronized WechatHelper getInstance() {
        if (instance == null) {
            instance = new WechatHelper();
        }
        return instance;
    }

    /**
     * Registers the app with WeChat; called before login.
     */
    public void register(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, AppConfig.wxAppId, true);
        api.registerApp(AppConfig.wxAppId);
    }

    /**
     * Asks WeChat for an auth code for the screen of the given class.
     */
    public void login(Class<?> from) {
        WechatUserTempInfo.clear();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = from.getName();
        if (!api.sendReq(req)) {
            UiUtils.showToast(UiUtils.getString(R.string.wechat_login_failed));
        }
    }

    /**
     * Hands the code to the callback when the sign-in asked for by this screen succeeded.
     */
    public void handleLoginResult(Activity activity, LoginCallback callback) {
        switch (WechatUserTempInfo.getErrorCode()) {
            case BaseResp.ErrCode.ERR_OK:
                if (activity.getClass().getName().equals(WechatUserTempInfo.getState())) {
                    callback.onCodeReceived(WechatUserTempInfo.getCode());
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                UiUtils.showToast(activity.getString(R.string.wechat_login_cancelled));
                break;
            default:
                UiUtils.showToast(activity.getString(R.string.wechat_login_failed));
                break;
        }
    }

    public interface LoginCallback {
        void onCodeReceived(String code);
    }
}
