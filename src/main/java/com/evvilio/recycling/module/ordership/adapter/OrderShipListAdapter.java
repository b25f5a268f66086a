/*
 * Fills each row of a shipping-order list from a ResOrderShipListInfo. convert first starts or
 * cancels the row's countdown, then rebuilds the product strip, then sets the order number, the
 * status text and its color, the total count and the action buttons. The countdown timer is stored
 * as a tag on the row's llRoot view, so a recycled row passes its old timer to the next bind,
 * which cancels it. The reject, confirm and ship buttons only register clicks here; the owning
 * screen handles them.
 */
package com.evvilio.recycling.module.ordership.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evvilio.recycling.R;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.util.image.ImageLoader;
import com.evvilio.recycling.model.response.ResOrderShipListInfo;
import com.evvilio.recycling.widget.WarpLinearLayout;

public class OrderShipListAdapter extends BaseQuickAdapter<ResOrderShipListInfo, BaseViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared by every createSkuView call; each call clears it first, so no earlier item's text
     * carries over.
     */
    private StringBuilder textBuilder = new StringBuilder();

    public OrderShipListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 绑定商品信息
     */
    private void bindSkuItems(BaseViewHolder helper, ResOrderShipListInfo data) {
        WarpLinearLayout container = helper.getView(R.id.wllItems);
        // A recycled row still holds the previous order's product views, so they are removed
        // before this order's views are added.
        container.removeAllViews();
        if (CommonUtils.isListEmpty(data.getSku()))
            container.setVisibility(View.GONE);
        else {
            container.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.getSku().size(); ++i) {
                container.addView(createSkuView(data.getSku().get(i)));
            }
        }
    }

    private View createSkuView(ResOrderShipListInfo.SkuBean bean) {
        View itemView = inflater.inflate(R.layout.item_ship_items, null, false);

        RoundedImageView rivThumb = ViewFinder.findView(itemView, R.id.rivThumb);
        TextView tvShipInfo = ViewFinder.findView(itemView, R.id.tvShipInfo);

        // A blank or missing icon shows the default picture instead of loading an empty address.
        if (!CommonUtils.isBlank(bean.getSku_icon()))
            ImageLoader.load(context, bean.getSku_icon(), rivThumb);
        else
            rivThumb.setImageResource(R.drawable.ic_pic_default);

        textBuilder.delete(0, textBuilder.length());
        if (!CommonUtils.isBlank(bean.getSpu_name()))
            textBuilder.append(bean.getSpu_name());
        tvShipInfo.setText(textBuilder.toString());
        return itemView;
    }

    /**
     * 绑定倒计时
     */
    private void bindCountDown(BaseViewHolder helper, ResOrderShipListInfo data) {
        // Seconds left until down_time, compared against the clock in epoch seconds. For example,
        // a deadline 90 s ahead gives 90, and a deadline now or in the past gives zero or less,
        // which hides the timer.
        long totalTimeInSeconds = data.getDown_time() - System.currentTimeMillis() / 1000;
        CountDownTimer countDownTimer = null;
        // Any timer left on this view by an earlier bind is fetched so it can be cancelled.
        // Otherwise it would keep writing another order's time into this row.
        if (helper.getView(R.id.llRoot).getTag(R.string.timer) != null && helper.getView(R.id.llRoot).getTag(R.string.timer) instanceof CountDownTimer) {
            countDownTimer = (CountDownTimer) helper.getView(R.id.llRoot).getTag(R.string.timer);
        }
        if (data.getStatus() == 1 && totalTimeInSeconds > 0) {
            helper.setGone(R.id.llTimer, true);
            if (countDownTimer != null)
                countDownTimer.cancel();
            // Counts the remaining time down in one-second ticks; 90 s left gives a 90,000 ms
            // timer.
            countDownTimer = new CountDownTimer(totalTimeInSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long[] dayAndTime = new long[5];
                    // The first four slots of the array are read as day, hour, minute and second.
                    CommonUtils.splitTime(dayAndTime, millisUntilFinished / 1000);
                    int day = (int) dayAndTime[0];
                    int hour = (int) dayAndTime[1];
                    int min = (int) dayAndTime[2];
                    int second = (int) dayAndTime[3];

                    String sDay = day + "";
                    // Hour, minute and second are zero-padded to two digits, so 7 becomes "07";
                    // the day count is shown unpadded.
                    String sHour = hour < 10 ? "0" + hour : String.valueOf(hour);
                    String sMin = min < 10 ? "0" + min : String.valueOf(min);
                    String sSecond = second < 10 ? "0" + second : String.valueOf(second);

                    helper.setText(R.id.tvDay, sDay)
                            .setText(R.id.tvHour, sHour)
                            .setText(R.id.tvMinutes, sMin)
                            .setText(R.id.tvSeconds, sSecond);
                }

                @Override
                public void onFinish() {
                    // Rebinding the row once time runs out makes bindCountDown find no time left,
                    // so the timer block is hidden and the old timer is cancelled.
                    notifyItemChanged(helper.getAdapterPosition());
                }
            };
            // Stored on llRoot so the next bind of this view, for whatever item, can find and
            // cancel it.
            helper.setTag(R.id.llRoot, R.string.timer, countDownTimer);
            countDownTimer.start();
        } else {
            helper.setGone(R.id.llTimer, false);
            if (countDownTimer != null)
                countDownTimer.cancel();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ResOrderShipListInfo item) {
        bindCountDown(helper, item);
        bindSkuItems(helper, item);
        // Reject and confirm are shown only for status 1, and the ship button only when the status
        // is neither 1 nor 4. Status 1 also turns the status text red.
        helper.setText(R.id.tvOrderNo, context.getResources().getString(R.string.order_no, item.getSn()))
                .setText(R.id.tvStatus, item.getStatus_value())
                .setTextColor(R.id.tvStatus, item.getStatus() == 1 ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.main_color))
                .setText(R.id.tvTotalCount, context.getResources().getString(R.string.total_ship_items, item.getTotal_quantity()))
                .setGone(R.id.tvReject, item.getStatus() == 1)
                .setGone(R.id.tvConfirm, item.getStatus() == 1)
                .setGone(R.id.tvShip, item.getStatus() != 1 && item.getStatus() != 4)
                .addOnClickListener(R.id.tvReject)
                .addOnClickListener(R.id.tvConfirm)
                .addOnClickListener(R.id.tvShip);
    }
}
