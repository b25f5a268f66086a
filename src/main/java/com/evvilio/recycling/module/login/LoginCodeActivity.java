/*
 * Screen for signing in with a phone number and an SMS code. The validation methods read the two
 * inputs into the phone and code fields, and the request methods then send those fields, so each
 * request must follow its check. Requesting a code starts a 60-second countdown on the get-code
 * button, but only after the server accepts. Login stores the returned user and opens either the
 * main screen or the recommend screen. Tapping either bracketed link in the tips text fetches all
 * agreements, caches them and opens the chosen one.
 */
package com.evvilio.recycling.module.login;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.response.ResAgreeInfo;
import com.evvilio.recycling.model.response.ResLoginInfo;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.usercenter.AgreeHtmlActivity;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.CountDownTextTimer;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.widget.CusEditText;

import java.util.List;

public class LoginCodeActivity extends BaseSupportActivity {
    @BindView(R.id.cetPhone)
    protected CusEditText cetPhone;
    @BindView(R.id.cetCode)
    protected CusEditText cetCode;
    @BindView(R.id.tvGetCode)
    protected TextView tvGetCode;
    @BindView(R.id.tvLogin)
    protected TextView tvLogin;
    @BindView(R.id.cbAgree)
    protected CheckBox cbAgree;
    @BindView(R.id.tvTips)
    protected TextView tvTips;

