/*
 * Builds the dismantling-order tabs from a status list fetched from the server. The list gets an
 * extra first entry with key -99 for all orders, one DisOrderListFragment is created per entry,
 * and a ViewPager linked to a TabLayout shows them under the status names. The status int passed
 * through showDismantling is matched against those keys to choose the opening tab. A LoadStateView
 * over the root layout shows loading, empty and error states, and its retry reruns the request. A
 * DataRefreshEvent aimed at this class makes every fragment refresh.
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
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseFragment;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.listener.OnViewCallback;
import com.evvilio.recycling.model.event.DataRefreshEvent;
import com.evvilio.recycling.model.response.ResStatusInfo;
import com.evvilio.recycling.module.order.fragment.DisOrderListFragment;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.widget.LoadStateView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DismantlingNewActivity extends BaseSupportActivity {

    private static String statusExtraKey = "Status";

    @BindView(R.id.tbOrder)
    protected TabLayout tbOrder;
    @BindView(R.id.vpOrder)
    protected ViewPager vpOrder;
    @BindView(R.id.llRoot)
    protected LinearLayout mRootLine;

    private List<BaseFragment> orderFragments = new ArrayList<>();
    private StatusPagerAdapter pagerAdapter;
    private LoadStateView stateView;
    /**
     * Status key of the tab to open. -99 both marks a missing extra and equals the key of the
     * added all entry, so the default opens the all tab.
     */
    private int selectedStatusKey = -99;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataRefreshEvent event) {
        // Events carry a target class, and only those addressed to this activity trigger a
        // refresh.
        if (event != null && event.getmClass() == DismantlingNewActivity.class) {
            refreshFragments();
        }
    }

    public static void showDismantling(Context context, int status) {
        Bundle bundle = new Bundle();
        bundle.putInt(statusExtraKey, status);
        CommonUtils.startActivityWithBundle(context, DismantlingNewActivity.class, bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            selectedStatusKey = getIntent().getIntExtra(statusExtraKey, -99);
        }
        initToolbar();
        setTitle(getString(R.string.dismantling_orders));
        // The state view is created before the first request because loadStatuses shows loading on
        // it straight away.
        stateView = new LoadStateView(getContext(), mRootLine);
        stateView.setErrorRetryListener(new OnViewCallback() {
            @Override
            public void onView(View view) {
                loadStatuses();
            }
        });
        loadStatuses();
    }

    private void loadStatuses() {
        stateView.showLoadingLayout();
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().getFactoryOrderStatuses(),
                new DialogObserver(new ResultCallback<List<ResStatusInfo>>() {
                    @Override
                    protected void onSuccess(List<ResStatusInfo> response) {
                        // An empty result shows the empty state and leaves the pager as it was,
                        // with no all tab added.
                        if (CommonUtils.isListEmpty(response)) {
                            stateView.showEmpty();
                            return;
                        }
                        stateView.hideAll();
                        orderFragments.clear();
                        // The all entry goes first, so server statuses move up one position: keys
                        // [3, 5] become [-99, 3, 5].
                        response.add(0, new ResStatusInfo(-99, getString(R.string.all)));
                        for (int i = 0; i < response.size(); i++) {
                            // After a recreation the pager shows the page the fragment manager
                            // restored under its tag, so that one is kept.
                            Fragment restored = findPagerPage(R.id.vpOrder, i);
                            DisOrderListFragment fragment = restored != null ? (DisOrderListFragment) restored : DisOrderListFragment.newInstance(response.get(i).getKey(),
                                    response.get(i).getValue());
                            orderFragments.add(fragment);
                        }
                        // Fragments and statuses are kept as parallel lists, so position i gives
                        // both the page and its tab title.
                        pagerAdapter = new StatusPagerAdapter(getSupportFragmentManager(), orderFragments, response);
                        vpOrder.setAdapter(pagerAdapter);
                        // Linking after setAdapter lets the TabLayout take its tab labels from
                        // getPageTitle.
                        tbOrder.setupWithViewPager(vpOrder);
                        int statusIndex = 0;
                        // Finds the first entry whose key equals selectedStatusKey: with keys
                        // [-99, 3, 5] and a passed 5, statusIndex becomes 2. An unmatched key
                        // leaves it at 0.
                        for (int k = 0; k < response.size(); k++) {
                            if (response.get(k).getKey() == selectedStatusKey) {
                                statusIndex = k;
                                break;
                            }
                        }
                        selectPage(statusIndex);
                    }

                    @Override
                    protected void showToast(String message) {
                        stateView.showErrorMessage(message);
                    }
                },getContext(),true)
        );
    }

    private void selectPage(int statusIndex) {
        vpOrder.setCurrentItem(statusIndex);
    }

    private void refreshFragments() {
        // Before the statuses load the list is empty, so an early event does nothing. The cast
        // holds because loadStatuses only adds DisOrderListFragment instances. Only pages the
        // pager has built refresh; the others load when they are first shown.
        if (orderFragments != null && orderFragments.size() > 0) {
            for (int i = 0; i < orderFragments.size(); i++) {
                DisOrderListFragment fragment = (DisOrderListFragment) orderFragments.get(i);
                if (fragment.isVisible()) {
                    fragment.onRefresh();
                }
            }
        }
    }

    private class StatusPagerAdapter extends FragmentPagerAdapter {

        List<BaseFragment> fragments;
        List<ResStatusInfo> statuses;

        public StatusPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList, List<ResStatusInfo> statusList) {
            super(fm);
            fragments = fragmentList;
            statuses = statusList;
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

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes ViewPager treat every current page as changed when the adapter
            // is notified, so pages are rebuilt rather than kept.
            return POSITION_NONE;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
