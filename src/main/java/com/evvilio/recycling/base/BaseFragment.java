/*
 * Base fragment that inflates its layout once, binds ButterKnife views to the fragment and calls
 * initView, then returns that same root view each time onCreateView is called again. Subclasses
 * supply the layout id and view setup, and AutoSize scales the screen as 375 dp wide.
 */
package com.evvilio.recycling.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import me.jessyan.autosize.internal.CustomAdapt;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * fragment的公共设置都抽取成了模板方法放在BaseFragment里
 */
public abstract class BaseFragment extends SupportFragment implements CustomAdapt {

    public abstract int getLayoutId();

    public abstract void initView();

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*
         * rootView已经创建过时复用它：如果rootView的父控件不为空，需要先把rootView
         * 从其父控件中移除，否则会重复添加rootView从而崩溃（The specified child already has a parent...）
         */
        if (rootView != null) {
            //判断rootview的父控件是不是为空，不为空则移除该rootview
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            // Inflated with attachToRoot false because the fragment manager adds the returned view
            // to the container itself.
            rootView = inflateView(inflater, container);
            ButterKnife.bind(this, rootView);
            // initView runs only on first creation; later onCreateView calls return the cached,
            // already initialized view.
            initView();
        }
        return rootView;
    }

    private View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }


    public void finishActivity() {
        getActivity().finish();
    }

    @Nullable
    @Override
    public Context getContext() {
        return super.getContext();
    }


    //下面是实现CustomAdapt屏幕适配必须的方法
    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth true, the screen width counts as 375 dp, so a view 375 dp wide fills
        // the width on any device.
        return 375;//单位为dp
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;//true表示根据宽度进行适配

    }
}
