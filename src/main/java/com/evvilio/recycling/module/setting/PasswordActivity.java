package com.evvilio.recycling.module.setting;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.http.manager.ApiManager;
import com.evvilio.recycling.http.rx.observer.ApiObserver;
import com.evvilio.recycling.http.rx.observer.ResponseCallback;
import com.evvilio.recycling.util.ClickUtils;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.ToastUtils;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.module.login.LoginActivity;
import com.evvilio.recycling.widget.CusEditText;

/**
 * Changes the password, then clears the local user and returns to login with the back stack
 * cleared, so the user must sign in again.
 */
public class PasswordActivity extends BaseSupportActivity {
    @BindView
    protected TextView tvConfirm;
    @BindView
    protected CusEditText cetPwdOld, cetPwd, cetConfirmPwd;

    private void changePassword() {
        final String currentPwd = ToastUtils.getText(cetPwdOld);
        final String newPwd = ToastUtils.getText(cetPwd);

        // The stored user id is sent with the old and new passwords.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getCommonApi().changePassword(currentPwd, newPwd, UserInfo.getInstance().getUserId()),
                new ApiObserver<Object>(
                new ResponseCallback<Object>(){
                    @Override
                    protected void onSuccess(Object data) {
                        ToastUtils.showShort(PasswordActivity.this.getString(R.string.forget_success));

                        // Session data is cleared before the login screen is launched.
                        UserInfo.getInstance().clearUserInfo();
                        CommonUtils.startActivityClearTop(PasswordActivity.this.getActivity(), LoginActivity.class);
                    }
                }, getContext()));
    }

    private void bindTextWatchers() {
        // Each watcher is given the other two fields and tvConfirm, so the confirm button tracks
        // all three inputs whichever field changes.
        cetPwdOld.addTextChangedListener(CommonUtils.createInputWatcher(cetPwd, cetConfirmPwd,
                tvConfirm));
        cetPwd.addTextChangedListener(CommonUtils.createInputWatcher(cetConfirmPwd, cetPwdOld,
                tvConfirm));
        cetConfirmPwd.addTextChangedListener(CommonUtils.createInputWatcher(cetPwd, cetPwdOld,
                tvConfirm));
    }

    private boolean validateInput() {
        String currentPwd = ToastUtils.getText(cetPwdOld);
        String newPwd = ToastUtils.getText(cetPwd);
        String confirmPwd = ToastUtils.getText(cetConfirmPwd);

        if (CommonUtils.isEmpty(currentPwd)) {
            ToastUtils.showShort(getString(R.string.input_old_password));
        } else if (CommonUtils.isEmpty(newPwd) || newPwd.length() < 6 || newPwd.length() > 16){
            ToastUtils.showShort(getString(R.string.input_6_16_password));
        } else if (CommonUtils.isEmpty(confirmPwd) || confirmPwd.length() < 6 || confirmPwd.length() > 16){
            ToastUtils.showShort(getString(R.string.input_6_16_password_again));
        } else if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showShort(getString(R.string.pwds_not_match));
        } else {
            return true;
        }

        return false;
    }

    public static void showPassword(Context context) {
        CommonUtils.startActivity(context, PasswordActivity.class);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.update_password));

        initToolbar();
        bindTextWatchers();
    }

    @OnClick
    protected void widgetClick(View view) {
        if (ClickUtils.isFastClick()) return;

        switch (view.getId()) {
            case R.id.tvConfirm:
                if (validateInput()) {
                    changePassword();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    protected boolean showsToolbar() {
        return true;
    }
}
