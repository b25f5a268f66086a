/*
 * Builds rows for ResRushingListInfo orders showing the goods name, total count, a masked contact
 * line, distance, address, order date, service time and an optional comment, plus a tvRushing
 * button reported through the child-click listener. Two StringBuilders owned by the adapter are
 * shared by all rows and are cleared and refilled on every bind. Distance comes from
 * CommonUtils.getDistanceText using the member's coordinates, and the date comes from
 * DateUtils.formatDate.
 */
package com.evvilio.recycling.module.main.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.response.ResRushingListInfo;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DateUtils;
import com.evvilio.recycling.util.GenderUtil;

public class RushingAdapter extends BaseQuickAdapter {
    private Context context;
    private StringBuilder contactBuilder;
    private StringBuilder commentBuilder;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ResRushingListInfo) item);
    }

    public RushingAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        contactBuilder = new StringBuilder();
        commentBuilder = new StringBuilder();
    }

    protected void bindItem(BaseViewHolder helper, ResRushingListInfo item) {
        // Clearing first is required because the builders are reused; without it each row would
        // append to the previous row's text.
        contactBuilder.delete(0, contactBuilder.length());
        commentBuilder.delete(0, commentBuilder.length());
        // Only the first character of the contact name is kept, followed by "**", so "Xyz" becomes
        // "X**".
        if (!CommonUtils.isBlank(item.getMember_contact_name()) && item.getMember_contact_name().length() > 0)
            contactBuilder.append(item.getMember_contact_name().substring(0, 1)).append("**");
        String gender = GenderUtil.getSalutation(context, item.getGender());
        int icon = GenderUtil.getGenderIcon(item.getGender());
        // A null salutation from GenderUtil adds nothing, leaving just the masked name.
        if (gender != null) contactBuilder.append(" ").append(gender);
        if (!CommonUtils.isBlank(item.getMember_contact_mobile()) && item.getMember_contact_mobile().length() > 0){
            contactBuilder.append(" (");
            // An 11-character number keeps characters 0 to 4 and 9 to 10 and masks the middle
            // four, so "12345678901" becomes "(12345****01)"; a number of any other length is
            // shown whole.
            if (item.getMember_contact_mobile().length() == 11){
                contactBuilder.append(item.getMember_contact_mobile().substring(0, 5)).append("****").append(item.getMember_contact_mobile().substring(9, 11));
            }else{
                contactBuilder.append(item.getMember_contact_mobile());
            }
            contactBuilder.append(")");
        }

        if (item.getIs_urgent() == 1){
            commentBuilder.append(context.getResources().getString(R.string.emergency_home));
        }
        if (item.getNeed_disassemble() == 1){
            // The separator appears only when the urgent text came first, so both flags give
            // "emergency_home, need_disassemble" and either flag alone gives just its own text.
            if (commentBuilder.length() > 0){
                commentBuilder.append(", ");
            }
            commentBuilder.append(context.getResources().getString(R.string.need_disassemble));
        }

        // Longitude is passed before latitude.
        String distanceStr = CommonUtils.getDistanceText(context, Double.valueOf(item.getMember_longitude()), Double.valueOf(item.getMember_latitude()));
        helper.setText(R.id.tvNames, item.getGoods_name() == null ? "" : item.getGoods_name())
                .setText(R.id.tvCount, context.getResources().getString(R.string.total_count, item.getQuantity()))
                .setText(R.id.tvContactInfo, contactBuilder.toString())
                .setText(R.id.tvDistance, distanceStr)
                .setText(R.id.tvPosition, item.getMember_address() == null ? "" : item.getMember_address())
                .setText(R.id.tvOrderDate, DateUtils.formatDate(item.getCreated_at()))
                .setText(R.id.tvHomeTime, item.getService_time() == null ? "" : item.getService_time())
                .setText(R.id.tvComment, commentBuilder.length() == 0 ? "" : commentBuilder.toString())
                .setImageResource(R.id.ivGender, icon)
                .setGone(R.id.llComment, !CommonUtils.isBlank(commentBuilder.toString()))
                .addOnClickListener(R.id.tvRushing);
    }
}
