/*
 * Lets the user build a shipment for one order. It fetches the order's ship detail by id and shows
 * the contact, order data and a list of SKU rows, whose counts change by minus, plus or a typed
 * value while a running total updates. The user also picks an expected arrival time in a date and
 * time dialog and types a truck number and a comment. On confirm, validateInput copies every SKU
 * count into a JSON map and checks the total, truck number and arrival time, then submitShip sends
 * them, posts a refresh event and closes. The loaded detail held in orderDetail is the source for
 * both the total and the submitted counts.
 */
package com.evvilio.recycling.module.ordership;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import android.support.v7.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.evvilio.recycling.R;
import com.evvilio.recycling.listener.OnViewCallback;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.model.event.DataRefreshEvent;
import com.evvilio.recycling.model.response.ResOrderShipDetailInfo;
import com.evvilio.recycling.module.ordership.adapter.ShipSkuAdapter;
import com.evvilio.recycling.widget.CusEditText;
import com.evvilio.recycling.widget.LoadStateView;
import com.evvilio.recycling.widget.MyListView;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

public class ShipCreateActivity extends BaseSupportActivity {
    /*****************************参数*******************************/
    private static String orderIdKey="OrderId";
    /******************************数据******************************/
    private int orderId=-1;
    /******************************控件******************************/
    @BindView(R.id.llRoot)
    protected LinearLayout llRoot;
    @BindView(R.id.svLayout)
    protected ScrollView svLayout;
    @BindView(R.id.tvContact)
    protected TextView tvContact;
    @BindView(R.id.tvPhone)
    protected TextView tvPhone;
    @BindView(R.id.tvAddress)
    protected TextView tvAddress;
    @BindView(R.id.mlvDatas)
    protected MyListView mlvDatas;
    @BindView(R.id.tvOrderComments)
    protected TextView tvOrderComments;
    @BindView(R.id.tvOrderSn)
    protected TextView tvOrderSn;
    @BindView(R.id.tvOrderDate)
    protected TextView tvOrderDate;
    @BindView(R.id.cetTruckNum)
    protected CusEditText cetTruckNum;
    @BindView(R.id.tvArrivalDate)
    protected TextView tvArrivalDate;
    @BindView(R.id.cetComment)
    protected CusEditText cetComment;
    @BindView(R.id.tvTotalCount)
    protected TextView tvTotalCount;
    /******************************临时对象******************************/
    private ShipSkuAdapter skuAdapter;
    private LoadStateView statusHelper;
    /**
     * Each holds the latest dialog of its kind; a new show replaces the reference, and
     * dismissDialogs closes whichever is still showing.
     */
    private AlertDialog countDialog,arrivalDialog;
    private ResOrderShipDetailInfo orderDetail;
    /**
     * Created lazily by validateInput and kept for the activity's life; each validation rewrites
     * the entry of every current SKU id with its count, and submitShip sends this map.
     */
    private JSONObject skuCounts;
    /**
     * Reused buffer for the arrival text; it is emptied before each new value is written.
     */
    private StringBuilder arrivalBuilder=new StringBuilder();

