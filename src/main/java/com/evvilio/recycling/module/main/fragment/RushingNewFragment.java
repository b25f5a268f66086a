/*
 * Shows nearby recycling orders that a collector can grab, either by tapping one (manual mode) or
 * automatically (auto mode). In auto mode a Timer posts to a Handler, the Handler reloads the
 * list, and each loaded page grabs its first order; when voice is on, the grab result is spoken
 * through text-to-speech. The isRushing flag is the shared state: it is changed only in
 * onLayoutReady and updateWorkStatusText, and it is read by the handler, the load path and both
 * grab callbacks. Location and search radius come from the UserInfo singleton, which the map
 * picker and the distance popup update.
 */
package com.evvilio.recycling.module.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.refresh.BaseRecySupportFragment;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DateUtils;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.Logger;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.model.local.PoiTempInfo;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.response.ResRushingListInfo;
import com.evvilio.recycling.module.address.BaiduMapActivity;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.main.adapter.RushingAdapter;
import com.evvilio.recycling.module.main.widget.RushingDisPop;
import com.evvilio.recycling.module.order.OrderDetailActivity;
import com.evvilio.recycling.module.order.OrderHistoryActivity;
import com.evvilio.recycling.request.data.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RushingNewFragment extends BaseRecySupportFragment {

    @BindView(R.id.tvWorkStatus)
    protected TextView tvWorkStatus;

    @BindView(R.id.tvWorkStatusChange)
    protected TextView tvWorkStatusChange;

    @BindView(R.id.tvPosition)
    protected TextView tvPosition;

    @BindView(R.id.tvTime)
    protected TextView tvTime;

    /**
     * True while auto mode is on and false in manual mode; the labels, the timer handler and every
     * grab callback branch on it.
     */
    private boolean isRushing = false;

    /**
     * Created on first use and kept for the fragment's life; dismissed again in onDestroy.
     */
    private RushingDisPop distancePopup;

    /**
     * Holds the latest warning dialog so its confirm button and onDestroy can dismiss it.
     */
    private AlertDialog statusDialog;

    /**
     * Engine used by speak; created when the layout is ready and shut down in onDestroy.
     */
    private TextToSpeech textToSpeech;

    /**
     * Current periodic task. A cancelled TimerTask cannot be scheduled again, so resetRefreshTask
     * builds a fresh one before each schedule.
     */
    private TimerTask refreshTask;

    /**
     * Receives the timer's messages on the thread that created it in onLayoutReady, so refreshData
     * does not run on the Timer's own background thread.
     */
    private Handler messageHandler;

    /**
     * Counts failed grab requests in auto mode. Any success and each start of auto mode set it back
     * to zero; past 3 failures, auto mode is switched off.
     */
    private int failureCount = 0;

    /**
     * One Timer thread for the whole fragment; it is final and cancelled only in onDestroy, after
     * which it cannot schedule anything again.
     */
    private final Timer refreshTimer = new Timer();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rushing_new;
    }

    /**
     * Builds the list adapter and routes taps on an item's tvRushing child to requestRushing; a
     * rapid repeat tap or a position without an item is ignored.
     */
    @Override
    protected BaseQuickAdapter createAdapter() {
        BaseQuickAdapter<ResRushingListInfo, BaseViewHolder> adapter = new RushingAdapter(R.layout.item_rushing,
                getContext());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (DoubleClickChecker.isFastClick()) {
                    return;
                }

                final ResRushingListInfo orderInfo = (ResRushingListInfo) adapter.getItem(position);
                if (orderInfo == null) {
                    return;
                }

                switch (view.getId()) {
                    case R.id.tvRushing:
                        requestRushing(orderInfo, position);
                        break;
                }
            }
        });

        return adapter;
    }

    /**
     * isRushing is set to true here only so that the following updateWorkStatusText flips it to
     * false, which both selects manual mode and writes the matching labels.
     */
    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();

        // 切换后初始为手动抢单状态
        isRushing = true;
        updateWorkStatusText();

        // Both run after updateWorkStatusText, so the handler and the first task exist before any
        // auto-mode start can schedule them.
        initTextToSpeech();

        initMessageHandler();
    }

    /**
     * One handler for the three clickable areas wired in the view binding; the fast-click check
     * drops a second tap that comes too soon.
     */
    @OnClick({R.id.tvWorkStatusChange, R.id.llRushingHistory, R.id.llRefreshPosition})
    protected void widgetClick(View v) {
        if (DoubleClickChecker.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tvWorkStatusChange:
                toggleRushing();
                break;
            case R.id.llRushingHistory:
                openOrderHistory();
                break;
            case R.id.llRefreshPosition:
                showDistancePopup();
                break;
        }
    }

    /**
     * Releases the popup, the dialog, the speech engine and the timer before the base teardown;
     * cancelling the task and the timer stops further ticks from being posted.
     */
    @Override
    public void onDestroy() {
        dismissDistancePopup();
        dismissStatusDialog();

        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
        }

        super.onDestroy();
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return false;
    }

    /**
     * Needs an available active network. Switching to manual flips the flag at once and cancels
     * the task locally; switching to auto first asks the server, and the flag flips only in
     * startAutoRushing's success callback.
     */
    private void toggleRushing() {
        ConnectivityManager connMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            if (isRushing) {
                // 手动状态
                updateWorkStatusText();
                if (refreshTask != null) {
                    refreshTask.cancel();
                }
            } else {
                // 自动状态打开定时器
                startAutoRushing();
            }
        } else {
            UiUtils.showToast(getString(R.string.network_connection_is_not_available));
        }
    }

    /**
     * Flips isRushing and rewrites both labels: the status shows the new mode while the button
     * offers the other one, e.g. after a flip to true the status reads auto and the button reads
     * manual.
     */
    private void updateWorkStatusText() {
        isRushing = !isRushing;

        tvWorkStatus.setText(isRushing ?
                getString(R.string.current_work_status, getString(R.string.rushing_auto))
                : getString(R.string.current_work_status, getString(R.string.rushing_manual)));
        tvWorkStatusChange.setText(
                isRushing ? getString(R.string.rushing_manual) : getString(R.string.rushing_auto));
    }

    private void openOrderHistory() {
        OrderHistoryActivity.showOrderHistory(getContext());
    }

    /**
     * Joins city, district, town, street and street number with no separator, skipping null parts;
     * returns an empty string when no location is stored.
     */
    private String getCurrentAddress() {
        BDLocation bdLocation = UserInfo.getInstance().getLocation();

        StringBuilder sb_address = new StringBuilder();
        if (bdLocation != null) {
            sb_address.append(bdLocation.getAddress().city == null ? "" : bdLocation.getAddress().city);
            sb_address.append(bdLocation.getAddress().district == null ? "" : bdLocation.getAddress().district);
            sb_address.append(bdLocation.getAddress().town == null ? "" : bdLocation.getAddress().town);
            sb_address.append(bdLocation.getAddress().street == null ? "" : bdLocation.getAddress().street);
            sb_address.append(bdLocation.getAddress().streetNumber == null ? "" : bdLocation.getAddress().streetNumber);
        }
        return sb_address.toString();
    }

    private void showBaiduMap() {
        BaiduMapActivity.showBaiduMapForResult(this);
    }

    /**
     * Only a MainActivity host can request location again; under any other host this does nothing.
     */
    private void requestLocation() {
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.requestLocationPermission("rushing");
        }
    }

    /**
     * The popup and its listener are created once, and each show reloads its address and radius
     * from UserInfo. Picking a distance stores it and reloads the list, while asking for a refresh
     * requests location through the host.
     */
    private void showDistancePopup() {
        if (distancePopup == null) {
            distancePopup = new RushingDisPop(getActivity());
            distancePopup.setListener(new RushingDisPop.DistanceListener() {
                @Override
                public void onDistanceSelected(int distance) {
                    dismissDistancePopup();

                    UserInfo.getInstance().setRushingDistance(distance);
                    refreshData();
                }

                @Override
                public void onRefreshRequested() {
                    dismissDistancePopup();

                    requestLocation();
                }
            });
        }

        distancePopup.updatePosition(getCurrentAddress(), UserInfo.getInstance().getRushingDistance());
        distancePopup.showAtLocation(((MainActivity) getActivity()).getRootView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void dismissDistancePopup() {
        if (distancePopup != null && distancePopup.isShowing()) {
            distancePopup.dismiss();
        }
    }

    private void dismissStatusDialog() {
        if (statusDialog != null && statusDialog.isShowing()) {
            statusDialog.dismiss();
        }
    }

    /**
     * Ends with resetRefreshTask, so a task already exists by the time the layout is ready and
     * auto mode can be started.
     */
    private void initMessageHandler() {
        messageHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);

                // A tick that arrives after the switch back to manual does nothing.
                if (isRushing) {
                    refreshData();
                }
            }
        };
        resetRefreshTask();
    }

    /**
     * Cancels any old task and creates an unscheduled one, which the caller must schedule. Each
     * run only posts message 1 to the handler, so no list loading starts on the timer thread.
     */
    private void resetRefreshTask() {
        if (refreshTask != null) {
            refreshTask.cancel();
        }

        refreshTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);
            }
        };
    }

    /**
     * The engine starts asynchronously; onInit then asks for Chinese and only logs when that
     * language is unavailable, so later speak calls still go ahead.
     */
    private void initTextToSpeech() {
        textToSpeech = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int supported = textToSpeech.setLanguage(Locale.CHINESE);
                    if ((supported != TextToSpeech.LANG_AVAILABLE) && (supported != TextToSpeech.LANG_COUNTRY_AVAILABLE)) {
                        Logger.logRecycling("------暂不支持该语言:" + textToSpeech.getLanguage().getDisplayLanguage());
                    }
                }
            }
        });
        textToSpeech.setSpeechRate(1.0f); // 设置语速
        textToSpeech.setPitch(1.0f); // 设置音调
    }

    /**
     * Shows a dialog that cannot be cancelled and has only a confirm button, which dismisses it;
     * the transparent window background leaves only the inflated layout visible.
     */
    private void showWarningDialog(String title, String message) {
        View view = View.inflate(getActivity(), R.layout.dialog_warning, null);
        TextView tvWarning = ViewFinder.findView(view, R.id.tvWarning);
        TextView tvCancel = ViewFinder.findView(view, R.id.tvCancel);
        TextView tvConfirm = ViewFinder.findView(view, R.id.tvConfirm);
        TextView tvWarningTips = ViewFinder.findView(view, R.id.tvWarningTips);

        // 设置提示信息
        tvWarning.setText(title);
        tvWarningTips.setText(message);
        tvWarningTips.setVisibility(View.VISIBLE);

        // 点击事件，取消
        tvCancel.setVisibility(View.GONE);
        tvConfirm.setText(getString(R.string.i_know));
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickChecker.isFastClick()) {
                    return;
                }

                dismissStatusDialog();
            }
        });

        // 显示提示对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CusDialogStyle);
        builder.setView(view);
        builder.setCancelable(false);
        statusDialog = builder.create();
        statusDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        statusDialog.show();
    }

    /**
     * The argument only guards against null; the text is built from the location stored in
     * UserInfo. A blank address falls back to a prompt, and the update time is passed as the
     * current time in seconds.
     */
    public void updateLocationText(BDLocation location) {
        if (location == null) {
            return;
        }

        // The views are null before binding and after unbind.
        if (tvPosition != null) {
            String address = getCurrentAddress();
            address = CommonUtils.isBlank(address) ? getString(R.string.please_update_location) : address;

            tvPosition.setText(getString(R.string.current_position, address));
            tvTime.setText(getString(R.string.update_time, DateUtils.formatTime(System.currentTimeMillis() / 1000)));
        }
    }

    public void openMapPicker() {
        showBaiduMap();
    }

    /**
     * Request code 517 carries the point chosen in the map picker. It becomes a location with its
     * coordinates and an address holding province, city, area as town and the detail as street
     * number, which is stored, shown and passed on to a MainActivity host. getCurrentAddress then
     * joins city, area and detail, since it never reads province. Any other code goes to the base
     * class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 地图选点返回
            case 517:
                // A cancelled picker, or a result without extras, leaves the stored location
                // unchanged.
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                    PoiTempInfo poiInfo = data.getParcelableExtra(BaiduMapActivity.SELECTED_POI);
                    if (poiInfo != null) {
                        // 设置位置信息
                        BDLocation bdLocation = new BDLocation();
                        bdLocation.setLatitude(poiInfo.getLocation().latitude);
                        bdLocation.setLongitude(poiInfo.getLocation().longitude);

                        Address.Builder addressBuilder = new Address.Builder().streetNumber(poiInfo.getAddressDetail());
                        addressBuilder.province(poiInfo.getProvince());
                        addressBuilder.city(poiInfo.getCity());
                        addressBuilder.town(poiInfo.getArea());
                        bdLocation.setAddr(addressBuilder.build());

                        UserInfo.getInstance().setLocation(bdLocation);
                        updateLocationText(bdLocation);

                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).updateHomePosition();
                        }
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    // 播放语音
    private void speak(String content) {
        // The four-argument speak exists only from API 21, so older devices stay silent; QUEUE_ADD
        // plays the text after anything already queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !CommonUtils.isBlank(content)) {
            textToSpeech.speak(content, TextToSpeech.QUEUE_ADD, null, "speech");
        }
    }


    /**
     * ===================================================================
     * 拉取数据
     * ===================================================================
     */

    @Override
    protected List parseData(Object data) {
        // Every loaded page passes through the auto-grab check before it is returned for display.
        List<ResRushingListInfo> list = (List<ResRushingListInfo>) data;

        autoRushOnLoad(list);

        return list;
    }

    @Override
    public Observable<BaseResponse<List<ResRushingListInfo>>> createRequest() {
        // Without a location the request sends empty coordinates. A radius of zero or less falls
        // back to 5: a stored distance of 0 requests range 5, while 3 requests 3.
        String lat = "";
        String lon = "";

        if (UserInfo.getInstance().getLocation() != null) {
            lat = String.valueOf(UserInfo.getInstance().getLocation().getLatitude());
            lon = String.valueOf(UserInfo.getInstance().getLocation().getLongitude());
        }

        int range = UserInfo.getInstance().getRushingDistance() > 0 ? UserInfo.getInstance().getRushingDistance() : 5;

        return ApiManager.getInstance().getRecycleApi().getRobList(getPageSize(), getPageNum(), lat, lon, range);
    }

    // 加载数据后，达到某些条件，自动请求抢单
    protected List<ResRushingListInfo> autoRushOnLoad(List<ResRushingListInfo> list) {
        // Only auto mode grabs, and only the first order of the page: a page of 10 orders in auto
        // mode leads to one request, for item 0.
        if (isRushing && !CommonUtils.isListEmpty(list)) {
            requestRushing(list.get(0), 0);
        }
        return list;
    }

    // 手动抢单或者自动抢单的请求
    private void requestRushing(final ResRushingListInfo orderInfo, final int position) {
        // Unlike createRequest, a missing location sends null coordinates here.
        String lat = null;
        String lon = null;

        if (UserInfo.getInstance().getLocation() != null) {
            lat = String.valueOf(UserInfo.getInstance().getLocation().getLatitude());
            lon = String.valueOf(UserInfo.getInstance().getLocation().getLongitude());
        }

        // The callback checks the mode at the time the reply arrives, not when the request was
        // sent.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().robOrder(orderInfo.getId(), lat, lon),
                new DialogObserver<>(new ResultCallback<ResRushingListInfo>() {
                    @Override
                    protected void onFailure(int code, String message) {
                        // In auto mode every failure counts. Failures 1 to 3 reload the list,
                        // which tries again if orders remain. The 4th failure, or any failure with
                        // code 51115, cancels the task, speaks the message when voice is on,
                        // returns to manual and shows the warning.
                        if (isRushing) {
                            failureCount++;

                            if (failureCount > 3 || code == 51115) {
                                // 循环出错3次后自动取消自动抢单功能
                                if (refreshTask != null) {
                                    refreshTask.cancel();
                                }

                                if (!CommonUtils.isBlank(message) && UserInfo.getInstance().isVoiceOpen()) {
                                    speak(message);
                                }
                                updateWorkStatusText();
                                showWarningDialog(getString(R.string.rushing_failure), message);
                            } else {
                                refreshData();
                            }
                        } else {
                            // In manual mode the base callback handles the error.
                            super.onFailure(code, message);
                        }
                    }

                    @Override
                    protected void onSuccess(ResRushingListInfo data) {
                        // Any success clears the failure streak.
                        failureCount = 0;

                        // Auto mode only announces the success and waits for the next tick; manual
                        // mode reloads the list, shows a toast and opens the grabbed order.
                        if (isRushing) {
                            if (UserInfo.getInstance().isVoiceOpen()) {
                                speak(getString(R.string.auto_rushing_success));
                            }
                        } else {
                            refreshData();
                            UiUtils.showToast(getString(R.string.rushing_success));

                            // 进入订单详情
                            OrderDetailActivity.showOrderDetail(getActivity(), data.getId());
                        }
                    }
                }, getContext()));
    }

    /**
     * Asks the server to turn on auto mode for the current user. On success the flag flips; if it
     * is now auto, the streak is cleared and a fresh task runs after 5 seconds and then every 10
     * seconds. A 51115 failure cancels the task and shows a warning without touching the flag, and
     * other failures go to the base callback.
     */
    private void startAutoRushing() {
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().openAutoRushing(UserInfo.getInstance().getUserId()),
                new DialogObserver<>(new ResultCallback<JSONObject>() {
                    @Override
                    protected void onFailure(int code, String message) {
                        if (code == 51115) {
                            if (refreshTask != null) {
                                refreshTask.cancel();
                            }
                            showWarningDialog(getString(R.string.auto_rushing_failure), message);
                        } else {
                            super.onFailure(code, message);
                        }
                    }

                    @Override
                    protected void onSuccess(JSONObject data) {
                        updateWorkStatusText();

                        if (isRushing) {
                            failureCount = 0;
                            if (refreshTimer != null) {
                                resetRefreshTask();
                                refreshTimer.schedule(refreshTask, 5000, 10000);
                            }
                        }
                    }
                }, getContext()));
    }

    /**
     * A tap on the row itself opens the order detail instead of grabbing the order.
     */
    @Override
    protected void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        if (DoubleClickChecker.isFastClick()) {
            return;
        }

        final ResRushingListInfo orderInfo = (ResRushingListInfo) adapter.getItem(position);
        if (orderInfo == null) {
            return;
        }

        OrderDetailActivity.showOrderDetail(getActivity(), orderInfo.getId(), true);
    }
}
