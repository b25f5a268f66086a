/*
 * Runs the settings screen. initData sets up the toolbar and the static rows, loads the user's
 * purchase categories when a login token exists, and prepares a text-to-speech engine for the
 * voice test area. Row clicks go through widgetClick, which drops fast clicks and hands each id to
 * a helper; actions that need an account check the token first and show the login dialog when it
 * is null. The categories field, the category switch and CategoryTypePop share category state: a
 * server load or update replaces categories, and refreshCategorySwitch derives the switch from it.
 * onDestroy dismisses the popup and shuts down the speech engine.
 */
package com.evvilio.recycling.module.setting;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.listener.OnViewCallback;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.local.VersionEnterInfo;
import com.evvilio.recycling.model.response.ResAgreeInfo;
import com.evvilio.recycling.model.response.ResUserCategoryInfo;
import com.evvilio.recycling.model.response.ResVersionInfo;
import com.evvilio.recycling.module.login.LoginActivity;
import com.evvilio.recycling.module.main.widget.LoginDialogHelper;
import com.evvilio.recycling.module.usercenter.AgreeHtmlActivity;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.error.ApiException;
import com.evvilio.recycling.util.AppInfoUtils;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.util.image.ImageLoader;
import com.evvilio.recycling.util.version.LoadCallback;
import com.evvilio.recycling.util.version.VersionChecker;
import com.evvilio.recycling.widget.CategoryTypePop;
import com.evvilio.recycling.widget.DialogBuilder;
import com.evvilio.recycling.widget.LoadStateView;

import java.util.List;
import java.util.Locale;

/**
 * @describe 设置
 */
public class SettingActivity extends BaseSupportActivity {

    /**
     * Latest category list from the server. It is null until loadUserCategories or
     * updateCategories succeeds, and refreshCategorySwitch reads it to set swCategory.
     */
    private List<ResUserCategoryInfo> categories;
    /**
     * Built on first showCategoryPop and set back to null after each update result, so the next
     * show builds a fresh popup.
     */
    private CategoryTypePop categoryPop;
    /**
     * Loading and error overlay over llRoot, created in initSettings. Its retry button calls
     * loadUserCategories again.
     */
    private LoadStateView statusView;

    @BindView(R.id.llRoot)
    protected LinearLayout llRoot;
    @BindView(R.id.tvVersion)
    protected TextView tvVersion;
    @BindView(R.id.rlCategoryMgt)
    protected RelativeLayout rlCategoryMgt;
    @BindView(R.id.swVoice)
    protected Switch swVoice;
    @BindView(R.id.swCategory)
    protected Switch swCategory;
    @BindView(R.id.rlVoice)
    protected RelativeLayout rlVoice; //播报开关
    @BindView(R.id.tvPlay)
    protected TextView tvPlay;
    @BindView(R.id.etContent)
    protected EditText etContent; //语音播放文字
    @BindView(R.id.pbSpeed)
    protected SeekBar pbSpeed; //语音参数调节 语速
    @BindView(R.id.pbIntonation)
    protected SeekBar pbIntonation; //语音参数调节 音调
    @BindView(R.id.rgLanguage)
    protected RadioGroup rgLanguage; //语音语言选择

