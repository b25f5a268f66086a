/*
 * Shows the signed-in user's profile (avatar, name, gender, phone and WeChat binding) and starts
 * the edit for each. onCreate fetches the profile, caches it in userInfo and copies the avatar,
 * gender and name into the UserInfo singleton. If the load fails, a toast appears and the page
 * closes. Avatar, name and phone are edited on other screens, and the new values come back as an
 * InfoChangedEvent handled on the main thread. Gender is picked in a popup and saved directly
 * through saveUserInfo. Binding starts a WeChat login; onResume picks up the result through
 * WechatUserTempInfo and hands the code to bindWechat.
 */
package com.evvilio.recycling.module.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.event.InfoChangedEvent;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.local.WechatUserTempInfo;
import com.evvilio.recycling.model.response.ResUserInfo;
import com.evvilio.recycling.module.login.LoginBindActivity;
import com.evvilio.recycling.module.usercenter.base.BaseInfoEditActivity;
import com.evvilio.recycling.module.usercenter.widget.GenderPopWinow;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.data.BaseResponse;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.GenderUtil;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.wxapi.WechatHelper;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息页面
 */

public class PersonalInfoActivity extends BaseInfoEditActivity {

    @BindView(R.id.llRoot)
    protected LinearLayout llRoot;

    @BindView(R.id.rivAvatar)
    protected RoundedImageView rivAvatar;

    @BindView(R.id.tvName)
    protected TextView tvName;

    @BindView(R.id.tvGender)
    protected TextView tvGender;

    @BindView(R.id.tvPhone)
    protected TextView tvPhone;

    @BindView(R.id.tvBindStatus)
    protected TextView tvBindStatus;

    /**
     * A new popup is built on every gender tap, so this holds only the latest one.
     */
    private GenderPopWinow genderPopup;

    /**
     * Built once in onCreate with the def_avatar drawable and a disk cache setting, and applied to
     * every Glide load in loadAvatar.
     */
    private RequestOptions avatarOptions;

