/*
 * Shows the selected cart goods in a dimmed popup list whose rows can be increased or reduced, and
 * offers clearing the cart. It shares the selectedGoods map with its creator and changes it in
 * place: reducing a count to zero removes that entry and its row, then the total label is
 * recomputed from the map and the listener is told. Showing sets the activity window alpha to
 * getDimAlpha and dismissing restores it to 1. initPopup uses rvFormat, so the view binding must
 * already have run when initView is called.
 */
package com.evvilio.recycling.widget;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BasePopupWindow;
import com.evvilio.recycling.model.temp.GoodsTemp;
import com.evvilio.recycling.module.main.adapter.CartPopAdapter;

import java.util.Map;

public class CartPopWinow extends BasePopupWindow {
    /**
     * Clear only dismisses and notifies the listener; emptying selectedGoods is left to the
     * listener.
     */
    @OnClick({R.id.ivDown, R.id.tvClear}) public void functions(View view) {
        switch (view.getId()) {
            case R.id.ivDown://收起
                dismiss();return;
            case R.id.tvClear://清空
                dismiss();
                listener.onCartCleared();
                return;
        }
    }
    /**
     * Every dismissal resets the activity window to full opacity, undoing the dim applied by both
     * show methods.
     */
    @Override public void dismiss() {
        super.dismiss();
        setWindowAlpha(getActivity(), 1);
    }
    @Override public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(getActivity(),getDimAlpha());
    }
    @Override public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(getActivity(),getDimAlpha());
    }
    @Override protected int getLayoutId() {
        return R.layout.pop_cart_bottom;
    }
    /**
     * Applied as the activity window alpha while the popup shows, so the screen behind is drawn at
     * half opacity.
     */
    @Override public float getDimAlpha() {
        return .5f;
    }

    private LayoutInflater inflater;
    private CartPopAdapter adapter;
    /**
     * Owned by the caller and keyed by goods id; entries are removed here when their count reaches
     * zero.
     */
    private Map<Integer, GoodsTemp> selectedGoods; //选中的商品
    //商品变动监听
    private OnCartChangeListener listener;
    public interface OnCartChangeListener {
        void onGoodsChanged(GoodsTemp goods, boolean isIncrease);
        void onCartCleared();
    }

    public CartPopWinow(Activity activity, Map<Integer, GoodsTemp> selectedGoods, OnCartChangeListener listener) {
        super(activity);
        this.selectedGoods = selectedGoods;
        this.listener = listener;
    }
    @Override protected void initView() {
        inflater = LayoutInflater.from(getActivity());
        initPopup();
    }
    //初始化弹出框
    private void initPopup() {
        adapter = new CartPopAdapter(R.layout.item_cart_pop,getActivity());
        // Only the add and reduce child views act; the item is read back from the adapter by
        // position, and a null item is ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsTemp goodsTemp = (GoodsTemp) adapter.getItem(position);
                if (goodsTemp == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.ivAdd://添加
                        updateGoodsCount(goodsTemp, position, true); break;
                    case R.id.ivReduce://减少
                        updateGoodsCount(goodsTemp, position, false); break;
                    default:break;
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvFormat.setLayoutManager(linearLayoutManager);
        rvFormat.setAdapter(adapter);
    }

    //更新数量
    private void updateGoodsCount(GoodsTemp goodsTemp,int position,boolean isIncrease) {
        // E.g. a count of 1 reduced becomes 0, so the goods is removed from selectedGoods by id
        // and from the adapter by position; a count of 3 reduced becomes 2 and only that row is
        // redrawn.
        if (isIncrease) {
            goodsTemp.setCount(goodsTemp.getCount()+1);
        } else {
            goodsTemp.setCount(goodsTemp.getCount()-1);
        }
        // Clamping to 0 also covers a count that was already zero or below before the reduction.
        if (goodsTemp.getCount() <= 0) {
            goodsTemp.setCount(0);
            selectedGoods.remove(goodsTemp.getId());
            adapter.remove(position);
        } else {
            adapter.notifyItemChanged(position);
        }
        updateTotalCount(); //更新总数
        // The listener receives the goods after its count has changed, together with the direction
        // of the change.
        if (listener != null) listener.onGoodsChanged(goodsTemp, isIncrease);
    }

    //更新总数
    private void updateTotalCount() {
        // Sums counts across all selected goods, not the number of rows. E.g. counts 2 and 3 give
        // 5, formatted through cart_selected_count.
        int totalCount = 0 ;
        for (GoodsTemp goods : selectedGoods.values()) {
            totalCount += goods.getCount();
        }
        tvCount.setText(getActivity().getResources().
                getString(R.string.cart_selected_count,totalCount));
    }

    @BindView(R.id.tvCountSelected) protected TextView tvCount;
    @BindView(R.id.ivDown) protected ImageView ivDown;
    @BindView(R.id.tvClear) protected TextView tvClear;
    @BindView(R.id.rvFormat) protected RecyclerView rvFormat;





}
