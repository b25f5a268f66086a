/*
 * Screen with one tab for each outbound shipping status, each tab an OrderShipListFragment for
 * that status key. onCreate fetches the status list through getOutboundStatusList, and a
 * LoadStateView over mRootLine shows loading, an error with retry, or an empty page. On success an
 * "all" status is put first, a fragment is reused or created for each status, and the tabs are
 * tied to the ViewPager through OrderShipPagerAdapter. A DataRefreshEvent aimed at this class
 * makes every fragment reload its data.
 */
package com.evvilio.recycling.module.ordership;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import android.support.design.widget.TabLayout;
import com.evvilio.recycling.R;
import com.evvilio.recycling.listener.OnViewCallback;
import com.evvilio.recycling.base.BaseFragment;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.model.event.DataRefreshEvent;
import com.evvilio.recycling.model.response.ResShipOutboundStatusInfo;
import com.evvilio.recycling.module.ordership.fragment.OrderShipListFragment;
import com.evvilio.recycling.widget.LoadStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderShipActivity extends BaseSupportActivity {

    @BindView(R.id.tbOrder)
    protected TabLayout tbOrder;
    @BindView(R.id.vpOrder)
    protected ViewPager vpOrder;
    @BindView(R.id.llRoot)
    protected LinearLayout mRootLine;
    /**
     * The adapter holds this same list object, so list order is tab order, and refreshFragments
     * walks the same list.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private OrderShipPagerAdapter pagerAdapter;
    private LoadStateView statusView;

    public static void showOrderShip(Context context) {
        CommonUtils.startActivity(context, OrderShipActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_ship;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        setTitle(getString(R.string.order_ship_management));
        // Created before the first load so that loading, error and empty states can be shown over
        // mRootLine.
        statusView = new LoadStateView(getContext(), mRootLine);
        // Retry repeats the whole status request, which rebuilds every tab on success.
        statusView.setErrorRetryListener(new OnViewCallback() {
            @Override
            public void onView(View v) {
                loadOrderStatus();
            }
        });
        loadOrderStatus();
    }

    /**
     * 加载订单状态
     */
    private void loadOrderStatus() {
        statusView.showLoadingLayout();
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().getOutboundStatusList(),
                new DialogObserver<>(new ResultCallback<List<ResShipOutboundStatusInfo>>() {
                    @Override
                    protected void onFailure(int code, String error) {
                        statusView.showErrorMessage(error);        // 显示错误页面
                    }

                    @Override
                    protected void onSuccess(List<ResShipOutboundStatusInfo> data) {
                        // A null or empty list shows the empty page and builds no tabs.
                        if (CommonUtils.isListEmpty(data)) {
                            statusView.showEmpty();       // 显示空页面
                            return;
                        }
                        statusView.hideAll();                    // 加载成功，显示内容页面
                        // Cleared before rebuilding so a second successful load does not append
                        // duplicate fragments.
                        fragments.clear();
                        // Example: the server returns three statuses, so four tabs result, with
                        // tab 0 using key -99; the server's list is changed in place, so it must
                        // accept add.
                        ResShipOutboundStatusInfo allStatus = new ResShipOutboundStatusInfo(-99, getString(R.string.all));
                        data.add(0, allStatus);           // 为集合第一个位置添加一个实体化对象当作全部状态
                        for (int i = 0; i < data.size(); i++) {
                            // After a recreation the pager shows the page the fragment manager
                            // restored under its tag, so that one is kept.
                            Fragment restored = findPagerPage(R.id.vpOrder, i);
                            // The cast assumes every restored page is an OrderShipListFragment.
                            OrderShipListFragment fragment = restored != null ? (OrderShipListFragment) restored : OrderShipListFragment.
                                    newInstance(data.get(i).getKey());
                            fragments.add(fragment);
                        }
                        // 创建 ViewPager 适配器
                        pagerAdapter = new OrderShipPagerAdapter(getSupportFragmentManager(), fragments, data);
                        // 为 ViewPager 绑定适配器
                        vpOrder.setAdapter(pagerAdapter);
                        // The tab titles come from the adapter's getPageTitle.
                        tbOrder.setupWithViewPager(vpOrder);// 将 TabLayout 和 ViewPager 关联起来
                    }
                }, getContext(), true));
    }

    /**
     * 刷新所有Fragment
     */
    private void refreshFragments() {
        // Before the first successful load there are no fragments, so refresh events are ignored.
        if (CommonUtils.isListEmpty(fragments)) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            ((OrderShipListFragment) fragments.get(i)).refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataRefreshEvent event) {
        // Only events whose class is exactly OrderShipActivity are handled; null events and events
        // meant for other screens are ignored.
        if (event == null || event.getmClass() != OrderShipActivity.class) {
            return;
        }
        refreshFragments();
    }

    /**
     * Tab layout 绑定适配器
     */
    private class OrderShipPagerAdapter extends FragmentPagerAdapter {
        /**
         * Both lists are filled in the same order, so index i is the same tab in each.
         */
        List<BaseFragment> fragments;
        List<ResShipOutboundStatusInfo> statuses;

        public OrderShipPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<ResShipOutboundStatusInfo> statuses) {
            super(fm);
            this.fragments = fragments;
            this.statuses = statuses;
        }

        @Override
        public Fragment getItem(int i) {
            // Returns a fragment that already exists rather than creating one, so the fragment
            // built or restored in loadOrderStatus is the one shown.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The status at index 0 is the added "all" entry, so its title is the localized "all"
            // string.
            return statuses.get(position).getName();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed whenever the data
            // changes, so pages are rebuilt instead of kept at their old positions.
            return POSITION_NONE;
        }
    }
}
