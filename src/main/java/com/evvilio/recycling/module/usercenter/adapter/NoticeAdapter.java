/*
 * Binds each message of the message list into one row: an icon chosen by the message's entity
 * type, the title and content, the formatted creation date and an unread dot. BaseQuickAdapter
 * calls convert once for each row it shows, convert hands the row to bindNotice, and bindNotice
 * asks getIconRes for the drawable.
 */
package com.evvilio.recycling.module.usercenter.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.response.ResMsgListInfo;
import com.evvilio.recycling.util.DateUtils;

public class NoticeAdapter extends BaseQuickAdapter<ResMsgListInfo, BaseViewHolder> {

    private Context context;

    /**
     * The layout passed in must contain ivLabel1, tvSubject, tvMessage, tvDate and vPoint, because
     * bindNotice looks up each of these ids.
     */
    public NoticeAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResMsgListInfo item) {
        bindNotice(helper, item);
    }

    /**
     * Each setter returns the same holder, so all five views are filled in one chain; a null title
     * or content is shown as empty text, while the date goes to DateUtils.formatDate as it comes.
     */
    protected void bindNotice(BaseViewHolder helper, ResMsgListInfo item) {
        helper.setImageResource(R.id.ivLabel1, getIconRes(item.getEntity_type()))
                .setText(R.id.tvSubject, item.getTitle() == null ? "" : item.getTitle())
                .setText(R.id.tvMessage, item.getContent() == null ? "" : item.getContent())
                .setText(R.id.tvDate, (DateUtils.formatDate(item.getCreated_at()))
                )
                // the unread dot shows only while the message status is 1
                .setGone(R.id.vPoint, item.getMessage_status() != 1);
    }

    /**
     * A missing or unlisted entity_type gets the default icon.
     */
    private int getIconRes(String entityType) {
        int iconRes;

        // A null type is mapped before the switch because switching on a null String throws
        // NullPointerException; it then falls to the default icon, while for example "credit"
        // gives ic_notice_credit.
        switch (entityType == null ? "" : entityType) {
            case "order":
                iconRes = R.drawable.ic_notice_order;
                break;
            case "credit":
                iconRes = R.drawable.ic_notice_credit;
                break;
            case "account_upgrade":
                iconRes = R.drawable.ic_notice_upgrade;
                break;
            default:
                iconRes = R.drawable.ic_notice_def;
                break;
        }

        return iconRes;
    }
}
