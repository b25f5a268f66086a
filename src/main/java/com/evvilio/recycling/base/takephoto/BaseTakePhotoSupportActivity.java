/*
 * Hosts a TakePhoto instance for activities that need camera or album pictures, passing lifecycle,
 * activity-result and permission-result events on to it. The instance is built lazily and bound
 * through TakePhotoInvocationHandler, which calls invoke to check permissions before an action; a
 * check that has to wait keeps its InvokeParam so onRequestPermissionsResult can resume it.
 * Results reach this activity as a TakeResultListener and go on to the single TakePhotoCallback
 * set through setOnITResultListener, together with requestCode.
 */
package com.evvilio.recycling.base.takephoto;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.evvilio.recycling.app.takephoto.TakePhotoHelper;
import com.evvilio.recycling.base.BaseSupportActivity;

/**
 * 拍照和裁切的统一处理,各页面各取所需
 */
public abstract class BaseTakePhotoSupportActivity extends BaseSupportActivity implements TakePhoto.TakeResultListener, InvokeListener {
    private int requestCode;
    /**
     * Only one listener is held; each set replaces the previous one, and results that arrive with
     * none set are dropped.
     */
    private TakePhotoCallback resultListener;

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // TakePhoto restores its own saved state before the base activity's onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera, album and crop results come back here and are handed to TakePhoto, which then
        // calls takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 需要拍照的设置回调,这里支持不同场景不同的回调监听
     */
    public void setOnITResultListener(TakePhotoCallback resultListener) {
        this.resultListener = resultListener;
    }


    @Override
    public void takeSuccess(TResult result) {
        if (resultListener != null) {
            resultListener.onSuccess(result, requestCode);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        if (resultListener != null) {
            resultListener.onFail(result, msg, requestCode);
        }
    }

    @Override
    public void takeCancel() {
        if (resultListener != null) {
            resultListener.onCancel(requestCode);
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a runtime permission request is pending; the call is kept so it can resume
        // once the user answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes or drops the stored invokeParam, depending on the user's answer.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    private TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy routes TakePhoto calls through invoke, so each one gets a permission check
            // first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Takes a photo with the camera or picks one from the album, cropped when asked; the result
     * goes to the listener set with setOnITResultListener.
     */
    public void selectPhoto(boolean isTakePhoto, boolean withCrop) {
        // A new helper is made on each call, but all of them share the one TakePhoto instance.
        TakePhotoHelper helper = new TakePhotoHelper(getTakePhoto());
        helper.setWithCrop(withCrop);
        helper.takePicture(isTakePhoto);
    }
}