    /**
     * 展示设置页
     *
     * @param context context
     */
    public static void showSetting(Context context) {
        CommonUtils.startActivity(context, SettingActivity.class);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle(getString(R.string.setting));
        initToolbar();
        // Must run before loadUserCategories, because it creates statusView, which the load uses
        // at once.
        initSettings();
        // Categories load only when a token exists; otherwise categories stays null and swCategory
        // stays unchecked.
        if (UserInfo.getInstance().getToken() != null) {
            loadUserCategories();
        }
        initVoice();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the window goes away. The speech engine is stopped and
        // shut down so it releases its resources, then set to null.
        dismissCategoryPop();
        if (ttsEngine != null) {
            ttsEngine.stop();
            ttsEngine.shutdown();
            ttsEngine = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.rlVersion, R.id.rlUserAgreement, R.id.rlPrivacy, R.id.rlPassword, R.id.rlAbout, R.id.rlFeedback, R.id.rlCategoryMgt, R.id.rlSysPermission, R.id.rlPersonalInfoList, R.id.rlPersonalInfoListShared, R.id.rlCancelAccount})
    protected void widgetClick(View v) {
        // Returns early when DoubleClickChecker reports a fast click, so no action runs for it.
        if (DoubleClickChecker.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // 检查更新
            case R.id.rlVersion:
                checkVersion();
                break;
            // 用户协议
            case R.id.rlUserAgreement:
                // 1 and 2 are the type codes that showAgreement matches against
                // ResAgreeInfo.getType.
                loadAgreement(1);
                break;
            // 隐私政策
            case R.id.rlPrivacy:
                loadAgreement(2);
                break;
            // 修改密码
            case R.id.rlPassword:
                openPassword();
                break;
            case R.id.rlPersonalInfoList:
                openPersonalInfoList();
                break;
            case R.id.rlPersonalInfoListShared:
                openPersonalInfoSdk();
                break;
            // 关于我们
            case R.id.rlAbout:
                openAboutUs();
                break;
            // 用户反馈
            case R.id.rlFeedback:
                openFeedback();
                break;
            case R.id.rlCategoryMgt:
                showCategoryPop();
                break;
            case R.id.rlSysPermission:
                openSysPermission();
                break;
            case R.id.rlCancelAccount:
                confirmCancelAccount();
                break;
            default:
                break;
        }
    }

