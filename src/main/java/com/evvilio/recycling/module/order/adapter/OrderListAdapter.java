/*
 * Binds order entries to list rows and builds each row's action buttons from the order status and
 * whether the logged-in user owns the order. bindItem picks the contact, phone and address to show
 * from the service type and order type. It writes the contact line into a StringBuilder shared by
 * all rows, then calls bindOptions to rebuild the button row before filling the text views.
 * createOptionView inflates each button, and a tap forwards the bound order to the
 * OrderActionListener set through setListener; with no listener set, taps do nothing.
 */
package com.evvilio.recycling.module.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.response.ResOrderListInfo;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.GenderUtil;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.widget.WarpLinearLayout;

/**
 * 订单列表适配器
 */
public class OrderListAdapter extends BaseQuickAdapter<ResOrderListInfo, BaseViewHolder> {
    private Context context;
    private StringBuilder detailBuilder = new StringBuilder();
    private LayoutInflater inflater;
    private OrderActionListener listener;

    public OrderListAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public OrderListAdapter setListener(OrderActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResOrderListInfo item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, final ResOrderListInfo info) {
        // The builder is shared by every row, so it is emptied before each bind.
        detailBuilder.delete(0, detailBuilder.length());
        int gender = -1;
        String salutation = null, shortName = null, phone = null, address = null, distance = null;
        // Service type 1 shows the member's own gender, contact and address. Any other type hides
        // gender (-1) and, for order type 10, shows the recycler's name and phone with the
        // merchant address; all other orders get dashes.
        if(info.getService_type() == 1) {
            gender = info.getGender();
            salutation = GenderUtil.getSalutation(context, gender);
            // Only the first character is kept, so a non-empty member contact name is required
            // here.
            shortName = info.getMember_contact_name().substring(0, 1);
            phone = info.getMember_contact_mobile();
            address = info.getMember_address();
        } else {
            gender = -1;
            salutation = GenderUtil.getSalutation(context, gender);//根据性别转换
            if(info.getOrder_type() == 10) {//回收单,由回收员代表
                // The same first-character rule applies to the recycler's name.
                shortName = info.getRecycle_contact_name().substring(0, 1);
                phone = info.getRecycle_contact_mobile();
                address = info.getMerchant_address();//商家地址
            } else {
                // With these placeholders the contact line reads "--**" plus the salutation,
                // followed by "(--)".
                shortName = "--";
                phone = "--";
                address = "--";
            }
        }
        int genderResId = GenderUtil.getGenderIcon(gender);
        // Example: short name "A", salutation S and phone "123" build "A**S(123)"; a blank phone
        // leaves "A**S".
        if(!CommonUtils.isBlank(shortName)) {
            detailBuilder.append(shortName)
                    .append("**")
                    .append(salutation==null?"":salutation);
        }
        //添加手机
        if(!CommonUtils.isBlank(phone)) {
            detailBuilder.append("(").append(phone).append(")");
        }

        // Distance always uses the member's coordinates, whatever the service type. It falls back
        // to an empty string when either coordinate is blank, and non-blank values must parse as
        // doubles.
        if(!CommonUtils.isBlank(info.getMember_longitude()) && !CommonUtils.isBlank(info.getMember_latitude())) {
            distance = CommonUtils.getDistanceText(context, Double.parseDouble(info.getMember_longitude()), Double.parseDouble(info.getMember_latitude()));
        } else {
            distance = "";
        }
        bindOptions(info, holder);
        holder.setText(R.id.tvCount, context.getResources().getString(R.string.total_count, info.getQuantity()))//总件数
            .setText(R.id.tvStatus, info.getStatus_text()==null?"":info.getStatus_text())//状态
            .setText(R.id.tvContactInfo, detailBuilder.toString())//联系人
            .setText(R.id.tvDistance, distance)//距离
            .setText(R.id.tvAddress, address == null ? "" : address)//地址
            .setText(R.id.tvHomeTime,info.getService_time()==null?"":info.getService_time())//上门时间
            .setImageResource(R.id.ivGender, genderResId)//性别图标
            .setGone(R.id.llCall, !CommonUtils.isBlank(info.getService_type() == 1 ? info.getMember_contact_mobile() : info.getRecycle_contact_mobile()))//拨号按钮
            .setGone(R.id.llTimeLayout, info.getService_type()==1)//时间栏
            .addOnClickListener(R.id.llCall);
    }

    /**
     * 根据订单状态,显示相应的操作按钮
     * @param info
     * @param holder
     */
    private void bindOptions(ResOrderListInfo info, BaseViewHolder holder) {
        // A recycled holder may still hold buttons from the order it showed before, so the row is
        // cleared first. Statuses outside the switch leave it empty but keep whatever visibility
        // it last had.
        WarpLinearLayout options = holder.getView(R.id.wllOptions);
        options.removeAllViews();
        switch (info.getStatus()) {
            case -1: hideOptions(info, options); break;
            case 1: showReturnOption(info, options); break;
            case 5: showReceiveOptions(info, options); break;
            case 10: showCancelOptions(info, options); break;
            case 11: showCancelRequestOptions(info, options); break;
            case 15: showAppraiseOption(info, options); break;
        }
    }

    /**
     * 创建操作按钮
     * @param text
     * @param bgResId
     * @param textColor
     * @return
     */
    private View createOptionView(String text, int bgResId, int textColor) {
        // With no parent, the root layout params in the item layout are dropped, and the view
        // takes the container's defaults when it is added.
        View view = inflater.inflate(R.layout.item_order_options, null, false);
        TextView tvText = ViewFinder.findView(view, R.id.tvOption);
        tvText.setText(text);
        tvText.setTextColor(textColor);
        tvText.setBackgroundResource(bgResId);
        return view;
    }

