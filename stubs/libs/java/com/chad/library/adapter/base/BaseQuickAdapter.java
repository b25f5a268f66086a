/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x: only the members this app calls.
 */
package com.chad.library.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, one layout per row, bound by convert. Rows are, in
 * order: the header (when header views were added), then either the items or, while there are no
 * items and an empty view is set, the empty view. Positions given to listeners and to getItem
 * and remove are item positions, not counting the header.
 * <p>
 * Load more: once a listener is set, reaching the last item (binding it, or the list coming to
 * rest at its end) asks the listener for the next page, one request at a time. The caller then
 * reports loadMoreComplete (more may follow), loadMoreEnd (no more) or loadMoreFail (a later
 * scroll to the end retries). setNewData starts over. No footer view is shown.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * openLoadAnimation type: rows slide up into place the first time they are shown.
     */
    public static final int SLIDEIN_BOTTOM = 3;

    static final int HEADER_VIEW = 0x111;
    static final int EMPTY_VIEW = 0x555;

    private static final long ANIMATION_DURATION = 300;

    private final int layoutResId;
    private List<T> data;

    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;
    private boolean hasEmptyView;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreRecyclerView;
    private boolean loadMoreEnable;
    private boolean loading;
    private boolean loadMoreEnd;
    private boolean loadMoreFailed;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private int animationType;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Binds one item to its row.
     */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    /**
     * Replaces the items (the list itself is kept, not copied) and resets the load-more state.
     */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) {
            loadMoreEnable = true;
            loading = false;
            loadMoreEnd = false;
            loadMoreFailed = false;
        }
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int oldSize = data.size();
        data.addAll(newData);
        if (oldSize == 0) {
            // The empty view, if shown, gives way to the rows.
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderLayoutCount() + oldSize, newData.size());
        }
    }

    public List<T> getData() {
        return data;
    }

    /**
     * The item at this item position, or null when there is none.
     */
    public T getItem(int position) {
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    public void remove(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        if (data.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        int adapterPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(adapterPosition);
        notifyItemRangeChanged(adapterPosition, data.size() - position);
    }

    // ---- header and empty views ----

    /**
     * Adds a view to the header row, which is shown above the items (and above the empty view).
     */
    public void addHeaderView(View header) {
        boolean wasShown = getHeaderLayoutCount() == 1;
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        if (header.getLayoutParams() == null) {
            headerLayout.addView(header, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            headerLayout.addView(header);
        }
        if (!wasShown) {
            notifyItemInserted(0);
        }
    }

    /**
     * Sets the view shown in place of the items while there are none; a later call replaces it.
     */
    public void setEmptyView(View emptyView) {
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT;
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            // Changed in place: the RecyclerView keeps its holder in these layout params.
            emptyLayout.getLayoutParams().height = height;
            emptyLayout.requestLayout();
        }
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        boolean wasShown = hasEmptyView;
        hasEmptyView = true;
        if (data.isEmpty() && !wasShown) {
            notifyDataSetChanged();
        }
    }

    private int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        if (onItemChildClickListener == null) {
            return;
        }
        int position = itemPosition(holder);
        if (position >= 0) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    private int itemPosition(BaseViewHolder holder) {
        int layoutPosition = holder.getLayoutPosition();
        if (layoutPosition == RecyclerView.NO_POSITION) {
            return -1;
        }
        return layoutPosition - getHeaderLayoutCount();
    }

    // ---- load more ----

    /**
     * Turns load more on for this adapter shown in recyclerView.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        loadMoreEnable = true;
        loading = false;
        loadMoreEnd = false;
        loadMoreFailed = false;
        if (recyclerView != null && recyclerView != loadMoreRecyclerView) {
            loadMoreRecyclerView = recyclerView;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && rv.getAdapter() == BaseQuickAdapter.this
                            && !rv.canScrollVertically(1)) {
                        requestLoadMore(true);
                    }
                }
            });
        }
    }

    public void setEnableLoadMore(boolean enable) {
        this.loadMoreEnable = enable;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The requested page has arrived and more may follow.
     */
    public void loadMoreComplete() {
        loading = false;
        loadMoreFailed = false;
    }

    /**
     * No more pages.
     */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * No more pages; gone would hide the end footer, and no footer is shown here.
     */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        loadMoreEnd = true;
    }

    /**
     * The requested page failed; it is asked for again when the list next comes to rest at its
     * end.
     */
    public void loadMoreFail() {
        loading = false;
        loadMoreFailed = true;
    }

    private void requestLoadMore(boolean retry) {
        if (loadMoreListener == null || !loadMoreEnable || loading || loadMoreEnd || data.isEmpty()) {
            return;
        }
        if (loadMoreFailed && !retry) {
            return;
        }
        loading = true;
        loadMoreFailed = false;
        // Posted: the listener may change the data, which is not allowed while rows are bound.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loading && loadMoreEnable && loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    // ---- animation ----

    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    private void animateRow(View view, int position) {
        if (animationType != SLIDEIN_BOTTOM || position <= lastAnimatedPosition) {
            return;
        }
        lastAnimatedPosition = position;
        float from = view.getMeasuredHeight() > 0 ? view.getMeasuredHeight()
                : 80 * view.getResources().getDisplayMetrics().density;
        view.setTranslationY(from);
        view.animate().translationY(0).setDuration(ANIMATION_DURATION)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (hasEmptyView && data.isEmpty()) {
            return getHeaderLayoutCount() + 1;
        }
        return getHeaderLayoutCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        if (hasEmptyView && data.isEmpty()) {
            return EMPTY_VIEW;
        }
        return getDefItemViewType(position - headerCount);
    }

    /**
     * View type of the item at this item position.
     */
    int getDefItemViewType(int position) {
        return 0;
    }

    /**
     * Layout of the rows of this view type.
     */
    int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        K holder;
        if (viewType == HEADER_VIEW) {
            holder = createHolder(headerLayout);
        } else if (viewType == EMPTY_VIEW) {
            holder = createHolder(emptyLayout);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
            holder = createHolder(view);
            final K itemHolder = holder;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener == null) {
                        return;
                    }
                    int position = itemPosition(itemHolder);
                    if (position >= 0) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        holder.setAdapter(this);
        return holder;
    }

    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) {
            return;
        }
        int itemPosition = position - getHeaderLayoutCount();
        convertItem(holder, data.get(itemPosition));
        animateRow(holder.itemView, position);
        if (itemPosition == data.size() - 1) {
            requestLoadMore(false);
        }
    }

    /**
     * Binds one row; section adapters bind their header rows differently.
     */
    void convertItem(K holder, T item) {
        convert(holder, item);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
