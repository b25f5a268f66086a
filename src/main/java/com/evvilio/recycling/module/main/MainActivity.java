/*
 * Hosts the app's bottom-tab screen: onCreate reads the SHOW_RUSHING flag, builds three or four
 * fragments with matching titles and icons, hands them to the EasyNavigationBar, then starts a
 * Baidu LocationClient. Fragments are reached only by list index, so the location callback feeds
 * slot 0 (and slot 2 when it holds the rushing tab), OrderSuccEvent and showReservation reach slot
 * 1, and InfoChangedEvent reaches slot 2 or 3, each after a type check. Back presses exit the app only when two arrive within three seconds.
 */
package com.evvilio.recycling.module.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.next.easynavigation.constant.Anim;
import com.next.easynavigation.view.EasyNavigationBar;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.model.event.InfoChangedEvent;
import com.evvilio.recycling.model.event.OrderSuccEvent;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.response.ResCategoryInfo;
import com.evvilio.recycling.module.main.fragment.HomeFragment;
import com.evvilio.recycling.module.main.fragment.PersonalFragment;
import com.evvilio.recycling.module.main.fragment.ReservationFragment;
import com.evvilio.recycling.module.main.fragment.RushingNewFragment;
import com.evvilio.recycling.util.ActivityTracker;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.Logger;
import com.evvilio.recycling.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseSupportActivity {

    @BindView(R.id.navigationBar)
    EasyNavigationBar navigationBar;

    /**
     * Starts at 0, so the first back press is always far outside the exit window and only shows
     * the toast.
     */
    private long lastBackPressedTime;
    /**
     * Order after initFragments: 0 Home, 1 Reservation, then either 2 Rushing and 3 Personal, or
     * only 2 Personal.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles;
    /**
     * These initial arrays are always replaced in initFragments before the navigation bar reads
     * them.
     */
    private int[] normalIcons = new int[]{R.mipmap.ic_home_def, R.mipmap.ic_booking_def, R.mipmap.ic_rushing_def, R.mipmap.ic_center_def};
    private int[] selectedIcons = new int[]{R.mipmap.ic_home_sel, R.mipmap.ic_booking_sel, R.mipmap.ic_rushing_sel, R.mipmap.ic_center_sel};

    public static final String SHOW_RUSHING = "ShowRushing";
    public LocationClient mLocationClient = null;//定位相关
    private BDAbstractLocationListener locationListener;
    private boolean showRushing = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final InfoChangedEvent event){
        if (event == null || fragments == null) return;
        // With the rushing tab the user tab is at index 3, otherwise at index 2; the instanceof
        // check makes the call a no-op when that slot holds a different fragment type.
        if (showRushing){
            if (fragments.get(3) instanceof PersonalFragment){
                ((PersonalFragment)fragments.get(3)).onInfoChanged(event);
            }
        } else{
            if (fragments.get(2) instanceof PersonalFragment){
                ((PersonalFragment)fragments.get(2)).onInfoChanged(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final OrderSuccEvent event){
        // The size check keeps get(1) from throwing when the list has not yet been filled.
        if (fragments == null || fragments.size() < 2) return;
        if (fragments.get(1) instanceof ReservationFragment){
            ((ReservationFragment)fragments.get(1)).refreshAll();
        }
    }

    public static void skipMain(Activity activity, boolean isShow){
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_RUSHING, isShow);
        CommonUtils.startActivityWithBundleAndFinish(activity, MainActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag must be read before initFragments, which uses it to decide the tab count; with
        // no extra it stays false and three tabs are built.
        if (getIntent() != null){
            showRushing = getIntent().getBooleanExtra(SHOW_RUSHING, false);
        }
        initFragments();
        // The builder consumes tabTitles, both icon arrays and fragments, so initFragments must
        // run first; tabTitles would otherwise still be null.
        navigationBar.titleItems(tabTitles) //Tab名称
                .normalIconItems(normalIcons) //未选中Tab的图片
                .selectIconItems(selectedIcons) //选中Tab的图片
                .fragmentList(fragments) //Fragment集合
                .anim(Anim.ZoomIn) //动画效果
                .fragmentManager(getSupportFragmentManager())
                .canScroll(true)//是否可以左右滑动切换
                .build(); //创建;

        checkGpsProvider();
        initLocation();
        if (mLocationClient != null){
            mLocationClient.start();//开始定位
        }
    }

    private void initFragments() {
        //添加fragment
        fragments.add(new HomeFragment());
        fragments.add(new ReservationFragment());
        fragments.add(new PersonalFragment());
        if (showRushing){
            normalIcons = new int[]{R.mipmap.ic_home_def, R.mipmap.ic_booking_def, R.mipmap.ic_rushing_def, R.mipmap.ic_center_def};
            selectedIcons = new int[]{R.mipmap.ic_home_sel, R.mipmap.ic_booking_sel, R.mipmap.ic_rushing_sel, R.mipmap.ic_center_sel};
            tabTitles = new String[]{getString(R.string.home), getString(R.string.booking), getString(R.string.rushing), getString(R.string.usercenter)};
            // Inserting at 2 shifts PersonalFragment from index 2 to 3, so [Home, Reservation,
            // Personal] becomes [Home, Reservation, Rushing, Personal], keeping it last to line up
            // with the usercenter title.
            fragments.add(2, new RushingNewFragment());
        } else {
            normalIcons = new int[]{R.mipmap.ic_home_def, R.mipmap.ic_booking_def, R.mipmap.ic_center_def};
            selectedIcons = new int[]{R.mipmap.ic_home_sel, R.mipmap.ic_booking_sel, R.mipmap.ic_center_sel};
            tabTitles = new String[]{getString(R.string.home), getString(R.string.booking), getString(R.string.usercenter)};
        }
    }

    public void showReservation(ResCategoryInfo.CategoriesBean.ChildrenBean childrenBean){
        if (childrenBean == null) return;
        if (fragments != null && fragments.size() > 1){
            // Only when slot 1 really is a ReservationFragment is it reloaded with the child's id;
            // a null child returns earlier without touching the bar.
            if (fragments.get(1) instanceof ReservationFragment){
                ((ReservationFragment)fragments.get(1)).reload(childrenBean.getId());
                navigationBar.selectTab(1);
            }
        }
    }

    /**
     * The view pop-ups of the tabs are shown over.
     */
    public View getRootView() {
        return navigationBar;
    }

    /**
     * Asks for the location permission for the tab named, then locates again.
     */
    public void requestLocationPermission(String requester) {
        Logger.logRecyclingInfo("location asked by " + requester);
        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        permissionHints = new String[]{getString(R.string.request_access_location)};
        checkPermissions();
    }

    @Override
    public void onPermissionSuccess() {
        super.onPermissionSuccess();
        mLocationClient.stop();
        mLocationClient.start();
    }

    /**
     * Shows the user's stored location on the home tab.
     */
    public void updateHomePosition() {
        if (fragments.get(0) instanceof HomeFragment) {
            ((HomeFragment) fragments.get(0)).updateLocation(UserInfo.getInstance().getLocation());
        }
    }

    private void checkGpsProvider(){
        // The comparison is exact equality with API 23, so devices on any other version skip both
        // the check and the toast.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) { //Android 6.0 上判断是否开启GPS
            LocationManager locMan = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            if (!locMan.isProviderEnabled(LocationManager.GPS_PROVIDER)) //没有打开GPS
                UiUtils.showToast(getString(R.string.open_gps_provider_tips));
        }
    }

    private void initLocation(){
        //声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Every callback is logged as JSON before the null check below runs.
                Logger.logRecyclingInfo(JSONObject.toJSONString(bdLocation));
                // 获取定位信息
                if (bdLocation != null && fragments != null && fragments.size() > 0 && fragments.get(0) instanceof HomeFragment){
                    ((HomeFragment)fragments.get(0)).updateLocation(bdLocation);
                }
                if (bdLocation != null && fragments.size() > 3 && fragments.get(2) instanceof RushingNewFragment){
                    ((RushingNewFragment)fragments.get(2)).updateLocationText(bdLocation);
                }
            }
        };
        // 注册监听函数
        mLocationClient.registerLocationListener(locationListener);
        // 设置定位条件
        LocationClientOption option = new LocationClientOption();
        // Asks the client to include address information in each BDLocation it delivers.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onBackPressedSupport() {
        long currentTime = System.currentTimeMillis();
        // Within 3000 ms of the stored press the app exits; for example, presses at t=0 and t=2500
        // ms exit, while presses at t=0 and t=3500 ms only restart the window and show the toast
        // again.
        if (currentTime-lastBackPressedTime<3000){
            ActivityTracker.getInstance().exitApp();
        }else{
            lastBackPressedTime = currentTime;
            UiUtils.showToast(getString(R.string.click_more_to_exit));
        }
    }

    @Override
    protected void onDestroy() {
        // The client is stopped and lets go of the listener, which holds this screen.
        mLocationClient.unRegisterLocationListener(locationListener);
        mLocationClient.stop();
        super.onDestroy();
    }

}
