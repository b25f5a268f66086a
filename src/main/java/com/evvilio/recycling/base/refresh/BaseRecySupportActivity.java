/*
 * Base list screen that fills a RecyclerView page by page from a server call and keeps
 * pull-to-refresh and load-more in step. Auto-load, pull-down and the error view's retry button
 * all go through refreshData, which resets the page to 1. Scrolling to the end goes through
 * onLoadMoreRequested instead. Both paths end in loadData, which subscribes the subclass's
 * observable and passes parseList's result to bindData. bindData replaces or appends items,
 * decides whether more pages remain and advances pageIndex, which subclasses read through
 * getPageIndex when building the next request.
 */
package com.evvilio.recycling.base.refresh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.data.BaseResponse;
import com.evvilio.recycling.util.Logger;
import com.evvilio.recycling.widget.CustomItemAnimator;

import io.reactivex.Observable;

import java.util.List;

/**
 * 本类包含操作，自带下拉刷新和加载更多操作，依赖于BRVAH
 * <p>
 * 如果需要自动加载下拉刷新的功能 isAutoLoad（），返回true
 *
 * @param <T> 这个参数传递列表的元素属性归属
 * @param <F> 这个参数传递返回对象的解析属性
 */
public abstract class BaseRecySupportActivity<T, F> extends BaseSupportActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter
        .RequestLoadMoreListener {
    //绑定的 RecyclerView
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    //下拉释放
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    //适配器
    BaseQuickAdapter adapter;
    //加载中、空数据、出错时的缺省页
    View loadingView, emptyView, errorView;
    //当前页码
    private int pageIndex = 1;
    //单页加载的元素个数
    private int pageSize = 20;
    //存储上一页的页数
    private int lastPageIndex = 1;
    //是否允许下拉刷新
    boolean canSwipe = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mRecyclerView must already be bound when super.onCreate returns, because its parent
        // supplies layout params for these placeholders without attaching them.
        loadingView = getLayoutInflater().inflate(R.layout.layout_loading_data, (ViewGroup)
                mRecyclerView.getParent(), false);
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_data, (ViewGroup)
                mRecyclerView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.layout_error_data, (ViewGroup)
                mRecyclerView.getParent(), false);
        errorView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重试时重新刷新
                refreshData();
            }
        });

        mSwipeLayout.setOnRefreshListener(this);

        adapter = createAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new CustomItemAnimator());
        //设置列表项加载动画
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onItemClicked(adapter, view, position);
            }
        });
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        // The default getLayoutManager sets the item animator to null, and because it runs after
        // the CustomItemAnimator is assigned, that animator is dropped unless the method is
        // overridden.
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);

        // Runs once the adapter and layout manager are set and before the first request, so setup
        // done here applies to the first page.
        initExtra();

        //判断是否需要自动加载
        if (isAutoLoad()) {
            refreshData();
        } else {
            // Without auto-load the list starts on the empty placeholder until the user pulls to
            // refresh.
            adapter.setEmptyView(emptyView);
        }
        // Applied last, so a change to canSwipe made before this point decides whether pull-down
        // is available; setmIsCanSwipe changes it afterwards.
        mSwipeLayout.setEnabled(canSwipe);
    }

    /**
     * Toggles pull-to-refresh directly on the layout without updating canSwipe, and works only
     * after mSwipeLayout is bound.
     */
    public void setmIsCanSwipe(boolean mIsCanSwipe) {
        this.mSwipeLayout.setEnabled(mIsCanSwipe);
    }

    /**
     * 开关上拉加载更多。
     * <p>
     * 上拉加载和下拉刷新是两个体系，他们关闭表现在：
     * 1. 上拉加载关闭：这里   adapter.setEnableLoadMore(false)。
     * 2. 下拉刷新则：   mSwipeLayout.setEnabled(false); 这样就可以动态关闭
     */
    public void setRequestLoadMore(boolean isRequestLoad) {
        // Called before onCreate has created the adapter, this does nothing.
        if (adapter == null)
            return;
        adapter.setEnableLoadMore(isRequestLoad);
    }

    /**
     * 子类表现出来的点击 item 的事件
     */
    protected abstract void onItemClicked(BaseQuickAdapter adapter, View view, int position);

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recy_base;
    }


    /**
     * 子类不需关心这个方法
     */
    @Override
    public void onLoadMoreRequested() {
        // Keeps the current pageIndex, which bindData has already moved past the last page shown.
        loadData(false);
    }


    /**
     * 刷新类的操作
     */
    @Override
    public void onRefresh() {
        refreshData();
    }


    /**
     * 数据源刷新
     */
    private void refreshData() {
        //存储上一次的页码，同时重置页码
        lastPageIndex = pageIndex;
        // Example: after pages 1 and 2 have loaded, pageIndex is 3. It is saved as lastPageIndex
        // and reset to 1 so the request asks for the first page, and a failure puts 3 back.
        pageIndex = 1;
        //刷新期间关闭加载更多
        adapter.setEnableLoadMore(false);
        // Shows the spinner for refreshes started from code, such as auto-load or retry, not only
        // for those started by a pull.
        mSwipeLayout.setRefreshing(true);
        loadData(true);
    }


    /**
     * 加载数据，isRefresh 为 true 时表示下拉刷新
     */
    private void loadData(final boolean isRefresh) {
        //先显示加载中的缺省页
        adapter.setEmptyView(loadingView);

        // The test path answers synchronously, so it re-enables load-more and stops the spinner
        // itself instead of waiting for onFinish.
        if (isTest()) { //测试一下，模拟返回数据
            if (isRefresh) {
                adapter.setEnableLoadMore(true);
                mSwipeLayout.setRefreshing(false);
            }
            bindData(getTestData(), isRefresh);
            Logger.logRecycling("adapter数据集合为：" + adapter.getData().size());
            return;
        }
        // Both branches share the same callback logic and differ only in the request.
        // getObservable serves BaseResponse-wrapped replies; getObservableHead, whose default
        // returns null, is used when useHeadObservable is overridden to return true.
        if (!useHeadObservable()) {  //使用 BaseResponse 包装的接口
            ApiManager.getInstance().subscribe(getObservable(), new DialogObserver<F>(new ResultCallback<F>() {
                // Ends the refresh state by re-enabling the load-more that refreshData switched
                // off and hiding the spinner.
                @Override
                protected void onFinish() {
                    super.onFinish();
                    if (isRefresh) {
                        adapter.setEnableLoadMore(true);
                        mSwipeLayout.setRefreshing(false);
                    }
                }

                //请求成功后回到这个回调
                @Override
                protected void onSuccess(F data) {
                    List<T> list = parseList(data);
                    bindData(list, isRefresh);
                }

                // Acts as the failure hook. A failed refresh restores the page number saved in
                // refreshData, so the next load-more continues where it was. With no items, the
                // error view and its retry button replace the list. A failed load-more is marked
                // as failed on the adapter.
                @Override
                protected void showToast(String errorMsg) {
                    super.showToast(errorMsg);
                    if (isRefresh) {
                        //恢复刷新前的页码
                        pageIndex = lastPageIndex;
                        mSwipeLayout.setRefreshing(false);
                    }

                    if (adapter.getData() == null || adapter.getData().size() <= 0) {
                        adapter.setEmptyView(errorView);
                    }
                    if (!isRefresh) {
                        adapter.loadMoreFail();
                    }
                }
            }, getContext(), true));
        } else {  //如果不是以 Base 的形式来获取的
            ApiManager.getInstance().subscribeWithHeaders(getObservableHead(), new DialogObserver<F>(new ResultCallback<F>() {
                @Override
                protected void onFinish() {
                    super.onFinish();
                    if (isRefresh) {
                        adapter.setEnableLoadMore(true);
                        mSwipeLayout.setRefreshing(false);
                    }
                }

                //请求成功后回到这个回调
                @Override
                protected void onSuccess(F data) {
                    List<T> list = parseList(data);
                    bindData(list, isRefresh);
                }

                @Override
                protected void showToast(String errorMsg) {
                    super.showToast(errorMsg);
                    if (isRefresh) {
                        //恢复刷新前的页码
                        pageIndex = lastPageIndex;
                        mSwipeLayout.setRefreshing(false);
                    }

                    if (adapter.getData() == null || adapter.getData().size() <= 0) {
                        adapter.setEmptyView(errorView);
                    }
                    if (!isRefresh) {
                        adapter.loadMoreFail();
                    }
                }
            }, getContext(), true));
        }

    }


    /**
     * 根据是否刷新设置好数据源
     */
    private void bindData(List<T> list, boolean isRefresh) {
        // A refresh replaces all items, or clears them and shows the empty view when the page is
        // empty; a load-more appends.
        if (isRefresh) {
            //刷新方式下
            if (list.size() > 0) {
                adapter.setNewData(list);
            } else {
                adapter.setNewData(null);
                adapter.setEmptyView(emptyView);
            }
            mSwipeLayout.setRefreshing(false);
            // Reset to 1 here and incremented below, so after any successful refresh the next
            // load-more requests page 2.
            pageIndex = 1;
        } else {
            adapter.addData(list);
        }

        //如果获取的list返回的长度小于 pageSize，则表示没有剩余页面了
        if (list.size() >= getPageSize()) {
            // Example with pageSize 20: 20 items is a full page, so more may follow; 7 items
            // reaches the else branch, where loadMoreEnd(true) stops further requests. An
            // overridden getPageSize must match the size the request actually asks for.
            adapter.loadMoreComplete(); //这个表现是可以加载更多的意思
        } else {
            //没有更多数据了
            adapter.loadMoreEnd(true);
        }
        // Advanced even after the last page, so pageIndex always points at the page after the
        // latest one bound.
        pageIndex++;
    }

    /**
     * 如果要拓展为 GridLayout,复写这个方法
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        // A one-column vertical staggered grid lays items out as a plain list, and
        // GAP_HANDLING_NONE stops it from shifting items to close gaps.
        StaggeredGridLayoutManager sgl = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        sgl.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setItemAnimator(null);
        return sgl;
    }


    /**
     * 以下是常规的方法，子类必须去实现
     */
    protected abstract BaseQuickAdapter createAdapter();

    /**
     * Turns the unwrapped response into this page's items; the result must not be null, because
     * bindData reads its size.
     */
    protected abstract List<T> parseList(F f);


    /**
     * ----------------下面是可以被复写的方法-------------------------------------------------
     */
    /**
     * @return int 获取当前请下一页的页码
     */
    protected int getPageIndex() {
        // Meant to be read inside getObservable: it is 1 on refresh and the following page on
        // load-more.
        return this.pageIndex;
    }

    /**
     * @return int 获取单页加载的元素个数
     */
    protected int getPageSize() {
        return this.pageSize;
    }

    /**
     * @return int 获取当前适配器
     */
    protected BaseQuickAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * 获取服务器的数据请在这里提供
     */
    public abstract Observable<BaseResponse<F>> getObservable();


    /**
     * 特殊 Json 解析操作
     */
    public Observable<F> getObservableHead() {
        return null;
    }


    /**
     * 需要额外初始化时重写这个方法
     */
    protected void initExtra() {
    }

    /**
     * 是否自动加载，默认为true
     */
    protected boolean isAutoLoad() {
        return true;
    }

    /**
     * 是否用特殊类型的类型解析
     */
    protected boolean useHeadObservable() {
        return false;
    }

    /**
     * 测试接口，返回 true 时使用 getTestData() 提供的假数据
     */
    public boolean isTest() {
        // When true, loadData skips the network and binds getTestData, whose default returns null,
        // so getTestData must also be overridden to return a list.
        return false;
    }


    /**
     * isTest() 返回 true 时提供的假数据
     */
    protected List<T> getTestData() {
        return null;
    }
}
