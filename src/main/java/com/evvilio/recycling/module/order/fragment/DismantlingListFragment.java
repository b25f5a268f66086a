/*
 * Shows a paged order list in a RecyclerView and reloads it from page 1 on demand. initView reads
 * the status filter from the arguments, inflates the loading, empty and error views, and builds
 * the adapter and layout manager before the first refreshData. refreshData remembers the current
 * page and disables load-more. loadData then calls getOrders with pageSize and page, and the
 * success path hands the rows to showData, which replaces or appends them and advances page. On
 * failure, showToast restores the remembered page and may show the error view. Each completed load
 * is reported to a hosting DismantlingActivity through notifyRefreshComplete.
 */
package com.evvilio.recycling.module.order.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseScrollFragment;
import com.evvilio.recycling.model.response.ResOrderListInfo;
import com.evvilio.recycling.module.order.DismantlingActivity;
import com.evvilio.recycling.module.order.adapter.OrderListAdapter;
import com.evvilio.recycling.module.order.widget.AppraisePopWinow;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.data.BaseResponse;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.widget.CustomItemAnimator;

import io.reactivex.Observable;

import java.util.List;

public class DismantlingListFragment extends BaseScrollFragment {
    /**
     * Bundle key that newInstance writes the status under and initView reads it back from.
     */
    private static String statusKey = "Status";