    /**
     * Filled only by isPhoneValid and isLoginInputValid. requestSmsCode and login read them, so
     * they hold whatever passed the last check.
     */
    private String phone, code;
    private CountDownTextTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_code;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.login_with_code));
        initToolbar();
        // Counts down 60*1000 = 60000 ms in 1000 ms steps on tvGetCode. It is created only here,
        // and stopTimer relies on it existing.
        countDownTimer = new CountDownTextTimer(this, 60 * 1000, 1000, tvGetCode, 1);
        bindListeners();
    }

    private void bindListeners() {
        cetPhone.addTextChangedListener(CommonUtils.createTextWatcher(cetCode, tvLogin));
        cetCode.addTextChangedListener(CommonUtils.createTextWatcher(cetPhone, tvLogin));
        cetPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                // During a countdown the button state is left alone, so typing cannot change it
                // until the timer stops.
                if (countDownTimer == null || !countDownTimer.isTicking()) {
                    setGetCodeEnabled(!CommonUtils.isBlank(phone));
                }
            }
        });

        setupRegisterTips();
    }

    /**
     * 协议与政策
     */
    private void setupRegisterTips() {

        // The displayed text is the resource with every square bracket removed, and each bracket
        // pair marks a link. The offsets below map bracket positions in the original to positions
        // in the stripped text. They hold only if the resource contains exactly two pairs.
        String text = new StringBuffer().append(getString(R.string.register_tips)).toString();
        text = text.replace("[", "").replace("]", "");
        int start1 = getString(R.string.register_tips).indexOf("[");
        // Worked example with ab[XY]cd[ZW]e: start1 = 2 and end1 = 5 - 1 = 4, covering XY at
        // positions 2..3 of abXYcdZWe. One bracket comes before the first closing bracket, hence
        // minus 1.
        int end1 = getString(R.string.register_tips).indexOf("]") - 1;
        // For the second pair, two brackets come before its opening one and three before its
        // closing one. So start2 = 8 - 2 = 6 and end2 = 11 - 3 = 8, covering ZW.
        int start2 = getString(R.string.register_tips).lastIndexOf("[") - 2;
        int end2 = getString(R.string.register_tips).lastIndexOf("]") - 3;

        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Types 1 and 2 must match the type values of the agreements returned by
                // getAgreements, which showAgreementHtml compares against.
                showAgreement(1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        }, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showAgreement(2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        }, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the ClickableSpans would draw but would not receive taps.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips.setText(spannable);
    }

    @OnClick({R.id.tvGetCode, R.id.tvLogin})
    protected void widgetClick(View v) {
        // Drops a click that arrives too soon after the previous one, in addition to the
        // debouncing listener that dispatches it.
        if (DoubleClickChecker.isFastClick()) return;
        switch (v.getId()) {
            case R.id.tvGetCode:
                if (isPhoneValid())
                    requestSmsCode();
                break;
            case R.id.tvLogin:
                if (isLoginInputValid())
                    login();
                break;
        }
    }

    private void login() {
        ResultCallback<ResLoginInfo> loginCallback = new ResultCallback<ResLoginInfo>() {
            @Override
            protected void onSuccess(ResLoginInfo userInfo) {
                onLoginSuccess(userInfo);
            }

            @Override
            protected void onFailure(int code, String errMsg) {
                super.onFailure(code, errMsg);
            }
        };
        // phone and code were just set by isLoginInputValid in widgetClick.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().loginWithMobile(phone, code),
                new DialogObserver<>(loginCallback, getContext(), false));
    }

    private void onLoginSuccess(ResLoginInfo userInfo) {
        if (userInfo == null) {
            UiUtils.showToast(getString(R.string.api_return_nothing));
            return;
        }
        UserInfo.getInstance().setUserInfo(userInfo);
        // Counts as a merchant only when a merchant record exists and its status equals 101. A
        // null merchant gives false instead of throwing.
        boolean isMerchant = userInfo.getMember().getMerchant() != null && userInfo.getMember().getMerchant().getStatus() == 101;
        // The recommend screen is skipped if it was already shown or the member already has a
        // recommender id above 0.
        if(UserInfo.getInstance().isShowRecommend()||userInfo.getMember().getRecommend_member_id()>0){//已经显示过了不再显示
            MainActivity.skipMain(LoginCodeActivity.this, isMerchant);
        }else {
            RecommendActivity.skipRecommend(getActivity(), isMerchant);
        }
    }

    /**
     * 显示多个协议中的一个协议
     */
    private void showAgreement(final int type) {
        ApiManager.getInstance().subscribe(
                ApiManager.getInstance().getUserApi().getAgreements(),
                new DialogObserver<>(new ResultCallback<List<ResAgreeInfo>>() {
                    @Override
                    protected void onSuccess(List<ResAgreeInfo> agreeInfoList) {
                        showAgreementHtml(agreeInfoList, type);
                    }
                }, getContext()));
    }

    private void showAgreementHtml(List<ResAgreeInfo> agreeInfoList, int agreeType) {
        // An empty list leaves the cache untouched and opens nothing.
        if (CommonUtils.isListEmpty(agreeInfoList)) return;
        // The whole list is cached as a JSON string before the requested type is looked up.
        UserInfo.getInstance().setAgreeInfo(JSON.toJSONString(agreeInfoList));
        ResAgreeInfo agreeInfo = null;
        // There is no break, so if several entries share the type, the last one wins. If none
        // match, nothing is opened.
        for (ResAgreeInfo item : agreeInfoList) {
            if (item.getType() == agreeType) {
                agreeInfo = item;
            }
        }
        if (agreeInfo != null) {
            String title = "";
            if (1 == agreeInfo.getType()) {
                title = getString(R.string.agree2_title);
            } else if (2 == agreeInfo.getType()) {
                title = getString(R.string.agree4_title);
            }
            AgreeHtmlActivity.startActivity(getContext(), title, agreeInfo.getContent());
        }
    }

    private void setGetCodeEnabled(boolean isEnabled) {
        tvGetCode.setEnabled(isEnabled);
        tvGetCode.setTextColor(getResources().getColor(isEnabled ? R.color.white : R.color.text_gray_light));
    }

    /**
     * 检验手机号有效性
     */
    private boolean isPhoneValid() {
        boolean isValid = true;
        // Also stores the value in the phone field, which requestSmsCode then sends.
        phone = UiUtils.getEditTextValue(cetPhone);
        if (CommonUtils.isBlank(phone)) {
            isValid = false;
            UiUtils.showToast(getString(R.string.input_phone));
        } else if (!CommonUtils.isPhoneNumber(phone)) {
            isValid = false;
            UiUtils.showToast(getString(R.string.phone_format_is_illegal));
        }
        return isValid;
    }

    private boolean isLoginInputValid() {
        boolean isValid = true;
        phone = UiUtils.getEditTextValue(cetPhone);
        code = UiUtils.getEditTextValue(cetCode);

        // Reads phone again inside isPhoneValid. Checks run in order: phone, then code, then the
        // agreement box, and only the first failure shows a toast.
        isValid = isPhoneValid();
        if (isValid) {
            if (CommonUtils.isBlank(code)) {
                isValid = false;
                UiUtils.showToast(getString(R.string.input_code));
            } else if (!cbAgree.isChecked()) {
                isValid = false;
                UiUtils.showToast(getString(R.string.read_and_agree_the_agreements));
            }
        }
        return isValid;
    }

    private void requestSmsCode() {
        ApiManager.getInstance().subscribe(
                ApiManager.getInstance().getUserApi().getSmsCode(true, phone, "login"),
                new DialogObserver<>(new ResultCallback<Object>() {
                    @Override
                    protected void onSuccess(Object object) {
                        // The countdown starts only after the server reports success, so a failed
                        // request starts no countdown.
                        countDownTimer.start();
                        UiUtils.showToast(getString(R.string.sms_sent_to, phone));
                    }
                }, getContext()));
    }

    public static void showLoginCode(Context context) {
        CommonUtils.startActivity(context, LoginCodeActivity.class);
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }


    /**
     * Needs initView to have created countDownTimer. A timer that is not ticking is left as it is.
     */
    public void stopTimer() {
        if (countDownTimer.isTicking()) {
            countDownTimer.cancel();
        }
    }
}