    /**************************************初始化逻辑********************************************
     * **********************************************************************************************/
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ship_create;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        if(getIntent()!=null){
            orderId=getIntent().getIntExtra(orderIdKey,-1);
        }
        initToolbar();
        setTitle(getString(R.string.order_ship));
        // Created before the first loadDetail call, which needs it to show the loading state; the
        // retry listener runs the same load again after an error.
        statusHelper=new LoadStateView(this,llRoot);
        statusHelper.setErrorRetryListener(new OnViewCallback() {
            @Override
            public void onView(final View v) {
                loadDetail();
            }
        });
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        // Dismissing open dialogs before the activity is torn down keeps their windows from
        // outliving it and being reported as leaked.
        dismissDialogs();
        super.onDestroy();
    }

    /**************************************点击事件********************************************
     * **********************************************************************************************/
    @OnClick({R.id.llArrivalDate,R.id.tvConfirm})
    protected void widgetClick(View view){
        // A tap that DoubleClickChecker judges too fast is dropped before either action runs.
        if(DoubleClickChecker.isFastClick()){
            return;
        }
        switch (view.getId()){
            case R.id.llArrivalDate:{//预计到达时间选择
                showArrivalDialog();
                break;
            }
            case R.id.tvConfirm:{//提交交货
                // Submission happens only if every check passes; a failed check has already shown
                // its own toast.
                if(validateInput()){
                    submitShip();
                }
                break;
            }
            default:{

            }
        }
    }

    /**************************************界面操作********************************************
     * **********************************************************************************************/

    /**
     * 加载明细
     */
    private void loadDetail() {
        // The loading layout covers the content until the request answers; success hides it and
        // binds the data, failure shows the server message with a retry hook.
        statusHelper.showLoadingLayout();
        DialogObserver<ResOrderShipDetailInfo> apiObserver=new DialogObserver<>(new ResultCallback<ResOrderShipDetailInfo>() {
            @Override
            protected void onSuccess(ResOrderShipDetailInfo data) {
                statusHelper.hideAll();
                bindDetail(data);
            }

            @Override
            protected void onFailure(int errorCode, String errorMessage) {
                statusHelper.showErrorMessage(errorMessage);
            }
        },getContext());
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().getShipDetail(orderId),apiObserver);
    }

    /**
     * 显示数量输入框
     */
    private void showCountDialog(final ResOrderShipDetailInfo.SkuBean skuBean) {
        View countView=View.inflate(this,R.layout.dialog_count_input,null);
        final EditText etCount=ViewFinder.findView(countView,R.id.etCount);
        TextView tvCancel=ViewFinder.findView(countView,R.id.tvCancel);
        TextView tvConfirm=ViewFinder.findView(countView,R.id.tvConfirm);

        // The field starts with the row's current count, and the cursor is placed after the last
        // digit so typing appends.
        etCount.setText(String.valueOf(skuBean.getCurrCount()));
        etCount.setSelection(etCount.getText().toString().length());

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialogs();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or unparseable input counts as 0, so entering letters sets the row to 0
                // rather than failing. A parsed negative such as -3 fails the check below: the
                // toast shows and the dialog stays open with the row unchanged.
                int skuCount=0;
                if(!CommonUtils.isBlank(etCount.getText().toString())){
                    try {
                        skuCount=Integer.parseInt(etCount.getText().toString());
                    }catch (Exception e){
                        skuCount=0;
                    }
                }
                if(skuCount>=0){
                    // The dialog closes first, then the row takes the new count, then the total
                    // and the list are redrawn.
                    dismissDialogs();
                    skuBean.setCurrCount(skuCount);
                    refreshTotals();
                }else{
                    UiUtils.showToast(getString(R.string.number_cannot_less_than_zero));
                }
            }
        });
        AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(this,R.style.CusDialogStyle);
        dialogBuilder.setView(countView);
        dialogBuilder.setCancelable(true);
        countDialog=dialogBuilder.create();
        // A transparent window background lets the custom layout's own shape show in place of the
        // default dialog frame.
        countDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        countDialog.show();
    }

    /**
     * 重新计算总数
     */
    private void refreshTotals() {
        // Sums the current count of every SKU row; for example, rows at 2, 0 and 3 show 5, and an
        // empty list shows 0. It needs orderDetail and skuAdapter, which are both set by
        // bindDetail before any row callback can fire.
        int totalCount=0;
        if(!CommonUtils.isListEmpty(orderDetail.getSku())){
            for (ResOrderShipDetailInfo.SkuBean skuBean : orderDetail.getSku()) {
                totalCount=totalCount+skuBean.getCurrCount();
            }
        }
        tvTotalCount.setText(String.valueOf(totalCount));
        // The adapter is notified so each row redraws its changed count.
        skuAdapter.notifyDataSetChanged();
    }

    /**************************************对外接口********************************************
     * **********************************************************************************************/
    /**
     * 显示送货界面
     */
    public static void showShipCreate(Context context,int orderId){
        // Static entry point: puts the order id into a bundle under the shared key and starts this
        // activity with it.
        Bundle params=new Bundle();
        params.putInt(orderIdKey,orderId);
        CommonUtils.startActivityWithBundle(context,ShipCreateActivity.class,params);
    }
    /**************************************内部逻辑********************************************
     * **********************************************************************************************/
    /**
     * 显示预计到达界面
     */
    private void showArrivalDialog() {
        View timeView= LayoutInflater.from(this).inflate(
                R.layout.dialog_time_choose, null,false);
        final DatePicker dpChoosedate = ViewFinder.findView(timeView, R.id.datePicker);
        final TimePicker timePicker = ViewFinder.findView(timeView, R.id.timePicker);
        TextView tvCancel = ViewFinder.findView(timeView, R.id.tvCancel);
        TextView tvConfirm = ViewFinder.findView(timeView, R.id.tvConfirm);
        Calendar calendar = Calendar.getInstance();
        // Both pickers start at the current moment. Calendar.MONTH is zero-based like the picker's
        // month, so it is passed through unchanged. The date listener is empty, so only the values
        // read on confirm matter.
        dpChoosedate.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    }
                });
        // With 24-hour mode set, the hour read on confirm is already in the range 0 to 23.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, but its picker views stay readable for the lines below.
                dismissDialogs();
                int year=dpChoosedate.getYear();
                // The picker's month is zero-based, so 0 becomes 1.
                int month=dpChoosedate.getMonth()+1;
                int day=dpChoosedate.getDayOfMonth();
                int hour=timePicker.getCurrentHour();
                int munite=timePicker.getCurrentMinute();
                // The text is rebuilt from scratch as year-month-day hour:minute with no zero
                // padding; for example, hour 9 and minute 5 are written as 9:5. validateInput
                // later checks only that this text is not blank.
                arrivalBuilder.delete(0,arrivalBuilder.length());
                arrivalBuilder.append(year).append("-").append(month).append("-").append(day)
                        .append(" ").append(hour).append(":").append(munite);
                tvArrivalDate.setText(arrivalBuilder.toString());
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialogs();
            }
        });
        AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(this,R.style.CusDialogStyle);
        dialogBuilder.setView(timeView);
        dialogBuilder.setCancelable(true);
        arrivalDialog=dialogBuilder.create();
        arrivalDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        arrivalDialog.show();
    }

    /**
     * 绑定数据
     */
    private void bindDetail(ResOrderShipDetailInfo data) {
        // A null response leaves the screen blank, with orderDetail and the adapter still unset.
        if(data==null){
            return;
        }
        orderDetail=data;
        // A null info leaves the order fields empty.
        if(orderDetail.getInfo()!=null){
            tvContact.setText(orderDetail.getInfo().getContact());
            tvPhone.setText(orderDetail.getInfo().getTel());
            tvAddress.setText(orderDetail.getInfo().getAddress());
            tvOrderComments.setText(CommonUtils.isBlank(orderDetail.getInfo().getRemark())
                    ?getString(R.string.none):orderDetail.getInfo().getRemark());
            tvOrderSn.setText(orderDetail.getInfo().getSn());
            tvOrderDate.setText(orderDetail.getInfo().getCreated_at());
        }
        // A new adapter is built on each successful load, so a retry replaces the previous rows
        // and listener.
        skuAdapter=new ShipSkuAdapter(getContext(),orderDetail.getSku());
        skuAdapter.setOnSkuOperateListener(new ShipSkuAdapter.OnSkuOperateListener() {
            @Override
            public void onSubtract(ResOrderShipDetailInfo.SkuBean skuBean, int position) {//减少数量
                // The decrement clamps at 0: a row at 1 drops to 0, and a row at 0 stays at 0.
                int currCount=skuBean.getCurrCount();
                currCount=currCount-1;
                skuBean.setCurrCount(currCount<0?0:currCount);
                refreshTotals();
            }

            @Override
            public void onInputCount(ResOrderShipDetailInfo.SkuBean skuBean, int position) {//点击弹出输入框
                showCountDialog(skuBean);
            }

            @Override
            public void onAdd(ResOrderShipDetailInfo.SkuBean skuBean, int position) {//增加数量
                // Adds one to the count, with the same clamp at 0 as the minus button.
                int currCount=skuBean.getCurrCount();
                currCount=currCount+1;
                skuBean.setCurrCount(currCount<0?0:currCount);
                refreshTotals();
            }
        });
        mlvDatas.setAdapter(skuAdapter);
    }

    /**
     * 提交交货
     */
    private void submitShip() {
        DialogObserver<Object> apiObserver=new DialogObserver<>(new ResultCallback<Object>() {
            @Override
            protected void onSuccess(Object data) {
                // The posted DataRefreshEvent carries OrderShipActivity's class; the success toast
                // and close follow.
                EventBus.getDefault().post(new DataRefreshEvent(OrderShipActivity.class));
                UiUtils.showToast(getString(R.string.operate_success));
                close();
            }
        },getContext());
        // Sends the order id, the truck number and arrival text as read from their views, the
        // comment, and the count map. validateInput must run first so that skuCounts is non-null
        // and current.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().submitShip(orderId,
                UiUtils.getEditTextValue(cetTruckNum),UiUtils.getTextViewValue(tvArrivalDate),
                UiUtils.getEditTextValue(cetComment),skuCounts),apiObserver);
    }

    /**
     * 关闭所有对话框
     */
    private void dismissDialogs() {
        // Each dialog is dismissed only when it exists and is showing, so calling this with no
        // dialog open does nothing.
        if(countDialog!=null&&countDialog.isShowing()){
            countDialog.dismiss();
        }
        if(arrivalDialog!=null&&arrivalDialog.isShowing()){
            arrivalDialog.dismiss();
        }
    }

    /**
     * Returns true only when all checks pass, stopping at the first failure so only one toast
     * shows. For example, counts 0 and 2 pass the total check, then a blank truck number fails
     * with its message before the arrival time is checked.
     */
    private boolean validateInput() {
        if(skuCounts==null){
            skuCounts=new JSONObject();
        }
        boolean canNext=true;
        if(orderDetail!=null&&!CommonUtils.isListEmpty(orderDetail.getSku())){
            int totalCount=0;
            for (ResOrderShipDetailInfo.SkuBean skuBean : orderDetail.getSku()) {
                // Each SKU id maps to one count, so a repeated id keeps only the last row's count,
                // while the total still adds both rows.
                skuCounts.put(skuBean.getSku_id(),skuBean.getCurrCount());
                totalCount=totalCount+skuBean.getCurrCount();
            }
            // A zero total is refused: counts of 0, 0 and 0 cannot be shipped. A missing detail or
            // an empty SKU list skips this check.
            if(totalCount<=0){
                canNext=false;
                UiUtils.showToast(getString(R.string.deliver_count_can_not_be_zero));
            }
        }
        if(canNext){
            if(CommonUtils.isBlank(UiUtils.getEditTextValue(cetTruckNum))){
                canNext=false;
                UiUtils.showToast(getString(R.string.input_truck_num));
            }else if(CommonUtils.isBlank(UiUtils.getTextViewValue(tvArrivalDate))){
                canNext=false;
                UiUtils.showToast(getString(R.string.please_choose_arrival_time));
            }
        }
        return canNext;
    }
}
