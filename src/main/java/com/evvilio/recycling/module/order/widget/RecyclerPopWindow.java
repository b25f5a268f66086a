/*
 * Popup that lists merchants page by page from getMerchantList and reports a tapped merchant to a
 * listener. The list is filtered by the search box text and the user's stored longitude and
 * latitude. initView builds the adapter and the loading, empty and error views, then loads page 1.
 * The search icon and the error view's retry button reload page 1, and the adapter's load-more
 * callback fetches the next page. pageIndex is the page the next request asks for: it advances
 * after each success and is restored from savedPageIndex when a refresh fails.
 */
package com.evvilio.recycling.module.order.widget;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BasePopupWindow;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.util.Logger;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.response.ResMerchantInfo;
import com.evvilio.recycling.module.order.adapter.MerchantAdapter;
import com.evvilio.recycling.widget.CusEditText;

import java.util.List;

public class RecyclerPopWindow extends BasePopupWindow implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recy_merchant)
    protected RecyclerView mMerchantRecy;
    @BindView(R.id.cetKeys)
    protected CusEditText mCetKeysEdt;
    private OnMerchantSelectedListener selectionListener;
    private MerchantAdapter merchantAdapter;
    /**
     * 加载中view
     */
    private View loadingView;
    /**
     * 错误数据
     */
    private View errorView;
    /**
     * 空数据
     */
    private View emptyView;
    /**
     * 请求页码
     */
    private int pageIndex;
    /**
     * 加载条数
     */
    private int pageSize;
    /**
     * 保存原始搜索位置的页码 用于数据加载失败 还原搜索前页码
     */
    private int savedPageIndex = 1;

    public RecyclerPopWindow(Activity context) {
        super(context);
    }

    @Override
    public float getDimAlpha() {
        return 0.5f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_recycle_bottom;
    }

    @Override
    protected void initView() {
        // pageSize is also the threshold that decides whether another page may exist.
        pageIndex = 1;
        pageSize = 10;
        // The state views are inflated against the list's parent with attach set to false, so they
        // get fitting layout params without being added; the adapter shows them as its empty view.
        loadingView = inflater.inflate(R.layout.layout_loading_data, (ViewGroup) mMerchantRecy.getParent(), false);
        emptyView = inflater.inflate(R.layout.layout_empty_data, (ViewGroup) mMerchantRecy.getParent(), false);
        errorView = inflater.inflate(R.layout.layout_error_data, (ViewGroup) mMerchantRecy.getParent(), false);
        // Retry always restarts from page 1 with the current search text.
        errorView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadFirstPage();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mMerchantRecy.setLayoutManager(layoutManager);
        merchantAdapter = new MerchantAdapter(R.layout.item_dismant_pop, getActivity());
        // Binding to the RecyclerView makes the adapter call onLoadMoreRequested when the list
        // scrolls to its end.
        merchantAdapter.setOnLoadMoreListener(this, mMerchantRecy);
        merchantAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is optional; taps made before one is set are ignored.
                if (selectionListener != null) {
                    selectionListener.onMerchantSelected(merchantAdapter.getItem(position));
                }
            }
        });
        mMerchantRecy.setAdapter(merchantAdapter);

        // Must come after setAdapter, because reloadFirstPage and loadMerchants use
        // merchantAdapter.
        reloadFirstPage();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMerchants(false);
    }

    /**
     * 重新加载首页
     */
    private void reloadFirstPage() {
        // 保存原始页码，用于加载失败后还原初始页码
        savedPageIndex = pageIndex;
        // Example: after three pages pageIndex is 4; a search saves 4 and sets 1, and if that
        // request fails pageIndex goes back to 4, so load-more continues the old list.
        pageIndex = 1;
        // 禁止加载更多
        merchantAdapter.setEnableLoadMore(false);
        // Load-more stays off while a refresh runs, so a scroll cannot fire a page request that
        // mixes with it; onFinish turns it back on for refresh runs.
        loadMerchants(true);
    }

    /**
     * @param refresh true：刷新 false：加载更多
     */
    private void loadMerchants(final boolean refresh) {
        // The adapter shows its empty view only while it has no rows, so loading appears only when
        // the list is empty.
        merchantAdapter.setEmptyView(loadingView);
        Logger.logRecycling("pageSize值为：" + pageSize + ",page值为：" + pageIndex);
        // Reads the location from UserInfo with no null check, so a location must already be
        // stored before this runs.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().getMerchantList(UiUtils.getEditTextValue(mCetKeysEdt), pageSize, pageIndex
                , String.valueOf(UserInfo.getInstance().getLocation().getLongitude()),
                String.valueOf(UserInfo.getInstance().getLocation().getLatitude())),
                new DialogObserver<>(new ResultCallback<List<ResMerchantInfo>>() {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (refresh) {
                            merchantAdapter.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    protected void onFailure(int code, String error) {
                        if (refresh) {
                            pageIndex = savedPageIndex;
                        }
                        // The error view replaces the list only when there is no data; otherwise
                        // the rows already loaded stay visible.
                        if (merchantAdapter.getData() == null || merchantAdapter.getData().size() <= 0) {
                            merchantAdapter.setEmptyView(errorView);
                        }
                        if (!refresh) {
                            // Marks the load-more footer as failed so the next page can be
                            // requested again.
                            merchantAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    protected void onSuccess(List<ResMerchantInfo> data) {
                        if (refresh) {
                            if (data.size() > 0) {
                                merchantAdapter.setNewData(data);
                            } else {
                                // Clearing the data lets the empty view show when a search finds
                                // nothing.
                                merchantAdapter.setNewData(null);
                                merchantAdapter.setEmptyView(emptyView);
                            }
                            // Reset here and incremented below, so the next request after a
                            // refresh asks for page 2.
                            pageIndex = 1;
                        } else {
                            merchantAdapter.addData(data);
                        }
                        // Example with pageSize 10: ten rows calls loadMoreComplete because more
                        // may exist; seven rows calls loadMoreEnd(true), which stops further
                        // requests and hides the end footer.
                        if (data.size() >= pageSize) {
                            merchantAdapter.loadMoreComplete();
                        } else {
                            merchantAdapter.loadMoreEnd(true);
                        }
                        // Runs after every success, including an empty refresh, so pageIndex
                        // always names the next page to fetch.
                        pageIndex++;
                    }
                }, getActivity(), true));
    }

    @OnClick(R.id.ivSearch)
    public void widgetClick(View view) {
        // Only the search icon is bound to this method.
        switch (view.getId()) {
            case R.id.ivSearch:
                reloadFirstPage();
                break;
        }
    }

    public interface OnMerchantSelectedListener {
        void onMerchantSelected(ResMerchantInfo merchant);
    }

    /**
     * 设置接口 监听
     */
    public void setOnMerchantSelectedListener(RecyclerPopWindow.OnMerchantSelectedListener listener) {
        this.selectionListener = listener;
    }
}
