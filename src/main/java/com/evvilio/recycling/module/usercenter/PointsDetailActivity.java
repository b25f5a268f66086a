/*
 * Shows a paged list of the user's points records. BaseRecySupportActivity drives the loading: for
 * each page it calls getObservable and passes the result through parseList to a
 * PointsDetailAdapter. NoticeActivity opens this page for credit messages. Rows have no click
 * action.
 */
package com.evvilio.recycling.module.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.refresh.BaseRecySupportActivity;
import com.evvilio.recycling.model.response.ResPointsInfo;
import com.evvilio.recycling.module.usercenter.adapter.PointsDetailAdapter;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.data.BaseResponse;
import com.evvilio.recycling.util.CommonUtils;

import io.reactivex.Observable;

import java.util.List;

public class PointsDetailActivity extends BaseRecySupportActivity<ResPointsInfo, List<ResPointsInfo>> {

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    public static void showPointsDetail(Context context) {
        CommonUtils.startActivity(context, PointsDetailActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.points_detail));
        initToolbar();
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_points_detail;
    }

    @Override
    public Observable<BaseResponse<List<ResPointsInfo>>> getObservable() {
        // The page size and index come from the base class on each call, so each request fetches
        // whichever page the base is loading.
        return ApiManager.getInstance().getUserApi().getCreditList(getPageSize(), getPageIndex());
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new PointsDetailAdapter(R.layout.item_points_detail, this);
    }

    @Override
    protected List<ResPointsInfo> parseList(List<ResPointsInfo> data) {
        // Records reach the adapter unchanged.
        return data;
    }

}
