/*
 * Sends order action requests to the recycle API, each wrapped in a DialogObserver built with the
 * most recent Context. When a request succeeds, the callback shows a toast string read from that
 * context. It then posts a DataRefreshEvent for the history, order and detail screens, so
 * whichever of them is subscribed reloads its data. getInstance must be called before any action,
 * because it is what sets the context.
 */
package com.evvilio.recycling.module.order;

import android.content.Context;

import com.evvilio.recycling.R;
import com.evvilio.recycling.model.event.DataRefreshEvent;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.UiUtils;

import org.greenrobot.eventbus.EventBus;

public class OrderRequester {

    private static OrderRequester instance;
    /**
     * This field is shared by the single instance and replaced on every getInstance call. Success
     * callbacks read it when they fire, so the toast uses whichever context was passed most
     * recently.
     */
    private static Context context;

    /**
     * The instance is created at most once through double-checked locking. The context, however,
     * is overwritten on every call, even when the instance already exists.
     */
    public static OrderRequester getInstance(Context mContext) {
        context = mContext;
        if (instance == null) {
            synchronized (OrderRequester.class) {
                if (instance == null) {
                    instance = new OrderRequester();
                }
            }
        }
        return instance;
    }

    public void returnOrder(int id) {
        // The same id is supplied as both arguments of the API call. DialogObserver receives the
        // context as it is at subscribe time.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().recallOrder(id, id), new DialogObserver(new ResultCallback<Object>() {
            @Override
            protected void onSuccess(Object data) {
                UiUtils.showToast(context.getString(R.string.returned_success));
                // Three events are posted, one per screen class. Each subscriber filters by class,
                // so every screen showing order state can refresh after the change.
                EventBus.getDefault().post(new DataRefreshEvent(OrderHistoryActivity.class));
                EventBus.getDefault().post(new DataRefreshEvent(OrderActivity.class));
                EventBus.getDefault().post(new DataRefreshEvent(OrderDetailActivity.class));
            }
        }, context));
    }

    public void receiveOrder(int id) {
        // receiveOrder follows the same pattern with a single-argument API call. Only the toast
        // text differs on success.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().takeOrder(id), new DialogObserver(new ResultCallback<Object>() {
            @Override
            protected void onSuccess(Object data) {
                UiUtils.showToast(context.getString(R.string.receive_success_tips));
                EventBus.getDefault().post(new DataRefreshEvent(OrderHistoryActivity.class));
                EventBus.getDefault().post(new DataRefreshEvent(OrderActivity.class));
                EventBus.getDefault().post(new DataRefreshEvent(OrderDetailActivity.class));
            }
        }, context));
    }

    public void rejectOrder(int id) {
        // rejectOrder passes only the id, like receiveOrder.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().rejectOrder(id), new DialogObserver(new ResultCallback<Object>() {
            @Override
            protected void onSuccess(Object data) {
                UiUtils.showToast(context.getString(R.string.already_rejected));
                EventBus.getDefault().post(new DataRefreshEvent(OrderHistoryActivity.class));
                EventBus.getDefault().post(new DataRefreshEvent(OrderActivity.class));
                EventBus.getDefault().post(new DataRefreshEvent(OrderDetailActivity.class));
            }
        }, context));
    }

    public void cancelOrder(int id) {
        // cancelOrder, finishOrder, forceCancelOrder and agreeCancelOrder below all send id twice
        // and differ only in the endpoint and the toast string.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().cancelOrder(id, id), new DialogObserver(new ResultCallback<Object>() {
            @Override
            protected void onSuccess(Object data) {
                UiUtils.showToast(context.getString(R.string.canceled_success));
                EventBus.getDefault().post(new DataRefreshEvent(OrderHistoryActivity.class));
                EventBus.getDefault().post(new DataRefreshEvent(OrderActivity.class));
                EventBus.getDefault().post(new DataRefreshEvent(OrderDetailActivity.class));
            }
        }, context));
    }

    public void finishOrder(int id) {
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().completeOrder(id, id), new DialogObserver(new ResultCallback<Object>() {
            @Override
            protected void onSuccess(Object data) {
                UiUtils.showToast(context.getString(R.string.already_finished));
                EventBus.getDefault().post(new DataRefreshEvent(OrderHistoryActivity.class));
                EventBus.getDefault().post(new DataRefreshEvent(OrderActivity.class));
                EventBus.getDefault().post(new DataRefreshEvent(OrderDetailActivity.class));
            }
        }, context));
    }

    public void forceCancelOrder(int id) {
        // forceCancelOrder sends id twice, like the others, and shows its own toast string.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().forceCancel(id, id), new DialogObserver(new ResultCallback<Object>() {
            @Override
            protected void onSuccess(Object data) {
                UiUtils.showToast(context.getString(R.string.already_force_canceled));
                EventBus.getDefault().post(new DataRefreshEvent(OrderHistoryActivity.class));
                EventBus.getDefault().post(new DataRefreshEvent(OrderActivity.class));
                EventBus.getDefault().post(new DataRefreshEvent(OrderDetailActivity.class));
            }
        }, context));
    }

    public void agreeCancelOrder(int id) {
        // agreeCancelOrder works the same way as the other two-argument actions.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().agreeCancel(id, id), new DialogObserver(new ResultCallback<Object>() {
            @Override
            protected void onSuccess(Object data) {
                UiUtils.showToast(context.getString(R.string.already_agree_cancel));
                EventBus.getDefault().post(new DataRefreshEvent(OrderHistoryActivity.class));
                EventBus.getDefault().post(new DataRefreshEvent(OrderActivity.class));
                EventBus.getDefault().post(new DataRefreshEvent(OrderDetailActivity.class));
            }
        }, context));
    }

    public void appraiseOrder(int id, int score1, int score2, int score3, String comment) {
        // The three scores are sent as decimal strings, so score1 = 5 becomes "5". A null comment
        // is replaced with an empty string so the request always carries a comment value.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().commentOrder(id, String.valueOf(score1), String.valueOf(score2), String.valueOf(score3), comment == null ? "" : comment), new DialogObserver(new ResultCallback<Object>() {
            @Override
            protected void onSuccess(Object data) {
                UiUtils.showToast(context.getString(R.string.appraise_success));
                EventBus.getDefault().post(new DataRefreshEvent(OrderHistoryActivity.class));
                EventBus.getDefault().post(new DataRefreshEvent(OrderActivity.class));
                EventBus.getDefault().post(new DataRefreshEvent(OrderDetailActivity.class));
            }
        }, context));
    }
}
