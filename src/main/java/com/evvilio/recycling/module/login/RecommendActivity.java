/*
 * Lets a newly signed-in user enter a referrer code, either typed in or filled from a phone number
 * picked from the contacts. Submitting, skipping, or pressing back all lead to the main screen,
 * carrying the ShowRushing flag received in the launch bundle. Opening the screen records in
 * UserInfo that the referrer prompt has been shown, which LoginBindActivity checks to decide
 * whether to route here again. Contact picking asks for the contacts permission at runtime on
 * newer platforms and reads the result back in onActivityResult.
 */
package com.evvilio.recycling.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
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
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.widget.CusEditText;

/**
 * 填写推荐人
 */

public class RecommendActivity extends BaseSupportActivity {
    /**跳转主页时传递的ShowRushing标记*/
    private boolean showRushing = false;
    @BindView(R.id.cetReferrer)
    protected CusEditText cetReferrer;
    @BindView(R.id.tvBook)
    protected TextView tvBook;
    @BindView(R.id.tvIgnore)
    protected TextView tvIgnore;
    @BindView(R.id.tvSubmit)
    protected TextView tvSubmit;

    @OnClick({R.id.tvBook, R.id.tvSubmit, R.id.tvIgnore})
    protected void widgetClick(View view) {
        // Taps that come too quickly in a row are dropped before any branch runs, so one fast
        // double tap cannot submit twice or open the picker twice.
        if(DoubleClickChecker.isFastClick()){
            return;
        }
        int id = view.getId();
        if(id == R.id.tvBook){
            pickContact();
        } else if(id == R.id.tvIgnore){
            goToMain();
        }else if (id == R.id.tvSubmit) {
            if (checkReferrer()) {
                submitReferrer();
            }
        }
    }

    /**
     * 跳转至推荐人页面
     * @param showRushing 传递给主页的ShowRushing标记
     */
    public static void skipRecommend(Activity context, boolean showRushing){
        Bundle bundle = new Bundle();
        bundle.putBoolean(MainActivity.SHOW_RUSHING,showRushing);
        // The calling activity is finished, so going back from this screen does not return to the
        // bind or login flow.
        CommonUtils.startActivityWithBundleAndFinish(context, RecommendActivity.class,bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null){
            showRushing = getIntent().getBooleanExtra(MainActivity.SHOW_RUSHING,false);
        }
        setTitle(getString(R.string.referrer));
        // The back button is pointed at the main screen, so leaving here never returns to the
        // earlier screen.
        setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMain();
            }
        });
        // This is set as soon as the screen is created, so the prompt counts as shown even if the
        // user skips it.
        UserInfo.getInstance().setShowRecommend(true);
        initReferrerWatcher();
    }

    /**输入框输入监听*/
    private void initReferrerWatcher(){
        cetReferrer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if(!CommonUtils.isBlank(text)){
                    // The submit button is enabled only while the input holds non-blank text;
                    // checkReferrer still checks again at click time.
                    tvSubmit.setEnabled(true);
                }else {
                    tvSubmit.setEnabled(false);
                }
            }
        });
    }

    private String referrerCode;
    /**判断推荐人代码*/
    private boolean checkReferrer(){
        boolean result = true;
        // Stores the value in referrerCode, which submitReferrer then sends.
        referrerCode = UiUtils.getEditTextValue(cetReferrer);
        if(CommonUtils.isBlank(referrerCode)){
            result = false;
            UiUtils.showToast(getString(R.string.referrer_hint));
        }
        return result;
    }

    /**获取联系人*/
    private void pickContact(){
        // Below API 23 permissions are granted at install, so the picker opens straight away; from
        // API 23 on, it opens only if READ_CONTACTS is already granted.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(checkSelfPermission(Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED){
                // Only the permission request here; onPermissionSuccess opens the picker once
                // it is granted.
                requestContactsPermission();
            }else {
                // Request code 768 ties this launch to the check in onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 768);
            }
        }else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 768);
        }
    }

    /**
     * 请求通讯录权限
     */
    private void requestContactsPermission(){
        // Fills the permission arrays inherited from the base class, which checkPermissions then
        // reads.
        permissions = new String[]{Manifest.permission.READ_CONTACTS};
        permissionHints = new String[]{getString(R.string.request_read_contacts)};
        checkPermissions();
    }

    @Override
    public void onPermissionSuccess() {
        // The contacts permission was asked for by tvBook, so the picker opens once it is granted.
        pickContact();
    }

    /**
     * 处理联系人Intent返回的数据
     */
    private void handleContactResult( Intent data) {
        String phone = CommonUtils.getContactPhone(this, data);
        // A null phone from the picked contact clears the field instead of writing a null; setText
        // also triggers the watcher, which updates the submit button.
        cetReferrer.setText(phone == null ? "" : phone);
    }

    /**
     * 跳转到主页面
     */
    private void goToMain(){
        MainActivity.skipMain(this,showRushing);
    }

    private void submitReferrer(){
        // Sends the code saved by checkReferrer; the screen moves to the main screen only on
        // success.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().fillRecommendMobile(referrerCode,0),
                new DialogObserver(new ResultCallback<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        UiUtils.showToast(getString(R.string.save_success));
                        goToMain();
                    }
                },getContext()));
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a contact picked under the contact-picker request code is handled; a picker left
        // with no choice keeps the typed code.
        if(768 == requestCode && resultCode == Activity.RESULT_OK){
            handleContactResult(data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
