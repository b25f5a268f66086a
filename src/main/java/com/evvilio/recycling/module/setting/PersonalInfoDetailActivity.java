/*
 * Shows one category of the user's personal information as a list. showPersonalInfoDetail puts a
 * type code in the launch bundle under "infoType", and initData reads it back into infoType before
 * building the title. With isTest returning true, the rows come from getTestData, which uses the
 * same code to pick one of four lists from PersonalInfoDataSource. PersonalInfoDetailAdapter then
 * renders each row. The type code alone decides both the title and the rows.
 */
package com.evvilio.recycling.module.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.refresh.BaseRecySupportActivity;
import com.evvilio.recycling.model.local.InformationListBean;
import com.evvilio.recycling.module.setting.adapter.PersonalInfoDetailAdapter;
import com.evvilio.recycling.module.setting.data.PersonalInfoDataSource;
import com.evvilio.recycling.request.data.BaseResponse;
import com.evvilio.recycling.util.CommonUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 个人信息详情
 */
public class PersonalInfoDetailActivity extends BaseRecySupportActivity<InformationListBean, List<InformationListBean>> {

    /**
     * Type code read from the launch intent: one of the INFO_ constants, -1 when the extra is
     * absent, or 0 if there is no intent at all.
     */
    private int infoType;   //信息类型

    /**
     * Codes carried as infoType; PersonalInfoListActivity maps each of its four rows to one of
     * these values.
     */
    public static final int INFO_BASE = 1;          //基本资料
    public static final int INFO_USAGE = 2;         //服务使用记录
    public static final int INFO_LOCATION = 3;      //位置信息
    public static final int INFO_DEVICE = 4;        //硬件设备信息

    /**
     * 展示个人信息详情界面
     *
     * @param activity 界面
     * @param infoType 个人信息类型
     */
    public static void showPersonalInfoDetail(Activity activity, int infoType) {
        Bundle bundle = new Bundle();
        // The key "infoType" must match the key read in initData, or the screen opens with -1 and
        // shows nothing.
        bundle.putInt("infoType", infoType);
        CommonUtils.startActivityWithBundle(activity, PersonalInfoDetailActivity.class, bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            // A missing extra yields -1, which matches no case, so the title is empty and
            // getTestData returns an empty list.
            infoType = getIntent().getIntExtra("infoType", -1);
        }
        // This runs after infoType is read because titleForInfoType switches on it.
        setTitle(titleForInfoType());
        initToolbar();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public Observable<BaseResponse<List<InformationListBean>>> getObservable() {
        // No network request: with isTest returning true the rows come from getTestData, built
        // from the local PersonalInfoDataSource.
        return null;
    }

    @Override
    public boolean isTest() {
        return true;
    }

    @Override
    protected List<InformationListBean> getTestData() {
        // Starts as an empty list, so an unknown type code gives zero rows rather than null.
        List<InformationListBean> infoList=new ArrayList<>();
        switch (infoType) {
            case INFO_BASE:
                infoList =PersonalInfoDataSource.getInstance(this).getBaseInfoList();
                break;
            case INFO_USAGE:
                infoList =PersonalInfoDataSource.getInstance(this).getUsageInfoList();
                break;
            case INFO_LOCATION:
                infoList =PersonalInfoDataSource.getInstance(this).getLocationInfoList();
                break;
            case INFO_DEVICE:
                infoList =PersonalInfoDataSource.getInstance(this).getDeviceInfoList();
                break;
            default:
                break;
        }
        return infoList;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Each row is inflated from item_personal_info_detail, and the adapter gets this activity
        // as its context.
        return new PersonalInfoDetailAdapter(R.layout.item_personal_info_detail, this);
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected List<InformationListBean> parseList(List<InformationListBean> list) {
        return null;
    }

    private String titleForInfoType() {
        // Stays empty for a code outside the four INFO_ values.
        String title = "";
        switch (infoType) {
            case INFO_BASE:
                title = getString(R.string.user_base_info);
                break;
            case INFO_USAGE:
                title = getString(R.string.user_use_info);
                break;
            case INFO_LOCATION:
                title = getString(R.string.location_info);
                break;
            case INFO_DEVICE:
                title = getString(R.string.device_info);
                break;
            default:
                break;
        }
        return title;
    }
}
