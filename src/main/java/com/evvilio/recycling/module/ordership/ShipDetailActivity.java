/*
 * Shows the shipment history of one order as a read-only screen. It fetches the same ship detail
 * as the create screen and flattens it into a multi-type recycler list. The list always starts
 * with a head item built from the order info and SKUs, continues with each shipping record, and
 * ends with a bottom item holding the serial, remark and creation time. initData must run
 * initRecycler before loadDetail, because the load uses the status view and the adapter that
 * initRecycler creates.
 */
package com.evvilio.recycling.module.ordership;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evvilio.recycling.R;
import com.evvilio.recycling.listener.OnViewCallback;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.model.response.ResOrderShipDetailInfo;
import com.evvilio.recycling.model.temp.ShipDetailBottomInfo;
import com.evvilio.recycling.model.temp.ShipDetailHeadInfo;
import com.evvilio.recycling.module.ordership.adapter.ShipDetailAdapter;
import com.evvilio.recycling.widget.LoadStateView;

import java.util.ArrayList;
import java.util.List;

public class ShipDetailActivity extends BaseSupportActivity{
    /*****************************参数*******************************/
    private static String orderIdKey="OrderId";
    /******************************数据******************************/
    private int orderId=-1;
    /******************************控件******************************/
    @BindView(R.id.llRoot)
    protected LinearLayout llRoot;
    @BindView(R.id.rvData)
    protected RecyclerView rvData;
    /******************************临时对象******************************/
    private LoadStateView statusHelper;
    private ShipDetailAdapter adapter;

    /**************************************初始化逻辑********************************************
     * **********************************************************************************************/
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ship_detail;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        if(getIntent()!=null){
            // Falls back to -1 when no id was passed, and that value is sent to the API as is.
            orderId=getIntent().getIntExtra(orderIdKey,-1);
        }
        setTitle(getString(R.string.order_ship_detail));
        initToolbar();
        initRecycler();
        loadDetail();
    }

    /**************************************界面操作********************************************
     * **********************************************************************************************/
    /**
     * 绑定数据
     */
    private void bindList(ResOrderShipDetailInfo data){
        List<MultiItemEntity> datas=new ArrayList<>();

        // For example, two shipping records give four items: the head, both records in server
        // order, then the bottom. An empty or null shipping list gives just the head and the
        // bottom.
        ShipDetailHeadInfo headInfo=new ShipDetailHeadInfo(data.getInfo(),data.getSku());
        ShipDetailBottomInfo bottomInfo=new ShipDetailBottomInfo(data.getInfo().getSn(),
                data.getInfo().getRemark(),data.getInfo().getCreated_at());
        datas.add(headInfo);
        if(!CommonUtils.isListEmpty(data.getShipping())){
            // Shipping entries go in directly as list items, so their type must be a
            // MultiItemEntity that the adapter can tell apart from the head and bottom items.
            datas.addAll(data.getShipping());
        }
        datas.add(bottomInfo);

        // setNewData replaces the adapter's previous content, so a retry after an error shows only
        // the latest response.
        adapter.setNewData(datas);
    }
    /**
     * 初始化recylerview
     */
    private void initRecycler() {
        // The status view wraps the root layout, and its retry listener reruns loadDetail after a
        // failed load.
        statusHelper=new LoadStateView(this,llRoot);
        statusHelper.setErrorRetryListener(new OnViewCallback() {
            @Override
            public void onView(final View v) {
                loadDetail();
            }
        });
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        rvData.setLayoutManager(layoutManager);
        // The adapter starts with no data and is filled later by bindList.
        adapter=new ShipDetailAdapter(getContext(),null);
        rvData.setAdapter(adapter);
    }

    /**************************************对外接口********************************************
     * **********************************************************************************************/
    /**
     * 显示送货单详情
     */
    public static void showShipDetail(Context context,int orderId){
        Bundle params=new Bundle();
        params.putInt(orderIdKey,orderId);
        CommonUtils.startActivityWithBundle(context,ShipDetailActivity.class,params);
    }
    /**************************************内部逻辑********************************************
     * **********************************************************************************************/
    /**
     * 加载详情
     */
    private void loadDetail() {
        statusHelper.showLoadingLayout();
        // Success hides the loading layout and rebuilds the list; failure shows the returned
        // message with the retry hook.
        DialogObserver<ResOrderShipDetailInfo> apiObserver=new DialogObserver<>(new ResultCallback<ResOrderShipDetailInfo>() {
            @Override
            protected void onSuccess(ResOrderShipDetailInfo data) {
                statusHelper.hideAll();
                bindList(data);
            }

            @Override
            protected void onFailure(int errorCode, String errorMessage) {
                statusHelper.showErrorMessage(errorMessage);
            }
        },getContext(),true);
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().getShipDetail(orderId),apiObserver);
    }
}
