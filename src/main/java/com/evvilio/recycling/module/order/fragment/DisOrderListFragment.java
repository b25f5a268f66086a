/*
 * Shows a paged list of orders for one status, fetched through getFactoryOrders with the page size
 * and number the base fragment supplies. newInstance stores the status and its label in the
 * arguments, onCreate reads them back, and createLocalRequest turns the status into the request
 * filter. parseData unwraps each response, fills a grey header line built from the label and the
 * X-Pagination-Total-Count header, and hands back the rows. Tapping a row opens its detail screen,
 * and tapping its call area dials the factory's contact phone.
 */
package com.evvilio.recycling.module.order.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.refresh.BaseRecySupportFragment;
import com.evvilio.recycling.model.response.ResDisOrderListInfo;
import com.evvilio.recycling.module.order.DisOrderDetailActivity;
import com.evvilio.recycling.module.order.adapter.DisOrderListAdapter;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.data.BaseResponse;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.UiUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class DisOrderListFragment extends BaseRecySupportFragment<ResDisOrderListInfo, BaseResponse<List<ResDisOrderListInfo>>> {
    private static String KEY_STATUS = "Status";
    private static String KEY_STATUS_TEXT = "StatusText";

    /**
     * Stays -99 when the fragment has no arguments or the key is absent, which createLocalRequest
     * sends as a null status.
     */
    private int status = -99;
    private String statusText;
    private TextView countView;

    public static DisOrderListFragment newInstance(int status, String statusText) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STATUS, status);
        bundle.putString(KEY_STATUS_TEXT, statusText);
        DisOrderListFragment fragment = new DisOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The fields are filled before super.onCreate is called; without arguments they keep -99
        // and null.
        if (null != getArguments()) {
            status = getArguments().getInt(KEY_STATUS, -99);
            statusText = getArguments().getString(KEY_STATUS_TEXT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public Observable createRequest() {
        // No request is built here; rows come from createLocalRequest, paired with isLocalSource
        // returning true.
        return null;
    }

    @Override
    protected boolean isLocalSource() {
        return true;
    }

    @Override
    protected void onLayoutReady() {
        // The count label is made in code and added as the adapter's header view, so it scrolls
        // with the rows; parseData writes into it only once it exists.
        countView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        params.setMargins(UiUtils.dpToPx(15), UiUtils.dpToPx(10), UiUtils.dpToPx(15), UiUtils.dpToPx(10));
        countView.setLayoutParams(params);
        countView.setTextColor(Color.parseColor("#666666"));
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        getAdapter().addHeaderView(countView);
    }

    @Override
    protected List<ResDisOrderListInfo> parseData(BaseResponse<List<ResDisOrderListInfo>> responseData) {
        List<ResDisOrderListInfo> data = null;
        if (null != responseData) {
            data = responseData.getData();
            if (null != countView) {
                StringBuilder text = new StringBuilder();
                // A null label becomes an empty string, so for label "Done" and a header value of
                // 12 the text is "Done", then the orders_count string, then 12.
                text.append(null == statusText ? "" : statusText).append(getString(R.string.orders_count));
                text.append(responseData.getHeaders().get("X-Pagination-Total-Count"));
                countView.setText(text.toString());
            }
        }
        // A null response or null data gives an empty list, so callers never receive null from
        // here.
        return null == data ? new ArrayList<ResDisOrderListInfo>() : data;
    }

    @Override
    public Observable<BaseResponse<List<ResDisOrderListInfo>>> createLocalRequest() {
        // -99 means no status filter
        Integer statusFilter = -99 == status ? null : status;
        return ApiManager.getInstance().getRecycleApi().getFactoryOrders(getPageSize(), getPageNum(), statusFilter);
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, View view, int pos) {
        // Taps that DoubleClickChecker reports as too fast are dropped, so one order does not open
        // its detail twice.
        if (DoubleClickChecker.isFastClick())
            return;

        ResDisOrderListInfo orderListInfo = (ResDisOrderListInfo) adapter.getItem(pos);
        // getItem gives null for a position outside the data; such taps are ignored.
        if (null == orderListInfo)
            return;

        DisOrderDetailActivity.showDisOrderDetail(getActivity(), orderListInfo.getId());
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        DisOrderListAdapter adapter = new DisOrderListAdapter(R.layout.item_dismantling_list, getContext());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ResDisOrderListInfo orderListInfo = (ResDisOrderListInfo) adapter.getItem(position);
                if (null == orderListInfo)
                    return;

                // Only the llCall child is handled; clicks on any other child id do nothing here.
                if (view.getId() == R.id.llCall) {
                    callFactory(orderListInfo);
                }
            }
        });
        return adapter;
    }

    private void callFactory(ResDisOrderListInfo orderListInfo) {
        // Does nothing when the order has no factory or its contact phone is blank.
        if (null == orderListInfo.getFactory() || CommonUtils.isBlank(orderListInfo.getFactory().getContact_phone()))
            return;

        CommonUtils.dialPhone(getActivity(), orderListInfo.getFactory().getContact_phone());
    }
}
