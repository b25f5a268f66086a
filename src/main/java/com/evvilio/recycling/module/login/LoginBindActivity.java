/*
 * Drives one screen that works in two modes: binding a phone number during login with an auth key,
 * or changing the account's phone number. The mode and the starting values come from the intent
 * extras written by the two static launchers. A click on the save button checks the phone and
 * code, then calls bindPhone or changePhone. The phone and code fields hold the last values that
 * passed the checks, and the request methods read them. The countdown timer locks the get-code
 * button after an SMS is sent, and a text watcher leaves the button alone while the countdown is
 * ticking.
 */
package com.evvilio.recycling.module.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.response.ResLoginInfo;
import com.evvilio.recycling.model.response.ResUserInfo;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.CountDownTextTimer;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.widget.CusEditText;

/**
 * 更换手机号/登录绑定手机号
 */
public class LoginBindActivity extends BaseSupportActivity {
    /**是否是从登录跳转过来*/
    private static String fromLoginKey = "FromLogin";
    /**用于展示的手机号*/
    private static String phoneExtraKey = "Phone";
    /**用于绑定手机号的授权key*/
    private static String authKeyExtraKey = "AuthKey";
    /**
     * Set only in bind mode, from the extra written by showPhoneBind, and passed to bindMobile; in
     * change mode it stays null.
     */
    private String authKey = null;
    /**true为登录绑定手机号，false为更换手机号*/
    private boolean isBindMode;
    @BindView(R.id.cetPhone)
    protected CusEditText cetPhone;
    @BindView(R.id.cetCode)
    protected CusEditText cetCode;
    @BindView(R.id.tvGetCode)
    protected TextView tvGetCode;
    @BindView(R.id.tvSave)
    protected TextView tvSave;
    private CountDownTextTimer timer;
    /**
     * Both are refreshed from the inputs by checkPhone and checkPhoneAndCode, so a request always
     * sends the values that were just validated and not the text as it was at launch.
     */
    private String phone,code;
    
    @OnClick({R.id.tvGetCode, R.id.tvSave})
    protected void widgetClick(View view) {
        int id = view.getId();
        if (id == R.id.tvGetCode) {
            // Getting a code needs only a valid phone; saving also needs a non-blank code.
            if (checkPhone()) {
                requestCode();
            }
        } else if (id == R.id.tvSave) {
            if (checkPhoneAndCode()) {
                // The same save button calls a different endpoint depending on how the screen was
                // opened.
                if(isBindMode){
                    bindPhone();
                }else{
                    changePhone();
                }
            }
        }
    }

    /**
     * 更换手机号码时-跳转到该页面
     */
    public static void showPhoneChange(Context context, String phone){
        Bundle bundle = new Bundle();
        // Change mode carries the current phone for display; the auth key extra is never written,
        // so authKey reads back as null.
        bundle.putBoolean(fromLoginKey, false);
        bundle.putString(phoneExtraKey,phone);
        CommonUtils.startActivityWithBundle(context,LoginBindActivity.class,bundle);
    }

    /**
     * 登录时需要绑定手机号-跳转到该页面
     */
    public static void showPhoneBind(Activity context,String authKey){
        Bundle bundle = new Bundle();
        // Bind mode writes no phone extra, so the phone input starts empty and the get-code button
        // starts disabled.
        bundle.putBoolean(fromLoginKey, true);
        bundle.putString(authKeyExtraKey,authKey);
        CommonUtils.startActivityWithBundle(context,LoginBindActivity.class,bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // A missing extra defaults to false, so any launch other than showPhoneBind opens in
            // change mode.
            isBindMode = getIntent().getBooleanExtra(fromLoginKey, false);
            phone = getIntent().getStringExtra(phoneExtraKey);
            authKey = getIntent().getStringExtra(authKeyExtraKey);
        }
        setTitle(getString(isBindMode ? R.string.bind_phone : R.string.change_mobile));
        initToolbar();
        // A 60000 ms countdown with a 1000 ms step, driving the text of tvGetCode.
        timer = new CountDownTextTimer(this, 60000L, 1000L, tvGetCode, 1);
        initInputWatchers();
    }

