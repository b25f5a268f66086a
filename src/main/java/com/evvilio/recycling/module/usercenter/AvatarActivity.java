/*
 * Lets the user replace the avatar. The current one is shown, and the two buttons start the camera
 * or the album through a cropping TakePhotoHelper. The picked image comes back through
 * onActivityResult to TakePhoto, which calls takeSuccess or takeFail. On success the compressed
 * file is uploaded and the returned address goes to the base class's saveUserInfo. One lazily
 * built TakePhoto proxy serves every step, and the permission callbacks keep the InvokeParam of a
 * call that waits for a grant.
 */
package com.evvilio.recycling.module.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.evvilio.recycling.R;
import com.evvilio.recycling.app.takephoto.TakePhotoHelper;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.response.ResUploadInfo;
import com.evvilio.recycling.module.usercenter.base.BaseInfoEditActivity;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.Logger;
import com.evvilio.recycling.util.UiUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 修改头像: the new photo comes from the camera or the album, is uploaded, and the member is saved
 * with its address; saveUserInfo then posts the InfoChangedEvent and closes the screen.
 */
public class AvatarActivity extends BaseInfoEditActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private ImageView ivAvatar;

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private TakePhotoHelper photoSelector;
    private RequestOptions requestOptions;

    public static void showAvatarActivity(Activity activity) {
        CommonUtils.startActivity(activity, AvatarActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_avatar;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // TakePhoto is created and given the saved state before the base onCreate, so the state it
        // stored in onSaveInstanceState is back before the screen is set up.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.uc_change_avatar));
        initToolbar();

        // Must be built before loadAvatar is called below, which applies it. DATA keeps the
        // downloaded original on disk, and the default avatar stands in while loading and on
        // error.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.def_avatar)
                .error(R.drawable.def_avatar)
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        ivAvatar = findViewById(R.id.ivAvatar);
        loadAvatar(UserInfo.getInstance().getAvatar());

        findViewById(R.id.tvTakePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoPicker(true);
            }
        });
        findViewById(R.id.tvAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoPicker(false);
            }
        });
    }

    private void loadAvatar(String url) {
        // A blank address skips Glide and shows the default avatar directly.
        if (!CommonUtils.isBlank(url)) {
            Glide.with(this).load(url).apply(requestOptions).into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.def_avatar);
        }
    }

    private void openPhotoPicker(boolean fromCamera) {
        // The helper is created once and reuses the same TakePhoto instance for both camera and
        // album.
        if (photoSelector == null) {
            photoSelector = new TakePhotoHelper(getTakePhoto());
        }
        // An avatar is cropped square.
        photoSelector.setWithCrop(true);
        photoSelector.takePicture(fromCamera);
    }

    /**
     * Uploads the photo as a multipart "file" part, then saves its address as the avatar; the
     * name and gender stay as stored.
     */
    private void uploadAvatar(String imagePath) {
        File file = new File(imagePath);
        // A missing file ends the flow silently: nothing is uploaded and no message is shown.
        if (!file.exists()) return;

        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The multipart part is named "file" and carries the file's own name as its filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().uploadImages(part), new DialogObserver(new ResultCallback<ResUploadInfo>() {
            @Override
            protected void onSuccess(ResUploadInfo result) {
                // A null result saves nothing and leaves the current avatar as it was.
                if (result != null) {
                    saveUserInfo(result.getUrl(), null, 0, true);
                }
            }
        }, getContext()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding the result lets TakePhoto finish the camera, album or crop step and then call
        // takeSuccess or takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The proxy from TakePhotoInvocationHandler routes TakePhoto calls through invoke, so
            // a permission check runs before they do.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * TakePhoto回调监听
     */
    @Override
    public void takeSuccess(TResult result) {
        // The compressed path is uploaded, not the original image.
        uploadAvatar(result.getImage().getCompressPath());
    }

    /**
     * Cancelling leaves the avatar and the screen unchanged.
     */
    @Override
    public void takeCancel() {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Logger.logError("takephoto failed: " + msg);
        UiUtils.showToast(getString(R.string.take_failure));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the InvokeParam kept by invoke, so a call that waited for the grant is handled
        // according to the user's answer.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto store its own state, so that getTakePhoto().onCreate can restore it when
        // the activity is recreated.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a call waiting for the user's answer is remembered; any other check returns its
        // type without storing anything.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