    /**
     * 确认注销账号
     */
    private void confirmCancelAccount() {
        // Without a token the login dialog is shown instead of the confirmation.
        if (UserInfo.getInstance().getToken() == null) {
            LoginDialogHelper.getInstance(getActivity()).show();
            return;
        }
        final String content = getString(R.string.sure_to_cancel_account);
        // Only the confirm listener leads to cancelAccount, and it dismisses the dialog before the
        // request starts.
        DialogBuilder.getInstance(this).create().setMessage(content).setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogBuilder.getInstance(getActivity()).dismiss();
                cancelAccount();
            }
        }).show();
    }

    //注销账号
    private void cancelAccount() {
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().cancelAccount(),
                new DialogObserver<>(new ResultCallback<Object>() {
            @Override
            protected void onFinish() {
                // The toast and the jump to login run in onFinish, which comes once the server has
                // answered, with data or without.
                super.onFinish();
                UiUtils.showToast(getString(R.string.account_cancel_success));
                // Local user info is cleared before LoginActivity.skipLogin runs.
                UserInfo.getInstance().clearUserInfo();
                LoginActivity.skipLogin(SettingActivity.this.getActivity());
            }

            @Override
            protected void onSuccess(Object o) {
            }
        }, getContext()));
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        VersionChecker.getInstance().checkVersion(getContext(), new LoadCallback<ResVersionInfo>() {
            @Override
            public void onFailure(String msg) {
                //检查版本失败(接口)
                UiUtils.showToast(getString(R.string.version_info_content));
            }

            @Override
            public void onLatestVersion() {
                //当前已是最新版本
                UiUtils.showToast(getString(R.string.is_the_latest_version));
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onNewVersion(ResVersionInfo info) {
                //新版本
                VersionEnterInfo versionEnterInfo = UserInfo.getInstance().getVersionEnterByObj();
                if (versionEnterInfo == null) {
                    versionEnterInfo = new VersionEnterInfo();
                }
                versionEnterInfo.setEnter(false);
                versionEnterInfo.setServiceVersionInfo(info);
                UserInfo.getInstance().setVersionEnter(JSON.toJSONString(versionEnterInfo));
                // Each cover image is loaded through ImageLoader; a null info or an empty covers
                // list skips the loop.
                if (info != null && !CommonUtils.isListEmpty(info.getCovers())) {
                    //下载下来更新图片
                    for (int i = 0; i < info.getCovers().size(); i++) {
                        ImageLoader.loadImage(getContext(), info.getCovers().get(i));
                    }
                }
            }

        }, true);
    }

    /**
     * 获取协议
     *
     * @param type 1用户协议 2隐私政策
     */
    private void loadAgreement(final int type) {
        // The agreement list is fetched on each click; type is final so the callback can pass it
        // to showAgreement.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().getAgreements(),
                new DialogObserver<>(new ResultCallback<List<ResAgreeInfo>>() {
            @Override
            protected void onSuccess(List<ResAgreeInfo> agreeInfos) {
                showAgreement(agreeInfos, type);
            }
        }, getContext()));
    }

    /**
     * 展示协议web
     *
     * @param agreements 协议
     * @param type       1用户协议 2隐私政策
     */
    private void showAgreement(List<ResAgreeInfo> agreements, int type) {
        // A null or empty list returns without caching anything or opening a page.
        if (CommonUtils.isListEmpty(agreements)) {
            return;
        }
        // The whole list is cached as JSON in UserInfo before the matching entry is picked.
        UserInfo.getInstance().setAgreeInfo(JSON.toJSONString(agreements));
        ResAgreeInfo agreeInfo = null;
        // The loop does not break, so when several entries share the type the last one wins; if
        // none matches, nothing opens.
        for (ResAgreeInfo info : agreements) {
            if (info.getType() == type) {
                agreeInfo = info;
            }
        }
        if (agreeInfo != null) {
            String title = "";
            // Type 1 gets agree2_title and type 2 gets agree4_title; only the requested type can
            // reach here.
            if (1 == agreeInfo.getType()) {
                title = getString(R.string.agree2_title);
            } else if (2 == agreeInfo.getType()) {
                title = getString(R.string.agree4_title);
            }
            AgreeHtmlActivity.startActivity(getContext(), title, agreeInfo.getContent());
        }
    }

    /**
     * 修改密码
     */
    private void openPassword() {
        // Changing the password needs a token; without one the login dialog is shown.
        if (UserInfo.getInstance().getToken() == null) {
            LoginDialogHelper.getInstance(getActivity()).show();
            return;
        }
        PasswordActivity.showPassword(this);
    }

    /**
     * 个人信息清单
     */
    private void openPersonalInfoList() {
        PersonalInfoListActivity.showPersonalInfoList(this);
    }

    /**
     * 与我们共享信息第三方SDK list
     */
    private void openPersonalInfoSdk() {
        PersonalInfoSDKActivity.showPersonalInfoSDK(this);
    }

    /**
     * 关于我们
     */
    private void openAboutUs() {
        AboutUsActivity.showAboutUs(this);
    }

    /**
     * 用户反馈
     */
    private void openFeedback() {
        // Feedback also needs a token and falls back to the login dialog.
        if (UserInfo.getInstance().getToken() == null) {
            LoginDialogHelper.getInstance(getActivity()).show();
            return;
        }
        FeedbackActivity.showFeedback(this);
    }

    private void dismissCategoryPop() {
        if (categoryPop != null && categoryPop.isShowing()) {
            categoryPop.dismiss();
        }
    }

    /**
     * The popup is built once and kept; its listener sends the selected ids string to
     * updateCategories.
     */
    private void showCategoryPop() {
        if (categoryPop == null) {
            categoryPop = new CategoryTypePop(this);
            categoryPop.setSelectListener(new CategoryTypePop.CategorySelectListener() {
                @Override
                public void onSelected(String categoryIds) {
                    updateCategories(categoryIds);
                }
            });
        }
        // Anchored at the bottom centre of the root layout.
        categoryPop.showAtLocation(llRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 更新分类
     *
     * @param categoryIds 逗号分隔的分类id，为空时传"-1"
     */
    private void updateCategories(String categoryIds) {
        // merchantId stays null and is sent as null when the member has no merchant.
        Integer merchantId = null;
        if (UserInfo.getInstance().getUserinfoByObj().getMember().getMerchant() != null) {
            merchantId = UserInfo.getInstance().getUserinfoByObj().getMember().getMerchant().getId();
        }
        // A null or blank string becomes "-1". Switching off passes null, so it sends "-1".
        if (CommonUtils.isBlank(categoryIds)) {
            categoryIds = "-1";
        }
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().updateUserCategories(merchantId, categoryIds),
                new DialogObserver<>(new ResultCallback<List<ResUserCategoryInfo>>() {
            @Override
            protected void onSuccess(List<ResUserCategoryInfo> categoryInfos) {
                // On success the server's list replaces categories; on failure the old list stays.
                // Either way the popup is dropped and the switch is derived again, so after a
                // failed update it returns to the last known state.
                categories = categoryInfos;
                dismissCategoryPop();
                categoryPop = null;
                refreshCategorySwitch();
                UiUtils.showToast(getString(R.string.business_type_set_success));
            }

            @Override
            protected void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                dismissCategoryPop();
                categoryPop = null;
                refreshCategorySwitch();
            }
        }, this));
    }

    /**
     * 开启系统权限的详情
     */
    private void openSysPermission() {
        SysPermissionActivity.showSysPermission(this);
    }

    /**
     * 设置基础数据
     */
    private void initSettings() {
        // Created first, because loadUserCategories and its callbacks drive this view.
        statusView = new LoadStateView(this, llRoot);
        statusView.setErrorRetryListener(new OnViewCallback() {
            @Override
            public void onView(View view) {
                //点击重试
                loadUserCategories();
            }
        });
        String version = AppInfoUtils.getVersionName(getContext());
        // A null version name shows as empty text.
        tvVersion.setText(version == null ? "" : version);
        // Merchant status 101 shows the category and voice rows; any other status hides both.
        if (UserInfo.getInstance().getMerchantStatus() == 101) {
            rlCategoryMgt.setVisibility(View.VISIBLE);
            rlVoice.setVisibility(View.VISIBLE);
        } else {
            rlCategoryMgt.setVisibility(View.GONE);
            rlVoice.setVisibility(View.GONE);
        }
        swVoice.setChecked(UserInfo.getInstance().isVoiceOpen());
        // Starts unchecked; refreshCategorySwitch sets the real state once categories arrive.
        swCategory.setChecked(false);
        // Click listeners are used rather than change listeners, so the setChecked calls here and
        // in refreshCategorySwitch do not trigger toggleVoice or toggleCategory.
        swVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVoice();
            }
        });
        swCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCategory();
            }
        });
    }

    //获取用户分类
    private void loadUserCategories() {
        // The loading layout is shown before the request. A successful load or a 422 hides it, and
        // other errors replace it with an error view.
        statusView.showLoadingLayout();
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().getUserCategories(UserInfo.getInstance().getUserId()),
                new DialogObserver<>(new ResultCallback<List<ResUserCategoryInfo>>() {
            @Override
            protected void onSuccess(List<ResUserCategoryInfo> categoryInfos) {
                categories = categoryInfos;
                statusView.hideAll();
                refreshCategorySwitch();
            }

            @Override
            protected void showError(Throwable throwable) {
                super.showError(throwable);
                if (throwable instanceof ApiException) {
                    int code = ((ApiException) throwable).getCode();
                    // 422 shows the normal content instead of the error view; errors that are not
                    // ApiException show the default error view.
                    if (code == 422) {
                        statusView.hideAll();
                    } else {
                        //其他情况
                        statusView.showErrorMessage(((ApiException) throwable).getMessage());
                    }
                } else {
                    statusView.showExceptionLayout();
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                // On failure the switch is derived from whatever categories already holds. On a
                // first load that is null, which leaves the switch off.
                refreshCategorySwitch();
            }
        }, this, true));
    }

    /**
     * 开启/关闭分类采购
     */
    private void toggleCategory() {
        // isChecked already reflects the new state, because a Switch toggles before its click
        // listener runs.
        boolean isOpenCategory = swCategory.isChecked();
        if (isOpenCategory) {
            // Joins every category id with commas and trims the trailing one, so ids 3, 7 and 9
            // give "3,7,9". With no categories, categoryIds stays null and updateCategories turns
            // it into "-1", the same as switching off.
            StringBuilder builder = new StringBuilder();
            String categoryIds = null;
            if (!CommonUtils.isListEmpty(categories)) {
                for (int i = 0; i < categories.size(); i++) {
                    builder.append(categories.get(i).getId());
                    builder.append(",");
                }
                if (0 != builder.length() && builder.toString().endsWith(",")) {
                    categoryIds = builder.toString().substring(0, builder.length() - 1);
                }
            }
            updateCategories(categoryIds);
        } else {
            updateCategories(null);
        }
    }

    /**
     * 开启关闭播报功能
     */
    private void toggleVoice() {
        // The new switch state is saved to UserInfo, then confirmed with a toast.
        boolean isOpen = swVoice.isChecked();
        UserInfo.getInstance().setVoiceOpen(isOpen);
        UiUtils.showToast(getString(isOpen ? R.string.voice_announcement_on : R.string.voice_announcement_off));
    }

    private void refreshCategorySwitch() {
        // The switch is on when any category has is_open "1", so is_open values "0" and "1" turn
        // it on. A null or empty list leaves it off.
        boolean hasOpen = false;
        if (!CommonUtils.isListEmpty(categories)) {
            for (int i = 0; i < categories.size(); i++) {
                if ("1".equals(categories.get(i).getIs_open())) {
                    hasOpen = true;
                    break;
                }
            }
        }
        swCategory.setChecked(hasOpen);
    }

    /**
     * Created in initVoice and shut down in onDestroy; the listeners below call it directly.
     */
    private TextToSpeech ttsEngine;

    private void initVoice() {
        // Setup is asynchronous: the language is set only in onInit, and only when status is
        // SUCCESS. If Chinese is unsupported, the only effect is a toast.
        ttsEngine = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    Log.e("SettingTts", "------TextToSpeech初始化成功");
                    int result = ttsEngine.setLanguage(Locale.CHINESE);
                    //检查当前语言是否支持
                    if (result != TextToSpeech.LANG_COUNTRY_AVAILABLE
                            && result != TextToSpeech.LANG_AVAILABLE) {
                        UiUtils.showToast("暂不支持该语言");
                    }
                }
            }
        });
        // 语言切换
        rgLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // -100 stays as the logged result when the checked id matches none of the three
                // buttons.
                int result = -100;
                switch (checkedId) {
                    case R.id.rbChinese:
                        result = ttsEngine.setLanguage(Locale.CHINESE);
                        break;
                    case R.id.rbEnglish:
                        result = ttsEngine.setLanguage(Locale.ENGLISH);
                        break;
                    case R.id.rbKorean:
                        result = ttsEngine.setLanguage(Locale.KOREAN);
                        break;
                    default:
                        break;
                }
                Log.e("SettingTts", "切换语言onCheckedChanged：result=" + result);
            }
        });
        // 语音参数调节/播放文字
        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Progress is divided by 50, so 50 gives a rate or pitch of 1.0, 100 gives 2.0 and
                // 0 gives 0.
                ttsEngine.setSpeechRate(pbSpeed.getProgress() / 50f);
                ttsEngine.setPitch(pbIntonation.getProgress() / 50f); //音调
                Log.e("SettingTts", "播放语音：语速=" + (pbSpeed.getProgress() / 50f)
                        + "  音调=" + pbIntonation.getProgress() / 50f
                        + "  语言=" + rgLanguage.getCheckedRadioButtonId());
                //参数二：TextToSpeech.QUEUE_ADD(新的会追加在前面一个尾部)    TextToSpeech.QUEUE_FLUSH(会清除之前的，即播放最新的)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ttsEngine.speak(etContent.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, "speech");
                }
            }
        });
    }
}
