/*
 * Shows the user's orders as tabbed pages, one per order status fetched from the server plus a
 * leading "all" tab keyed -99. onCreate reads the requested status from the launch extras, then
 * loadStatuses fetches the status list, builds one OrderListFragment per status, attaches them to
 * the ViewPager and TabLayout, and selects the tab whose key matches the requested status. The
 * fragments list is shared by the activity and the pager adapter. A DataRefreshEvent aimed at this
 * class refreshes whichever fragments are visible, and a load-state view shows loading, empty,
 * error-with-retry or content around all of this.
 */
package com.evvilio.recycling.module.order;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseFragment;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.listener.OnViewCallback;
import com.evvilio.recycling.model.event.DataRefreshEvent;
import com.evvilio.recycling.model.response.ResStatusInfo;
import com.evvilio.recycling.module.order.fragment.OrderListFragment;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.widget.LoadStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderActivity extends BaseSupportActivity {
    /**
     * Extra key written by showOrder and read back in onCreate, so both sides must use this same
     * field.
     */
    private static String statusExtraKey = "Status";

    @BindView(R.id.llRoot)
    protected LinearLayout mRootLine;
    @BindView(R.id.tbOrder)
    protected TabLayout tbOrder;
    @BindView(R.id.vpOrder)
    protected ViewPager vpOrder;

    private StatusPagerAdapter pagerAdapter;
    private LoadStateView statusLayout;
    /**
     * The same list instance is handed to StatusPagerAdapter, so clearing and refilling it here
     * changes what the adapter serves.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    // -99 stands for "all statuses"
    private int selectedStatus = -99;

    /**
     * Runs on the main thread because it touches fragments; events carrying any other class are
     * ignored, so other screens can post refreshes on the same bus without affecting this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataRefreshEvent event) {
        if (event != null) {
            if (event.getmClass() == OrderActivity.class) {
                refreshFragments();
            }
        }
    }

    /**
     * Pass a status key to open on that tab; a key that is not in the server's list falls back to
     * the first ("all") tab.
     */
    public static void showOrder(Context context, int orderStatus) {
        Bundle data = new Bundle();
        data.putInt(statusExtraKey, orderStatus);
        CommonUtils.startActivityWithBundle(context, OrderActivity.class, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, selectedStatus stays -99 and the "all" tab is selected.
        if (getIntent() != null) {
            selectedStatus = getIntent().getIntExtra(statusExtraKey, -99);
        }
        initToolbar();
        setTitle(getString(R.string.my_orders));

        statusLayout = new LoadStateView(getContext(), mRootLine);
        // Retry on the error state reruns the whole status load, rebuilding every page.
        statusLayout.setErrorRetryListener(new OnViewCallback() {
            @Override
            public void onView(View view) {
                loadStatuses();
            }
        });
        loadStatuses();
    }

    private void loadStatuses() {
        statusLayout.showLoadingLayout();
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().getOrderStatuses(),
                new DialogObserver(new ResultCallback<List<ResStatusInfo>>() {
                    @Override
                    protected void onSuccess(List<ResStatusInfo> statuses) {
                        // An empty result shows the empty state and leaves any existing pager
                        // untouched.
                        if (CommonUtils.isListEmpty(statuses)) {
                            statusLayout.showEmpty();
                        } else {
                            statusLayout.hideAll();
                            // Clearing first keeps a retry or repeat load from appending a second
                            // set of fragments.
                            fragments.clear();
                            // The "all" entry goes into the server's own list at index 0, so
                            // fragment i and title i stay aligned; for example, a server list [A,
                            // B] becomes [all, A, B] and gives three pages.
                            statuses.add(0, new ResStatusInfo(-99, getString(R.string.all)));
                            for (int i = 0; i < statuses.size(); i++) {
                                // After a recreation the pager shows the page the fragment manager
                                // restored under its tag, so that one is kept.
                                Fragment restored = findPagerPage(R.id.vpOrder, i);
                                OrderListFragment fragment = restored != null ? (OrderListFragment) restored : OrderListFragment.newInstance(statuses.get(i).getKey());
                                fragments.add(fragment);
                            }
                            // A fresh adapter is built on each load, sharing the fragments and
                            // statuses lists by reference.
                            pagerAdapter = new StatusPagerAdapter(getSupportFragmentManager(), fragments, statuses);
                            vpOrder.setAdapter(pagerAdapter);
                            tbOrder.setupWithViewPager(vpOrder);
                            // Linear search for the requested key: with [all, A, B] and
                            // selectedStatus equal to B's key, selected becomes 2; with no match
                            // it stays 0.
                            int selected = 0;
                            for (int i = 0; i < statuses.size(); i++) {
                                if (statuses.get(i).getKey() == selectedStatus) {
                                    selected = i;
                                    break;
                                }
                            }
                            selectTab(selected);
                        }
                    }

                    @Override
                    protected void showToast(String message) {
                        // Errors are shown inside the load-state view instead of as a toast, which
                        // makes its retry action available.
                        statusLayout.showErrorMessage(message);
                    }
                }, getContext(), true));
    }

    private void selectTab(int index) {
        vpOrder.setCurrentItem(index);
    }

    /**
     * Only visible fragments reload; the cast relies on loadStatuses filling the list with
     * OrderListFragment instances only.
     */
    private void refreshFragments() {
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                OrderListFragment orderFragment = (OrderListFragment) fragments.get(i);
                if (orderFragment != null && orderFragment.isVisible()) {
                    orderFragment.onRefresh();
                }
            }
        }
    }

    /**
     * Titles are read from the same index of the status list, so both lists must have the same
     * length.
     */
    private class StatusPagerAdapter extends FragmentPagerAdapter {
        List<BaseFragment> fragments;
        List<ResStatusInfo> statuses;

        public StatusPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<ResStatusInfo> statuses) {
            super(fm);
            this.fragments = fragments;
            this.statuses = statuses;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return statuses.get(position).getValue();
        }

        /**
         * Reporting every page as POSITION_NONE makes ViewPager recreate pages on a data change
         * instead of reusing old ones.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }
}
