/*
 * Drives one screen that either registers a new account or resets a forgotten password, chosen by
 * an int extra read in initData. Clicks on the get-code and confirm views go through widgetClick.
 * The get-code click checks the phone, asks the user API for an SMS code, and starts a shared
 * countdown on success. The confirm click runs validateForm and then submitForm, which calls the
 * register or forgetPassword endpoint and closes the screen on success. Text watchers set up in
 * initListeners keep the confirm and get-code views in step with the fields. The tips text carries
 * two tappable spans that fetch the agreement list and open the matching entry.
 */
package com.evvilio.recycling.module.login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CountDownTextTimer;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.response.ResAgreeInfo;
import com.evvilio.recycling.module.usercenter.AgreeHtmlActivity;
import com.evvilio.recycling.widget.CusEditText;

import java.util.List;

/**
 * 该类作用: 注册 / 忘记密码
 */

public class RegisterActivity extends BaseSupportActivity {
    /**
     * Extra key shared by showRegister, which writes it, and initData, which reads it.
     */
    private static String typeExtraKey = "type";

    /**
     * Values for requestType; initData falls back to FOR_REGISTER when the extra is absent, and
     * submitForm does nothing for any other value.
     */
    public static final int FOR_REGISTER = 1;
    public static final int FOR_FORGET = 2;
    private int requestType;

    @BindView(R.id.cetPhone)
    protected CusEditText cetPhone;
    @BindView(R.id.cetCode)
    protected CusEditText cetCode;
    @BindView(R.id.tvGetCode)
    protected TextView tvGetCode;
    @BindView(R.id.cetPwd)
    protected CusEditText cetPwd;
    @BindView(R.id.cetPwd2)
    protected CusEditText cetConfirmPwd;
    @BindView(R.id.tvConfirm)
    protected TextView tvConfirm;
    @BindView(R.id.cbAgree)
    protected CheckBox cbAgree;
    @BindView(R.id.tvTips)
    protected TextView tvTips;
    @BindView(R.id.llTips)
    protected LinearLayout llTips;

