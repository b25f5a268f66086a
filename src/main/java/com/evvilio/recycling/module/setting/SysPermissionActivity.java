/*
 * Shows whether four runtime permissions are granted and sends the user to this app's system
 * settings page to change them. On every resume it checks each permission again and sets each
 * status label to has_open or go_setting. Because of this, the labels follow any change made in
 * the settings page once the user comes back. A tap on any of the five bound views opens that same
 * settings page, after a fast-click check.
 */
package com.evvilio.recycling.module.setting;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.util.AppInfoUtils;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DoubleClickChecker;

public class SysPermissionActivity extends BaseSupportActivity {

    @BindView(R.id.tvCameraStatus)
    protected TextView tvCameraStatus;
    @BindView(R.id.tvStorageStatus)
    protected TextView tvStorageStatus;
    @BindView(R.id.tvLocationStatus)
    protected TextView tvLocationStatus;
    @BindView(R.id.tvContactsStatus)
    protected TextView tvContactsStatus;

    /**
     * Written only by refreshPermissionStatus; each holds the result of the latest check and stays
     * false until the first onResume.
     */
    private boolean hasCamera = false;
    private boolean hasStorage = false;
    private boolean hasLocation = false;
    private boolean hasContacts = false;

    /**
     * True only when ContextCompat reports PERMISSION_GRANTED for this activity; any other result
     * counts as not granted.
     */
    private boolean hasPermission(String permission) {
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, permission);
    }

    private void refreshPermissionStatus() {
        hasCamera = hasPermission(Manifest.permission.CAMERA);
        hasStorage = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        hasLocation = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        hasContacts = hasPermission(Manifest.permission.READ_CONTACTS);
        // setText receives a string resource id, so the label text comes from the current locale's
        // resources.
        tvCameraStatus.setText(hasCamera ? R.string.has_open : R.string.go_setting);
        tvStorageStatus.setText(hasStorage ? R.string.has_open : R.string.go_setting);
        tvLocationStatus.setText(hasLocation ? R.string.has_open : R.string.go_setting);
        tvContactsStatus.setText(hasContacts ? R.string.has_open : R.string.go_setting);
    }

    private void openAppSettings() {
        // Passes this app's own package name, so the settings page that opens is the one for this
        // app.
        AppInfoUtils.openAppDetailSettings(this, getPackageName(), 0);
    }

    public static void showSysPermission(Context context) {
        CommonUtils.startActivity(context, SysPermissionActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sys_permission;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.system_permission_management));
        initToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once after creation, because permissions can be granted
        // or revoked outside the app and the labels must reflect that on return.
        refreshPermissionStatus();
    }

    @OnClick({R.id.llCamera, R.id.llStorage, R.id.llLocation, R.id.llContacts, R.id.tvAPPPermission})
    protected void widgetClick(View v) {
        //防止重复点击
        if (DoubleClickChecker.isFastClick()) {
            return;
        }
        // All five ids share one branch; any other id does nothing.
        switch (v.getId()) {
            case R.id.llCamera:
            case R.id.llStorage:
            case R.id.llLocation:
            case R.id.llContacts:
            case R.id.tvAPPPermission:
                openAppSettings();
                break;
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

}