    /**
     * 初始化输入相关的监听器
     */
    private void initInputWatchers() {
        tvSave.setText(getString(isBindMode ? R.string.bind_login : R.string.save));
        cetPhone.setText(phone);

        cetPhone.addTextChangedListener(CommonUtils.createTextWatcher(cetCode, null,tvSave));
        cetCode.addTextChangedListener(CommonUtils.createTextWatcher(cetPhone, null,tvSave));

        cetPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                // While the countdown is ticking, typing must not re-enable the button, or a
                // second SMS could be requested before the countdown ends.
                if (timer == null || !timer.isTicking()) {
                    setGetCodeEnabled(!CommonUtils.isBlank(number));
                }
            }
        });
        setGetCodeEnabled(!CommonUtils.isBlank(phone));
    }

    /**
     * 设置获取验证码按钮是否可点击
     */
    private void setGetCodeEnabled(boolean enabled) {
        tvGetCode.setEnabled(enabled);
        // The colour tracks the enabled state: white when clickable, light gray when not.
        int resId = enabled ? R.color.white : R.color.text_gray_light;
        tvGetCode.setTextColor(getResources().getColor(resId));
    }

    /**检验手机号*/
    private boolean checkPhone(){
        boolean result;
        // Overwrites the phone field on purpose, so later requests use the edited input and not
        // the phone passed in at launch.
        phone = UiUtils.getEditTextValue(cetPhone);
        if (CommonUtils.isBlank(phone)) {
            result = false;
            UiUtils.showToast(getString(R.string.input_phone));
        } else {
            // A blank phone gets the "input phone" toast, and a non-blank but malformed phone gets
            // the format toast, so only one message ever shows.
            result = CommonUtils.isPhoneNumber(phone);
            if (!result){
                UiUtils.showToast(getString(R.string.phone_format_is_illegal));
            }
        }
        return result;
    }
    /**检验手机号和验证码*/
    private boolean checkPhoneAndCode(){
        // The code is read only after the phone passes, so a bad phone never updates the code
        // field.
        boolean result = checkPhone();
        if(result){
            code = UiUtils.getEditTextValue(cetCode);
            if (CommonUtils.isBlank(code)) {
                result = false;
                UiUtils.showToast(getString(R.string.input_code));
            }
        }
        return result;
    }

    /**
     * 暂停计时器
     */
    public void stopTimer() {
        // Assumes onCreate has already run, because timer is created there and is not null-checked
        // here.
        if (timer.isTicking()) {
            timer.cancel();
        }
    }

    /**
     * 获取短信验证码
     */
    private void requestCode() {
        String type;
        boolean ignoreToken;
        // The SMS type string and the boolean flag both follow the mode: "bind_mobile" with true,
        // or "change_mobile" with false.
        if(isBindMode){
            type = "bind_mobile";
            ignoreToken = true;
        }else {
            type = "change_mobile";
            ignoreToken = false;
        }

        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().getSmsCode(ignoreToken,phone,type),
                new DialogObserver(new ResultCallback<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The countdown starts only after the server confirms the send, so a
                        // failed request leaves the button usable.
                        timer.start();
                        UiUtils.showToast(getString(R.string.sms_sent_to, phone));
                    }
                },getContext()));
    }

    /**
     * 绑定手机号并登录
     */
    private void bindPhone(){
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().bindMobile(authKey,phone,code),
                new DialogObserver(new ResultCallback<ResLoginInfo>() {
                    @Override
                    protected void onSuccess(ResLoginInfo info) {
                        UiUtils.showToast(getString(R.string.bind_success));
                        // The login info is stored before routing, so the next screen finds the
                        // session already saved.
                        UserInfo.getInstance().setUserInfo(info);

                        // Counts as a merchant only when a merchant object exists and its status
                        // equals 101; this decides the flag passed on to the next screen.
                        boolean isMerchant = (info.getMember().getMerchant() != null) &&
                                (info.getMember().getMerchant().getStatus() == 101);

                        // The referrer screen is skipped if it has been shown before
                        // (RecommendActivity sets that flag in onCreate) or if the member already
                        // has a recommending member id above 0.
                        if(UserInfo.getInstance().isShowRecommend()
                                || info.getMember().getRecommend_member_id() > 0){
                            MainActivity.skipMain(getActivity(), isMerchant);
                        }else{
                            RecommendActivity.skipRecommend(getActivity(),isMerchant);
                        }
                    }

                    @Override
                    protected void showToast(String errMsg) {
                        UiUtils.showToast(errMsg);
                    }
                },getContext(),false));
    }


    /**
     * 更换手机号码
     */
    private void changePhone(){
        // The same user id is passed for both id parameters of updateMobile.
        final int userId = UserInfo.getInstance().getUserId();

        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().updateMobile(userId,userId,phone,code),
                new DialogObserver(new ResultCallback<ResUserInfo>() {
                    @Override
                    protected void onSuccess(ResUserInfo resUserInfo) {
                        UserInfo.getInstance().setMobile(resUserInfo.getMobile());
                        UiUtils.showToast(getString(R.string.mobile_changed_success));
                        // After the mobile is updated, the whole local session is cleared, and the
                        // stack is reset to the login screen, so the user must sign in again.
                        UserInfo.getInstance().clearUserInfo();
                        CommonUtils.startActivityAndClearStack(getActivity(), LoginActivity.class);
                    }

                    @Override
                    protected void showToast(String errMsg) {
                        UiUtils.showToast(errMsg);
                    }
                },getContext(),false));
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_bind;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

}
