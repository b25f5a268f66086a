/*
 * Runs the booking page: a category list, the goods of the selected category, and a bottom bar
 * whose cart count opens a cart panel. initView sets up the three adapters, then loads the
 * categories and the cart. Loading categories puts a local hot category at index 0 and selects it;
 * selectCategory then fetches either the hot goods or that category's goods. Quantity changes from
 * the goods list and from the cart panel both go through submitCartQty, which replaces the shared
 * cartInfo with the server's reply and refreshes the counts. selectedCategoryIndex lets cart
 * changes, clearing and refreshAll reload the same category.
 */
package com.evvilio.recycling.module.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseFragment;
import com.evvilio.recycling.listener.OnViewCallback;
import com.evvilio.recycling.model.local.dto.CategorySectionInfo;
import com.evvilio.recycling.model.response.ResCategoryInfo;
import com.evvilio.recycling.model.response.ResShopCarInfo;
import com.evvilio.recycling.module.main.adapter.CartPopAdapter;
import com.evvilio.recycling.module.main.adapter.CategoryAdapter;
import com.evvilio.recycling.module.main.adapter.GoodsAdapter;
import com.evvilio.recycling.module.order.OrderCreateActivity;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.widget.CustomItemAnimator;
import com.evvilio.recycling.widget.LoadStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 - 预约
 * 需求：选择不同的分类，展示商品。且支持加入购物车
 */
