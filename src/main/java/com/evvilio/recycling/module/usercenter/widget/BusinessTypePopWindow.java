/*
 * Abstract popup for choosing a business scope. It supplies the pop_business_type layout and
 * exposes the bound RecyclerView to subclasses, which handle the confirm tap themselves.
 */
package com.evvilio.recycling.module.usercenter.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BasePopupWindow;

/**
 * 业务范围选择
 */
public abstract class BusinessTypePopWindow extends BasePopupWindow {

    @BindView(R.id.recy)
    protected RecyclerView mRecyclerView;

    /**
     * Each subclass implements this; the binding class sends debounced tv_sure clicks here.
     */
    @OnClick({R.id.tv_sure})
    public abstract void functions(View view);

    @Override
    protected int getLayoutId() {
        return R.layout.pop_business_type;
    }

    @Override
    protected void initView() {

    }

    protected BusinessTypePopWindow() {
        super(null);
    }
}
