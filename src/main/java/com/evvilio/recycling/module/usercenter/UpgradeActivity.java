/*
 * Collects an account upgrade request either as a personal applicant (userType 10: name, ID number
 * and two ID images) or as a company (userType 20: name, number and one license image), plus an
 * optional referrer. Tapping an image slot records the slot in imageType and opens a camera or
 * album sheet. The picked photo is uploaded, and the returned URL is stored in imageUrls under
 * that slot and shown in the slot's view. Confirm runs validateForm, which fills the fields that
 * submitUpgrade then sends; on success an InfoChangedEvent is posted and the screen closes.
 */
package com.evvilio.recycling.module.usercenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.model.event.InfoChangedEvent;
import com.evvilio.recycling.model.response.ResUploadInfo;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.Logger;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.widget.ActionSheetDialog;
import com.evvilio.recycling.widget.CusEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 认证及升级
 */
public class UpgradeActivity extends BaseSupportActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.llPersonal) protected LinearLayout llPersonal;
    @BindView(R.id.ivPersonal) protected ImageView ivPersonal;
    @BindView(R.id.tvPersonal) protected TextView tvPersonal;
    @BindView(R.id.llCompany) protected LinearLayout llCompany;
    @BindView(R.id.ivCompany) protected ImageView ivCompany;
    @BindView(R.id.tvCompany) protected TextView tvCompany;
    @BindView(R.id.cetReferrer) protected CusEditText cetReferrer;
    @BindView(R.id.tvBook) protected TextView tvBook;
    @BindView(R.id.llPersonalLayout) protected LinearLayout llPersonalLayout;
    @BindView(R.id.cetName) protected CusEditText cetName;
    @BindView(R.id.cetIdCardsNum) protected CusEditText cetIdCardsNum;
    @BindView(R.id.ivIdCardF) protected ImageView ivIdCardF;
    @BindView(R.id.ivIdCardB) protected ImageView ivIdCardB;
    @BindView(R.id.llCompanyLayout) protected LinearLayout llCompanyLayout;
    @BindView(R.id.cetCompanyName) protected CusEditText cetCompanyName;
    @BindView(R.id.cetCompanyNo) protected CusEditText cetCompanyNo;
    @BindView(R.id.ivLicense) protected ImageView ivLicense;
    @BindView(R.id.tvConfirm) protected TextView tvConfirm;

    /**
     * Slot being filled: 1 for ivIdCardF, 2 for ivIdCardB, 3 for ivLicense, -1 before any tap. It
     * is read when an upload finishes, so the URL goes to the slot tapped most recently, not
     * necessarily the one the upload started from.
     */
    private int imageType = -1;
    /**
     * 10 shows the personal layout and 20 the company layout; onCreate sets 10 through
     * switchUserType.
     */
    private int userType = -1;

    private TakePhoto takePhoto;
    /**
     * Kept by invoke when a permission check has to wait, then handed back in
     * onRequestPermissionsResult so TakePhoto can carry on.
     */
    private InvokeParam invokeParam;
    private ActionSheetDialog actionSheet;
    /**
     * Created on first use in openPhotoPicker and reused afterwards.
     */
    private TakePhotoHelper photoSelector;

    /**
     * Filled by validateForm and read by submitUpgrade, so submitUpgrade must only run after
     * validateForm has returned true.
     */
    private String userName;
    private String idNumber;
    private String referrer;

    /**
     * Maps an imageType value to its uploaded URL; emptied on every switchUserType call.
     */
    private Map<Integer,String> imageUrls = new HashMap<>();
    /**
     * Built once in onCreate and applied to every slot image in showUploadedImage.
     */
    private RequestOptions requestOptions;


    /**
     * Image slots set imageType before opening the sheet so the later upload result lands in that
     * slot; Confirm submits only when validateForm returns true.
     */
    @OnClick({R.id.llPersonal, R.id.llCompany, R.id.tvBook, R.id.ivIdCardF, R.id.ivIdCardB, R.id.ivLicense, R.id.tvConfirm})
    protected void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.llPersonal:
                switchUserType(10);
                break;

            case R.id.llCompany:
                switchUserType(20);
                break;

            case R.id.tvBook:
                pickContact();
                break;

            case R.id.ivIdCardF:
                imageType = 1;
                showPhotoDialog();
                break;

            case R.id.ivIdCardB:
                imageType = 2;
                showPhotoDialog();
                break;

            case R.id.ivLicense:
                imageType = 3;
                showPhotoDialog();
                break;

            case R.id.tvConfirm:
                if (validateForm()) submitUpgrade();
                break;

        }
    }


    /**
     * Starts this screen with the referrer under the "Recommend" key; a non-blank value locks the
     * referrer field in onCreate.
     */
    public static void showUpgrade(Context context, String recommend) {
        Bundle args = new Bundle();
        args.putString("Recommend", recommend);
        CommonUtils.startActivityWithBundle(context, UpgradeActivity.class, args);
    }



    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upgrade;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // TakePhoto gets the saved state before the base class runs, so its own state is back in
        // place for any result that follows.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            String referrer = getIntent().getStringExtra("Recommend");
            // A missing or blank referrer leaves the field editable and the contacts button
            // visible.
            if (!CommonUtils.isBlank(referrer)) {
                cetReferrer.setText(referrer);
                cetReferrer.setEnabled(false);
                tvBook.setVisibility(View.GONE);
            }
        }

        setTitle(getString(R.string.account_upgrade));
        initToolbar();

        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_pic_default)
                .error(R.drawable.ic_pic_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        // Starts in personal mode; this also empties imageUrls.
        switchUserType(10);
    }

    /**
     * Shows the chosen mode's layout, styles the two tabs as selected or unselected, resets the
     * hidden mode's inputs and pictures, then drops every uploaded URL. Example: after uploading
     * both ID images, switching from 10 to 20 empties imageUrls, so switching back to 10 needs
     * both uploads again.
     */
    private void switchUserType(int userType) {
        this.userType = userType;

        // 个人布局
        llPersonalLayout.setVisibility(userType == 10 ? View.VISIBLE : View.GONE);
        llPersonal.setBackgroundColor(userType == 10 ? Color.parseColor("#c2fcdf") : Color.parseColor("#f5f5f5"));
        ivPersonal.setImageResource(userType == 10 ? R.drawable.ic_upgrade_personal_sel : R.drawable.ic_upgrade_personal_def);
        tvPersonal.setTextColor(userType == 10 ? Color.parseColor("#3cac64") : Color.parseColor("#666666"));

        // 企业布局
        llCompanyLayout.setVisibility(userType == 20 ? View.VISIBLE : View.GONE);
        llCompany.setBackgroundColor(userType == 20 ? Color.parseColor("#c2fcdf") : Color.parseColor("#f5f5f5"));
        ivCompany.setImageResource(userType == 20 ? R.drawable.ic_upgrade_company_sel : R.drawable.ic_upgrade_company_def);
        tvCompany.setTextColor(userType == 20 ? Color.parseColor("#3cac64") : Color.parseColor("#666666"));


        // Only the hidden mode is reset; the visible mode keeps its text and pictures.
        if (userType != 10) {
            cetName.setText(null);
            cetIdCardsNum.setText(null);
            ivIdCardF.setImageResource(R.drawable.bg_idcards_forground);
            ivIdCardB.setImageResource(R.drawable.bg_idcards_background);
        }

        if (userType != 20) {
            cetCompanyName.setText(null);
            cetCompanyNo.setText(null);
            ivLicense.setImageResource(R.drawable.bg_business_license);
        }

        // Runs on every call, including re-selecting the current type, so any earlier upload must
        // be repeated before validateForm passes.
        imageUrls.clear();
    }

    /**
     * On API 23 and above without READ_CONTACTS, this asks for the permission and returns without
     * opening the picker. Otherwise it opens the contacts picker with request code 768, which
     * onActivityResult matches.
     */
    private void pickContact() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestContactsPermission();
                return;
            }
        }

        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 768);
    }

    /**
     * Fills the inherited permissions and permissionHints arrays, then hands them to
     * checkPermissions.
     */
    private void requestContactsPermission() {
        permissions = new String[]{Manifest.permission.READ_CONTACTS};
        permissionHints = new String[]{getString(R.string.request_read_contacts)};
        checkPermissions();
    }

    /**
     * Reads the picked contact row. When HAS_PHONE_NUMBER is "1", it gathers every phone row with
     * that contact id and writes the first number into the referrer field. A cancelled pick, with
     * a null intent or URI, changes nothing.
     */
    private void handleContactResult(Intent data) {
        if (data == null) return;
        if (data.getData() == null) return;

        Uri uri = data.getData();
        String phoneNumber;
        List<String> contacts = new ArrayList<>();

        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor.moveToFirst()) {

            // 取得联系人名字
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            //取得电话号码
            boolean hasPhoneNumber = hasNumber.equalsIgnoreCase("1");
            if (hasPhoneNumber) {
                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                        + " = " + id, null, null);
                while (phones.moveToNext()) {
                    phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    contacts.add(phoneNumber);
                }
                phones.close();
            }

            cursor.close();
            // The regex removes each run of non-digits, so "(555) 010-2000" becomes "5550102000".
            // A contact with no numbers writes an empty string.
            phoneNumber = contacts.size() > 0 ? contacts.get(0).replaceAll("[\\D]+", "") : "";

            cetReferrer.setText(phoneNumber);
        }
    }

    /**
     * A new sheet is built on every tap; both items open the picker without cropping, the first
     * from the camera and the second from the album.
     */
    private void showPhotoDialog() {
        actionSheet = new ActionSheetDialog(this)
                .setDisplayType(4098)
                .builder()
                .setCancelable(true);


        actionSheet.addItem(getString(R.string.take_photo), ActionSheetDialog.PopupTextColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int which) {
                openPhotoPicker(true, false);
            }
        });

        actionSheet.addItem(getString(R.string.album), ActionSheetDialog.PopupTextColor.BLACK, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int which) {
                openPhotoPicker(false, false);
            }
        });

        actionSheet.show();
    }

    /**
     * The URL is stored before the slot is resolved, so an imageType outside 1 to 3 still ends up
     * in the map but nothing is displayed.
     */
    private void showUploadedImage(String imageUrl) {
        imageUrls.put(imageType, imageUrl);

        ImageView ivImage;
        switch (imageType) {
            case 1:
                ivImage = ivIdCardF;
                break;
            case 2:
                ivImage = ivIdCardB;
                break;
            case 3:
                ivImage = ivLicense;
                break;
            default:
                ivImage = null;
                break;
        }

        if (ivImage!=null) {
            Glide.with(this).load(imageUrl).apply(requestOptions).into(ivImage);
        }
    }

    /**
     * Copies the referrer and the visible mode's name and number into the member fields, then
     * checks them. The name is checked before the number, so at most one of those toasts appears,
     * but the image check runs on its own. Example: in personal mode, with a name, a blank number
     * and only slot 1 uploaded, the number hint is shown, then the ID-picture toast, and the
     * method returns false.
     */
    private boolean validateForm() {
        boolean valid = true;

        referrer = UiUtils.getEditTextValue(cetReferrer);

        // 姓名/公司名称
        if (userType == 10) {
            userName = UiUtils.getEditTextValue(cetName);
            idNumber = UiUtils.getEditTextValue(cetIdCardsNum);
        } else {
            userName = UiUtils.getEditTextValue(cetCompanyName);
            idNumber = UiUtils.getEditTextValue(cetCompanyNo);
        }

        if (CommonUtils.isBlank(userName)) {
            UiUtils.showToast(getString(userType == 10 ? R.string.idcards_name_hint : R.string.input_company_name));
            valid = false;
        } else if (CommonUtils.isBlank(idNumber)) {
            UiUtils.showToast(getString(userType == 10 ? R.string.idcards_number_hint : R.string.input_business_license_code));
            valid = false;
        }

        // 个人身份证/企业营业执照
        if (userType == 10) {
            if (imageUrls.get(1) == null
                    || imageUrls.get(2) == null) {
                UiUtils.showToast(getString(R.string.upload_idcards_pic));
                valid = false;
            }
        } else {
            if (imageUrls.get(3) == null) {
                UiUtils.showToast(getString(R.string.upload_business_license_pic));
                valid = false;
            }
        }

        return valid;
    }

    /**
     * A missing file is skipped silently. The file is sent as a multipart part named "file" with a
     * generic binary type, and a non-null result's URL goes to showUploadedImage.
     */
    private void uploadImage(String imagePath) {
        File file = new File(imagePath);
        if (!file.exists()) return;

        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().uploadImages(part), new DialogObserver(new ResultCallback<ResUploadInfo>() {
            @Override
            protected void onSuccess(ResUploadInfo result) {
                if (result != null) {
                    String imageUrl = result.getUrl();
                    showUploadedImage(imageUrl);
                }
            }
        }, getContext()));
    }

    /**
     * The list keeps slot order: 1 then 2 for personal, 3 for company. It relies on validateForm
     * having checked that these URLs exist.
     */
    private void submitUpgrade() {
        List<String> urls = new ArrayList<>();
        if (userType == 10) {
            urls.add(imageUrls.get(1));
            urls.add(imageUrls.get(2));
        } else {
            urls.add(imageUrls.get(3));
        }

        // When the field was locked by a referrer passed to showUpgrade, or left blank, an empty
        // referrer is sent.
        if (!cetReferrer.isEnabled() || CommonUtils.isBlank(referrer)) referrer = "";

        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().applyMerchant(userName, idNumber, urls, userType, referrer),
                new DialogObserver(new ResultCallback<Object>() {
                    @Override
                    protected void onSuccess(Object result) {
                        UiUtils.showToast(getString(R.string.upgrade_submit_success));

                        InfoChangedEvent event = new InfoChangedEvent();
                        // Other subscribers learn of the change through this event before the
                        // screen closes.
                        event.setUpgradeStatus(100);
                        EventBus.getDefault().post(event);

                        close();
                    }
                }, getContext())
        );
    }


    /**
     * TakePhoto sees every result first. Code 768 is the contacts pick and is handled whatever the
     * result code; a cancelled pick arrives with null data, which handleContactResult ignores.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 768) {
            handleContactResult(data);
        }
    }

    /**
     * The helper wraps the shared TakePhoto instance, so results still arrive at takeSuccess or
     * takeFail.
     */
    private void openPhotoPicker(boolean fromCamera, boolean needCrop) {
        if (photoSelector == null) {
            photoSelector = new TakePhotoHelper(getTakePhoto());
        }
        photoSelector.setWithCrop(needCrop);
        photoSelector.takePicture(fromCamera);
    }

    /**
     * The TakePhotoImpl uses this activity as both host and result listener. It is wrapped by a
     * TakePhotoInvocationHandler bound to this InvokeListener, so permission-guarded calls pass
     * through invoke first. onCreate calls this first, so the instance exists for the later
     * lifecycle callbacks.
     */
    private TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * TakePhoto回调监听
     */

    @Override
    public void takeSuccess(TResult result) {
        // Starts the upload of the compressed copy; the URL reaches the slot once the server
        // answers.
        uploadImage(result.getImage().getCompressPath());
    }

    /**
     * A cancelled pick leaves imageType and the current slot images as they were.
     */
    @Override
    public void takeCancel() {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Logger.logError("takephoto返回的错误原因：" + msg);
        UiUtils.showToast(getString(R.string.take_failure));
    }

    /**
     * The base class sees the result first; then PermissionManager resumes or cancels the
     * TakePhoto call stored in invokeParam.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are matched against the permissions just answered.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its state into the bundle before the base class saves.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Checks the permissions needed by the TakePhoto method about to run. On WAIT, the call is
     * kept for onRequestPermissionsResult; the returned type tells the handler whether to proceed
     * now.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
