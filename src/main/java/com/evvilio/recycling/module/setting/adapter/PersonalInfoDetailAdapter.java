/*
 * Binds personal-information entries to rows showing title, purpose, usage scenario, status and
 * content. When an entry carries a listener, its content is shown in red and tapping it runs that
 * listener; otherwise the content is black.
 */
package com.evvilio.recycling.module.setting.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.local.InformationListBean;

/**
 * <pre>
 *     desc   : 个人信息详情适配器
 * </pre>
 */

public class PersonalInfoDetailAdapter extends BaseQuickAdapter<InformationListBean, BaseViewHolder> {
    private Context context;

    public PersonalInfoDetailAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationListBean item) {
        // The text color and the click listener below follow the same null test on getListener, so
        // red content always has a click handler.
        helper.setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvPurpose, item.getPurpose())
                .setText(R.id.tvUsage, item.getUsageScenario())
                .setText(R.id.tvCollected, item.getStatus())
                .setText(R.id.tvContent, item.getContent())
                .setTextColor(R.id.tvContent, item.getListener() != null ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.black));

        // Set on every bind, so a recycled row drops the listener of an earlier item.
        helper.getView(R.id.tvContent).setOnClickListener(item.getListener());

    }
}
