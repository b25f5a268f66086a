package com.evvilio.recycling.module.login;

import android.app.Activity;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.util.CommonUtils;

/**
 * 登录页
 */
public class LoginActivity extends BaseSupportActivity {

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
}
