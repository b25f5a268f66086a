/*
 * Stand-in for EasyNavigationBar: only the members this app calls.
 */
package com.next.easynavigation.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.next.easynavigation.constant.Anim;

import java.util.ArrayList;
import java.util.List;

/**
 * A content container above a row of tabs. build() makes one tab per title (a clickable TextView
 * with the icon above the title) and shows the first tab's fragment in the container through the
 * FragmentManager; a tab tap or selectTab shows that tab's fragment (added the first time, then
 * shown, the others hidden) and its select icon. canScroll is kept: swiping between tabs is not
 * offered.
 */
public class EasyNavigationBar extends LinearLayout {

    private static final int NORMAL_TEXT_COLOR = 0xFF666666;
    private static final int SELECT_TEXT_COLOR = 0xFF333333;

    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private Anim anim;
    private boolean canScroll;

    private FrameLayout container;
    private final List<TextView> tabs = new ArrayList<>();
    /**
     * Fragments this bar has added; an add may still be pending in the FragmentManager.
     */
    private final List<Fragment> addedFragments = new ArrayList<>();
    private int selectedIndex = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar anim(Anim anim) {
        this.anim = anim;
        return this;
    }

    /**
     * In the library, this flag decides whether the user can swipe the ViewPager between tabs.
     * This stub has no ViewPager and never reads the value, so tabs change only by a tap or
     * selectTab.
     */
    public EasyNavigationBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    public EasyNavigationBar build() {
        removeAllViews();
        tabs.clear();
        addedFragments.clear();
        selectedIndex = -1;

        container = new FrameLayout(getContext());
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout tabRow = new LinearLayout(getContext());
        tabRow.setOrientation(HORIZONTAL);
        tabRow.setBackgroundColor(0xFFFFFFFF);
        addView(tabRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int padding = Math.round(4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titleItems.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setId(View.generateViewId());
            tab.setText(titleItems[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setCompoundDrawablePadding(padding / 2);
            tab.setClickable(true);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabRow.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
        }

        if (fragmentManager != null) {
            // Fragments left from an earlier build (or restored with the activity, whose container
            // id no longer exists) give way to the ones given now, at once.
            FragmentTransaction transaction = null;
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment old = fragmentManager.findFragmentByTag(tag(i));
                if (old != null && old != fragmentList.get(i)) {
                    if (transaction == null) {
                        transaction = fragmentManager.beginTransaction();
                    }
                    transaction.remove(old);
                }
            }
            if (transaction != null) {
                transaction.commitNowAllowingStateLoss();
            }
        }
        if (!tabs.isEmpty()) {
            selectTab(0);
        }
        return this;
    }

    /**
     * Shows the tab at this index and its fragment.
     */
    public void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        if (index != selectedIndex) {
            showFragment(index);
        }
        selectedIndex = index;
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == index;
            int[] icons = selected ? selectIconItems : normalIconItems;
            int icon = icons != null && i < icons.length ? icons[i] : 0;
            TextView tab = tabs.get(i);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            tab.setTextColor(selected ? SELECT_TEXT_COLOR : NORMAL_TEXT_COLOR);
            tab.setSelected(selected);
        }
        if (anim == Anim.ZoomIn) {
            ScaleAnimation zoomIn = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            zoomIn.setDuration(200);
            tabs.get(index).startAnimation(zoomIn);
        }
    }

    private void showFragment(int index) {
        if (fragmentManager == null || index >= fragmentList.size()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            boolean added = fragment.isAdded() || addedFragments.contains(fragment);
            if (i == index) {
                if (added) {
                    transaction.show(fragment);
                } else {
                    transaction.add(container.getId(), fragment, tag(i));
                    addedFragments.add(fragment);
                }
            } else if (added) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private static String tag(int index) {
        return "easy_navigation_" + index;
    }
}
