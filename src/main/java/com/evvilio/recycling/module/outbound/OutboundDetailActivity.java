/*
 * Shows the detail of one outbound order, identified by an int id passed in the launch Bundle.
 * showOutboundDetail stores the id under orderIdExtra. initView reads it back, sets up the toolbar
 * and a LoadStateView whose retry calls loadDetail, and then loads once. loadDetail requests the
 * order detail. On success it hides the state views and calls bindDetail, which fills the status,
 * totals, order info and sku list.
 */
package com.evvilio.recycling.module.outbound;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.evvilio.recycling.R;
import com.evvilio.recycling.listener.OnViewCallback;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.model.response.ResOutboundDetailInfo;
import com.evvilio.recycling.module.outbound.fragment.OutboundSkuAdapter;
import com.evvilio.recycling.widget.LoadStateView;
import com.evvilio.recycling.widget.MyListView;

public class OutboundDetailActivity extends BaseSupportActivity {
    @BindView(R.id.llRoot)
    protected LinearLayout llRoot;

    @BindView(R.id.svLayout)
    protected ScrollView svLayout;

    @BindView(R.id.tvStatus)
    protected TextView tvStatus;

    @BindView(R.id.mlvDatas)
    protected MyListView mlvDatas;

    @BindView(R.id.tvGoodsCount)
    protected TextView tvGoodsCount;
    @BindView(R.id.tvDeductionAmount)
    protected TextView tvDeductionAmount;
    @BindView(R.id.tvGoodsAmount)
    protected TextView tvGoodsAmount;
    @BindView(R.id.tvReceivedAmount)
    protected TextView tvReceivedAmount;
    @BindView(R.id.tvComment)
    protected TextView tvComment;

    @BindView(R.id.tvOutboundSn)
    protected TextView tvOutboundSn;
    @BindView(R.id.tvOutboundDate)
    protected TextView tvOutboundDate;
    @BindView(R.id.tvTruckNum)
    protected TextView tvTruckNum;

    /**
     * The same key is written by showOutboundDetail and read by initView, so both sides must keep
     * using it.
     */
    private static String orderIdExtra = "OrderId";
    /**
     * Stays -1 when there is no intent or the extra is absent, and the request is still sent with
     * -1.
     */
    private int orderId = -1;
    private OutboundSkuAdapter skuAdapter;

    private LoadStateView stateHelper;

    private void bindDetail(ResOutboundDetailInfo data) {
        // A null result leaves every view at its layout default. The state views are already
        // hidden by onSuccess at this point.
        if(data == null) {
            return;
        }

        tvStatus.setText(data.getPay_status_value());

        tvGoodsCount.setText(getString(R.string.goods_total_count2, data.getTotal_quantity()));
        // Each money value goes through CommonUtils.formatAmount before being placed into its
        // string resource.
        tvDeductionAmount.setText(getString(R.string.quality_total_deduction, CommonUtils.formatAmount(data.getQuality_money())));
        tvGoodsAmount.setText(getString(R.string.goods_total_amount, CommonUtils.formatAmount(data.getAmount())));
        tvReceivedAmount.setText(getString(R.string.amount_receivable, CommonUtils.formatAmount(data.getNeed_amount())));


        // A blank remark shows the "none" string instead of an empty line.
        tvComment.setText(CommonUtils.isBlank(data.getRemark())? getString(R.string.none) : data.getRemark());
        tvOutboundSn.setText(data.getSn());
        tvOutboundDate.setText(data.getCreated_at());
        tvTruckNum.setText(data.getLicense_num());

        // A new adapter is built on every bind, so a retry replaces the previous sku list instead
        // of adding to it.
        skuAdapter = new OutboundSkuAdapter(getContext(), data.getSku_list());
        mlvDatas.setAdapter(skuAdapter);
    }

    private void loadDetail() {
        stateHelper.showLoadingLayout();

        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().getOutboundDetail(orderId), new DialogObserver<>(new ResultCallback<ResOutboundDetailInfo>() {
            @Override
            protected void onSuccess(ResOutboundDetailInfo data) {
                // hideAll runs before bindDetail, so even a null result removes the loading
                // layout.
                stateHelper.hideAll();
                bindDetail(data);
            }

            @Override
            protected void onFailure(int result, String msg) {
                stateHelper.showErrorMessage(msg);
            }
        }, getContext()));
    }

    public static void showOutboundDetail(Context context, int orderId) {
        Bundle bundle = new Bundle();
        bundle.putInt(orderIdExtra, orderId);
        CommonUtils.startActivityWithBundle(context, OutboundDetailActivity.class, bundle);
    }

    @Override
    protected void initView() {
        super.initView();

        // The id must be read before loadDetail runs below, since the request uses orderId.
        if(getIntent() != null) {
            orderId = getIntent().getIntExtra(orderIdExtra, -1);
        }

        initToolbar();
        setTitle(getString(R.string.outbound_detail));

        // stateHelper must exist before loadDetail, which calls showLoadingLayout on it first.
        stateHelper = new LoadStateView(this, llRoot);
        stateHelper.setErrorRetryListener(new OnViewCallback() {
            @Override
            public void onView(View target) {
                loadDetail();
            }
        });

        loadDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_outbound_detail;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
