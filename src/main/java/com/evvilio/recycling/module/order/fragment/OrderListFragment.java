/*
 * Shows a paged list of orders: with the forHistory flag, set through newInstanceForHistory, it
 * loads getOrderList with an optional order source, and otherwise getOrders filtered by the status
 * given to newInstance. Row actions reported by OrderListAdapter are routed to OrderRequester
 * calls keyed by the order id, with returning and forced cancelling first confirmed in a warning
 * dialog and appraisal collected in a bottom popup. At most one AlertDialog is tracked in the
 * dialog field and the popup is created once and reused; dismissDialogs closes both, and onDestroy
 * calls it before the fragment goes away.
 */
package com.evvilio.recycling.module.order.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.refresh.BaseRecySupportFragment;
import com.evvilio.recycling.model.response.ResOrderListInfo;
import com.evvilio.recycling.module.order.OrderDetailActivity;
import com.evvilio.recycling.module.order.OrderRequester;
import com.evvilio.recycling.module.order.adapter.OrderListAdapter;
import com.evvilio.recycling.module.order.widget.AppraisePopWinow;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.data.BaseResponse;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.ViewFinder;

import io.reactivex.Observable;

import java.util.List;

public class OrderListFragment extends BaseRecySupportFragment {
    private static String KEY_STATUS = "Status";
    private static String KEY_FOR_HISTORY = "ForHistory";
    private static String KEY_ORDER_SOURCE = "OrderSource";

    /**
     * Each factory sets only its own keys, so a status list keeps forHistory false and orderSource
     * -1, and a history list keeps status -99.
     */
    private int status = -99;
    private boolean forHistory = false;
    /**
     * An Integer so that createRequest can replace -1 with null, meaning the request carries no
     * source filter.
     */
    private Integer orderSource = -1;
    private AlertDialog dialog;
    private AppraisePopWinow appraisePopup;