public class ReservationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * These views are assigned by ReservationFragment_ViewBinding from the layout ids and set back
     * to null by its unbind, so they can only be used while the fragment is bound.
     */
    @BindView(R.id.back)
    protected ImageView back;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.rlRoot)
    protected RelativeLayout rlRoot;
    @BindView(R.id.llContentLayout)
    protected LinearLayout llContentLayout;
    @BindView(R.id.swipeLayout)
    protected SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rvCates)
    protected RecyclerView rvCates;
    @BindView(R.id.rvGoods)
    protected RecyclerView rvGoods;
    @BindView(R.id.llBottom)
    protected LinearLayout llBottom;
    @BindView(R.id.ivLabel)
    protected ImageView ivLabel;
    @BindView(R.id.rlCountInfo)
    protected RelativeLayout rlCountInfo;
    @BindView(R.id.tvCount)
    protected TextView tvCount;

    // 购物车列表
    @BindView(R.id.llCover)
    protected LinearLayout vCover;
    @BindView(R.id.selectedList)
    protected RelativeLayout selectedList;
    @BindView(R.id.tvCountSelected)
    protected TextView tvCountSelected;
    @BindView(R.id.ivDown)
    protected ImageView ivDown;
    @BindView(R.id.tvClear)
    protected TextView tvClear;
    @BindView(R.id.rvFormat)
    protected RecyclerView rvFormat;

    /**
     * Scratch arrays for the add-to-cart animation. countInfoLocation is the flight's end point in
     * screen coordinates, controlPoint is the curve's control point, and currentPosition receives
     * each frame's position from PathMeasure; every call overwrites them.
     */
    private int[] countInfoLocation = new int[2];
    private int[] controlPoint = new int[2];
    private float[] currentPosition = new float[2];

    /**
     * Index last passed to selectCategory, reused to reload the same goods after cart changes,
     * after clearing and in refreshAll.
     */
    private int selectedCategoryIndex;
    private CategoryAdapter categoryAdapter;
    private GoodsAdapter goodsAdapter;
    private CartPopAdapter cartAdapter;
    /**
     * Last cart returned by the server. It is null until the first load and again after clearing;
     * getCartQty reads null as 0, and the count click reads it as "load first".
     */
    private ResShopCarInfo cartInfo;
    private LoadStateView stateLayout;

    /**
     * A tap on the count area loads the cart first when cartInfo is null, passing true so the
     * panel opens once the reply arrives; otherwise it opens or closes the panel at once.
     */
    @OnClick({R.id.rlCountInfo, R.id.tvCreateOrder})
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rlCountInfo:
                // 查询购物车信息
                if (cartInfo == null) {
                    loadCart(true);
                } else {
                    // 切换展示购物车信息
                    toggleSelectedList();
                }
                break;
            case R.id.tvCreateOrder:
                createOrder();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reservation;
    }

    /**
     * With isToggleList true the reply opens or closes the panel; with false it only refills the
     * panel's rows and the count texts, as at start-up and in refreshAll.
     */
    private void loadCart(boolean isToggleList) {
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().getCart(),
                new DialogObserver(new ResultCallback<ResShopCarInfo>() {

                    @Override
                    protected void onSuccess(ResShopCarInfo data) {
                        cartInfo = data;
                        if (isToggleList) {
                            toggleSelectedList();
                        } else {
                            cartAdapter.setNewData(cartInfo.getList());
                            refreshCountText();
                        }
                    }
                }, getContext()));
    }

    /**
     * initAdapters must run before the loads, because the category and cart callbacks write into
     * the adapters; stateLayout must exist before loadCategories(true) shows its loading page.
     */
    @Override
    public void initView() {
        back.setVisibility(View.INVISIBLE);
        title.setText(R.string.booking);
        // 刷新事件
        swipeLayout.setOnRefreshListener(this);
        // 初始化 Adapter
        initAdapters();
        // 绑定异常状态切换
        stateLayout = new LoadStateView(getContext(), rlRoot);
        // Retry repeats the first load in full-page mode, so the loading page replaces the error
        // page while it runs.
        stateLayout.setErrorRetryListener(new OnViewCallback() {

            @Override
            public void onView(View v) {
                // 此处重新加载网络请求
                loadCategories(true);
            }
        });
        // 加载数据
        loadCategories(true);
        // 加载购物车信息
        loadCart(false);
    }


    private void initAdapters() {
        // 分类 adapter
        categoryAdapter = new CategoryAdapter(R.layout.item_category, getContext());
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 选中分类，展示商品
                selectCategory(position);
            }
        });
        rvCates.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCates.setAdapter(categoryAdapter);

        // 商品 adapter
        goodsAdapter = new GoodsAdapter(R.layout.item_goods, R.layout.item_goods_header, null, getContext());
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows carry only a title and no goods bean, so they must be skipped before
                // reading section.t.
                CategorySectionInfo section = (CategorySectionInfo) goodsAdapter.getItem(position);
                if (section.isHeader)
                    return;

                ResCategoryInfo.CategoriesBean.ChildrenBean goods = section.t;
                // The tapped button is passed on so that, on a successful add, the red dot starts
                // its flight from that button.
                switch (view.getId()) {
                    case R.id.ivAdd:
                        changeGoodsQty(goods, position, true, view);
                        break;
                    case R.id.ivReduce:
                        changeGoodsQty(goods, position, false, view);
                        break;
                }
            }
        });
        // The goods list is redrawn by row through notifyItemChanged in submitCartQty, and by
        // whole list when a category loads.
        rvGoods.setItemAnimator(new CustomItemAnimator());
        goodsAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        rvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGoods.setAdapter(goodsAdapter);

        // The cart panel list, with its own add and reduce buttons that send the cart item's
        // category_id instead of a goods id.
        cartAdapter = new CartPopAdapter(R.layout.item_cart_pop, getActivity());
        cartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item means there is no row at that position, so the click is ignored.
                ResShopCarInfo.ListBean bean = (ResShopCarInfo.ListBean) adapter.getItem(position);
                if (bean == null)
                    return;

                switch (view.getId()) {
                    case R.id.ivAdd:
                        changeCartItemQty(bean, position, true);
                        break;
                    case R.id.ivReduce:
                        changeCartItemQty(bean, position, false);
                        break;
                }
            }
        });
        rvFormat.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFormat.setAdapter(cartAdapter);
        ivDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSelectedList();
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A clear request is only sent when the panel has rows; otherwise a toast says the
                // cart is empty.
                if (cartAdapter.getData().size() > 0) {
                    clearCart();
                } else {
                    UiUtils.showToast(getString(R.string.shopcar_is_empty));
                }
            }
        });
        // Tapping the dim cover behind the panel closes it, the same as the down arrow.
        vCover.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSelectedList();
            }
        });
    }

    /**
     * Only a true reply changes state: cartInfo becomes null, so the count reads 0 and the badge
     * hides, the current category is reloaded so its rows show fresh quantities, and the panel
     * closes.
     */
    private void clearCart() {
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().deleteCartItems(),
                new DialogObserver(new ResultCallback<Boolean>() {

                    @Override
                    protected void onSuccess(Boolean bean) {
                        if (bean) {
                            cartInfo = null;
                            selectCategory(selectedCategoryIndex);
                            refreshCountText();
                            hideSelectedList();
                        }
                    }
                }, getContext()));
    }

    private int getCartQty() {
        return cartInfo != null ? cartInfo.getQty() : 0;
    }

    /**
     * Reloads the page the same way as pull-to-refresh.
     */
    public void reload(int cartQty) {
        onRefresh();
    }

    /**
     * Sends the new absolute quantity, not a step: a row at 2 with reduce sends 1. The row keeps
     * showing 2 until the server accepts. The value is not clamped here, so 0 with reduce sends
     * -1.
     */
    private void changeGoodsQty(ResCategoryInfo.CategoriesBean.ChildrenBean goods, int position, boolean isAdd, View view) {
        int qty = goods.getQty();
        if (isAdd) {
            qty++;
        } else {
            qty--;
        }

        submitCartQty(goods, qty, position, isAdd, view, false, 0);
    }

    /**
     * Shared by the goods list and the cart panel. From the goods list, goods and position identify
     * the row and the goods id is sent. From the cart (isFromCart), goods and view are null and
     * categoryId is sent instead.
     */
    private void submitCartQty(final ResCategoryInfo.CategoriesBean.ChildrenBean goods, final int qty, final int position, final boolean isAdd, final View view, final boolean isFromCart, final int categoryId) {
        // From the cart panel the cart item's category_id is sent as the id; from the goods list
        // it is the goods id.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().addToCart(isFromCart ? categoryId : goods.getId(), qty),
                new DialogObserver(new ResultCallback<ResShopCarInfo>(){

                    @Override
                    protected void onSuccess(ResShopCarInfo bean) {
                        // The reply is the whole cart, so it replaces cartInfo instead of being
                        // merged into it.
                        cartInfo = bean;
                        if (!isFromCart) {
                            // The row's quantity only changes after success, so a failed request
                            // leaves the row as it was.
                            goods.setQty(qty);
                            goodsAdapter.notifyItemChanged(position, goods);
                            // 播放动画
                            if (isAdd) {
                                playAddToCartAnimation(view);
                            } else {
                                // 重新统计数量
                                refreshCountText();
                            }
                        } else {
                            // A change made in the panel reloads the current category so the goods
                            // rows show the new quantities, then refills the panel from the reply.
                            selectCategory(selectedCategoryIndex);
                            cartAdapter.setNewData(cartInfo.getList());
                            refreshCountText();
                        }
                    }
                }, getContext(), true));
    }

    /**
     * Cart changes pass null goods and view with isFromCart set, so no animation plays. For
     * example, an item at 3 with add sends 4 for that item's category_id.
     */
    private void changeCartItemQty(ResShopCarInfo.ListBean cartItem, int position, boolean isAdd) {
        int qty = cartItem.getQuantity();
        if (isAdd) {
            qty++;
        } else {
            qty--;
        }

        submitCartQty(null, qty, position, isAdd, null, true, cartItem.getCategory_id());
    }

    /**
     * Writes the cart quantity to the panel header and the badge. The badge is hidden at 0 or
     * below, for example after clearCart, when cartInfo is null.
     */
    private void refreshCountText() {
        tvCountSelected.setText(getString(R.string.cart_selected_count, getCartQty()));
        tvCount.setText(String.valueOf(getCartQty()));
        tvCount.setVisibility(getCartQty() <= 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Flies a 10dp red dot from the tapped button to the cart badge along a quadratic curve while
     * the cart icon pulses. The count text is refreshed when the flight ends.
     */
    private void playAddToCartAnimation(View view) {
        // 控制点
        int[] startLocation = new int[2];
        view.getLocationOnScreen(startLocation);
        rlCountInfo.getLocationOnScreen(countInfoLocation);
        // The end x is the badge area's right edge minus half of 14dp. For example, with a left
        // edge of 100px, a width of 60px and 14dp = 28px, that is 100 + 60 - 14 = 146.
        countInfoLocation[0] += rlCountInfo.getWidth() - UiUtils.dpToPx(14) / 2;
        // The control point has the target's x and the start's y, so the dot leaves the button
        // moving horizontally and reaches the badge moving vertically.
        controlPoint[0] = countInfoLocation[0];
        controlPoint[1] = startLocation[1];
        final ImageView point = new ImageView(getContext());
        // The dot is added to rlRoot on every tap and removed when its flight ends.
        rlRoot.addView(point);
        point.setLayoutParams(new RelativeLayout.LayoutParams(UiUtils.dpToPx(10), UiUtils.dpToPx(10)));
        point.setBackgroundResource(R.drawable.point_red);
        point.setX(startLocation[0]);
        point.setY(startLocation[1]);
        // 通过贝塞尔曲线计算差值、圆点动画
        Path path = new Path();
        path.moveTo(startLocation[0], startLocation[1]);
        path.quadTo(controlPoint[0], controlPoint[1], countInfoLocation[0], countInfoLocation[1]);
        final PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, false);
        // The animated value is the distance along the path, from 0 to its full length, run
        // linearly over 600ms, so the dot moves at a constant speed; getPosTan turns each distance
        // into an x, y point.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(600);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                pathMeasure.getPosTan(value, currentPosition, null);
                point.setX(currentPosition[0]);
                point.setY(currentPosition[1]);
                if (currentPosition[0] == countInfoLocation[0] || currentPosition[1] == countInfoLocation[1]) {
                    point.setVisibility(View.GONE);
                }
            }
        });
        valueAnimator.start();
        // 购物车按钮动画效果
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(ivLabel, "scaleX", 1.0f, 0.8f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(ivLabel, "scaleY", 1.0f, 0.8f, 1.0f);
        animatorX.setInterpolator(new AccelerateInterpolator());
        animatorY.setInterpolator(new AccelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.setDuration(600);
        animatorSet.start();
        // 统计更新
        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                rlRoot.removeView(point);
                refreshCountText();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * Closes the panel if it is showing. Otherwise, if the cart has rows, it opens the panel with
     * its cover, sizes it and fills it from cartInfo. cartInfo is read without a null check, so
     * callers only reach here once it is loaded.
     */
    private void toggleSelectedList() {
        if (selectedList.getVisibility() == View.VISIBLE) {
            hideSelectedList();
        } else {
            // 还没选择商品
            if (CommonUtils.isListEmpty(cartInfo.getList())) {
                UiUtils.showToast(getString(R.string.choose_goods_first));
                return;
            }

            selectedList.setVisibility(View.VISIBLE);
            vCover.setVisibility(View.VISIBLE);

            // 有多少个商品项，展示多大高度的列表，最多展示5个商品项
            int totalHeight = UiUtils.dpToPx(65) * Math.min(5, cartInfo.getList().size()) + UiUtils.dpToPx(50);
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) selectedList.getLayoutParams();
            llp.height = totalHeight;
            selectedList.setLayoutParams(llp);
            cartAdapter.setNewData(cartInfo.getList());
            refreshCountText();
        }
    }

    private void hideSelectedList() {
        selectedList.setVisibility(View.GONE);
        vCover.setVisibility(View.GONE);
    }

    /**
     * Needs a loaded cart with rows. The cart list is serialized to JSON with fastjson and passed
     * to the order screen as a string.
     */
    private void createOrder() {
        if (cartInfo == null || CommonUtils.isListEmpty(cartInfo.getList())) {
            UiUtils.showToast(getString(R.string.choose_goods_first));
            return;
        }

        OrderCreateActivity.showOrderCreate(getActivity(), JSONObject.toJSONString(cartInfo.getList()));
    }

    /**
     * 加载分类
     * @param showLoading 是否展示整页 loading
     */
    private void loadCategories(final boolean showLoading) {
        // The full-page loader is used only for the first load and for retry; pull-to-refresh
        // passes false.
        if (showLoading) {
            stateLayout.showLoadingLayout();
        }

        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().getCategories(1, 1, 1),
                new DialogObserver(new ResultCallback<ResCategoryInfo>() {

                    @Override
                    protected void onSuccess(ResCategoryInfo data) {
                        // With no categories, the empty page shows only in full-page mode, the
                        // spinner stops either way, and the goods list keeps what it had.
                        if (CommonUtils.isListEmpty(data.getRoot())) {
                            if (showLoading) {
                                stateLayout.showEmpty();
                            }
                            swipeLayout.setRefreshing(false);
                            return;
                        }

                        if (showLoading) {
                            stateLayout.hideAll();
                        }

                        // 在一级分类处加入热销分类
                        ResCategoryInfo.CategoriesBean.ChildrenBean cate = new ResCategoryInfo.CategoriesBean.ChildrenBean();
                        cate.setId(-10000);
                        cate.setName(getString(R.string.hot_cate));
                        data.getRoot().add(0, cate);

                        categoryAdapter.setNewData(data.getRoot());
                        // 选择第一个分类
                        selectCategory(0);
                    }

                    @Override
                    protected void showToast(String msg) {
                        // In full-page mode the message goes to the error page and its retry;
                        // during a refresh it is shown as a toast instead.
                        if (showLoading) {
                            stateLayout.showErrorMessage(msg);
                        } else {
                            super.showToast(msg);
                            // A failed pull-to-refresh never reaches the goods loaders, so the
                            // spinner is stopped here.
                            swipeLayout.setRefreshing(false);
                        }
                    }
                }, getContext()));
    }

    /**
     * 展示分类商品
     */
    private void selectCategory(int position) {
        // Does nothing when no categories are loaded or the position is past the end, for example
        // when clearCart calls it before the first category reply.
        if (CommonUtils.isListEmpty(categoryAdapter.getData()) || position >= categoryAdapter.getData().size())
            return;

        selectedCategoryIndex = position;
        // 设置调整分类状态
        List<ResCategoryInfo.CategoriesBean.ChildrenBean> children = categoryAdapter.getData();
        // Exactly one category is flagged as selected, and the whole list is redrawn so the old
        // highlight clears.
        for (int i = 0; i < children.size(); i++) {
            children.get(i).isSelect = i == position;
        }
        categoryAdapter.notifyDataSetChanged();
        // 加载分类下的商品
        ResCategoryInfo.CategoriesBean.ChildrenBean child = (ResCategoryInfo.CategoriesBean.ChildrenBean) categoryAdapter.getItem(position);
        if (-10000 == child.getId()) {
            // 加载热销商品
            loadHotGoods();
        } else {
            loadCategoryGoods(child);
        }
    }

    /**
     * 热销商品
     */
    private void loadHotGoods() {
        // The hot goods fill the list as plain rows with no headers. The spinner stops on both
        // success and failure, and an empty reply clears the list.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().getCategories(null, 1, null),
                new DialogObserver(new ResultCallback<ResCategoryInfo>() {

                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    protected void onSuccess(ResCategoryInfo data) {
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }

                        if (CommonUtils.isListEmpty(data.getHot())) {
                            goodsAdapter.setNewData(null);
                            return;
                        }

                        List<CategorySectionInfo> infos = new ArrayList<>();
                        for (ResCategoryInfo.CategoriesBean.ChildrenBean child : data.getHot()) {
                            infos.add(new CategorySectionInfo(child));
                        }

                        goodsAdapter.setNewData(infos);
                    }
                }, getContext(), true));
    }

    /**
     * Each subcategory becomes a header row followed by its goods rows, and a subcategory without
     * goods still gets its header. For example, subcategories with 2 and 0 goods give header,
     * goods, goods, header. Click positions count the header rows too.
     */
    private void loadCategoryGoods(ResCategoryInfo.CategoriesBean.ChildrenBean category) {
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().getCategories(null, null, category.getId()),
                new DialogObserver(new ResultCallback<ResCategoryInfo>() {

                    @Override
                    protected void onSuccess(ResCategoryInfo data) {
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }

                        if (CommonUtils.isListEmpty(data.getCategories())) {
                            goodsAdapter.setNewData(null);
                            return;
                        }

                        List<CategorySectionInfo> infos = new ArrayList<>();
                        for (ResCategoryInfo.CategoriesBean cate : data.getCategories()) {
                            // 加入标题头部
                            infos.add(new CategorySectionInfo(true, cate.getName()));
                            if (CommonUtils.isListEmpty(cate.getChildren()))
                                continue;
                            // 加入下级分类商品
                            for (ResCategoryInfo.CategoriesBean.ChildrenBean child : cate.getChildren()) {
                                infos.add(new CategorySectionInfo(child));
                            }
                        }

                        goodsAdapter.setNewData(infos);
                    }

                    @Override
                    protected void showToast(String msg) {
                        super.showToast(msg);
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                }, getContext(), true));
    }

    @Override
    public void onRefresh() {
        // Passes false so the refresh spinner, not the full-page loader, indicates progress. The
        // spinner stops in the goods loaders, or when the categories fail or come back empty.
        loadCategories(false);
    }

    /**
     * 刷新当前页面信息
     */
    public void refreshAll() {
        // Reloads the current category's goods and the cart without the full-page loader, then
        // closes the panel.
        selectCategory(selectedCategoryIndex);
        loadCart(false);
        // 收敛购物车
        hideSelectedList();
    }
}
