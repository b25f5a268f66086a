/*
 * Shows a paged list of the user's messages. BaseRecySupportActivity pulls each page through
 * getObservable and passes it unchanged through parseList to a NoticeAdapter. Tapping an item
 * routes by its entity type: an order message opens the order detail for the id in its entity
 * data, and a credit message opens the points detail. An unread message, with status 0, is first
 * marked read on the server. Only after that succeeds is the row updated locally and routed the
 * same way, so a failed request leaves the item unread and nothing opens.
 */
package com.evvilio.recycling.module.usercenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.refresh.BaseRecySupportActivity;
import com.evvilio.recycling.model.response.ResMsgListInfo;
import com.evvilio.recycling.module.order.OrderDetailActivity;
import com.evvilio.recycling.module.usercenter.adapter.NoticeAdapter;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.data.BaseResponse;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.util.CommonUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseRecySupportActivity<ResMsgListInfo, List<ResMsgListInfo>> {

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    public static void showNotice(Context context) {
        CommonUtils.startActivity(context, NoticeActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.message));
        initToolbar();
    }

    @Override
    public Observable<BaseResponse<List<ResMsgListInfo>>> getObservable() {
        // The page size and index come from the base class on every call, so each request fetches
        // whichever page the base is loading.
        return ApiManager.getInstance().getUserApi().getMessages(getPageSize(), getPageIndex());
    }

    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        ResMsgListInfo message = (ResMsgListInfo) adapter.getItem(position);
        if (message == null) {
            return;
        }
        // Status 0 means unread, and onSuccess in markAsRead sets it to 1, so a second tap on the
        // same row skips the request.
        if (message.getMessage_status() == 0) {  //未读，先改成已读，再跳转
            markAsRead(message, position);
        } else {
            handleNotice(message);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new NoticeAdapter(R.layout.item_notice, this);
    }

    private int getEntityId(JSONObject entityData) {
        // Missing entity data gives id 0; an order message without it still opens the order
        // detail, with id 0.
        return entityData != null ? entityData.getIntValue("id") : 0;
    }

    private void handleNotice(ResMsgListInfo message) {
        if (message == null) {
            return;
        }
        int id = getEntityId(message.getEntity_data());
        // Entity types other than "order" and "credit", or none, fall through and do nothing.
        switch (message.getEntity_type() == null ? "" : message.getEntity_type()) {
            case "order":
                openOrderDetail(id);
                break;
            case "credit":
                openPointsDetail();
                break;
            default:
                break;
        }
    }

    private void openOrderDetail(int id) {
        OrderDetailActivity.showOrderDetail(this, id);
    }

    private void openPointsDetail() {
        PointsDetailActivity.showPointsDetail(this);
    }

    private void markAsRead(ResMsgListInfo message, int position) {
        if (message == null) {
            return;
        }
        List<Integer> ids = new ArrayList<>();
        // The endpoint takes a list of ids, and only this message's id goes in it.
        ids.add(message.getId());
        Observable<BaseResponse<Object>> request = ApiManager.getInstance().getUserApi().markMessagesRead(ids);
        ApiManager.getInstance().subscribe(request, new DialogObserver(new ResultCallback<Object>() {
            @Override
            protected void onSuccess(Object data) {

                // The local status matches the server's, and notifyItemChanged redraws only the
                // row at position. That row is then routed as if it had been read already.
                message.setMessage_status(1);
                getAdapter().notifyItemChanged(position);
                handleNotice(message);

            }

            @Override
            protected void showError(Throwable e) {
                // Errors go to the default handling only; handleNotice is not reached, so no page
                // opens.
                super.showError(e);
            }
        }, getContext()));
    }

    @Override
    protected List<ResMsgListInfo> parseList(List<ResMsgListInfo> data) {
        // Pages reach the adapter exactly as the server returned them.
        return data;
    }
}
