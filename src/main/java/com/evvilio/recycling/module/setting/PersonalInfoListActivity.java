/*
 * Shows the personal information checklist screen, whose layout has four rows. A click on any row
 * passes the fast-click check and then maps the row's view id to one of
 * PersonalInfoDetailActivity's INFO_ codes. That code opens the detail screen for the category.
 */
package com.evvilio.recycling.module.setting;

import android.content.Context;
import android.view.View;

import butterknife.OnClick;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DoubleClickChecker;

/**
 * @describe 个人信息清单
 */
public class PersonalInfoListActivity extends BaseSupportActivity {

    public static void showPersonalInfoList(Context context) {
        CommonUtils.startActivity(context, PersonalInfoListActivity.class);
    }

    @Override
    protected void initData() {
        super.initData();
        // The title is set before initToolbar, presumably so the toolbar is built with it.
        setTitle(getString(R.string.personal_info_list));
        initToolbar();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info_list;
    }

    /**
     * Only these four ids are wired to widgetClick, so the default branch is not reached through
     * them.
     */
    @OnClick({R.id.llBaseInfo, R.id.rlUseInfo, R.id.rlLocationInfo, R.id.rlDeviceInfo})
    protected void widgetClick(View v) {
        // Returns early when DoubleClickChecker reports a fast click, so that click opens no
        // detail screen.
        if (DoubleClickChecker.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.llBaseInfo:
                openDetail(PersonalInfoDetailActivity.INFO_BASE);
                break;
            case R.id.rlUseInfo:
                openDetail(PersonalInfoDetailActivity.INFO_USAGE);
                break;
            case R.id.rlLocationInfo:
                openDetail(PersonalInfoDetailActivity.INFO_LOCATION);
                break;
            case R.id.rlDeviceInfo:
                openDetail(PersonalInfoDetailActivity.INFO_DEVICE);
                break;
            default:
                break;
        }
    }

    private void openDetail(int infoType) {
        PersonalInfoDetailActivity.showPersonalInfoDetail(this, infoType);
    }
}
