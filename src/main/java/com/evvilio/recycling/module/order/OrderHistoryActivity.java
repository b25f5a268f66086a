/*
 * Shows the order history screen as two tabs, "all" and "my rushing orders", each backed by an
 * OrderListFragment in history mode. setupPages builds the parallel type and fragment lists and
 * hands both to a pager adapter tied to the TabLayout. A DataRefreshEvent addressed to this class
 * makes every tab fragment reload. OrderRequester posts such an event after a successful order
 * action.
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
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseFragment;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.model.event.DataRefreshEvent;
import com.evvilio.recycling.model.temp.OrderTypeTemp;
import com.evvilio.recycling.module.order.fragment.OrderListFragment;
import com.evvilio.recycling.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderHistoryActivity extends BaseSupportActivity {

    @BindView(R.id.tbOrder)
    protected TabLayout tbOrder;
    @BindView(R.id.vpOrder)
    protected ViewPager vpOrder;

    private OrderPagerAdapter pagerAdapter;
    /**
     * fragments and orderTypes are index-aligned: entry i of each describes tab i. The adapter
     * holds these same list objects.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<OrderTypeTemp> orderTypes = new ArrayList<>();

    /**
     * Reacts only to events whose class is OrderHistoryActivity. For example, OrderRequester posts
     * three events after each success, and only one of them passes this check. ThreadMode.MAIN
     * makes the refresh run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataRefreshEvent event) {
        if (event != null && event.getmClass() == OrderHistoryActivity.class) {
            refreshFragments();
        }
    }

    /**
     * Entry point for other screens; it opens this activity through the shared start helper.
     */
    public static void showOrderHistory(Context context){
        CommonUtils.startActivity(context,OrderHistoryActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_history;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        setTitle(getString(R.string.rushing_history));
        // setupPages uses tbOrder and vpOrder, so they must already be bound when it runs.
        setupPages();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Meant to run once. A second call would append another pair of types and fragments to the
     * shared lists, giving four tabs.
     */
    private void setupPages() {
        //全部
        orderTypes.add(new OrderTypeTemp(-1, getString(R.string.all)));
        //我抢的单
        orderTypes.add(new OrderTypeTemp(1, getString(R.string.my_rushing_order)));

        for (int i = 0; i < orderTypes.size(); i++) {
            // Each fragment receives its type key: -1 for the "all" tab and 1 for "my rushing
            // orders". After a recreation the pager shows the page the fragment manager restored
            // under its tag, so that one is kept.
            Fragment restored = findPagerPage(R.id.vpOrder, i);
            OrderListFragment fragment = restored != null ? (OrderListFragment) restored : OrderListFragment.newInstanceForHistory(true, orderTypes.get(i).getKey());
            fragments.add(fragment);
        }

        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments, orderTypes);
        vpOrder.setAdapter(pagerAdapter);
        // Tab labels come from the adapter's getPageTitle, so tab i shows
        // orderTypes.get(i).getValue().
        tbOrder.setupWithViewPager(vpOrder);
    }

    private void refreshFragments() {
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                ((OrderListFragment) fragments.get(i)).onRefresh();
            }
        }
    }

    /**
     * Serves the prebuilt fragments as pages, with titles from the matching OrderTypeTemp.
     */
    private class OrderPagerAdapter extends FragmentPagerAdapter {

        List<BaseFragment> fragments;
        List<OrderTypeTemp> orderTypes;

        public OrderPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<OrderTypeTemp> orderTypes) {
            super(fm);
            this.fragments = fragments;
            this.orderTypes = orderTypes;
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
            return orderTypes.get(position).getValue();
        }

        /**
         * POSITION_NONE makes the ViewPager treat every page as changed whenever
         * notifyDataSetChanged is called, so pages are re-created rather than kept.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