    /**
     * 隐藏按钮
     * @param info
     * @param wll
     */
    private void hideOptions(final ResOrderListInfo info, WarpLinearLayout wll){
        // The order is not consulted here; the row is simply hidden.
        wll.setVisibility(View.GONE);
    }

    /**
     * 返厂按钮
     * @param info
     * @param wll
     */
    private void showReturnOption(final ResOrderListInfo info,  WarpLinearLayout wll){
        // Only the owner gets the return button, matched by comparing the order's member id with
        // the logged-in user id; for anyone else the row is hidden.
        if(info.getMember_id() == UserInfo.getInstance().getUserId()) {//仅自己有操作权限
            wll.setVisibility(View.VISIBLE);
            View view = createOptionView(context.getString(R.string.returned_order), R.drawable.box_divider_gray15, Color.parseColor("#787878"));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) listener.onReturn(info);
                }
            });
            wll.addView(view);
        } else {
            wll.setVisibility(View.GONE);
        }
    }

    /**
     * 接单/拒绝按钮
     * @param info
     * @param wll
     */
    private void showReceiveOptions(final ResOrderListInfo info,  WarpLinearLayout wll) {
        // This reverses the ownership rule: the owner sees nothing, while other users get receive
        // and reject. For service type 2 the first button is labelled finish but still calls
        // onReceive.
        if(info.getMember_id() == UserInfo.getInstance().getUserId()) {
            wll.setVisibility(View.GONE);
        } else {
            wll.setVisibility(View.VISIBLE);
            View receiveView = info.getService_type()!=2?
                    createOptionView(context.getString(R.string.receive_order), R.drawable.box_divider_gray15, Color.parseColor("#787878"))://接单
                    createOptionView(context.getString(R.string.finished_order), R.drawable.box_divider_gray15, Color.parseColor("#787878"));//完成
            receiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) listener.onReceive(info);
                }
            });
            View rejectView = createOptionView(context.getString(R.string.reject_order), R.drawable.box_divider_gray15, Color.parseColor("#787878"));
            rejectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) listener.onReject(info);
                }
            });
            wll.addView(receiveView);
            wll.addView(rejectView);
        }
    }

    /**
     * 取消/完成按钮
     * @param info
     * @param wll
     */
    private void showCancelOptions(final ResOrderListInfo info, final WarpLinearLayout wll) {
        // The owner gets cancel then finish, in that order, both grey; other users see no buttons.
        if (info.getMember_id() == UserInfo.getInstance().getUserId()) {//仅自己有取消按钮
            wll.setVisibility(View.VISIBLE);
            View cancelView = createOptionView(context.getString(R.string.canceled_order), R.drawable.box_divider_gray15, Color.parseColor("#787878"));
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onCancel(info);
                }
            });
            View finishView = createOptionView(context.getString(R.string.finished_order), R.drawable.box_divider_gray15, Color.parseColor("#787878"));
            finishView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onFinish(info);
                }
            });
            wll.addView(cancelView);
            wll.addView(finishView);
        } else {
            wll.setVisibility(View.GONE);
        }
    }

    /**
     * 取消审核
     * @param info
     * @param wll
     */
    private void showCancelRequestOptions(final ResOrderListInfo info, WarpLinearLayout wll) {
        // For this status the row is always visible: the owner can force the cancel, while any
        // other user can agree to it.
        wll.setVisibility(View.VISIBLE);
        if(info.getMember_id() == UserInfo.getInstance().getUserId()) {//仅自己有取消按钮
            View cancelView = createOptionView(context.getString(R.string.forced_cancel), R.drawable.box_divider_gray15, Color.parseColor("#787878"));
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) listener.onForceCancel(info);
                }
            });
            wll.addView(cancelView);
        } else {
            View acceptView = createOptionView(context.getString(R.string.agree_cancel), R.drawable.box_divider_gray15, Color.parseColor("#787878"));
            acceptView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) listener.onAgreeCancel(info);
                }
            });
            wll.addView(acceptView);
        }
    }

    /**
     * 评价按钮
     * @param info
     * @param wll
     */
    private void showAppraiseOption(final ResOrderListInfo info, WarpLinearLayout wll) {
        // Appraise shows only when all three hold: order type is not 20, the current user owns the
        // order, and comment type is not 1. It is the only button drawn in green.
        if((info.getOrder_type()== 20) ||
                (info.getMember_id() != UserInfo.getInstance().getUserId()) || //仅自己
                (info.getComment_type() == 1)) {
            wll.setVisibility(View.GONE);
        } else {
            wll.setVisibility(View.VISIBLE);
            View appraiseView = createOptionView(context.getString(R.string.appraise), R.drawable.box_divider_green15, Color.parseColor("#009944"));
            appraiseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) listener.onAppraise(info);
                }
            });
            wll.addView(appraiseView);
        }
    }


    /**
     * Callbacks for the row buttons; each receives the order entry that was bound when its button
     * was created.
     */
    public interface OrderActionListener {
        void onReturn(ResOrderListInfo info);
        void onReceive(ResOrderListInfo info);
        void onReject(ResOrderListInfo info);
        void onCancel(ResOrderListInfo info);
        void onFinish(ResOrderListInfo info);
        void onForceCancel(ResOrderListInfo info);
        void onAgreeCancel(ResOrderListInfo info);
        void onAppraise(ResOrderListInfo info);
    }
}
