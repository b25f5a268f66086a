/*
 * Shows one tab of the paged shipping-order list. The list can be filtered by the status passed to
 * newInstance and searched by the text in cetKey. createRequest builds each page's request from
 * the base class's page number and size, the status filter and the search text. Row buttons
 * confirm or reject an order through updateShipStatus, or open the ship-creation screen, and
 * tapping a row opens its detail. The reject dialog is kept in one field, so its buttons, a reopen
 * and onDestroy can all dismiss it.
 */
package com.evvilio.recycling.module.ordership.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.base.refresh.BaseRecySupportFragment;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.model.response.ResOrderShipListInfo;
import com.evvilio.recycling.module.ordership.ShipCreateActivity;
import com.evvilio.recycling.module.ordership.ShipDetailActivity;
import com.evvilio.recycling.module.ordership.adapter.OrderShipListAdapter;
import com.evvilio.recycling.request.data.BaseResponse;
import com.evvilio.recycling.widget.CusEditText;

import io.reactivex.Observable;

import java.util.List;

public class OrderShipListFragment extends BaseRecySupportFragment {
    /**
     * The key under which newInstance stores the status and onCreate reads it back.
     */
    private static String ARG_STATUS = "Status";

    @BindView(R.id.cetKey)
    protected CusEditText cetKey;

    /**
     * -99 means no filter. createRequest sends null for status in that case.
     */
    private int statusFilter = -99;//筛选运货单状态

    /**
     * The reject dialog most recently built; each showRejectDialog call replaces it.
     */
    private AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so statusFilter already holds the argument while the base
        // class's onCreate runs. With no arguments, or no stored value, it stays -99.
        if (getArguments() != null)
            statusFilter = getArguments().getInt(ARG_STATUS, -99);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_ship_list;
    }

    public static OrderShipListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        OrderShipListFragment fragment = new OrderShipListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    /**
     * 解析接口返回数据
     *
     * @param o 泛型数据
     */
    @Override
    protected List parseData(Object o) {
        // Cast without a check, so the request must yield a list of ResOrderShipListInfo.
        List<ResOrderShipListInfo> result = (List<ResOrderShipListInfo>) o;
        // The list processListData returns is ignored, so an override takes effect only by
        // changing the list in place.
        processListData(result);
        return result;
    }

    /**
     * 对列表数据的二次处理(如有需求可在子类重写此方法)
     *
     * @param data 列表数据
     */
    protected List<ResOrderShipListInfo> processListData(List<ResOrderShipListInfo> data) {
        return data;
    }

    /**
     * 请求的数据接口
     */
    @Override
    public Observable<BaseResponse<List<ResOrderShipListInfo>>> createRequest() {
        // The search text is read on every request, so a refresh or a later page uses whatever is
        // in the box at that moment.
        String searchKey = cetKey.getText().toString();
        return ApiManager.getInstance()
                .getRecycleApi().getShipList(getPageNum(), getPageSize(), -99 == statusFilter ? null : statusFilter, searchKey);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        OrderShipListAdapter adapter = new OrderShipListAdapter(R.layout.item_order_ship_list, getContext());
        // Button taps inside a row are routed by view id; a position with no item is ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResOrderShipListInfo data = (ResOrderShipListInfo) adapter.getItem(position);
                if (data == null)
                    return;
                switch (view.getId()) {
                    case R.id.tvConfirm:
                        confirmShip(data, position);
                        break;
                    case R.id.tvReject:
                        showRejectDialog(data, position);
                        break;
                    case R.id.tvShip:
                        openShipCreate(data);
                        break;
                }
            }
        });
        return adapter;
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        cetKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or an Enter key-down hides the keyboard and
                // calls onRefresh; the matching key-up is ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    BaseSupportActivity.hideInputMethod(getContext(), cetKey);
                    onRefresh();
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * 列表点击事件
     */
    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Rapid repeat taps are dropped, so the detail screen is not opened twice.
        if (DoubleClickChecker.isFastClick())
            return;
        ResOrderShipListInfo data = (ResOrderShipListInfo) adapter.getItem(position);
        if (data == null)
            return;
        ShipDetailActivity.showShipDetail(getContext(), data.getId());
    }

    /**
     * A tab the pager has not built yet has no list to refresh; it loads when first shown.
     */
    @Override
    public void refreshData() {
        if (getAdapter() != null)
            super.refreshData();
    }

    /**
     * 发货操作
     */
    private void openShipCreate(ResOrderShipListInfo data) {
        ShipCreateActivity.showShipCreate(getContext(), data.getId());
    }

    /**
     * 运货--确认单据
     */
    private void confirmShip(ResOrderShipListInfo data, int position) {
        // Action code 5 confirms the order; rejectShip sends -3 for the same call.
        requestShipAction(data.getId(), 5, position);
    }

    /**
     * 驳回单据
     */
    private void rejectShip(ResOrderShipListInfo data, int position) {
        requestShipAction(data.getId(), -3, position);
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private void showRejectDialog(ResOrderShipListInfo data, int position) {
        View root = View.inflate(getContext(), R.layout.dialog_warning, null);
        TextView tvWarning = ViewFinder.findView(root, R.id.tvWarning),
                tvCancel = ViewFinder.findView(root, R.id.tvCancel),
                tvConfirm = ViewFinder.findView(root, R.id.tvConfirm);
        tvWarning.setText(getString(R.string.sure_to_reject_this_ship_order));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast second tap is ignored, so the reject request is not sent twice. The
                // dialog closes before the request starts.
                if (DoubleClickChecker.isFastClick())
                    return;
                dismissDialog();
                rejectShip(data, position);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // Any dialog still showing is closed before the field points to the new one, so none is
        // left on screen unreachable.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.CusDialogStyle);
        builder.setView(root);
        builder.setCancelable(true);
        dialog = builder.create();
        // The transparent window background leaves only the inflated dialog_warning layout
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    private void requestShipAction(int orderId, int action, int position) {
        ApiManager.getInstance()
                .subscribe(
                        ApiManager.getInstance().getRecycleApi().updateShipStatus(orderId, action)
                        , new DialogObserver<>(new ResultCallback<Object>() {
                            @Override
                            protected void onSuccess(Object data) {
                                // The toast text depends only on whether the action is 5, so any
                                // other code shows the reject message. refreshData then reloads
                                // the list with the new status.
                                UiUtils.showToast(action == 5 ? getString(R.string.confirm_success) : getString(R.string.reject_success));
                                refreshData();
                            }
                        }, getContext())
                );
    }
}
