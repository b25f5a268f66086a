/*
 * Shows dismantling orders split over five tabs, each backed by a DismantlingListFragment in a
 * ViewPager. The pager sits inside a ScrollableLayout, which is wrapped by a pull-to-refresh
 * frame. showDismantling passes an int that onCreate reads as the starting page index. initView
 * must fill the fragments list before the adapter is attached, because the adapter reads that list
 * on every call. Tab taps move the pager, and the pager's page-selected callback recolours the
 * tabs and points the scroll layout at the new fragment. A pull refresh reloads only the visible
 * fragment, and refreshComplete closes the header.
 */
package com.evvilio.recycling.module.order;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseScrollFragment;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.module.order.fragment.DismantlingListFragment;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.widget.ScrollBar.ScrollableLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class DismantlingActivity extends BaseSupportActivity implements PtrHandler {
    /**
     * Intent extra key shared by showDismantling and onCreate; both sides must use the same key.
     */
    private static String statusExtraKey = "Status";

    public static void showDismantling(Context context, int status) {
        Bundle bundle = new Bundle();
        bundle.putInt(statusExtraKey, status);
        CommonUtils.startActivityWithBundle(context, DismantlingActivity.class, bundle);
    }

    @BindView(R.id.vpContainer)
    protected ViewPager vpContainer;
    @BindView(R.id.tvTab1)
    protected TextView tvTab1;
    @BindView(R.id.tvTab2)
    protected TextView tvTab2;
    @BindView(R.id.tvTab3)
    protected TextView tvTab3;
    @BindView(R.id.tvTab4)
    protected TextView tvTab4;
    @BindView(R.id.tvTab5)
    protected TextView tvTab5;
    @BindView(R.id.vDivider1)
    protected View vDivider1;
    @BindView(R.id.vDivider2)
    protected View vDivider2;
    @BindView(R.id.vDivider3)
    protected View vDivider3;
    @BindView(R.id.vDivider4)
    protected View vDivider4;
    @BindView(R.id.vDivider5)
    protected View vDivider5;
    @BindView(R.id.sl_root)
    protected ScrollableLayout sl_root;
    @BindView(R.id.pfl_root)
    protected PtrClassicFrameLayout pfl_root;
    @BindView(R.id.tvTotalWarehousing)
    protected TextView tvTotalWarehousing;
    @BindView(R.id.tvTotalAmount)
    protected TextView tvTotalAmount;
    @BindView(R.id.tvPaid)
    protected TextView tvPaid;

    private ArrayList<BaseScrollFragment> fragments = new ArrayList<>();

    /**
     * Page index to open on start, or -1 when no index was passed, in which case the pager stays
     * on page 0.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // The value is used directly as a pager index, so 2 opens the third tab, whose
            // fragment was built with status 2. ViewPager clamps values beyond the last page to
            // page 4.
            currentTab = getIntent().getIntExtra(statusExtraKey, -1);
        }
        setTitle(getString(R.string.dismantling_orders));
        initToolbar();
        // Runs after initView, which the base calls, so the adapter and the page listener already
        // exist. Selecting a different page fires onPageSelected, which styles the tabs, while
        // selecting the page already shown fires nothing.
        if (currentTab != -1) {
            vpContainer.setCurrentItem(currentTab);
        }
    }

    public void initView() {
        sl_root.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {

            }
        });
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        pfl_root.setPtrHandler(this);
        // Keeps the header visible while a refresh runs; it goes away only once refreshComplete is
        // called.
        pfl_root.setKeepHeaderWhenRefresh(true);

        DismantlingPagerAdapter pagerAdapter = new DismantlingPagerAdapter(getSupportFragmentManager());
        // The adapter was created first but holds no copy of the list. It reads fragments through
        // getCount and getItem, so loading the list here, before setAdapter, is what gives the
        // pager its five pages.
        loadFragments();
        vpContainer.setAdapter(pagerAdapter);
        vpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The scroll layout must follow the visible fragment so that its scrolling and
                // isAtTop checks apply to the page on screen.
                sl_root.getHelper().setCurrentScrollableContainer(fragments.get(position));
                changeTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Page 0 is shown first, and selecting it fires no page-selected callback, so the scroll
        // container is set by hand here.
        sl_root.getHelper().setCurrentScrollableContainer(fragments.get(0));
    }

    private void loadFragments() {
        fragments.clear();
        for (int i = 0; i < 5; i++) {
            // Page 0 gets status -1 and every other page gets its own index, so the pages carry
            // -1, 1, 2, 3, 4. After a recreation the pager shows the page the fragment manager
            // restored under its tag, so that one is kept.
            Fragment restored = findPagerPage(R.id.vpContainer, i);
            DismantlingListFragment fragment = restored != null ? (DismantlingListFragment) restored : DismantlingListFragment.newInstance(i == 0 ? -1 : i);
            fragments.add(fragment);
        }
    }

    @OnClick({R.id.tvTab1, R.id.tvTab2, R.id.tvTab3, R.id.tvTab4, R.id.tvTab5})
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tvTab1:
                if (vpContainer.getCurrentItem() != 0) {
                    vpContainer.setCurrentItem(0);
                }
                break;
            case R.id.tvTab2:
                if (vpContainer.getCurrentItem() != 1) {
                    vpContainer.setCurrentItem(1);
                }
                break;
            case R.id.tvTab3:
                if (vpContainer.getCurrentItem() != 2) {
                    vpContainer.setCurrentItem(2);
                }
                break;
            case R.id.tvTab4:
                if (vpContainer.getCurrentItem() != 3) {
                    vpContainer.setCurrentItem(3);
                }
                break;
            case R.id.tvTab5:
                if (vpContainer.getCurrentItem() != 4) {
                    vpContainer.setCurrentItem(4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks exactly one of the five tabs active and the other four inactive; an index outside 0 to
     * 4 leaves the tabs unchanged.
     */
    public void changeTab(int tab) {
        switch (tab) {
            case 0:
                changeTabStatus(true, tvTab1, vDivider1);
                changeTabStatus(false, tvTab2, vDivider2);
                changeTabStatus(false, tvTab3, vDivider3);
                changeTabStatus(false, tvTab4, vDivider4);
                changeTabStatus(false, tvTab5, vDivider5);
                break;
            case 1:
                changeTabStatus(false, tvTab1, vDivider1);
                changeTabStatus(true, tvTab2, vDivider2);
                changeTabStatus(false, tvTab3, vDivider3);
                changeTabStatus(false, tvTab4, vDivider4);
                changeTabStatus(false, tvTab5, vDivider5);
                break;
            case 2:
                changeTabStatus(false, tvTab1, vDivider1);
                changeTabStatus(false, tvTab2, vDivider2);
                changeTabStatus(true, tvTab3, vDivider3);
                changeTabStatus(false, tvTab4, vDivider4);
                changeTabStatus(false, tvTab5, vDivider5);
                break;
            case 3:
                changeTabStatus(false, tvTab1, vDivider1);
                changeTabStatus(false, tvTab2, vDivider2);
                changeTabStatus(false, tvTab3, vDivider3);
                changeTabStatus(true, tvTab4, vDivider4);
                changeTabStatus(false, tvTab5, vDivider5);
                break;
            case 4:
                changeTabStatus(false, tvTab1, vDivider1);
                changeTabStatus(false, tvTab2, vDivider2);
                changeTabStatus(false, tvTab3, vDivider3);
                changeTabStatus(false, tvTab4, vDivider4);
                changeTabStatus(true, tvTab5, vDivider5);
                break;
            default:
                break;
        }
    }

    /**
     * Active tabs get green text and a visible divider. Inactive ones use INVISIBLE rather than
     * GONE, so the divider keeps its space and the tab row does not shift.
     */
    public void changeTabStatus(boolean active, TextView textView, View divider) {
        if (active) {
            textView.setTextColor(getResources().getColor(R.color.green));
            divider.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(getResources().getColor(R.color.black));
            divider.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pulling is allowed only when the outer scroll layout is at its top and the default check
        // finds the content cannot scroll further up.
        if (sl_root.isAtTop()) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The size check guards the fragment lookup; only the visible page's fragment is asked to
        // reload.
        if (fragments.size() > vpContainer.getCurrentItem()) {
            fragments.get(vpContainer.getCurrentItem()).refreshData();
        }
    }

    public class DismantlingPagerAdapter extends FragmentPagerAdapter {

        public DismantlingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for a position past the list instead of throwing.
            return getCount() > position ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dismantling;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Ends the refresh animation; the null check lets this be called even when the frame was never
     * bound.
     */
    public void refreshComplete() {
        if (pfl_root != null) {
            pfl_root.refreshComplete();
        }
    }
}
