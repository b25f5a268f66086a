/*
 * Builds the four lists of rows for the personal-information screens: basic profile, service
 * records, location and device. Each list method reads current values from the UserInfo singleton,
 * AppInfoUtils or the device and passes them, with string resource ids, to row. row resolves the
 * text and marks the row collected or not. One shared instance holds the application context used
 * for every string lookup.
 */
package com.evvilio.recycling.module.setting.data;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.local.InformationListBean;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.util.AppInfoUtils;
import com.evvilio.recycling.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the personal-information lists: what the app collects, why, where, and what it
 * holds for the user now, read from the stored login and the device.
 */
public class PersonalInfoDataSource {

    private static PersonalInfoDataSource instance;

    private Context context;

    private PersonalInfoDataSource(Context context) {
        // The application context is kept rather than the caller's, because this instance lives as
        // long as the process and must not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; once the instance exists, later arguments are
     * ignored.
     */
    public static synchronized PersonalInfoDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new PersonalInfoDataSource(context);
        }
        return instance;
    }

    /**
     * 基本资料
     */
    public List<InformationListBean> getBaseInfoList() {
        List<InformationListBean> list = new ArrayList<>();
        list.add(row(R.string.info_name, R.string.info_name_purpose, R.string.info_name_usage, UserInfo.getInstance().getName()));
        list.add(row(R.string.info_mobile, R.string.info_mobile_purpose, R.string.info_mobile_usage, UserInfo.getInstance().getMobile()));
        list.add(row(R.string.info_avatar, R.string.info_avatar_purpose, R.string.info_avatar_usage, UserInfo.getInstance().getAvatar()));
        return list;
    }

    /**
     * 服务使用记录
     */
    public List<InformationListBean> getUsageInfoList() {
        List<InformationListBean> list = new ArrayList<>();
        // Order and feedback records show the fixed "kept with account" text only while
        // UserInfo.isUserInfo() is true; otherwise null makes the row read as not collected.
        list.add(row(R.string.info_orders, R.string.info_orders_purpose, R.string.info_orders_usage,
                UserInfo.getInstance().isUserInfo() ? context.getString(R.string.info_kept_with_account) : null));
        list.add(row(R.string.info_feedback, R.string.info_feedback_purpose, R.string.info_feedback_usage,
                UserInfo.getInstance().isUserInfo() ? context.getString(R.string.info_kept_with_account) : null));
        return list;
    }

    /**
     * 位置信息
     */
    public List<InformationListBean> getLocationInfoList() {
        List<InformationListBean> list = new ArrayList<>();
        BDLocation location = UserInfo.getInstance().getLocation();
        // With no stored location the value is null; otherwise latitude and longitude are joined,
        // e.g. 31.23 and 121.47 give "31.23, 121.47".
        list.add(row(R.string.info_location, R.string.info_location_purpose, R.string.info_location_usage,
                location == null ? null : location.getLatitude() + ", " + location.getLongitude()));
        return list;
    }

    /**
     * 硬件设备信息
     */
    public List<InformationListBean> getDeviceInfoList() {
        List<InformationListBean> list = new ArrayList<>();
        list.add(row(R.string.info_device, R.string.info_device_purpose, R.string.info_device_usage, AppInfoUtils.getDeviceInfo()));
        list.add(row(R.string.info_app_version, R.string.info_app_version_purpose, R.string.info_app_version_usage,
                AppInfoUtils.getVersionName(context)));
        return list;
    }

    /**
     * A row whose value is blank reads as not collected.
     */
    private InformationListBean row(int title, int purpose, int usage, String value) {
        // A value that CommonUtils.isBlank rejects gets the not-collected label and an empty
        // value, so null never reaches the bean; any other value is shown as given with the
        // collected label.
        boolean collected = !CommonUtils.isBlank(value);
        return new InformationListBean(context.getString(title), context.getString(purpose), context.getString(usage),
                context.getString(collected ? R.string.info_collected : R.string.info_not_collected),
                collected ? value : "");
    }
}
