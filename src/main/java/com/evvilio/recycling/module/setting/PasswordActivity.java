/*
 * Changes the signed-in user's password. Three fields take the current, new and repeated new
 * password. validateInput checks them, and changePassword sends the current and new values with
 * the user id. On success the stored user info is cleared and the login screen opens on a cleared
 * back stack, so the user must sign in again. Text watchers tie the confirm button to the three
 * fields.
 */
package com.evvilio.recycling.module.setting;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.module.login.LoginActivity;
import com.evvilio.recycling.widget.CusEditText;

public class PasswordActivity extends BaseSupportActivity {
    @BindView(R.id.tvConfirm)
    protected TextView tvConfirm;
    @BindView(R.id.cetPwdOld)
    protected CusEditText cetPwdOld;
    @BindView(R.id.cetPwd)
    protected CusEditText cetPwd;
    @BindView(R.id.cetPwd2)
    protected CusEditText cetConfirmPwd;

    private void changePassword() {
        final String currentPwd = UiUtils.getEditTextValue(cetPwdOld);
        final String newPwd = UiUtils.getEditTextValue(cetPwd);

        // The repeated password is not sent; it is only compared locally in validateInput.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().changePassword(currentPwd, newPwd, UserInfo.getInstance().getUserId()),
                new DialogObserver<Object>(
                new ResultCallback<Object>(){
                    @Override
                    protected void onSuccess(Object data) {
                        UiUtils.showToast(PasswordActivity.this.getString(R.string.forget_success));

                        UserInfo.getInstance().clearUserInfo();
                        // Clearing the stack means back navigation cannot return to screens opened
                        // as the old session.
                        CommonUtils.startActivityAndClearStack(PasswordActivity.this.getActivity(), LoginActivity.class);
                    }
                }, getContext()));
    }

    /**
     * Each watcher receives the other two fields and the button; what it does with them is decided
     * in CommonUtils.createTextWatcher.
     */
    private void bindTextWatchers() {
        cetPwdOld.addTextChangedListener(CommonUtils.createTextWatcher(cetPwd, cetConfirmPwd,
                tvConfirm));
        cetPwd.addTextChangedListener(CommonUtils.createTextWatcher(cetConfirmPwd, cetPwdOld,
                tvConfirm));
        cetConfirmPwd.addTextChangedListener(CommonUtils.createTextWatcher(cetPwd, cetPwdOld,
                tvConfirm));
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. Lengths of 6
     * to 16 inclusive pass. Example: a new password "abc12" (5 characters) fails the second check,
     * while "abc123" with "abc124" passes both length checks but fails the match.
     */
    private boolean validateInput() {
        String currentPwd = UiUtils.getEditTextValue(cetPwdOld);
        String newPwd = UiUtils.getEditTextValue(cetPwd);
        String confirmPwd = UiUtils.getEditTextValue(cetConfirmPwd);

        if (CommonUtils.isBlank(currentPwd)) {
            UiUtils.showToast(getString(R.string.input_old_password));
        } else if (CommonUtils.isBlank(newPwd) || newPwd.length() < 6 || newPwd.length() > 16){
            UiUtils.showToast(getString(R.string.input_6_16_password));
        } else if (CommonUtils.isBlank(confirmPwd) || confirmPwd.length() < 6 || confirmPwd.length() > 16){
            UiUtils.showToast(getString(R.string.input_6_16_password_again));
        } else if (!newPwd.equals(confirmPwd)) {
            UiUtils.showToast(getString(R.string.pwds_not_match));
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
        setTitle(getString(R.string.update_password));

        initToolbar();
        bindTextWatchers();
    }

    @OnClick(R.id.tvConfirm)
    protected void widgetClick(View view) {
        // Ignores a second tap in quick succession so the request is not sent twice.
        if (DoubleClickChecker.isFastClick()) return;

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
    protected boolean isToolbarEnabled() {
        return true;
    }
}
