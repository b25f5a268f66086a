/*
 * Shows a paged list of outbound records, optionally filtered by one status given at creation, and
 * opens a record's detail screen when a row is tapped. The status travels through the fragment
 * arguments into the status field in onCreate. createRequest reads that field and the current
 * search text each time the base class asks for a page. Pressing search or Enter in the key field
 * hides the keyboard and calls the base class's onRefresh.
 */
package com.evvilio.recycling.module.outbound.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.base.refresh.BaseRecySupportFragment;
import com.evvilio.recycling.request.OrderService;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.model.response.ResOutboudListInfo;
import com.evvilio.recycling.module.outbound.OutboundDetailActivity;
import com.evvilio.recycling.module.outbound.adapter.OutboundListAdapter;
import com.evvilio.recycling.request.data.BaseResponse;
import com.evvilio.recycling.widget.CusEditText;

import io.reactivex.Observable;

import java.util.List;

public class OutboundListFragment extends BaseRecySupportFragment {
    @BindView(R.id.cetKey)
    protected CusEditText cetKey;

    /**
     * -99 is the sentinel for no status filter; it stays when no arguments were set or the key is
     * absent from them.
     */
    private int status = -99;
    private static String statusKey = "Status";

    /**
     * The status goes into the arguments Bundle, not a constructor, so the framework can recreate
     * the fragment with the same filter.
     */
    public static OutboundListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt(statusKey, status);
        OutboundListFragment frag = new OutboundListFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleClickChecker.isFastClick()) return;

        //防止崩溃
        ResOutboudListInfo outboundInfo = (ResOutboudListInfo) adapter.getItem(position);
        // A position with no item yields null here; returning early avoids dereferencing it.
        if (outboundInfo == null) return;

        OutboundDetailActivity.showOutboundDetail(getContext(), outboundInfo.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status is read before super.onCreate runs, so any base-class work started there
        // already sees the filter.
        if (getArguments() != null) {
            status = getArguments().getInt(statusKey, -99);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List parseData(Object data) {
        // Unchecked cast; the data is expected to be the list carried by the response that
        // createRequest builds.
        return (List<ResOutboudListInfo>) data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_ship_list;
    }

    @Override
    public Observable<BaseResponse<List<ResOutboudListInfo>>> createRequest() {
        // The search text is read again on every page request, so each page uses whatever the
        // field holds at that moment.
        String searchKey = cetKey.getText().toString();
        OrderService request = ApiManager.getInstance().getRecycleApi();
        // -99 means no status filter
        return request.getOutboundList(
            getPageNum(),
            getPageSize(),
                status == -99 ? null : Integer.valueOf(status),
            searchKey
        );
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new OutboundListAdapter(R.layout.item_outbound_list, getContext());
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();

        cetKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action or on a hardware Enter key-down; checking
                // ACTION_DOWN keeps one key press from refreshing twice. Returning false leaves
                // the event to its default handling too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    BaseSupportActivity.hideInputMethod(OutboundListFragment.this.getContext(),
                            cetKey);
                    OutboundListFragment.this.onRefresh();
                }
                return false;
            }
        });
    }
}
