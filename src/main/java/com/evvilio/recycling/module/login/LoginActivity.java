/*
 * Runs the login screen with two paths: WeChat login and code login. A WeChat tap hands off to
 * WechatHelper, and the result comes back when the screen resumes. onResume then clears the WeChat
 * flag, takes the code and sends it through loginWithWeChat. The reply either leads to phone
 * binding, when it holds an authKey, or to onLoginSuccess. onLoginSuccess stores the user and
 * opens either the main screen or the referrer screen, passing a merchant flag to both.
 */
package com.evvilio.recycling.module.login;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.local.WechatUserTempInfo;
import com.evvilio.recycling.model.response.ResLoginInfo;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.wxapi.WechatHelper;

/**
 * 登录页
 */
public class LoginActivity extends BaseSupportActivity {
    /**
     * These fields are assigned by LoginActivity_ViewBinding, so they cannot be private.
     */
    @BindView(R.id.tvWechatLogin)
    protected TextView tvWechatLogin;
    @BindView(R.id.tvCodeLogin)
    protected TextView tvCodeLogin;

    /**
     * Opens the login screen in place of every open screen.
     */
    public static void skipLogin(Activity activity) {
        CommonUtils.startActivityAndClearStack(activity, LoginActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registration happens in initView, before either button can be clicked.
        WechatHelper.getInstance().register(this);
    }

    @OnClick({R.id.tvWechatLogin, R.id.tvCodeLogin})
    protected void widgetClick(View view) {
        // A fast repeat tap is dropped here, on top of the debounce already set in the binding, so
        // one gesture cannot start two logins.
        if (DoubleClickChecker.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tvWechatLogin) {
            // The result does not come back through this call; it is picked up in onResume through
            // the WechatUserTempInfo flag.
            WechatHelper.getInstance().login(LoginActivity.class);
        } else if (id == R.id.tvCodeLogin) {
            LoginCodeActivity.showLoginCode(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WXEntryActivity marks the WeChat answer for login; it is taken once.
        if (WechatUserTempInfo.isForLogin()) {
            // The flag is cleared before the code is handled. Otherwise every later resume, such
            // as coming back from the phone-bind screen, would send the same code again.
            WechatUserTempInfo.setForLogin(false);
            WechatHelper.getInstance().handleLoginResult(this, new WechatHelper.LoginCallback() {
                @Override
                public void onCodeReceived(String code) {
                    loginWithWeChat(code);
                }
            });
        }
    }

    /**
     * 微信登录
     */
    private void loginWithWeChat(String code) {
        // Only onSuccess is overridden here, so a failed request is left to the default handling
        // of ResultCallback and DialogObserver.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().loginWithWeChat(code),
                new DialogObserver<>(new ResultCallback<ResLoginInfo>() {
                    @Override
                    protected void onSuccess(ResLoginInfo info) {
                        // A WeChat account with no phone gets an authKey instead of a login; the
                        // phone is bound first.
                        if (!CommonUtils.isBlank(info.getAuthKey())) {
                            LoginBindActivity.showPhoneBind(getActivity(), info.getAuthKey());
                        } else {
                            onLoginSuccess(info);
                        }
                    }
                }, getContext(), false));
    }

    private void onLoginSuccess(ResLoginInfo info) {
        // Without a member there is nothing to store or to route by, so the user stays on this
        // screen and sees a toast.
        if (info.getMember() == null) {
            UiUtils.showToast(getString(R.string.api_return_nothing));
            return;
        }
        // The user is saved before the routing check below, which reads UserInfo again.
        UserInfo.getInstance().setUserInfo(info);
        // A member counts as a merchant only when a merchant record exists and its status is
        // exactly 101. A null record, or a status such as 100, gives false.
        boolean isMerchant = info.getMember().getMerchant() != null && info.getMember().getMerchant().getStatus() == 101;
        // The referrer screen is shown once, and only to a member without a referrer.
        if (UserInfo.getInstance().isShowRecommend() || info.getMember().getRecommend_member_id() > 0) {
            MainActivity.skipMain(getActivity(), isMerchant);
        } else {
            // This is reached only when isShowRecommend is false and recommend_member_id is 0 or
            // less. For example, a member with id 0 who has not yet seen the screen comes here,
            // while any id above 0 goes straight to main.
            RecommendActivity.skipRecommend(getActivity(), isMerchant);
        }
    }
}