    public static OrderListFragment newInstance(int status) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATUS, status);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static OrderListFragment newInstanceForHistory(boolean forHistory, int orderSource) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_FOR_HISTORY, forHistory);
        bundle.putInt(KEY_ORDER_SOURCE, orderSource);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (null != getArguments()) {
            status = getArguments().getInt(KEY_STATUS, -99);
            forHistory = getArguments().getBoolean(KEY_FOR_HISTORY, false);
            orderSource = getArguments().getInt(KEY_ORDER_SOURCE, -1);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public Observable<BaseResponse<List<ResOrderListInfo>>> createRequest() {
        Observable<BaseResponse<List<ResOrderListInfo>>> ob;
        // In history mode a -1 source is overwritten with null in the field itself, so later pages
        // skip the replacement; the null check keeps the -1 comparison from unboxing null on those
        // calls.
        if (forHistory) {
            // -1 means no order source filter
            if (null != orderSource && orderSource == -1)
                orderSource = null;
            // History lists pass no status, only the optional source.
            ob = ApiManager.getInstance().getRecycleApi().getOrderList(getPageSize(), getPageNum(), null, orderSource);
        } else {
            // A status of -99 is sent as null, so the request carries no status filter.
            Integer statusFilter = -99 == status ? null : status;
            ob = ApiManager.getInstance().getRecycleApi().getOrders(getPageSize(), getPageNum(), statusFilter);
        }
        return ob;
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, View view, int pos) {
        // Taps that DoubleClickChecker reports as too fast are ignored, so the detail screen opens
        // once.
        if (DoubleClickChecker.isFastClick())
            return;
        ResOrderListInfo orderListInfo = (ResOrderListInfo) adapter.getItem(pos);
        if (null == orderListInfo)
            return;

        OrderDetailActivity.showOrderDetail(getActivity(), orderListInfo.getId());
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter only reports which action was chosen on which row; each callback below
        // decides whether to confirm first or call OrderRequester right away.
        OrderListAdapter adapter = new OrderListAdapter(R.layout.item_dismantling_list, getContext()).setListener(new OrderListAdapter.OrderActionListener() {
            @Override
            public void onReturn(ResOrderListInfo info) {
                showReturnDialog(info);
            }

            @Override
            public void onReceive(ResOrderListInfo info) {
                receiveOrder(info);
            }

            @Override
            public void onReject(ResOrderListInfo info) {
                rejectOrder(info);
            }

            @Override
            public void onCancel(ResOrderListInfo info) {
                cancelOrder(info);
            }

            @Override
            public void onFinish(ResOrderListInfo info) {
                finishOrder(info);
            }

            @Override
            public void onForceCancel(ResOrderListInfo info) {
                showForceCancelDialog(info);
            }

            @Override
            public void onAgreeCancel(ResOrderListInfo info) {
                agreeCancelOrder(info);
            }

            @Override
            public void onAppraise(ResOrderListInfo info) {
                showAppraisePopup(info);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResOrderListInfo orderListInfo = (ResOrderListInfo) adapter.getItem(position);
                if (null == orderListInfo)
                    return;

                // Only the llCall child is handled here; other child clicks are ignored.
                if (view.getId() == R.id.llCall) {
                    callContact(orderListInfo);
                }
            }
        });
        return adapter;
    }

    private void callContact(ResOrderListInfo info) {
        String phone;
        // Service type 1 dials the member contact; any other value dials the recycle contact, and
        // a blank number dials nothing.
        if (info.getService_type() == 1)
            phone = info.getMember_contact_mobile();
        else
            phone = info.getRecycle_contact_mobile();

        if (CommonUtils.isBlank(phone))
            return;

        CommonUtils.dialPhone(getActivity(), phone);
    }

    private void showReturnDialog(final ResOrderListInfo info) {
        View view = View.inflate(getContext(), R.layout.dialog_warning, null);
        TextView tvWarning = ViewFinder.findView(view, R.id.tvWarning);
        TextView tvCancel = ViewFinder.findView(view, R.id.tvCancel);
        TextView tvConfirm = ViewFinder.findView(view, R.id.tvConfirm);
        tvWarning.setText(getString(R.string.order_return_warnings));

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fast-click check keeps a double tap from sending the return request twice.
                if (DoubleClickChecker.isFastClick())
                    return;

                // The dialog is closed before the request starts, so the user cannot confirm again
                // while it runs.
                dismissDialogs();
                OrderRequester.getInstance(getContext()).returnOrder(info.getId());
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialogs();
            }
        });

        // A dialog still showing from an earlier action is closed before the field is replaced, so
        // dismissDialogs can always reach the visible one.
        if (null != dialog && dialog.isShowing())
            dialog.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.CusDialogStyle);
        builder.setView(view).setCancelable(true);
        dialog = builder.create();
        // The window background is made transparent so only the inflated warning layout is drawn,
        // inside CusDialogStyle.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Receiving, rejecting, cancelling, finishing and agreeing to a cancel are sent straight away
     * with no confirmation dialog.
     */
    private void receiveOrder(ResOrderListInfo info) {
        OrderRequester.getInstance(getContext()).receiveOrder(info.getId());
    }

    private void rejectOrder(ResOrderListInfo info) {
        OrderRequester.getInstance(getContext()).rejectOrder(info.getId());
    }

    private void cancelOrder(ResOrderListInfo info) {
        OrderRequester.getInstance(getContext()).cancelOrder(info.getId());
    }

    private void finishOrder(ResOrderListInfo info) {
        OrderRequester.getInstance(getContext()).finishOrder(info.getId());
    }

    private void showForceCancelDialog(final ResOrderListInfo info) {
        View view = View.inflate(getContext(), R.layout.dialog_warning, null);
        TextView tvWarning = ViewFinder.findView(view, R.id.tvWarning);
        TextView tvCancel = ViewFinder.findView(view, R.id.tvCancel);
        TextView tvConfirm = ViewFinder.findView(view, R.id.tvConfirm);
        tvWarning.setText(getString(R.string.order_force_cancel_warnings));

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guarded against double taps in the same way as the return dialog.
                if (DoubleClickChecker.isFastClick())
                    return;

                dismissDialogs();
                OrderRequester.getInstance(getContext()).forceCancelOrder(info.getId());
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialogs();
            }
        });

        if (null != dialog && dialog.isShowing())
            dialog.dismiss();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.CusDialogStyle);
        builder.setView(view).setCancelable(true);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    private void agreeCancelOrder(ResOrderListInfo info) {
        OrderRequester.getInstance(getContext()).agreeCancelOrder(info.getId());
    }

    private void showAppraisePopup(final ResOrderListInfo info) {
        // The popup is built once per fragment and reused for later orders.
        if (null == appraisePopup)
            appraisePopup = new AppraisePopWinow(getActivity());

        // The submit listener is replaced on every call, so a submission always refers to the
        // order the popup was last opened for.
        appraisePopup.setOnAppraiseSubmitListener(new AppraisePopWinow.OnAppraiseSubmitListener() {
            @Override
            public void onSubmit(int responseRating, int serviceRating, int priceRating, String comment) {
                // The popup's three ratings and comment are passed through unchanged with the
                // order id.
                OrderRequester.getInstance(getContext()).appraiseOrder(info.getId(), responseRating, serviceRating, priceRating, comment);
            }
        });
        // Anchored on the list view, the popup is placed at the bottom of that view's window.
        appraisePopup.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
    }

    private void dismissDialogs() {
        // Both checks let this run when nothing was ever shown, as it is from onDestroy.
        if (null != appraisePopup && appraisePopup.isShowing())
            appraisePopup.dismiss();

        if (null != dialog && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        // Open dialogs are closed before destruction so no window outlives the fragment's
        // activity.
        dismissDialogs();
        super.onDestroy();
    }

    @Override
    protected List parseData(Object data) {
        // The raw response is cast straight to a list of rows and passed through postProcessList.
        return postProcessList((List) data);
    }

    protected List<ResOrderListInfo> postProcessList(List<ResOrderListInfo> data) {
        // Returns the rows unchanged; being protected, it lets a subclass filter or reorder them.
        return data;
    }
}
