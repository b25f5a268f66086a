/*
 * Shows the user's submitted feedback as a paged list. The base class drives paging through
 * getObservable and turns each response into rows through parseList. Taps on rows do nothing.
 */
package com.evvilio.recycling.module.setting;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.refresh.BaseRecySupportActivity;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.model.response.ResFeedbackListInfo;
import com.evvilio.recycling.module.setting.adapter.FeedbackAdapter;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.data.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

public class FeedbackHistoryActivity extends BaseRecySupportActivity {
    public static void showFeedbackHistory(Context context) {
        CommonUtils.startActivity(context, FeedbackHistoryActivity.class);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.history));

        initToolbar();
    }

    @Override
    protected List parseList(Object data) {
        // Unchecked cast; the data is expected to be the list from the response built in
        // getObservable.
        List<ResFeedbackListInfo> items = (List<ResFeedbackListInfo>) data;

        // The hook's return value is ignored, so an override can inspect the page but not replace
        // what is shown.
        onDataLoaded(items);

        return items;
    }

    /**
     * Hook for subclasses; by default it returns its input unchanged.
     */
    protected List<ResFeedbackListInfo> onDataLoaded(List<ResFeedbackListInfo> items) {
        return items;
    }

    @Override
    public Observable<BaseResponse<List<ResFeedbackListInfo>>> getObservable() {
        // Page index and size come from the base class's paging state.
        return ApiManager.getInstance().getUserApi().getFeedbackList(getPageIndex(), getPageSize());
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new FeedbackAdapter(R.layout.item_feedback, this);
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
