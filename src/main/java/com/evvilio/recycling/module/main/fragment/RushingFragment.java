/*
 * Shows a paged list of orders that can be grabbed, together with a score and today, month and
 * total order counts. The base list fragment calls createRequest for each page. Page 1 also starts
 * loadMarks, whose result bindMarks caches in the string fields and writes into the header views;
 * showScoreDetail later reads the same cached fields. Loading does not start when the fragment is
 * created but each time it becomes visible to the user. Tapping a row's grab button calls
 * rushOrder, and on success the list refreshes, which also reloads the marks because it restarts
 * at page 1.
 */
package com.evvilio.recycling.module.main.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.refresh.BaseRecySupportFragment;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.response.ResMarksInfo;
import com.evvilio.recycling.model.response.ResRushingListInfo;
import com.evvilio.recycling.module.main.adapter.RushingAdapter;
import com.evvilio.recycling.module.order.OrderDetailActivity;
import com.evvilio.recycling.module.order.OrderHistoryActivity;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.data.BaseResponse;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.util.ViewFinder;

import io.reactivex.Observable;

import java.util.List;

public class RushingFragment extends BaseRecySupportFragment {

    @BindView(R.id.tvScore)
    protected TextView tvScore;
    @BindView(R.id.tvToday)
    protected TextView tvToday;
    @BindView(R.id.tvMonth)
    protected TextView tvMonth;
    @BindView(R.id.tvAll)
    protected TextView tvAll;

