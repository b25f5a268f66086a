/*
 * Binds dismantling-order entries to list rows, showing the factory's contact, phone, address,
 * working time and distance. convert hands each item to bindItem, which builds the contact line in
 * a StringBuilder shared by all rows and then fills the row in one setter chain. Only the call
 * button is registered for clicks, so the host handles it through the adapter's child click
 * callback.
 */
package com.evvilio.recycling.module.order.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.response.ResDisOrderListInfo;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.GenderUtil;

/**
 * 解体列表适配器
 */
public class DisOrderListAdapter extends BaseQuickAdapter<ResDisOrderListInfo, BaseViewHolder> {
    private Context context;
    /**
     * All rows reuse this builder, so bindItem empties it first and one row's contact text never
     * carries into the next.
     */
    private StringBuilder detailBuilder = new StringBuilder();

    public DisOrderListAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResDisOrderListInfo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, ResDisOrderListInfo item) {
        detailBuilder.delete(0, detailBuilder.length());
        // Factory entries carry no gender, so -1 is passed to both the salutation and the icon
        // lookup.
        int gender = -1;
        String salutation = GenderUtil.getSalutation(context, gender);
        int genderResId = GenderUtil.getGenderIcon(gender);
        String shortName = null, phone = null, address = null, time = null, distance = null;
        ResDisOrderListInfo.FactoryBean factory = item.getFactory();
        if(factory != null) {//附加信息
            // Only the first character of the contact name is shown, so the name must be non-empty
            // whenever a factory is present.
            shortName = item.getFactory().getContact_name().substring(0, 1);
            phone = item.getFactory().getContact_phone();
            address = factory.getAddress_detail();
            time = factory.getWorkTime();
            // Distance is computed only when both coordinates are non-blank, and those values must
            // parse as doubles; otherwise distance stays null.
            if(!CommonUtils.isBlank(item.getFactory().getLongitude()) && !CommonUtils.isBlank(item.getFactory().getLatitude())) {
                distance = CommonUtils.getDistanceText(context, Double.parseDouble(item.getFactory().getLongitude()), Double.parseDouble(item.getFactory().getLatitude()));
            }
        }

        // Example: short name "A", salutation S and phone "123" give "A**S(123)"; with a blank
        // phone the line is just "A**S".
        if(!CommonUtils.isBlank(shortName)) {
            detailBuilder.append(shortName).append("**").append(salutation==null?"":salutation);
        }
        //添加手机
        if(!CommonUtils.isBlank(phone)) {
            detailBuilder.append("(").append(phone).append(")");
        }
        holder.setText(R.id.tvCount, context.getResources().getString(R.string.total_count, item.getQuantity()))//总件数
                .setText(R.id.tvStatus, item.getFactory_status_text()==null?"":item.getFactory_status_text())//状态
                .setText(R.id.tvContactInfo, detailBuilder.toString())//联系人
                .setText(R.id.tvDistance, distance)//距离
                .setText(R.id.tvAddress, address == null ? "" : address)//拆解商地址
                .setText(R.id.tvTimeLabel, context.getResources().getString(R.string.work_time))//时间标题(上门时间/工作时间)
                .setText(R.id.tvHomeTime,time==null?"":time)//工作时间
                .setImageResource(R.id.ivGender, genderResId)//性别图标
                .setGone(R.id.llCall, !CommonUtils.isBlank(phone))//拨号按钮
                .setGone(R.id.wllOptions, false)//操作按钮
                .addOnClickListener(R.id.llCall);
    }
}
