/*
 * Lets the user add, edit or delete one address. Launched with AddressId -1, it starts empty and
 * saves by creating a record. With a positive id, it loads the record, shows delete and saves by
 * updating. A location picked on the map comes back through onActivityResult into poiInfo, which
 * supplies the province, city, area and coordinates for saving. checkInput must run before a save,
 * because it copies the form text into the fields the save calls send. After a save or delete the
 * screen posts a DataRefreshEvent for AddressActivity and closes, returning the saved id when it
 * was started for a result.
 */
package com.evvilio.recycling.module.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.model.event.DataRefreshEvent;
import com.evvilio.recycling.model.local.PoiTempInfo;
import com.evvilio.recycling.model.response.ResAddressListInfo;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.data.BaseResponse;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.widget.CusEditText;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

public class AddressCreateActivity extends BaseSupportActivity {

    /**
     * 1 and 0 match the is_default values: fillForm treats 1 as default, and saves send 1 when
     * cbDef is checked and 0 otherwise.
     */
    public static final int ADDRESS_DEF = 1;
    public static final int ADDRESS_UNDEF = 0;

    @BindView(R.id.tvCode)
    protected TextView tvCode;
    @BindView(R.id.rlCode)
    protected RelativeLayout rlCode;
    @BindView(R.id.cetName)
    protected CusEditText cetName;
    @BindView(R.id.cetPhone)
    protected CusEditText cetPhone;
    @BindView(R.id.tvAddress)
    protected TextView tvAddress;
    @BindView(R.id.cetAddressDetail)
    protected CusEditText cetAddressDetail;
    @BindView(R.id.cbDef)
    protected CheckBox cbDef;
    @BindView(R.id.llDelete)
    protected LinearLayout llDelete;
    @BindView(R.id.title_operation1)
    protected TextView title_operation1;

    private AlertDialog deleteDialog;

    /**
     * Any id above 0 means edit mode; the default -1, or 0, means create mode.
     */
    private int addressId = -1;
    /**
     * Required for saving; it is set either by a map pick or by fillForm from a loaded record.
     */
    private PoiTempInfo poiInfo;

    /**
     * True only when the screen was started by startAddressCreateResult; a successful save then
     * returns the new or updated id as the result.
     */
    private boolean forChoose = false;

