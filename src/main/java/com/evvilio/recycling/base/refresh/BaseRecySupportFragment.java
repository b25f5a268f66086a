/*
 * Drives a paged list in a pull-to-refresh RecyclerView for subclasses that supply the adapter,
 * the request and the conversion from response type F to a list of T. initView wires the adapter,
 * the listeners and the layout, then starts onRefresh unless shouldRefreshOnStart returns false.
 * Both pull-to-refresh and load-more end in requestData, which reads getCachedData when caching is
 * on, or else subscribes to createRequest or createLocalRequest and hands the parsed list to
 * showData. These steps share pageNum: refreshData resets it to 1, showData raises it after each
 * page, and a failed refresh puts back the value saved in previousPage.
 */
package com.evvilio.recycling.base.refresh;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseFragment;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.data.BaseResponse;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.Logger;
import com.evvilio.recycling.widget.CustomItemAnimator;

import io.reactivex.Observable;

import java.util.List;

/**
 * 支持下拉刷新，加载更多，空布局，事件点击，单一布局加载，
 * 如果需要为不同条目设定不同事件，则需要自己处理分发
 */
public abstract class BaseRecySupportFragment<T, F> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeLayout)
    protected SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.recycler)
    protected RecyclerView mRecyclerView;
    /**
     * 页码,主要供子类加载使用
     */
    private int pageNum = 1;
    /**
     * A page with at least this many items counts as full, so load-more stays open; a shorter page
     * ends loading.
     */
    private int pageSize = 20;
    BaseQuickAdapter adapter;
    /**
     * Page number held before the last refresh, written back into pageNum when that refresh fails.
     */
    private int previousPage = 1;
    /**
     * Placeholders swapped in as the adapter's empty view: loadingView while a request runs,
     * emptyView when a refresh returns nothing, and errorView when a request fails while the list
     * holds no items.
     */
    public View emptyView, loadingView, errorView;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recy_base;
    }

    @Override
    public void initView() {
        // Inflated with the RecyclerView's parent to get layout params, but not attached (false),
        // since the adapter takes them as its empty view later.
        loadingView = getLayoutInflater().inflate(R.layout.layout_loading_data, ((ViewGroup) mRecyclerView.getParent()), false);
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_data, ((ViewGroup) mRecyclerView.getParent()), false);
        errorView = getLayoutInflater().inflate(R.layout.layout_error_data, ((ViewGroup) mRecyclerView.getParent()), false);
        // The retry button on the error placeholder runs a full refresh from page 1.
        errorView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        mSwipeLayout.setOnRefreshListener(this);
        // Turning this off only blocks the pull gesture; onRefresh can still be called directly,
        // as the retry button and the start refresh do.
        mSwipeLayout.setEnabled(isPullToRefreshEnabled());
        adapter = createAdapter();
        mRecyclerView.setAdapter(adapter);
        // createLayoutManager runs after this line and sets the animator to null, unless a
        // subclass override leaves this one in place.
        mRecyclerView.setItemAnimator(new CustomItemAnimator());
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);

        //设定事件点击都走这里，用getItemViewType进行区分，如果用户需要自己实现
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClicked(adapter, view, position);
            }
        });
        // Registers this fragment as the load-more listener for mRecyclerView; onLoadMoreRequested
        // then asks for the page in pageNum.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);
        // onLayoutReady runs after the adapter and the layout manager are set but before the first
        // request, so subclasses can add headers or adjust the list here.
        onLayoutReady();

        if (shouldRefreshOnStart()) {
            onRefresh();
        } else {
            // Without a start refresh, the list shows the empty placeholder until onRefresh is
            // called.
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum already names the next page, because showData raised it after the previous one.
        requestData(false);
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on here, so a retry or a start refresh shows it too, not only a
        // pull gesture.
        mSwipeLayout.setRefreshing(true);   //显示刷新
        refreshData();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Keeps the current page for a failed refresh: after pages 1 and 2 have loaded, pageNum is
        // 3, and a failed refresh puts 3 back.
        previousPage = pageNum;
        pageNum = 1; //还是要到第一页
        adapter.setEnableLoadMore(false); //防止刷新时用户继续加载
        requestData(true);
    }

    private void requestData(final boolean refresh) {
        // The loading placeholder replaces the current empty view before every request, load-more
        // included.
        adapter.setEmptyView(loadingView);
        // With caching on, data comes synchronously from getCachedData and no request is made; on
        // a refresh, load-more and the spinner are reset before the data is shown.
        if (isCacheEnabled()) {
            if (refresh) {
                adapter.setEnableLoadMore(true);
                mSwipeLayout.setRefreshing(false);
                onRequestComplete();
            }
            List<T> data = getCachedData();
            showData(data, refresh);
            Logger.logRecycling("adapter数据集合为：" + adapter.getData().size());
        } else {
            // A local source goes through subscribeWithHeaders with createLocalRequest; otherwise
            // createRequest, whose result is wrapped in BaseResponse, goes through subscribe.
            // Either request is built here, so it sees the current pageNum.
            if (!isLocalSource()) {
                ApiManager.getInstance().subscribe(createRequest(), new DialogObserver(new ResultCallback<F>() {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (refresh) {
                            adapter.setEnableLoadMore(true);
                            mSwipeLayout.setRefreshing(false);
                            onRequestComplete();
                        }
                    }

                    @Override
                    protected void onSuccess(F data) {
                        List<T> datas = parseData(data);
                        showData(datas, refresh);
                    }

                    // Treats the message as a failed request: a refresh restores pageNum and calls
                    // onRefreshError, a load-more marks the adapter's load-more as failed and
                    // calls onLoadMoreError, and the error placeholder is set when the list is
                    // empty.
                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
                        if (refresh) {
                            //刷新时pageNum需恢复
                            pageNum = previousPage;
                            mSwipeLayout.setRefreshing(false);
                            onRefreshError();
                        }

                        //添加异常布局
                        if (adapter == null || adapter.getData().size() <= 0) {
                            adapter.setEmptyView(errorView);
                        }
                        if (!refresh) {
                            adapter.loadMoreFail();
                            onLoadMoreError();
                        }
                    }
                }, getContext(), true));
            } else {
                ApiManager.getInstance().subscribeWithHeaders(createLocalRequest(), new DialogObserver(new ResultCallback<F>() {
                    // Same completion and failure handling as the remote branch above, for the
                    // local request.
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (refresh) {
                            adapter.setEnableLoadMore(true);
                            mSwipeLayout.setRefreshing(false);
                            onRequestComplete();
                        }
                    }

                    @Override
                    protected void onSuccess(F data) {
                        List<T> datas = parseData(data);
                        showData(datas, refresh);
                    }

                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
                        if (refresh) {
                            //刷新时pageNum需恢复
                            pageNum = previousPage;
                            mSwipeLayout.setRefreshing(false);
                            onRefreshError();
                        }

                        //添加异常布局
                        if (adapter.getData() == null || adapter.getData().size() <= 0) {
                            adapter.setEmptyView(errorView);
                        }
                        if (!refresh) {
                            adapter.loadMoreFail();
                            onLoadMoreError();
                        }
                    }
                }, getContext(), true));
            }
        }
    }

    /**
     * A refresh replaces the list, or clears it and shows emptyView when nothing came back, and
     * resets pageNum to 1; a load-more appends. Example: a refresh returns 20 items, so
     * loadMoreComplete runs and pageNum goes from 1 to 2; the next load-more returns 7, so
     * loadMoreEnd(true) runs and pageNum becomes 3.
     */
    private void showData(List<T> datas, boolean isRefresh) {
        if (isRefresh) {
            if (datas.size() > 0) {
                adapter.setNewData(datas);
            } else {
                adapter.setNewData(null);
                adapter.setEmptyView(emptyView); //请求成功了，但是没有返回数据
            }
            pageNum = 1;
            mSwipeLayout.setRefreshing(false);
            // onDataLoaded is called only on a refresh, with the page as returned, even when it is
            // empty.
            onDataLoaded(datas);
        } else {
            adapter.addData(datas);
        }

        if (datas.size() >= pageSize) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }

        // Raised after each successful page, so pageNum then names the next page to request.
        pageNum++;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        // A single-column staggered grid with gap handling off, so the manager does not move items
        // to fill gaps.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // Clears the CustomItemAnimator set in initView, since this method runs after it; an
        // override that returns another manager keeps that animator.
        mRecyclerView.setItemAnimator(null);
        return manager;
    }

    /**
     * 把请求返回的数据转换为列表数据
     */
    protected abstract List<T> parseData(F data);

    /**
     * 获取数据适配器,此adapter你可提前预置header，footer，emptyView
     * 同一布局，单一类型统一事件(由{@link BaseQuickAdapter#setOnItemClickListener(BaseQuickAdapter.OnItemClickListener)}设定,
     * 针对不同事件的处理需要自己通过getItemViewType进行分发)
     */
    protected abstract BaseQuickAdapter createAdapter();

    /**
     * 点击条目事件统一由onItemClicked进行分发，如果同一条目需要处理不同事件，用getItemViewType进行
     * 区分，使用getViewByPosition获取共性的view
     */
    protected abstract void onItemClicked(BaseQuickAdapter adapter, View view, int position);

    /**
     * 刷新数据加载完成后的回调
     */
    protected void onDataLoaded(List<T> datas) {

    }

    /**
     * 从缓存获取数据的时候调用，如果有需要可以覆写它
     */
    protected List<T> getCachedData() {
        return null;
    }

    protected boolean isCacheEnabled() {
        return false;
    }

    /**
     * Read by subclasses when they build the request: 1 on a refresh, the next page number on
     * load-more.
     */
    protected int getPageNum() {
        return pageNum;
    }

    protected int getPageSize() {
        return pageSize;
    }

    protected BaseQuickAdapter getAdapter() {
        return adapter;
    }

    /**
     * 在fragment初始化后需要立即启动刷新则返回true
     */
    public boolean shouldRefreshOnStart() {
        return true;
    }

    /**
     * Whether a pull on the list refreshes it.
     */
    public boolean isPullToRefreshEnabled() {
        return true;
    }

    /**
     * 只需要子类去实现不同的请求
     */
    public abstract Observable<BaseResponse<F>> createRequest();

    /**
     * 本地数据源的请求,isLocalSource返回true时使用
     */
    public Observable<F> createLocalRequest() {
        // Null by default, so a subclass that returns true from isLocalSource has to override
        // this.
        return null;
    }

    //是否本地数据源
    protected boolean isLocalSource() {
        return false;
    }

    /**
     * 刷新失败回调
     */
    protected void onRefreshError() {

    }

    /**
     * 加载更多失败回调
     */
    protected void onLoadMoreError() {

    }

    /**
     * 确认已经加载完成的回调
     */
    protected void onRequestComplete() {

    }

    /**
     * 布局配置完成之后，请求数据之前回调
     */
    protected void onLayoutReady() {

    }
}
