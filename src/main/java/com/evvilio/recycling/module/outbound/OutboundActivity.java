package com.evvilio.recycling.module.outbound;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.h;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.evvilio.recycling.R;
import com.evvilio.recycling.listener.ClickListener;
import com.evvilio.recycling.base.BaseFragment;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.net.api.ApiManager;
import com.evvilio.recycling.net.rx.observer.ApiObserver;
import com.evvilio.recycling.net.rx.observer.ResponseCallback;
import com.evvilio.recycling.utils.CommonUtils;
import com.evvilio.recycling.model.response.ResShipOutboundStatusInfo;
import com.evvilio.recycling.module.outbound.fragment.OutboundListFragment;
import com.evvilio.recycling.widget.LoadingHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows outbound orders as one tab per status from the server, with a leading tab that covers
 * every status.
 */
public class OutboundActivity extends BaseSupportActivity {
    @BindView(R.id.llRoot)
    protected LinearLayout mRootLine;

    @BindView(R.id.tbOrder)
    protected TabLayout tbOrder;
    @BindView(R.id.vpOrder)
    protected ViewPager vpOrder;

    private OrderPagerAdapter pagerAdapter;
    private List<BaseFragment> fragments = new ArrayList<>();
    private LoadingHelper stateHelper;

    public static void showOutbound(Context context) {
        CommonUtils.startActivity(context, OutboundActivity.class);
    }

    /**
     * Rebuilds every tab from scratch on each call; the retry listener calls it again after a
     * failure.
     */
    private void loadOrders() {
        stateHelper.showLoading();

        ApiManager.getInstance().subscribe(ApiManager.getInstance().getApiService().getOutboundStatusList(), new ApiObserver<>(new ResponseCallback<List<ResShipOutboundStatusInfo>>() {
            @Override
            protected void onSuccess(List<ResShipOutboundStatusInfo> data) {
                // An empty or missing list shows the empty state and leaves any existing tabs and
                // adapter as they were.
                if(CommonUtils.isEmptyList(data)) {
                    stateHelper.showEmpty();
                } else {
                    stateHelper.showContent();

                    // Cleared before refilling so a second successful load does not append a
                    // duplicate set of fragments.
                    fragments.clear();

                    // first tab lists the orders of every status
                    ResShipOutboundStatusInfo info = new ResShipOutboundStatusInfo(-99, getString(R.string.all));
                    // Inserted at index 0 so fragment i and title i both come from data.get(i);
                    // the "all" tab must stay first in both lists.
                    data.add(0, info);

                    for(int i = 0; i < data.size(); i++) {
                        OutboundListFragment fragment = OutboundListFragment.newInstance(data.get(i).getKey());
                        fragments.add(fragment);
                    }

                    // A new adapter per load, combined with POSITION_NONE in getItemPosition,
                    // makes the pager drop pages built by an earlier load.
                    pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments, data);
                    vpOrder.setAdapter(pagerAdapter);
                    tbOrder.setupWithViewPager(vpOrder);
                }
            }

            @Override
            protected void onFailure(String msg) {
                stateHelper.showError(msg);
            }
        }, getContext(), true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        setToolbarTitle(getString(R.string.outbound_management));

        // Created before loadOrders runs, which calls showLoading on it straight away.
        stateHelper = new LoadingHelper(getContext(), mRootLine);
        stateHelper.setOnRetryListener(new ClickListener() {
            @Override
            public void onClick(View target) {
                loadOrders();
            }
        });

        loadOrders();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_ship;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Keeps two parallel lists, fragments and statusList, which must have the same length and
     * order.
     */
    private class OrderPagerAdapter extends h {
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
         * Reporting every page as gone forces the pager to recreate its pages whenever the data
         * set changes.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
