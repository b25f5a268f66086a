/*
 * A popup that requests a list of factories through ApiManager, shows them in a vertical
 * RecyclerView, and passes a tapped entry to a FactorySelectListener. A LoadStateView placed over
 * mRoot shows the empty and error states, and its retry action repeats the same request. initView
 * sets up the adapter and the state view before the first request, because the result callbacks
 * use both.
 */
package com.evvilio.recycling.module.order.widget;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BasePopupWindow;
import com.evvilio.recycling.listener.OnViewCallback;
import com.evvilio.recycling.model.response.ResFactoryInfo;
import com.evvilio.recycling.module.order.adapter.DismantPopAdapter;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.widget.LoadStateView;

import java.util.List;

public class DismantPopWindow extends BasePopupWindow {
    @BindView(R.id.recy_dismant)
    RecyclerView mDisMantRecy;
    @BindView(R.id.line_root)
    LinearLayout mRoot;
    /**
     * Filled by initRecycler and read both by the request callback and by the item click handler.
     */
    DismantPopAdapter adapter;
    private FactorySelectListener listener;
    /**
     * Built in initView over mRoot; the request callbacks switch between its empty, error and
     * hidden states.
     */
    LoadStateView statusLayout;

    public DismantPopWindow(Activity activity) {
        super(activity);
    }


    /**
     * 初始化列表
     */
    private void initPopup() {
        // Each call, first load or retry, issues a fresh getFactories request whose result is
        // delivered to the callback below.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().getFactories(),new DialogObserver<List<ResFactoryInfo>>
                (new ResultCallback<List<ResFactoryInfo>>() {
                    @Override
                    protected void onSuccess(List<ResFactoryInfo> data) {
                        // On an empty or missing list the method returns before setNewData, so
                        // rows from an earlier successful load stay in the adapter under the empty
                        // state.
                        if (CommonUtils.isListEmpty(data)) {
                            statusLayout.showEmpty();
                            return;
                        }
                        statusLayout.hideAll();
                        adapter.setNewData(data);
                    }

                    @Override
                    protected void showToast(String message) {
                        statusLayout.showErrorMessage(message);
                    }
                },getActivity(), true));
    }


    @Override
    protected void initView() {
        // The recycler and adapter are created first, and statusLayout next, so both exist before
        // initPopup can deliver a result.
        initRecycler();
        statusLayout = new LoadStateView(getActivity(), mRoot);
        statusLayout.setErrorRetryListener(new OnViewCallback() {
            @Override
            public void onView(View view) {
                initPopup();
            }
        });
        // 加载
        initPopup();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_dismant_bottom;
    }

    /**
     * 初始化Recyclerview
     */
    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mDisMantRecy.setLayoutManager(manager);
        adapter = new DismantPopAdapter(R.layout.item_dismant_pop);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // Reads the item through the field, not the callback's parameter of the same
                    // name; the popup is not dismissed here, so closing is up to the listener.
                    listener.onFactorySelected(DismantPopWindow.this.adapter.getItem(position));
                }
            }
        });
        mDisMantRecy.setAdapter(adapter);
    }


    /**
     * Replaces any earlier listener; while none is set, taps on rows do nothing.
     */
    public void setOnFactorySelectListener(FactorySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public float getDimAlpha() {
        return 0.5f;
    }

    /**
     * 电厂监听
     */
    public interface FactorySelectListener {
        /**
         * 当选中拆机的电厂事件回调
         *
         * @param resFactoryInfo
         */
        void onFactorySelected(ResFactoryInfo resFactoryInfo);
    }
}
