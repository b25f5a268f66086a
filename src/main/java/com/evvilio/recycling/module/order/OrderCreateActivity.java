/*
 * Creates an order for a goods key. A pager holds one or two forms: the home-pickup form is always
 * present, and the self-delivery form is added only when the user's merchant status is 101. The
 * header buttons and page swipes both move between pages and keep the underline views in step.
 * Either form can call showUploadPop, which records which form asked, lets the user take or pick a
 * photo through TakePhoto, and uploads the compressed file; on success the returned URL goes to
 * the form named by uploadTarget. The TakePhoto instance is created lazily and must be fed the
 * activity's create, save-state, result and permission callbacks.
 */
package com.evvilio.recycling.module.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.evvilio.recycling.base.BaseFragment;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.response.ResUploadInfo;
import com.evvilio.recycling.module.order.fragment.OrderCreateHomeFragment;
import com.evvilio.recycling.module.order.fragment.OrderCreateSelfFragment;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.Logger;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.widget.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OrderCreateActivity extends BaseSupportActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Values for uploadTarget: CREATE_WITH_HOME maps to page 0 and CREATE_SELF to page 1 of
     * fragments.
     */
    public static int CREATE_WITH_HOME = 1;  //回收商上门
    public static int CREATE_SELF = 2;  //自己送过去
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.tvHomeW)
    protected TextView tvHomeW;
    @BindView(R.id.tvSelfW)
    protected TextView tvSelfW;
    @BindView(R.id.vpContainer)
    protected ViewPager vpContainer;

    private CreatePagerAdapter pagerAdapter;
    /**
     * Index 0 always holds the home form and index 1 holds the self form only for status 101;
     * uploadImg casts by these fixed indexes.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private TakePhotoHelper takePhotoHelper;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private ActionSheetDialog uploadPopup;
    /**
     * Stays -1 until showUploadPop sets it; -1 matches neither constant, so an upload before then
     * adds the photo nowhere.
     */
    private int uploadTarget = -1;  //本次上传图片针对哪一个界面（自己送过去，还是回收商上门）

    private static String goodsExtraKey = "Goods";

    @OnClick({R.id.back, R.id.tvHome, R.id.tvSelf})
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                close();
                break;
            case R.id.tvHome:
                vpContainer.setCurrentItem(0);
                break;
            case R.id.tvSelf:
                // merchant status 101: the user is a recycler
                if (UserInfo.getInstance().getMerchantStatus() == 101 &&
                        pagerAdapter != null && pagerAdapter.getCount() > 1) {
                    vpContainer.setCurrentItem(1);
                } else {
                    UiUtils.showToast(getString(R.string.only_recyclers_can_operate));
                }
                break;
        }
    }

    public static void showOrderCreate(Context context, String key) {
        Bundle data = new Bundle();
        data.putString(goodsExtraKey, key);
        CommonUtils.startActivityWithBundle(context, OrderCreateActivity.class, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // TakePhoto is created and given the saved state before super.onCreate, the same order
        // used in onSaveInstanceState and onActivityResult.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        title.setText(R.string.confirm_to_create_order);

        // The goods key is passed on as is, and is null if the extra was never set.
        initFragments(getIntent().getStringExtra(goodsExtraKey));

        pagerAdapter = new CreatePagerAdapter(getSupportFragmentManager(), fragments);
        vpContainer.setAdapter(pagerAdapter);
        vpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bounds check keeps the indicator from updating for a position outside the
                // fragment list.
                if (position >= 0 && position < fragments.size()) {
                    updateTabIndicator(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // On Android 6.0 and later, contacts permission is requested at start if not yet granted;
        // permissions and permissionHints are inherited fields, and permissions is read again in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                permissions = new String[]{Manifest.permission.READ_CONTACTS};
                permissionHints = new String[] {getString(R.string.request_read_contacts)};
                checkPermissions();
            }
        }
    }

    private void initFragments(String key) {
        fragments.clear();
        // After a recreation the pager shows the pages the fragment manager restored under their
        // tags, so those are kept.
        Fragment home = findPagerPage(R.id.vpContainer, 0);
        fragments.add(home != null ? (BaseFragment) home : OrderCreateHomeFragment.newInstance(key));
        if (UserInfo.getInstance().getMerchantStatus() == 101) {
            Fragment self = findPagerPage(R.id.vpContainer, 1);
            fragments.add(self != null ? (BaseFragment) self : OrderCreateSelfFragment.newInstance(key));
        }
    }

    private void updateTabIndicator(int position) {
        // Exactly one underline shows, so with a single page tvSelfW stays hidden.
        tvHomeW.setVisibility(position == 0 ? View.VISIBLE: View.GONE);
        tvSelfW.setVisibility(position == 1 ? View.VISIBLE: View.GONE);
    }

    public void showUploadPop(final int uploadFor) {
        // Stored before the sheet opens so that the later asynchronous upload knows which form to
        // feed.
        uploadTarget = uploadFor;

        uploadPopup = new ActionSheetDialog(this)
                .setDisplayType(4098).builder().setCancelable(true);
        uploadPopup.addItem(getString(R.string.take_photo), ActionSheetDialog.PopupTextColor.BLACK,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The first argument picks camera (true) or album (false); both options
                        // crop.
                        startTakePhoto(true, true);
                    }
                });
        uploadPopup.addItem(getString(R.string.album), ActionSheetDialog.PopupTextColor.BLACK,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        startTakePhoto(false, true);
                    }
                });
        uploadPopup.show();
    }

    //上传图片文件
    public void uploadImg(String filePath) {
        final File compressFile = new File(filePath);
        // A missing file ends the upload silently, with no message to the user.
        if (!compressFile.exists()) {
            return;
        }

        RequestBody filePart = RequestBody.create(MediaType.parse("application/octet-stream"), compressFile);
        // Sent as multipart form field "file" under the file's own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", compressFile.getName(), filePart);

        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().uploadImages(part),
                new DialogObserver(new ResultCallback<ResUploadInfo>() {
                    @Override
                    protected void onSuccess(ResUploadInfo uploadInfo) {
                        // Example: uploadTarget 2 with two fragments adds the URL to the self form
                        // at index 1; with only one fragment the URL is dropped.
                        if (uploadTarget == CREATE_WITH_HOME) {
                            if (fragments != null && fragments.size()>0) {
                                ((OrderCreateHomeFragment) fragments.get(0)).addPhoto(uploadInfo.getUrl());
                            }
                        } else if (uploadTarget == CREATE_SELF){
                            if (fragments != null && fragments.size()>1) {
                                ((OrderCreateSelfFragment) fragments.get(1)).addPhoto(uploadInfo.getUrl());
                            }
                        }
                    }
                }, getContext()));
    }

    private void startTakePhoto(boolean fromCamera, boolean withCrop) {
        // The helper is built once and reused, wrapping the same lazily created TakePhoto.
        if (takePhotoHelper == null) {
            takePhotoHelper = new TakePhotoHelper(getTakePhoto());
        }
        takePhotoHelper.setWithCrop(withCrop);
        takePhotoHelper.takePicture(fromCamera);
    }

    //获取TakePhoto实例
    private TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Bound through TakePhotoInvocationHandler, so TakePhoto calls pass through invoke
            // below for a permission check before they run.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // On WAIT the call is parked in invokeParam, so handlePermissionsResult can resume it once
        // the user answers.
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {  //TakePhoto的拍照回调
        // Uploads the compressed copy that TakePhoto produced, not the original image.
        uploadImg(result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Logger.logError("takephoto返回的错误原因：" + msg);
        UiUtils.showToast(getString(R.string.take_failure));
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the permissions this answer is for, and passes the parked invokeParam so a waiting
        // TakePhoto call can continue.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isToolbarEnabled() {
        // The layout supplies its own title and back view, handled in widgetClick, so the shared
        // title bar is turned off.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_create;
    }

    private class CreatePagerAdapter extends FragmentPagerAdapter {
        List<BaseFragment> fragments;

        public CreatePagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as POSITION_NONE makes ViewPager recreate pages on a data
            // change.
            return PagerAdapter.POSITION_NONE;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles here; switching is driven by the tvHome and tvSelf views.
            return "";
        }
    }
}
