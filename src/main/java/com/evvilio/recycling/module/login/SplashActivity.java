/*
 * Runs the app's start-up sequence. On first launch it shows a permission statement dialog; once
 * the statement has been accepted it goes straight to requesting permissions, and a grant stores
 * the statement flag and starts the version check. The version callback preloads cover images,
 * offers a retry dialog on failure, or sends the user on to login or to enterApp. enterApp chooses
 * between the main, login and guide screens, and every move goes through navigateAfterDelay, which
 * holds the splash screen on view for at least 2000 ms measured from onCreate.
 */
package com.evvilio.recycling.module.login;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.local.VersionEnterInfo;
import com.evvilio.recycling.model.response.ResVersionInfo;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.util.AppInfoUtils;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DialogHelper;
import com.evvilio.recycling.util.SharedPrefsHelper;
import com.evvilio.recycling.util.ThreadPools;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.util.image.ImageLoader;
import com.evvilio.recycling.util.version.LoadCallback;
import com.evvilio.recycling.util.version.VersionChecker;

import java.util.ArrayList;

/**
 * 启动页
 */
public class SplashActivity extends BaseSupportActivity {
    /**权限声明键*/
    private static String permStatementKey = "showPermStatement";
    /**延时的开始时点*/
    private long startTime;

    private AlertDialog permDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses elapsedRealtime, which is not affected by changes to the wall clock, as the start
        // point for the minimum display time.
        startTime = SystemClock.elapsedRealtime();
        boolean statementAccepted = false;
        try {
            // Any failure reading the flag is ignored and treated as false, so the statement
            // dialog is shown again.
            statementAccepted = SharedPrefsHelper.getInstance().getBoolean(permStatementKey,false);
        }catch (Exception e){
            //ignore
        }
        if(statementAccepted){
            requestPermissions();
        }else{
            showPermStatement();
        }
    }

    @Override
    public void onPermissionSuccess() {
        super.onPermissionSuccess();
        // The flag is saved only after a grant, so the statement dialog returns on later launches
        // until permissions are granted.
        SharedPrefsHelper.getInstance().putBoolean(permStatementKey,true);
        loadVersionInfo();
    }

    /**展示应用声明*/
    private void showPermStatement(){
        View view = View.inflate(this,R.layout.dialog_permission_statement,null);
        TextView tvOk = ViewFinder.findView(view,R.id.tvOk);
        TextView tvCancel = ViewFinder.findView(view,R.id.tvCancel);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPermDialog();
                requestPermissions();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining the statement closes the app, and the dialog cannot be cancelled any
                // other way.
                close();
            }
        });

        permDialog = new AlertDialog.Builder(this,R.style.CusDialogStyle).setView(view).
                setCancelable(false).create();
        // A transparent window background lets the inflated layout supply the dialog's whole look.
        permDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        permDialog.show();

    }
    /**隐藏提示*/
    private void dismissPermDialog(){
        if(permDialog != null && permDialog.isShowing()){
            permDialog.dismiss();
        }
    }

    private ResVersionInfo versionInfo;

    /**
     * 加载版本信息
     */
    private void loadVersionInfo() {
        VersionChecker.getInstance().checkVersion(getContext(), new LoadCallback<ResVersionInfo>() {
            @Override
            public void onSuccess(ResVersionInfo resVersionInfo) {
                versionInfo = resVersionInfo;
                // Cover images are only preloaded here; they are passed on to the guide screen
                // later, in enterApp.
                if(versionInfo != null && versionInfo.getCovers() != null && versionInfo.getCovers().size() > 0){
                    for (int i = 0; i < versionInfo.getCovers().size(); i++) {
                        ImageLoader.loadImage(getContext(),versionInfo.getCovers().get(i));
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                DialogHelper.showConfirm(getContext(),getString(R.string.try_again),
                        getString(R.string.version_info_title),
                        getString(R.string.version_info_content)+":"+msg,
                        new DialogHelper.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Retrying calls loadVersionInfo again, which runs the whole check
                                // once more.
                                loadVersionInfo();
                            }
                        },false);
            }

            @Override
            public void onNeedLogin() {
                navigateTo(LoginActivity.class);
            }

            @Override
            public void onProceed() {
                enterApp();
            }

        },true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 16 is handled by version info: a forced update (is_force equal to 1) closes
        // the app with a toast, and any other value continues into the app.
        if(VersionChecker.INSTALL_REQUEST_CODE == requestCode){
            if(versionInfo != null && versionInfo.getIs_force() == 1){
                UiUtils.showToast(getString(R.string.need_force_update));
                close();
            }else{
                enterApp();
            }

        }
    }

    /**
     *进入应用
     */
    private void enterApp(){

        // A stored non-blank token means a session exists, so the main screen opens with
        // ShowRushing true only when the merchant status equals 101.
        if(!CommonUtils.isBlank(UserInfo.getInstance().getToken())){
            boolean isMerchant = UserInfo.getInstance().getMerchantStatus() == 101;
            Bundle bundle = new Bundle();
            bundle.putBoolean(MainActivity.SHOW_RUSHING,isMerchant);
            navigateToWithExtras(MainActivity.class,bundle);
        }else{
            VersionEnterInfo versionEnterInfo = UserInfo.getInstance().getVersionEnterByObj();

            // For example, a stored version code of 5 marked as entered, with the installed
            // version also 5, goes to login; a stored code of 4 with installed version 5 falls
            // through to the guide screen if covers exist.
            if(versionEnterInfo != null && versionEnterInfo.getVersionCode() >=
                    AppInfoUtils.getVersionCode(getContext()) && versionEnterInfo.isEnter()){
                navigateTo(LoginActivity.class);
            }else{
                if(versionInfo != null && versionInfo.getCovers() != null && versionInfo.getCovers().size() > 0){
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("guide_images",
                            (ArrayList<String>)versionInfo.getCovers());
                    navigateToWithExtras(GuideActivity.class,bundle);
                }else{
                    navigateTo(LoginActivity.class);
                }

            }

        }
    }

    @Override
    public void onPermissionFail() {
        super.onPermissionFail();
        // Without the permissions the app closes.
        close();
    }

    /**
     * 申请权限
     */
    private void requestPermissions(){
        permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION};

        permissionHints = new String[]{
                getString(R.string.request_read_phone_state),
                getString(R.string.request_write_external_storage),
                getString(R.string.request_read_contacts),
                getString(R.string.request_access_location)
        };

        checkPermissions();
    }

    private void navigateTo(Class clazz) {
        navigateAfterDelay(startTime, clazz,null);
    }
    private void navigateToWithExtras(Class clazz,Bundle bundle){
        navigateAfterDelay(startTime,clazz,bundle);
    }

    /**
     * 创建一个至少延时2秒的Activity跳转
     */
    private void navigateAfterDelay(long startTime, Class clazz,Bundle bundle) {
        // For example, if 700 ms have passed since onCreate, the move is delayed by 1300 ms; if
        // 2500 ms have passed, it happens at once.
        long stopTime = SystemClock.elapsedRealtime();
        long delta = stopTime - startTime;
        if (delta < 2000L) {
            navigateDelayed(2000L - delta, clazz,bundle);
        } else {
            if(bundle != null){
                CommonUtils.startActivityWithBundleAndFinish(SplashActivity.this,clazz,bundle);
            }else {
                CommonUtils.startActivityAndFinish(SplashActivity.this, clazz);
            }
        }
    }

    private void navigateDelayed(final long millis, final Class<?> clazz,final Bundle bundle) {
        ThreadPools.getInstance().getFixedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The sleep runs on a pool thread so the UI thread is not blocked, and the
                // activity start is then posted back to the UI thread.
                SystemClock.sleep(millis);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(bundle != null){
                            CommonUtils.startActivityWithBundleAndFinish(SplashActivity.this,clazz,bundle);
                        }else {
                            CommonUtils.startActivityAndFinish(SplashActivity.this, clazz);
                        }
                    }
                });

            }
        });
    }

    @Override
    protected boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public void onBackPressedSupport() {

    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps it from outliving the activity's window.
        dismissPermDialog();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
}