    /**
     * Created in initListeners and shared by requestSmsCode (start), the phone watcher (isTicking
     * check) and stopTimer (cancel).
     */
    private CountDownTextTimer countDownTimer;
    /**
     * Inclusive bounds that validateForm applies to both password fields: 5 characters fails, 6
     * and 16 pass, 17 fails.
     */
    public static final int PWD_MIN_LENGTH = 6;
    public static final int PWD_MAX_LENGTH = 16;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            requestType = getIntent().getIntExtra(typeExtraKey, FOR_REGISTER);
        }
        // Any type other than FOR_FORGET, including an unknown one, gets the register title.
        setTitle(requestType == FOR_FORGET ? getString(R.string.forget_password) : getString(R.string.register));
        initToolbar();
        // initListeners must run here because it creates countDownTimer, which stopTimer
        // dereferences from onDestroy.
        initListeners();
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    /**
     * Cancels only a running countdown; it relies on initListeners having run, since
     * countDownTimer is not null-checked here.
     */
    public void stopTimer() {
        if (countDownTimer.isTicking()) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.tvGetCode, R.id.tvConfirm})
    protected void widgetClick(View view) {
        // A fast repeat click is dropped before any validation, so it shows no toast and sends no
        // request.
        if (DoubleClickChecker.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvGetCode:
                // The SMS request is sent only when checkPhone passes; otherwise checkPhone has
                // already shown its toast.
                if (checkPhone()) {
                    requestSmsCode();
                }
                break;

            case R.id.tvConfirm:
                if (validateForm()) {
                    submitForm();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 请求短信验证码
     */
    private void requestSmsCode() {
        // The phone is read once and captured by the callback, so the toast names the number that
        // was sent even if the field is edited before the reply arrives.
        String phone = UiUtils.getEditTextValue(cetPhone);
        DialogObserver<Object> emptyApiObserver = new DialogObserver<>(new ResultCallback<Object>() {
            @Override
            protected void onSuccess(Object result) {
                // The countdown starts only after the server reports success, so a failed request
                // leaves the get-code view usable at once.
                countDownTimer.start();
                UiUtils.showToast(getString(R.string.sms_sent_to, phone));
            }
        }, getContext());
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().getSmsCode(true, phone, "code"), emptyApiObserver);
    }

    /**
     * 提交表单
     */
    private void submitForm() {
        // Dispatches on the requestType set in initData; an unknown value makes a validated
        // confirm click do nothing.
        switch (requestType) {
            case FOR_REGISTER:
                register();
                break;
            case FOR_FORGET:
                resetPassword();
                break;
            default:
                break;
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        final String phone = UiUtils.getEditTextValue(cetPhone);
        String pwd = UiUtils.getEditTextValue(cetPwd);
        String code = UiUtils.getEditTextValue(cetCode);
        DialogObserver<Object> apiObserver = new DialogObserver<>(new ResultCallback<Object>() {
            @Override
            protected void onFailure(int code, String result) {
                super.onFailure(code, result);
            }

            @Override
            protected void onSuccess(Object result) {
                UiUtils.showToast(getString(R.string.forget_success));
                // On success the screen is closed; failure handling is left to the base
                // ResultCallback.
                close();
            }
        }, getContext());
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().forgetPassword(phone, pwd, code), apiObserver);
    }

    /**
     * 注册方法
     */
    private void register() {
        final String phone = UiUtils.getEditTextValue(cetPhone);
        String password = UiUtils.getEditTextValue(cetPwd);
        String code = UiUtils.getEditTextValue(cetCode);
        DialogObserver<Object> apiObserver = new DialogObserver<>(new ResultCallback<Object>() {
            @Override
            protected void onFailure(int code, String result) {
                super.onFailure(code, result);
            }

            @Override
            protected void onSuccess(Object result) {
                UiUtils.showToast(getString(R.string.register_success));
                close();
            }
        }, getContext());
        // Same field reads and observer pattern as resetPassword, sent to the register endpoint
        // instead.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().register(phone, password, code), apiObserver);
    }

    /**
     * Returns false with one toast, either because the phone is blank or because it fails
     * CommonUtils.isPhoneNumber; each case has its own message.
     */
    private boolean checkPhone() {
        boolean flag;
        String phone = UiUtils.getEditTextValue(cetPhone);
        flag = !CommonUtils.isBlank(phone);
        if (!flag) {
            UiUtils.showToast(getString(R.string.input_phone));
        } else {
            flag = CommonUtils.isPhoneNumber(phone);
            if (!flag) {
                UiUtils.showToast(getString(R.string.phone_format_is_illegal));
            }
        }
        return flag;
    }

    /**
     * 处理页面上可点击文字超链接
     */
    private void setupTipsLinks() {
        // The brackets only mark the two link ranges in the resource string and are stripped from
        // the shown text.
        String tips = new StringBuffer().append(getString(R.string.register_tips)).toString().replace("[", "").replace("]", "");
        // 去掉方括号后, 下标需按前面已移除的括号数量前移
        int startOne = getString(R.string.register_tips).indexOf("[");
        int endOne = getString(R.string.register_tips).indexOf("]") - 1;
        int startTwo = getString(R.string.register_tips).lastIndexOf("[") - 2;
        int endTwo = getString(R.string.register_tips).lastIndexOf("]") - 3;
        SpannableStringBuilder span = new SpannableStringBuilder(tips);
        // Each span paints its text red and, on tap, loads the agreement of its type: 1 for the
        // first span and 2 for the second.
        span.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }

            @Override
            public void onClick(View widget) {
                loadAgreement(1);
            }
        }, startOne, endOne, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }

            @Override
            public void onClick(View widget) {
                loadAgreement(2);
            }
        }, startTwo, endTwo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpans receive taps; without it the text renders but
        // clicks do nothing.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips.setText(span);
    }

    /**
     * 获取协议
     */
    private void loadAgreement(final int type) {
        // Each tap fetches the whole list again, and type is captured so the callback knows which
        // entry to open.
        DialogObserver<List<ResAgreeInfo>> apiObserver = new DialogObserver<>(new ResultCallback<List<ResAgreeInfo>>() {
            @Override
            protected void onSuccess(List<ResAgreeInfo> listResponse) {
                showAgreement(listResponse, type);
            }
        }, getContext());
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().getAgreements(), apiObserver);
    }

    /**
     * 保存协议列表并展示对应类型的协议
     */
    private void showAgreement(List<ResAgreeInfo> listResponse, int type) {
        // An empty or null list ends here, without caching anything or opening a screen.
        if (CommonUtils.isListEmpty(listResponse)) {
            return;
        }
        // The full list is cached as JSON in UserInfo before it is filtered by type.
        UserInfo.getInstance().setAgreeInfo(JSON.toJSONString(listResponse));
        ResAgreeInfo resAgreeInfo = null;
        // The loop does not break, so when several entries share the type the last one wins.
        for (ResAgreeInfo item : listResponse) {
            if (item.getType() == type) {
                resAgreeInfo = item;
            }
        }
        if (resAgreeInfo != null) {
            String title = "";
            // Types 1 and 2 map to their titles; any other matched type opens with an empty title.
            if (1 == resAgreeInfo.getType()) {
                title = getString(R.string.agree2_title);
            } else if (2 == resAgreeInfo.getType()) {
                title = getString(R.string.agree4_title);
            }
            AgreeHtmlActivity.startActivity(getContext(), title, resAgreeInfo.getContent());
        }
    }


    private void initListeners() {
        countDownTimer = new CountDownTextTimer(this, 60 * 1000, 1000, tvGetCode, 1);
        countDownTimer.setOnFinishListener(new CountDownTextTimer.OnFinishListener() {
            @Override
            public void onFinish() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });

        // Each field gets a watcher given the other three fields plus tvConfirm, so editing any of
        // the four re-evaluates the confirm view against all of them.
        cetPhone.addTextChangedListener(CommonUtils.createTextWatcher(cetCode, cetPwd, cetConfirmPwd, tvConfirm));
        cetCode.addTextChangedListener(CommonUtils.createTextWatcher(cetPhone, cetPwd, cetConfirmPwd, tvConfirm));
        cetPwd.addTextChangedListener(CommonUtils.createTextWatcher(cetPhone, cetCode, cetConfirmPwd, tvConfirm));
        cetConfirmPwd.addTextChangedListener(CommonUtils.createTextWatcher(cetPhone, cetCode, cetPwd, tvConfirm));
        // A second watcher on the phone field leaves tvGetCode alone while the countdown ticks,
        // and otherwise enables it only for non-blank text.
        cetPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                if (countDownTimer == null || !countDownTimer.isTicking()) {
                    setGetCodeEnabled(!CommonUtils.isBlank(phone));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        setupTipsLinks();
    }

    /**
     * Checks run in order: phone, code, password length, confirmation length, equality, agreement
     * checkbox. The first failure shows its toast and skips the rest, so at most one toast
     * appears. Example: a valid phone, code "1234" and password "abc12" (5 characters) stops at
     * the password length check.
     */
    private boolean validateForm() {
        boolean flag = false;
        String pwd = UiUtils.getEditTextValue(cetPwd);
        String pwdConfirm = UiUtils.getEditTextValue(cetConfirmPwd);
        if (checkPhone()) {
            flag = !CommonUtils.isBlank(UiUtils.getEditTextValue(cetCode));
            if (!flag) {
                UiUtils.showToast(getString(R.string.input_code));
            } else {
                flag = !(CommonUtils.isBlank(pwd) || pwd.length() < PWD_MIN_LENGTH || pwd.length() > PWD_MAX_LENGTH);
                if (!flag) {
                    UiUtils.showToast(getString(R.string.input_6_16_password));
                } else {
                    flag = !(CommonUtils.isBlank(pwdConfirm) || pwdConfirm.length() < PWD_MIN_LENGTH || pwdConfirm.length() > PWD_MAX_LENGTH);
                    if (!flag) {
                        UiUtils.showToast(getString(R.string.input_6_16_password_again));
                    } else {
                        // Compared only after both lengths pass, so a mismatch message never hides
                        // a length problem.
                        flag = pwd.equals(pwdConfirm);
                        if (!flag) {
                            UiUtils.showToast(getString(R.string.pwds_not_match));
                        } else {
                            flag = cbAgree.isChecked();
                            if (!flag) {
                                UiUtils.showToast(getString(R.string.please_agree_register_agreement));
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 控制获取验证码可用性
     *
     * @param enable true表示可用, false表示不可用
     */
    private void setGetCodeEnabled(boolean enable) {
        // Enabled state and text color change together: white when usable, light gray otherwise.
        tvGetCode.setEnabled(enable);
        int textColor = enable ? R.color.white : R.color.text_gray_light;
        tvGetCode.setTextColor(getResources().getColor(textColor));
    }

    /**
     * Other screens pass FOR_REGISTER or FOR_FORGET here; the value is stored under typeExtraKey
     * for initData to read.
     */
    public static void showRegister(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(typeExtraKey, type);
        CommonUtils.startActivityWithBundle(context, RegisterActivity.class, bundle);
    }
}
