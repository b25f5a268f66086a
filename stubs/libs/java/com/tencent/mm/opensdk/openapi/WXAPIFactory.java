/*
 * Stand-in for the WeChat open SDK: only the members this app calls. It fronts an outside sign-in
 * service, so it is a plain stand-in: a SendAuth request is answered at once, the way WeChat
 * answers after the person confirms, by starting the app's wxapi.WXEntryActivity with the response
 * in the intent's extras; handleIntent reads it back for the handler. The WeChat account signed in
 * as comes from the system property "wechat.account" (default "wx_guest"), and the auth code names
 * it ("<account>.<random>"), so the backend stand-in can tell the account from the code. An empty
 * "wechat.account" stands for a person who cancels the sign-in.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.security.SecureRandom;
import java.util.Locale;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new SignInService(context.getApplicationContext(), appId);
    }

    private static class SignInService implements IWXAPI {

        private static final String EXTRA_ERR_CODE = "wechat_resp_err_code";
        private static final String EXTRA_TRANSACTION = "wechat_resp_transaction";
        private static final String EXTRA_CODE = "wechat_resp_code";
        private static final String EXTRA_STATE = "wechat_resp_state";
        private static final String EXTRA_LANG = "wechat_resp_lang";
        private static final String EXTRA_COUNTRY = "wechat_resp_country";
        private static final SecureRandom RANDOM = new SecureRandom();

        private final Context context;
        private final String appId;
        private boolean registered;

        SignInService(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            registered = appId != null && appId.equals(this.appId);
            return registered;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!registered || !(req instanceof SendAuth.Req)) {
                return false;
            }
            SendAuth.Req auth = (SendAuth.Req) req;
            String account = System.getProperty("wechat.account", "wx_guest");
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_TRANSACTION, auth.transaction);
            intent.putExtra(EXTRA_STATE, auth.state);
            if (account.trim().isEmpty()) {
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            } else {
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                intent.putExtra(EXTRA_CODE, account.trim() + "." + Long.toHexString(RANDOM.nextLong()));
                intent.putExtra(EXTRA_LANG, Locale.getDefault().getLanguage());
                intent.putExtra(EXTRA_COUNTRY, Locale.getDefault().getCountry());
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            resp.code = intent.getStringExtra(EXTRA_CODE);
            resp.state = intent.getStringExtra(EXTRA_STATE);
            resp.lang = intent.getStringExtra(EXTRA_LANG);
            resp.country = intent.getStringExtra(EXTRA_COUNTRY);
            handler.onResp(resp);
            return true;
        }
    }
}