    /**
     * Holds the most recently built score dialog so that onDestroy can dismiss it; each call to
     * showScoreDetail replaces it.
     */
    private AlertDialog scoreDialog;
    /**
     * Cached values from the last loadMarks result. They stay null until a result arrives, and
     * every view that shows them prints "0" while they are null. bindMarks leaves a group
     * unchanged when its part of the response is null.
     */
    private String scoreComplex = null;
    private String scoreResponse = null;
    private String scoreService = null;
    private String scorePricing = null;
    private String todayCount = null;
    private String monthCount = null;
    private String totalCount = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rushing;
    }

    /**
     * A page created while not shown leaves the first load to setUserVisibleHint, so the list is
     * fetched when the page is shown rather than when it is created.
     */
    @Override
    public boolean shouldRefreshOnStart() {
        return getUserVisibleHint();
    }

    @Override
    protected List<ResRushingListInfo> parseData(Object data) {
        return filterList((List<ResRushingListInfo>) data);
    }

    /**
     * Hook for subclasses to drop items before display; here the list is returned as given,
     * including an empty or null one.
     */
    protected List<ResRushingListInfo> filterList(List<ResRushingListInfo> objects) {
        return objects;
    }

    @OnClick({
            R.id.rlScoreDetail,
            R.id.tvHistory
    })
    protected void widgetClick(View v) {
        // One handler serves both bound views, and the view id tells them apart.
        switch (v.getId()) {
            case R.id.rlScoreDetail:  // 显示得分入口
                showScoreDetail();
                break;
            case R.id.tvHistory:
                openHistory();
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads on every switch to visible, so returning to this page always fetches the list
        // again; before the view exists the first load is left to shouldRefreshOnStart.
        if (isVisibleToUser && getAdapter() != null) {
            refreshData();
        }
    }

    @Override
    public Observable<BaseResponse<List<ResRushingListInfo>>> createRequest() {
        // Empty strings are sent when no location is known, so the request still goes out without
        // coordinates.
        String lat = "";
        String lng = "";
        if (UserInfo.getInstance().getLocation() != null) {
            lat = String.valueOf(UserInfo.getInstance().getLocation().getLatitude());
            lng = String.valueOf(UserInfo.getInstance().getLocation().getLongitude());
        }
        // Marks are fetched only with the first page, that is on each refresh, and not again while
        // further pages load.
        if (getPageNum() == 1) {
            loadMarks();
        }
        return ApiManager.getInstance().getRecycleApi().getRobList(getPageSize(), getPageNum(), lat, lng);
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // A second tap that comes too soon is ignored, so the detail screen is not opened twice.
        if (DoubleClickChecker.isFastClick()) return;
        ResRushingListInfo item = (ResRushingListInfo) adapter.getItem(position);
        // A position with no item does nothing.
        if (item == null) return;
        OrderDetailActivity.showOrderDetail(getActivity(), item.getId());
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        RushingAdapter rushingAdapter = new RushingAdapter(R.layout.item_rushing, getContext());
        rushingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (DoubleClickChecker.isFastClick()) return;
                ResRushingListInfo item = (ResRushingListInfo) adapter.getItem(position);
                if (item == null) return;
                // Only the grab button is handled; taps on any other child view fall through.
                switch (view.getId()) {
                    case R.id.tvRushing:
                        grabOrder(item, position);
                        break;
                }
            }
        });
        return rushingAdapter;
    }

    private void openHistory() {
        OrderHistoryActivity.showOrderHistory(getContext());
    }

    private void grabOrder(ResRushingListInfo info, final int position) {
        ApiManager.getInstance().subscribe(
                ApiManager.getInstance().getRecycleApi().robOrder(info.getId()),
                new DialogObserver(new ResultCallback<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        UiUtils.showToast(getString(R.string.rushing_success));
                        // A refresh restarts at page 1, so both the list and the marks are fetched
                        // again after a grab.
                        onRefresh();
                    }
                }, getContext()));
    }

    private void showScoreDetail() {
        View dialogMainView = View.inflate(getActivity(), R.layout.dialog_score_detail, null);
        TextView tvComplex = ViewFinder.findView(dialogMainView, R.id.tvScoreComplex);
        TextView tvResponse = ViewFinder.findView(dialogMainView, R.id.tvScoreResponse);
        TextView tvService = ViewFinder.findView(dialogMainView, R.id.tvScoreService);
        TextView tvPricing = ViewFinder.findView(dialogMainView, R.id.tvScorePricing);
        // Reads the values cached by the last bindMarks; before any marks arrive, all four show
        // "0".
        tvComplex.setText(scoreComplex == null ? "0" : scoreComplex);
        tvResponse.setText(scoreResponse == null ? "0" : scoreResponse);
        tvService.setText(scoreService == null ? "0" : scoreService);
        tvPricing.setText(scorePricing == null ? "0" : scorePricing);
        // A new dialog is built on every tap, and the field keeps only this latest one for
        // dismissScoreDetail.
        scoreDialog = new AlertDialog.Builder(getActivity(), R.style.CusDialogStyle).
                setView(dialogMainView).setCancelable(true).create();
        // A transparent window, so only the inflated layout's own background is seen.
        scoreDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        scoreDialog.show();
    }

    private void dismissScoreDetail() {
        // Returns at once if no dialog was ever built.
        if (scoreDialog == null) return;
        if (scoreDialog.isShowing()) {
            scoreDialog.dismiss();
        }
    }

    private void bindMarks(ResMarksInfo data) {
        // A null response changes nothing, and the cached values and header texts stay as they
        // were.
        if (data == null) return;
        if (data.getOrder_comment() != null) {
            scoreComplex = data.getOrder_comment().getCount();
            scoreResponse = data.getOrder_comment().getResponse();
            scoreService = data.getOrder_comment().getService();
            scorePricing = data.getOrder_comment().getPrice();
        }
        if (data.getOrder_count() != null) {
            todayCount = data.getOrder_count().getDay_count();
            monthCount = data.getOrder_count().getMonth_count();
            totalCount = data.getOrder_count().getTotal_count();
        }
        // The header score and the dialog's complex score show the same value, both taken from
        // getCount.
        tvScore.setText(scoreComplex == null ? "0" : scoreComplex);
        tvToday.setText(todayCount == null ? "0" : todayCount);
        tvMonth.setText(monthCount == null ? "0" : monthCount);
        tvAll.setText(totalCount == null ? "0" : totalCount);
    }

    // 加载积分值
    private void loadMarks() {
        ApiManager.getInstance().subscribe(
                ApiManager.getInstance().getUserApi().getMarks(),
                new DialogObserver(new ResultCallback<ResMarksInfo>() {
                    @Override
                    protected void onSuccess(ResMarksInfo resMarksInfo) {
                        bindMarks(resMarksInfo);
                    }

                    @Override
                    protected void showError(Throwable error) {
                        super.showError(error);
                    }
                }, getContext(), true));
    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from staying on screen after the
        // fragment is gone.
        dismissScoreDetail();
        super.onDestroy();
    }

}