    /**
     * Null until loadUserInfo succeeds, and while it is null the llBind tap does nothing.
     * bindWechat keeps its wxAuth current.
     */
    private ResUserInfo userInfo = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoChangedEvent event) {
        // Each field is updated only when the event carries a non-blank value, so an event about
        // the avatar alone leaves the name and phone as they are.
        if (event != null && !CommonUtils.isBlank(event.getAvatarUrl())) {
            loadAvatar(event.getAvatarUrl());
        }
        if (event != null && !CommonUtils.isBlank(event.getNameStr())) {
            setTextOrEmpty(tvName, event.getNameStr());
        }
        // Gender has no blank check, so it is rewritten from GenderUtil on every event.
        setTextOrEmpty(tvGender, GenderUtil.getGenderText(this, event.getGender()));
        if (event != null && !CommonUtils.isBlank(event.getMobile())) {
            setTextOrEmpty(tvPhone, event.getMobile());
        }
    }

    @OnClick({R.id.llAvatar, R.id.llName, R.id.llGender, R.id.llPhone, R.id.llBind})
    protected void widgetClick(View view) {
        // Taps that come too soon after the last one are dropped here, on top of the debouncing
        // listener in the binding.
        if (DoubleClickChecker.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.llAvatar:
                openAvatarPicker();
                break;
            case R.id.llName:
                editName();
                break;
            case R.id.llGender:
                showGenderPicker();
                break;
            case R.id.llPhone:
                editPhone();
                break;
            case R.id.llBind:
                // A login starts only when the profile has loaded and has no WeChat binding. An
                // already bound account, or a profile still loading, gets no response.
                if (userInfo != null && userInfo.getWxAuth() == null) {
                    WechatHelper.getInstance().login(PersonalInfoActivity.class);
                }
                break;
            default:
                break;
        }
    }

    public static void showPersonalInfo(Context context) {
        CommonUtils.startActivity(context, PersonalInfoActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.personal_info));
        initToolbar();
        avatarOptions = new RequestOptions()
                .error(R.drawable.def_avatar)
                .placeholder(R.drawable.def_avatar)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        // Registered before the profile loads, ahead of any tap on llBind.
        WechatHelper.getInstance().register(this);
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the result is handled, so a later resume cannot bind the same
        // code a second time.
        if (WechatUserTempInfo.isForLogin()) {
            WechatUserTempInfo.setForLogin(false);
            WechatHelper.getInstance().handleLoginResult(this, new WechatHelper.LoginCallback() {
                @Override
                public void onCodeReceived(String code) {
                    bindWechat(code);
                }
            });
        }
    }

    private void setTextOrEmpty(TextView view, String text) {
        // Null becomes an empty string, so the old text is cleared instead of left in place.
        view.setText(text == null ? "" : text);
    }

    private void loadAvatar(String url) {
        // A blank URL skips Glide and shows the default drawable directly.
        if (!CommonUtils.isBlank(url)) {
            Glide.with(this)
                    .load(url)
                    .apply(avatarOptions)
                    .into(rivAvatar);
        } else {
            rivAvatar.setImageResource(R.drawable.def_avatar);
        }
    }

    private void openAvatarPicker() {
        AvatarActivity.showAvatarActivity(this);
    }

    private void editName() {
        // The displayed name is passed as the prefill, and ContentTextActivity saves the edit
        // under TYPE_NAME; the new name comes back as an InfoChangedEvent.
        String name = UiUtils.getTextViewValue(tvName);
        ContentTextActivity.showContentTextActivity(this, ContentTextActivity.TYPE_NAME, getString(R.string.change_name), getString(R.string.input_name), name);
    }

    private void showGenderPicker() {
        genderPopup = new GenderPopWinow(this)
                .setListener(new GenderPopWinow.OnGenderSelectedListener() {
                    @Override
                    public void onGenderSelected(int gender) {
                        changeGender(gender);
                    }
                });
        genderPopup.showAtLocation(llRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void editPhone() {
        String value = UiUtils.getTextViewValue(tvPhone);
        LoginBindActivity.showPhoneChange(this, value);
    }

    private void changeGender(int gender) {
        // Only the gender slot carries a value; ContentTextActivity.saveContent fills the second
        // slot of the same call instead.
        saveUserInfo(null, null, gender, false);
    }

    private void loadUserInfo() {
        int userId = UserInfo.getInstance().getUserId();
        Observable<BaseResponse<ResUserInfo>> request = ApiManager.getInstance().getUserApi().getMemberInfo(userId, userId, "1");
        ApiManager.getInstance().subscribe(request, new DialogObserver(new ResultCallback<ResUserInfo>() {
            @Override
            protected void onSuccess(ResUserInfo data) {
                // Stored even when data is null, in which case llBind taps stay inert and the
                // fields keep their current text.
                PersonalInfoActivity.this.userInfo = data;
                if (data != null) {
                    UserInfo.getInstance().setAvatar(data.getAvatar());
                    UserInfo.getInstance().setGender(data.getGender());
                    UserInfo.getInstance().setName(data.getName());
                    String gender = GenderUtil.getGenderText(getContext(), data.getGender());
                    // A null wxAuth means unbound. The same test gates the llBind tap, so the
                    // label and the tap behaviour always agree.
                    String bindStatus = data.getWxAuth() == null ? getString(R.string.unbind) : getString(R.string.already_bound);
                    loadAvatar(data.getAvatar());
                    setTextOrEmpty(tvName, data.getName());
                    setTextOrEmpty(tvPhone, data.getMobile());
                    setTextOrEmpty(tvGender, gender);
                    setTextOrEmpty(tvBindStatus, bindStatus);
                }

            }

            @Override
            protected void showToast(String message) {
                UiUtils.showToast(message);
                close();
            }
        }, getContext(), false));
    }

    private void bindWechat(String code) {
        Observable<BaseResponse<ResUserInfo.WxAuthBean>> request = ApiManager.getInstance().getUserApi().bindWeChat(code);
        ApiManager.getInstance().subscribe(request, new DialogObserver(new ResultCallback<ResUserInfo.WxAuthBean>() {
            @Override
            protected void onSuccess(ResUserInfo.WxAuthBean data) {
                UiUtils.showToast(getString(R.string.bind_success));
                // The cached profile gets the new binding, so later llBind taps no longer start a
                // login.
                if (userInfo != null) {
                    userInfo.setWxAuth(data);
                }
                // The success toast shows every time, but the status text changes only when the
                // server returns binding data.
                if (data != null) {
                    setTextOrEmpty(tvBindStatus, getString(R.string.already_bound));
                }
            }
        }, getContext(), false));
    }
}