    /**
     * Snapshots of the form taken by checkInput and read by createAddress and updateAddress.
     */
    private String contactName;
    private String contactPhone;
    private String address;
    private String addressDetail;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_create;
    }

    /**
     * widget点击
     *
     * @param view
     */
    @OnClick({R.id.tvAddress, R.id.title_operation1, R.id.llDelete})
    protected void widgetClick(View view) {
        if (DoubleClickChecker.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.title_operation1:
                //保存信息
                if (checkInput()) {
                    // The mode follows addressId, not whether a record was actually loaded.
                    if (addressId > 0) {
                        updateAddress();
                    } else {
                        createAddress();
                    }
                }
                break;
            case R.id.llDelete:
                showDeleteDialog();
                break;
            case R.id.tvAddress:
                //查询地址
                chooseAddressOnMap();
                break;
        }
    }

    /**
     * Opens without ForChoose, so a save closes the screen without setting a result.
     */
    public static void showAddressCreateActivity(Context context, int addressId) {
        Bundle bundle = new Bundle();
        bundle.putInt("AddressId", addressId);
        CommonUtils.startActivityWithBundle(context, AddressCreateActivity.class, bundle);
    }

    /*选择保存地址*/
    public static void startAddressCreateResult(Activity activity, int addressId, int requestCode) {
        // The caller's requestCode comes back with RESULT_OK and the saved id under AddressId; a
        // delete sets no result.
        Bundle bundle = new Bundle();
        bundle.putInt("AddressId", addressId);
        bundle.putBoolean("ForChoose", true);
        Intent intent = new Intent(activity, AddressCreateActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            addressId = getIntent().getIntExtra("AddressId", -1);
            forChoose = getIntent().getBooleanExtra("ForChoose", false);
        }
        // The title, the delete row and loading all depend on addressId being above 0.
        setTitle(addressId > 0 ? getString(R.string.address_detail) : getString(R.string.add_address));
        initToolbar();
        title_operation1.setVisibility(View.VISIBLE);
        // The save text is set to red here instead of taking the layout's color.
        title_operation1.setTextColor(Color.parseColor("#ff0000"));
        title_operation1.setText(R.string.save);
        llDelete.setVisibility(addressId > 0 ? View.VISIBLE : View.GONE);
        // In edit mode the fields stay empty until loadAddress answers.
        if(addressId > 0) {
            loadAddress();
        }
    }

    /**
     * 检测信息是否合法
     *
     * @return
     */
    private boolean checkInput() {
        // Copies all four inputs into fields before any check, so even a failed check leaves fresh
        // values behind.
        contactName = UiUtils.getEditTextValue(cetName);
        contactPhone = UiUtils.getEditTextValue(cetPhone);
        address = UiUtils.getTextViewValue(tvAddress);
        addressDetail = UiUtils.getEditTextValue(cetAddressDetail);
        // Checks run in order: any blank field, then the phone format, then a map location, and
        // only the first failure is shown. For example, with every field filled and a valid phone
        // but no map pick in create mode, the user sees choose_your_address.
        if (CommonUtils.isBlank(contactName) || CommonUtils.isBlank(contactPhone)
                || CommonUtils.isBlank(address)
                || CommonUtils.isBlank(addressDetail)) {
            UiUtils.showToast(getString(R.string.please_finished_info));
            return false;
        }
        if (!CommonUtils.isPhoneNumber(contactPhone)) {
            UiUtils.showToast(getString(R.string.phone_format_is_illegal));
            return false;
        }
        // In edit mode fillForm has already set poiInfo, so an unchanged location passes this
        // check.
        if (poiInfo == null) {
            UiUtils.showToast(getString(R.string.choose_your_address));
            return false;
        }
        return true;
    }

    /**
     * 显示删除确认窗口
     */
    private void showDeleteDialog() {
        View view = View.inflate(this, R.layout.dialog_warning, null);
        TextView tvTitle = ViewFinder.findView(view, R.id.tvWarning);
        TextView tvCancel = ViewFinder.findView(view, R.id.tvCancel);
        TextView tvConfirm = ViewFinder.findView(view, R.id.tvConfirm);
        tvTitle.setText(getString(R.string.sure_to_delete_address));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is guarded against fast repeat taps so that one press sends one delete;
                // cancel only dismisses the dialog.
                if (DoubleClickChecker.isFastClick()) {
                    return;
                }
                dismissDeleteDialog();
                deleteAddress();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDeleteDialog();
            }
        });

        // Cancelable, so the back key closes it without sending any request.
        deleteDialog = new AlertDialog.Builder(this, R.style.CusDialogStyle)
                .setView(view)
                .setCancelable(true)
                .create();
        Window window = deleteDialog.getWindow();
        // A transparent window background lets the inflated layout supply the dialog's look.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.show();
    }

    private void dismissDeleteDialog() {
        // Does nothing when no dialog was created or it is already hidden, so onDestroy can call
        // it unconditionally.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    /**
     * 设置选中的地址
     */
    private void setPoiInfo(PoiTempInfo pickedPoi) {
        // poiInfo is assigned before the null check, so a null pick clears the stored location
        // while the text views keep their old values; checkInput will then ask for a map choice.
        this.poiInfo = pickedPoi;
        if (poiInfo == null) {
            return;
        }
        String province = poiInfo.getProvince();
        String city = poiInfo.getCity();
        String area = poiInfo.getArea();
        // Shows the region as three space-separated parts: province P, city C and area A give "P C
        // A", and a null part appears as the text null.
        tvAddress.setText(province + " " + city + " " + area);
        // The picked address detail replaces whatever the user had typed.
        cetAddressDetail.setText(poiInfo.getAddressDetail());
    }


    /**
     * 选择地址
     */
    private void chooseAddressOnMap() {
        // The pick is handled in onActivityResult under request code 517.
        BaiduMapActivity.showBaiduMapForResult(this);
    }

    /**
     * 填充页面信息
     */
    private void fillForm(ResAddressListInfo info) {
        if (info == null) {
            return;
        }
        cetName.setText(info.getContact_name());
        cetPhone.setText(info.getContact_phone());
        // A null address name is shown as a single space.
        tvAddress.setText(info.getAddress_name() == null ? " " : info.getAddress_name());
        cetAddressDetail.setText(info.getAddress_detail() == null ? "" : info.getAddress_detail());
        // Only an is_default value of exactly 1 checks the box.
        boolean isDefault = info.getIs_default() == ADDRESS_DEF;
        cbDef.setChecked(isDefault);
        double latitude = 0;
        double longitude = 0;
        // Both coordinates are parsed inside one try. Double.parseDouble throws on null or
        // malformed text, and that error is swallowed. If latitude is "30.5" and longitude is
        // null, the result is (30.5, 0): latitude keeps its parsed value and longitude stays 0.
        try {
            latitude = Double.parseDouble(info.getLatitude());
            longitude = Double.parseDouble(info.getLongitude());
        } catch (Exception e) {
        }
        // Rebuilding poiInfo from the record lets an edited address be saved without visiting the
        // map again.
        poiInfo = new PoiTempInfo(info.getProvince(), info.getCity(), info.getArea(), new LatLng(latitude, longitude), info.getAddress_detail());
    }

    /**
     * 保存成功
     */
    private void onSaveSuccess(int id) {
        UiUtils.showToast(getString(R.string.save_success));
        // AddressActivity's onEvent picks this up and reloads its list.
        EventBus.getDefault().post(new DataRefreshEvent(AddressActivity.class));
        if (forChoose) {
            // The launch intent is reused, so putExtras overwrites its original AddressId. Started
            // with -1 to create, a response with id 42 returns 42, and a null response returns -1.
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putInt("AddressId", id);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
        }
        close();
    }

    /**
     * 保存新添加的地址
     */
    private void createAddress() {
        UiUtils.getTextViewValue(tvCode).replace("+", "");
        // The default flag is sent as 1 or 0.
        int isDef = cbDef.isChecked() ? ADDRESS_DEF : ADDRESS_UNDEF;
        // Coordinates are sent as strings from poiInfo's LatLng, longitude before latitude, along
        // with the snapshots checkInput took.
        Observable<BaseResponse<ResAddressListInfo>> observable = ApiManager.getInstance().getAddressApi().addAddress(poiInfo.getProvince(), poiInfo.getCity(), poiInfo.getArea(), addressDetail,
                String.valueOf(poiInfo.getLocation().longitude), String.valueOf(poiInfo.getLocation().latitude), contactName, contactPhone, isDef);
        ApiManager.getInstance().subscribe(observable, new DialogObserver(new ResultCallback<ResAddressListInfo>() {
            @Override
            protected void onSuccess(ResAddressListInfo resAddressListInfo) {
                if (resAddressListInfo != null) {
                    onSaveSuccess(resAddressListInfo.getId());
                } else {
                    // A success with no body still closes the screen and reports -1 as the id.
                    onSaveSuccess(-1);
                }
            }
        }, getContext()));
    }

    /**
     * 加载地址信息
     */
    private void loadAddress() {
        // Loads the record for addressId; failures go through the showToast override below.
        Observable<BaseResponse<ResAddressListInfo>> observable = ApiManager.getInstance().getAddressApi().getAddress(addressId, addressId);
        ApiManager.getInstance().subscribe(observable, new DialogObserver(new ResultCallback<ResAddressListInfo>() {
            @Override
            protected void onSuccess(ResAddressListInfo resAddressListInfo) {
                if (resAddressListInfo != null) {
                    fillForm(resAddressListInfo);
                }
            }

            @Override
            protected void showToast(String toast) {
                super.showToast(toast);
                close();
            }
        }, getContext(), false));
    }

    /**
     * 更新地址
     */
    private void updateAddress() {
        UiUtils.getTextViewValue(tvCode).replace("+", "");
        int isDef = cbDef.isChecked() ? ADDRESS_DEF : ADDRESS_UNDEF;
        // Sends the same payload as createAddress, plus addressId to name the record being
        // changed.
        Observable<BaseResponse<ResAddressListInfo>> observable =
                ApiManager.getInstance().getAddressApi().updateAddress(addressId, addressId, poiInfo.getProvince(), poiInfo.getCity(), poiInfo.getArea(), addressDetail,
                        String.valueOf(poiInfo.getLocation().longitude), String.valueOf(poiInfo.getLocation().latitude), contactName, contactPhone, isDef);
        ApiManager.getInstance().subscribe(observable, new DialogObserver(new ResultCallback<ResAddressListInfo>() {
            @Override
            protected void onSuccess(ResAddressListInfo resAddressListInfo) {
                if (resAddressListInfo != null) {
                    onSaveSuccess(resAddressListInfo.getId());
                } else {
                    onSaveSuccess(-1);
                }
            }
        }, getContext()));
    }

    /**
     * 删除地址
     */
    private void deleteAddress() {
        // On success it refreshes AddressActivity and closes; unlike a save, it never sets a
        // result, even in choose mode.
        Observable<BaseResponse<Object>> deleteObservable = ApiManager.getInstance().getAddressApi().deleteAddress(addressId, addressId);
        ApiManager.getInstance().subscribe(deleteObservable, new DialogObserver(new ResultCallback<Object>() {
            @Override
            protected void onSuccess(Object o) {
                EventBus.getDefault().post(new DataRefreshEvent(AddressActivity.class));
                UiUtils.showToast(getString(R.string.address_delete_success));
                close();
            }
        }, getContext()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 517 is the map pick; all other codes go to the superclass.
            case 517:
                // A cancelled pick or missing extras leave the current location and text
                // unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getExtras() != null) {
                        PoiTempInfo pickedPoi = data.getExtras().getParcelable(BaiduMapActivity.SELECTED_POI);
                        setPoiInfo(pickedPoi);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so its window does not outlive the activity.
        dismissDeleteDialog();
        super.onDestroy();
    }
}
