/*
 * Shows outbound orders in tabs, one tab for each status the server returns, plus a leading tab
 * for every status. onCreate creates a LoadStateView over the root layout, makes its retry button
 * call loadOrders, and then loads once. loadOrders fetches the status list. On success it builds
 * one OutboundListFragment per status key and hands the fragments and the statuses to
 * OrderPagerAdapter, which pairs them by index for page content and tab titles. An empty list
 * shows the empty state, and a failure shows the returned message with retry.
 */
package com.evvilio.recycling.module.outbound;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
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
import com.evvilio.recycling.model.response.ResShipOutboundStatusInfo;
import com.evvilio.recycling.module.outbound.fragment.OutboundListFragment;
import com.evvilio.recycling.widget.LoadStateView;

import java.util.ArrayList;
import java.util.List;

public class OutboundActivity extends BaseSupportActivity {
    @BindView(R.id.llRoot)
    protected LinearLayout mRootLine;

    @BindView(R.id.tbOrder)
    protected TabLayout tbOrder;
    @BindView(R.id.vpOrder)
    protected ViewPager vpOrder;

    private OrderPagerAdapter pagerAdapter;
    /**
     * Cleared and refilled on each successful load. Entry i always belongs to status i of the list
     * given to the adapter, so the two lists must be filled from the same source in the same
     * order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private LoadStateView stateHelper;

    public static void showOutbound(Context context) {
        CommonUtils.startActivity(context, OutboundActivity.class);
    }

    private void loadOrders() {
        stateHelper.showLoadingLayout();

        // The status list handed to onSuccess is changed in place below, because the "all" entry
        // is inserted into it. It is then kept by the adapter as the title source.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().getOutboundStatusList(), new DialogObserver<>(new ResultCallback<List<ResShipOutboundStatusInfo>>() {
            @Override
            protected void onSuccess(List<ResShipOutboundStatusInfo> data) {
                if(CommonUtils.isListEmpty(data)) {
                    stateHelper.showEmpty();
                } else {
                    stateHelper.hideAll();

                    // Without this clear, a retry or second successful load would append another
                    // full set of fragments after the old ones, and the fragment count would no
                    // longer match the title list.
                    fragments.clear();

                    // first tab lists the orders of every status
                    ResShipOutboundStatusInfo info = new ResShipOutboundStatusInfo(-99, getString(R.string.all));
                    // Inserting at index 0 shifts the server statuses right by one. With three
                    // statuses the loop builds four fragments: position 0 gets key -99 and
                    // positions 1 to 3 get the server keys. getPageTitle reads the same list, so
                    // each title matches its page.
                    data.add(0, info);

                    for(int i = 0; i < data.size(); i++) {
                        OutboundListFragment fragment = OutboundListFragment.newInstance(data.get(i).getKey());
                        fragments.add(fragment);
                    }

                    // The adapter stores these two list references as given. setupWithViewPager
                    // then rebuilds the tabs from getCount and getPageTitle.
                    pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments, data);
                    vpOrder.setAdapter(pagerAdapter);
                    tbOrder.setupWithViewPager(vpOrder);
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                stateHelper.showErrorMessage(msg);
            }
        }, getContext(), true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        setTitle(getString(R.string.outbound_management));

        stateHelper = new LoadStateView(getContext(), mRootLine);
        stateHelper.setErrorRetryListener(new OnViewCallback() {
            @Override
            public void onView(View target) {
                loadOrders();
            }
        });

        loadOrders();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_ship;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Serves pages from the activity's fragment list and titles from the status list at the same
     * position. Both lists must have equal length.
     */
    private class OrderPagerAdapter extends FragmentPagerAdapter {
        List<BaseFragment> fragments;
        List<ResShipOutboundStatusInfo> statusList;

        public OrderPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<ResShipOutboundStatusInfo> statusList) {
            super(fm);
            this.fragments = fragments;
            this.statusList = statusList;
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
        public CharSequence getPageTitle(int position) {
            return statusList.get(position).getName();
        }

        /**
         * POSITION_NONE makes the ViewPager treat every current page as gone whenever the adapter
         * is notified of a change, so pages are recreated rather than kept.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