    @BindView(R.id.swipeLayout)
    protected SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler)
    protected RecyclerView mRecyclerView;

    BaseQuickAdapter adapter;
    private View loadingView;
    private View emptyView;
    private View errorView;

    /**
     * Next page number to request; showData resets it to 1 on a refresh and then increments it, so
     * after the first page loads it holds 2.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Page value captured by refreshData just before page is reset, so showToast can put it back
     * if that refresh request fails.
     */
    private int savedPage = 1;
    // -99 means no status filter is sent with the request
    private int status = -99;

    private AppraisePopWinow appraisePopup;

    /**
     * Keeps the status in the fragment arguments rather than a field, so it is still there when
     * the system recreates the fragment; initView reads it back.
     */
    public static DismantlingListFragment newInstance(int status) {
        DismantlingListFragment fragment = new DismantlingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(statusKey, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recy_base;
    }

    @Override
    public void initView() {
        // A missing key falls back to -99, the same value the field starts with, so no filter is
        // sent.
        if (getArguments() != null) {
            status = getArguments().getInt(statusKey, -99);
        }
        // Inflated against the recycler's parent with attachToRoot false, so layout params resolve
        // while the views stay detached until the adapter shows one as its empty view.
        loadingView = getLayoutInflater().inflate(R.layout.layout_loading_data, (ViewGroup) mRecyclerView.getParent(), false);
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_data, (ViewGroup) mRecyclerView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.layout_error_data, (ViewGroup) mRecyclerView.getParent(), false);
        // Retry on the error view runs a full refresh from page 1 rather than repeating the failed
        // page.
        errorView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        // Pull-to-refresh is switched off here; refresh completion is instead reported to the host
        // activity through notifyRefreshComplete.
        swipeLayout.setEnabled(false);

        adapter = createAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new CustomItemAnimator());
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClicked(adapter, view, position);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, mRecyclerView);
        // createLayoutManager sets the item animator to null, so it replaces the
        // CustomItemAnimator set a few lines above.
        RecyclerView.LayoutManager manager = createLayoutManager();
        mRecyclerView.setLayoutManager(manager);

        refreshData();
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        // A single-span vertical staggered grid behaves as a plain list; GAP_HANDLING_NONE stops
        // it from moving items around to fill gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setItemAnimator(null);
        return layoutManager;
    }

    /**
     * Load-more stays off until the refresh response arrives, so a scroll to the bottom cannot
     * request page 2 while page 1 is being replaced.
     */
    public void refreshData() {
        savedPage = page;
        page = 1;
        adapter.setEnableLoadMore(false);
        loadData(true);
    }

    /**
     * Shows the loading view first; the adapter displays it only while its data is empty, so
     * existing rows stay on screen during a reload.
     */
    private void loadData(final boolean refresh) {
        adapter.setEmptyView(loadingView);
        if (isLocalData()) {
            if (refresh) {
                adapter.setEnableLoadMore(true);
            }
            showData(null, refresh);
            notifyRefreshComplete();
            return;
        }
        ApiManager.getInstance()
                .subscribe(createRequest(),
                new DialogObserver(new ResultCallback<List<ResOrderListInfo>>() {
                    @Override
                    protected void onSuccess(List<ResOrderListInfo> data) {
                        // Only a refresh re-enables load-more, because only refreshData turned it
                        // off.
                        if (refresh) {
                            adapter.setEnableLoadMore(true);
                        }
                        notifyRefreshComplete();
                        showData(data, refresh);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (refresh) {
                            adapter.setEnableLoadMore(true);
                        }
                        notifyRefreshComplete();
                    }

                    @Override
                    protected void showToast(String message) {
                        super.showToast(message);
                        if (refresh) {
                            page = savedPage;
                        }
                        if (adapter == null || adapter.getData().size() <= 0) {
                            adapter.setEmptyView(errorView);
                        }
                        if (!refresh) {
                            adapter.loadMoreFail();
                        }
                    }

                }, getContext(), true));
    }

    /**
     * The sentinel -99 is sent as null instead of a number, so the request carries no status
     * value.
     */
    public Observable<BaseResponse<List<ResOrderListInfo>>> createRequest() {
        return ApiManager.getInstance().getRecycleApi()
                .getOrders(pageSize, page,
                        -99 == status ? null : status);
    }

    /**
     * Child clicks ignore rapid repeat taps and positions without an item before dispatching on
     * the clicked view's id.
     */
    protected BaseQuickAdapter createAdapter() {
        OrderListAdapter orderListAdapter = new OrderListAdapter(R.layout.item_dismantling_list, getContext());
        orderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (DoubleClickChecker.isFastClick()) {
                    return;
                }
                ResOrderListInfo info = (ResOrderListInfo) adapter.getItem(position);
                if (info == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.llCall:
                        break;
                    default:
                        break;
                }
            }
        });
        return orderListAdapter;
    }

    /**
     * Protected so subclasses can react to row taps; rapid repeat taps and empty positions are
     * ignored first.
     */
    protected void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleClickChecker.isFastClick()) {
            return;
        }
        ResOrderListInfo info = (ResOrderListInfo) adapter.getItem(position);
        if (info == null) {
            return;
        }
    }

    /**
     * Trace with pageSize 20: a refresh returning 20 rows replaces the data, calls
     * loadMoreComplete since more may exist, and leaves page at 2. Returning 7 rows calls
     * loadMoreEnd(true) instead. An empty refresh clears the data and shows the empty view.
     */
    private void showData(List<ResOrderListInfo> data, boolean refresh) {
        if (refresh) {
            if (data.size() > 0) {
                adapter.setNewData(data);
            } else {
                adapter.setNewData(null);
                adapter.setEmptyView(emptyView);
            }
            page = 1;
        } else {
            adapter.addData(data);
        }
        if (data.size() >= pageSize) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
        page++;
    }

    /**
     * Dismisses only a popup that exists and is showing; onDestroy calls it so the window does not
     * outlive the fragment.
     */
    private void dismissPopup() {
        if (appraisePopup != null && appraisePopup.isShowing()) {
            appraisePopup.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        dismissPopup();
        super.onDestroy();
    }

    /**
     * Hook that lets loadData skip the network; it returns false here, so every load goes through
     * createRequest.
     */
    protected boolean isLocalData() {
        return false;
    }

    @Override
    public View getContentView() {
        return mRecyclerView;
    }

    @Override
    public void initData() {
        refreshData();
    }

    /**
     * Only a DismantlingActivity host is told; other hosts get no completion call.
     */
    public void notifyRefreshComplete() {
        if (getActivity() instanceof DismantlingActivity) {
            ((DismantlingActivity) getActivity()).refreshComplete();
        }
    }
}
