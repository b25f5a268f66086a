/*
 * Shows the signed-in user's personal center: avatar, name, certification state, account type,
 * credit, level, rating, and badge counts for ordinary and dismantling orders, plus entry points
 * to related screens. initView first fills the views from the cached UserInfo singleton with
 * zeroed counts, then requests the user center data. Every successful load, including
 * pull-to-refresh, goes through bindUserCenterInfo, which writes avatar, name and merchant status
 * back to UserInfo, stores the response in userCenterInfo and redraws every view. All clicks
 * funnel into widgetClick, which dispatches by view id; onInfoChanged patches avatar, name and
 * status without a reload.
 */
package com.evvilio.recycling.module.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseFragment;
import com.evvilio.recycling.model.event.InfoChangedEvent;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.response.ResUserCenterInfo;
import com.evvilio.recycling.model.response.ResVersionInfo;
import com.evvilio.recycling.module.address.AddressActivity;
import com.evvilio.recycling.module.login.LoginActivity;
import com.evvilio.recycling.module.order.DismantlingNewActivity;
import com.evvilio.recycling.module.order.OrderActivity;
import com.evvilio.recycling.module.setting.AboutUsActivity;
import com.evvilio.recycling.module.usercenter.NoticeActivity;
import com.evvilio.recycling.module.usercenter.PersonalInfoActivity;
import com.evvilio.recycling.module.usercenter.PointsDetailActivity;
import com.evvilio.recycling.module.usercenter.UpgradeActivity;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.AppInfoUtils;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.util.version.LoadCallback;
import com.evvilio.recycling.util.version.VersionChecker;

public class PersonalFragment extends BaseFragment {
    @BindView(R.id.swpRoot)
    protected SwipeRefreshLayout swpRoot;

    @BindView(R.id.rivAvatar)
    protected RoundedImageView rivAvatar;
    @BindView(R.id.tvName)
    protected TextView tvName;
    @BindView(R.id.tvAccountType)
    protected TextView tvAccountType;
    @BindView(R.id.tvLevel)
    protected TextView tvLevel;
    @BindView(R.id.tvAppScore)
    protected TextView tvAppScore;
    @BindView(R.id.llAddress)
    protected LinearLayout llAddress;
    @BindView(R.id.tvScore)
    protected TextView tvScore;

    @BindView(R.id.tvWaitingReceiveCount)
    protected TextView tvWaitingReceiveCount;
    /**
     * Bound to R.id.tvWaitingHomeCount; bindUserCenterInfo fills it from the order's distribution
     * count, and its row rlWaitingHome opens orders with the value 5.
     */
    @BindView(R.id.tvWaitingHomeCount)
    protected TextView tvAssignedCount;
    /**
     * Bound to R.id.tvWaitingAppraiseCount; bindUserCenterInfo fills it from the order's taking
     * count, and its row rlWaitingAppraise opens orders with the value 10.
     */
    @BindView(R.id.tvWaitingAppraiseCount)
    protected TextView tvReceivedCount;
    @BindView(R.id.tvCanceledCount)
    protected TextView tvCanceledCount;

    @BindView(R.id.llDismantlingInfo)
    protected LinearLayout llDismantlingInfo;
    @BindView(R.id.tvDisDeliveryCount)
    protected TextView tvDisDeliveryCount;
    @BindView(R.id.tvDisArrivedCount)
    protected TextView tvDisArrivedCount;
    /**
     * Bound to R.id.tvDisWarehousingCount; bindUserCenterInfo fills it from the factory order
     * reject count, and its row rlDisWarehousing opens dismantling with the value -3.
     */
    @BindView(R.id.tvDisWarehousingCount)
    protected TextView tvDisRefusedCount;
    @BindView(R.id.tvDisPayedCount)
    protected TextView tvDisPayedCount;

    @BindView(R.id.tvUpgradeStatus)
    protected TextView tvUpgradeStatus;
    @BindView(R.id.tvVersion)
    protected TextView tvVersion;

    /**
     * Built once in initView around R.drawable.def_avatar and passed to every remote avatar load
     * in loadAvatar, so initView must run before any loadAvatar call.
     */
    private RequestOptions requestOptions;
    /**
     * Last response handed to bindUserCenterInfo, null included; openUpgrade reads it to decide
     * whether the upgrade screen may open.
     */
    private ResUserCenterInfo userCenterInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void initView() {
        //显示版本号
        String versionName = AppInfoUtils.getVersionName(getContext());
        // A null version name leaves the label empty instead of showing "Vnull"; otherwise the
        // name is prefixed with "V".
        tvVersion.setText(versionName == null ? "" : "V" + versionName);

        //初始化头像图片配置
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.def_avatar)
                .error(R.drawable.def_avatar)
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        //显示缓存中的用户信息
        loadAvatar(UserInfo.getInstance().getAvatar());
        // Cached values are shown at once so the header is not blank while the request runs; the
        // status label stays empty until a response arrives.
        setTextOrEmpty(tvName, UserInfo.getInstance().getName());
        setTextOrEmpty(tvUpgradeStatus, "");

        //初始化刷新板块
        swpRoot.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reuses the same request; the spinner is stopped in both the
                // success and error callbacks.
                loadUserCenterInfo();
            }
        });

        //更新订单计数显示
        updateOrderCounts(0, 0, 0, 0);
        // Zero counts also hide every badge; the dismantling block and rating label stay hidden
        // unless a response reports merchant status 101.
        updateDismantlingCounts(0, 0, 0, 0);
        llDismantlingInfo.setVisibility(View.GONE);
        tvAppScore.setVisibility(View.GONE);

        //加载用户中心信息
        loadUserCenterInfo();
    }

    /**
     * 用户信息修改事件
     */
    public void onInfoChanged(InfoChangedEvent event) {
        // Null events are ignored.
        if (event == null) {
            return;
        }

        //修改头像
        if (!CommonUtils.isBlank(event.getAvatarUrl())) {
            // A blank avatar or name in the event means that field did not change, so the current
            // display is kept.
            loadAvatar(event.getAvatarUrl());
        }
        //修改姓名
        if (!CommonUtils.isBlank(event.getNameStr())) {
            setTextOrEmpty(tvName, event.getNameStr());
        }
        //上传认证申请成功
        if (event.getUpgradeStatus() == 100) {
            // Only status 100, the under-review value used in bindUserCenterInfo, updates the
            // label here; the center is loaded again so that openUpgrade acts on the new status.
            setTextOrEmpty(tvUpgradeStatus, getString(R.string.review));
            loadUserCenterInfo();
        }
    }

    /**
     * 加载头像
     */
    private void loadAvatar(String avatar) {
        // A blank or null URL shows the default drawable directly instead of starting a remote
        // load.
        if (!CommonUtils.isBlank(avatar)) {
            Glide.with(this)
                    .load(avatar)
                    .apply(requestOptions)
                    .into(rivAvatar);
        } else {
            rivAvatar.setImageResource(R.drawable.def_avatar);
        }
    }

    /**
     * 设置TextView文本，为空时显示空字符串
     */
    private void setTextOrEmpty(TextView textView, String str) {
        // Null is shown as an empty string, so callers can pass response fields straight through.
        textView.setText(str == null ? "" : str);
    }

    /**
     * 更新符合条件的订单数量
     */
    private void updateOrderCounts(int waitingReceiveCount, int assignedCount, int receivedCount, int canceledCount) {
        // Each badge always gets its number but is visible only when the count is positive;
        // INVISIBLE rather than GONE keeps its space in the row. For (3, 0, 0, 1), "3" and "1"
        // show and the middle two are hidden.
        tvWaitingReceiveCount.setText(String.valueOf(waitingReceiveCount));
        tvAssignedCount.setText(String.valueOf(assignedCount));
        tvReceivedCount.setText(String.valueOf(receivedCount));
        tvCanceledCount.setText(String.valueOf(canceledCount));

        tvWaitingReceiveCount.setVisibility(waitingReceiveCount > 0 ? View.VISIBLE : View.INVISIBLE);
        tvAssignedCount.setVisibility(assignedCount > 0 ? View.VISIBLE : View.INVISIBLE);
        tvReceivedCount.setVisibility(receivedCount > 0 ? View.VISIBLE : View.INVISIBLE);
        tvCanceledCount.setVisibility(canceledCount > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 更新符合条件的工厂订单数量
     */
    private void updateDismantlingCounts(int deliveryCount, int arrivedCount, int refusedCount, int payedCount) {
        // Same rule as updateOrderCounts: counts of zero or less keep their text but are hidden.
        tvDisDeliveryCount.setText(String.valueOf(deliveryCount));
        tvDisArrivedCount.setText(String.valueOf(arrivedCount));
        tvDisRefusedCount.setText(String.valueOf(refusedCount));
        tvDisPayedCount.setText(String.valueOf(payedCount));

        tvDisDeliveryCount.setVisibility(deliveryCount > 0 ? View.VISIBLE : View.INVISIBLE);
        tvDisArrivedCount.setVisibility(arrivedCount > 0 ? View.VISIBLE : View.INVISIBLE);
        tvDisRefusedCount.setVisibility(refusedCount > 0 ? View.VISIBLE : View.INVISIBLE);
        tvDisPayedCount.setVisibility(payedCount > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.rlWaitingReceive, R.id.rlWaitingHome, R.id.rlWaitingAppraise, R.id.rlCanceled,
            R.id.tvMoreMyOrders, R.id.tvMoreDismantling, R.id.tvScore, R.id.rlDisDelivery, R.id.rlDisArrived,
            R.id.rlDisWarehousing, R.id.rlDisPayed, R.id.llAddress, R.id.llUpgrade, R.id.llUpdate, R.id.llExit,
            R.id.rlInfoDetail, R.id.tvMoreScore, R.id.fab, R.id.llAbout, R.id.llNotice})
    protected void widgetClick(View v) {
        // When DoubleClickChecker.isFastClick returns true the click is dropped and no branch
        // below runs.
        if (DoubleClickChecker.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tvMoreMyOrders:
                // The "more" entries pass -99 while each row passes its own value; the values go
                // unchanged to OrderActivity.showOrder and DismantlingNewActivity.showDismantling.
                openOrders(-99);
                break;

            case R.id.rlWaitingReceive:
                openOrders(1);
                break;

            case R.id.rlWaitingHome:
                openOrders(5);
                break;

            case R.id.rlWaitingAppraise:
                openOrders(10);
                break;

            case R.id.rlCanceled:
                openOrders(11);
                break;

            case R.id.tvMoreDismantling:
                openDismantling(-99);
                break;

            case R.id.rlDisDelivery:
                openDismantling(21);
                break;

            case R.id.rlDisArrived:
                openDismantling(25);
                break;

            case R.id.rlDisWarehousing:
                // This row passes a negative value, unlike the other dismantling rows.
                openDismantling(-3);
                break;

            case R.id.rlDisPayed:
                openDismantling(28);
                break;

            case R.id.llUpgrade:
                openUpgrade();
                break;

            case R.id.llAbout:
                openAboutUs();
                break;

            case R.id.llUpdate:
                checkVersion();
                break;

            case R.id.llExit:
                logout();
                break;

            case R.id.llAddress:
                openAddress();
                break;

            case R.id.rlInfoDetail:
                openPersonalInfo();
                break;

            case R.id.tvScore:
            // The credit number and its "more" link both open the points detail.
            case R.id.tvMoreScore:
                openPoints();
                break;

            case R.id.fab:
                // The floating button only shows a coming-soon toast.
                showComingSoon();
                break;

            case R.id.llNotice:
                openNotice();
                break;
        }
    }

    /**
     * 打开地址管理页面
     */
    private void openAddress() {
        AddressActivity.showAddressList(getActivity());
    }

    /**
     * 打开个人信息页面
     */
    private void openPersonalInfo() {
        PersonalInfoActivity.showPersonalInfo(getActivity());
    }

    /**
     * 打开符合条件的订单列表
     */
    private void openOrders(int type) {
        OrderActivity.showOrder(getActivity(), type);
    }

    /**
     * 打开符合条件的拆解订单列表
     */
    private void openDismantling(int status) {
        DismantlingNewActivity.showDismantling(getActivity(), status);
    }

    /**
     * 打开积分详情界面
     */
    private void openPoints() {
        PointsDetailActivity.showPointsDetail(getActivity());
    }

    /**
     * 打开升级回收商界面：只有未认证和认证失败可以打开，审核中和审核通过时只给出提示
     */
    private void openUpgrade() {

        // Nothing happens before the first successful load, or after a null response, because
        // userCenterInfo is then null.
        if (userCenterInfo != null) {
            // No merchant record, or status 102 (rejected), opens the upgrade screen; 100 shows an
            // under-review toast, 101 an already-certified toast, and any other status does
            // nothing.
            if (userCenterInfo.getMerchant() == null || userCenterInfo.getMerchant().getStatus() == 102) {

                // The recommending member's mobile is passed on when the response carries one;
                // otherwise null is passed.
                String recommendMobile = null;
                if (userCenterInfo != null && userCenterInfo.getRecommendMember() != null) {
                    recommendMobile = userCenterInfo.getRecommendMember().getMobile();
                }
                UpgradeActivity.showUpgrade(getActivity(), recommendMobile);
            } else if (userCenterInfo != null && userCenterInfo.getMerchant() != null && userCenterInfo.getMerchant().getStatus() == 100) {
                UiUtils.showToast(getString(R.string.upgrade_is_under_review));
            } else if (userCenterInfo != null && userCenterInfo.getMerchant() != null && userCenterInfo.getMerchant().getStatus() == 101) {
                UiUtils.showToast(getString(R.string.upgrade_is_pass));
            }
        }

    }

    /**
     * 打开通知页面
     */
    private void openNotice() {
        NoticeActivity.showNotice(getActivity());
    }

    /**
     * 打开关于我们页面
     */
    private void openAboutUs() {
        AboutUsActivity.showAboutUs(getActivity());
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        // The final false argument goes to VersionChecker unchanged; this fragment only reacts
        // with toasts and leaves onFinish and onSuccess empty.
        VersionChecker.getInstance().checkVersion(getContext(), new LoadCallback<ResVersionInfo>() {
            // The checker's version info is ignored and a fixed string resource is shown instead.
            @Override
            public void onNewVersion(ResVersionInfo info) {
                //提示有新版本
                UiUtils.showToast(getString(R.string.version_info_content));
            }

            @Override
            public void onLatestVersion() {
                UiUtils.showToast(getString(R.string.is_the_latest_version));
            }

            @Override
            public void onFinish() {

            }


            @Override
            public void onSuccess(ResVersionInfo result) {

            }
        }, false);
    }

    /**
     * 提示即将推出
     */
    private void showComingSoon() {
        UiUtils.showToast(getString(R.string.coming_soon));
    }

    /**
     * 退出账号
     */
    private void logout() {
        //清除用户信息
        UserInfo.getInstance().clearUserInfo();
        //跳转至登录页
        CommonUtils.startActivityAndClearStack(getActivity(), LoginActivity.class);
    }

    /**
     * 绑定用户中心信息
     */
    private void bindUserCenterInfo(ResUserCenterInfo info) {
        // Stored before the null check, so a null response also clears userCenterInfo and turns
        // openUpgrade into a no-op.
        userCenterInfo = info;
        if (info == null) {
            return;
        }

        //更新头像以及名字
        UserInfo.getInstance().setAvatar(info.getMember().getAvatar());
        // getMember is dereferenced without a check, so every response reaching here must carry a
        // member.
        UserInfo.getInstance().setName(info.getMember().getName());

        // Status is cached only when a merchant record exists; otherwise any earlier cached status
        // is left as is.
        if (info.getMerchant() != null) {
            //保存认证状态
            UserInfo.getInstance().setMerchantStatus(info.getMerchant().getStatus());
        }


        //提取账号类型（并非升级状态）
        String typeStatusStr = "";
        // typeStatusStr holds the certification label and typeBuilder the bracketed account type;
        // status 101 with merchant type 20 yields the verified label and "(" + company_recycling +
        // ")".
        StringBuilder typeBuilder = new StringBuilder();//账号类型
        boolean authorized = false;//是否已通过认证
        // No merchant record: not-certified label and general user type.
        if (info.getMerchant() == null) {//未认证时，为普通用户
            typeStatusStr = getString(R.string.not_certified);
            typeBuilder.append("(");
            typeBuilder.append(getString(R.string.general_user));
            typeBuilder.append(")");
        } else {
            // Any status other than 100, 101 or 102 leaves both strings empty and authorized
            // false.
            switch (info.getMerchant().getStatus()) {
                case 100://审核中
                    typeStatusStr = getString(R.string.review);
                    typeBuilder.append("(");
                    typeBuilder.append(getString(R.string.general_user));
                    typeBuilder.append(")");
                    break;

                case 101://已认证
                    authorized = true;
                    typeStatusStr = getString(R.string.verified);
                    // Merchant type 20 is shown as a company recycler; every other type as a
                    // personal recycler.
                    if (info.getMerchant().getMerchant_type() == 20) {
                        typeBuilder.append("(");
                        typeBuilder.append(getString(R.string.company_recycling));
                        typeBuilder.append(")");
                    } else {
                        typeBuilder.append("(");
                        typeBuilder.append(getString(R.string.personal_recycling));
                        typeBuilder.append(")");
                    }
                    break;

                case 102://被拒绝
                    typeStatusStr = getString(R.string.rejected);
                    typeBuilder.append("(");
                    typeBuilder.append(getString(R.string.general_user));
                    typeBuilder.append(")");
                    break;
            }
        }

        //提取评价数量
        String scoreStr = null;//评价字符串
        // A missing marks object or blank count leaves scoreStr null, which is shown later as an
        // empty label.
        if (info.getMarks() != null && !CommonUtils.isBlank(info.getMarks().getCount())) {
            scoreStr = getString(R.string.appraise_label, info.getMarks().getCount());
        }


        //提取订单数量
        int waitingReceiveCount = 0;//等待接单
        int assignedCount = 0;//等待上门
        int assessCount = 0;//等待评价
        int canceledCount = 0;//已取消
        int waitingDelivery = 0;//等待发货
        int deliverArrived = 0;//已到达
        int refused = 0;//打回状态
        int payed = 0;//已打款
        // All counts default to 0 and each group stays 0 when its section of the response is
        // missing; each value goes through parseCount.
        if (info.getOrderCount() != null) {
            if (info.getOrderCount().getOrder() != null) {
                waitingReceiveCount = parseCount(info.getOrderCount().getOrder().getOrder_waiting());
                assignedCount = parseCount(info.getOrderCount().getOrder().getOrder_distribution());
                assessCount = parseCount(info.getOrderCount().getOrder().getOrder_taking());
                canceledCount = parseCount(info.getOrderCount().getOrder().getOrder_cancel());
            }

            if (info.getOrderCount().getFactory_order() != null) {
                waitingDelivery = parseCount(info.getOrderCount().getFactory_order().getFactory_order_sending());
                deliverArrived = parseCount(info.getOrderCount().getFactory_order().getFactory_order_arrive());
                refused = parseCount(info.getOrderCount().getFactory_order().getFactory_order_reject());
                payed = parseCount(info.getOrderCount().getFactory_order().getFactory_order_payed());
            }
        }

        //显示用户信息
        loadAvatar(UserInfo.getInstance().getAvatar());
        // Display reads back from UserInfo, which now holds the avatar and name just taken from
        // the response.
        setTextOrEmpty(tvName, UserInfo.getInstance().getName());
        setTextOrEmpty(tvUpgradeStatus, typeStatusStr);
        //显示账号信息
        setTextOrEmpty(tvAccountType, typeBuilder.toString());
        setTextOrEmpty(tvScore, String.valueOf(info.getCredit()));
        setTextOrEmpty(tvLevel, getString(R.string.user_label, info.getMember().getLevel_text()));
        //显示拆解订单信息
        llDismantlingInfo.setVisibility(authorized ? View.VISIBLE : View.GONE);
        //显示评价信息
        tvAppScore.setVisibility(authorized ? View.VISIBLE : View.GONE);
        // The rating text is set even when hidden, so it is already correct if a later load
        // reports status 101.
        setTextOrEmpty(tvAppScore, scoreStr == null ? "" : scoreStr);
        //更新计数信息
        updateOrderCounts(waitingReceiveCount, assignedCount, assessCount, canceledCount);
        // Dismantling counts are refreshed even while their block is hidden.
        updateDismantlingCounts(waitingDelivery, deliverArrived, refused, payed);

    }

    /**
     * 解析订单数量字符串为数量
     */
    private int parseCount(String countStr) {
        // Blank, null or non-numeric strings, and values outside int range, all yield 0; "12"
        // gives 12 and "abc" gives 0.
        if (!CommonUtils.isBlank(countStr)) {
            try {
                return Integer.parseInt(countStr);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * 加载用户中心信息
     */
    private void loadUserCenterInfo() {
        // Requests the user center info with all five arguments set to 1; results arrive through a
        // DialogObserver built with getContext().
        ApiManager
                .getInstance()
                .subscribe(ApiManager.getInstance().getUserApi().getMyCenter(1, 1, 1, 1, 1),
                        new DialogObserver<>(new ResultCallback<ResUserCenterInfo>() {
                    @Override
                    protected void onSuccess(ResUserCenterInfo info) {
                        //收起刷新布局
                        if (swpRoot.isRefreshing()) {
                            // The spinner is stopped only if it is running, since the first load
                            // from initView does not start it.
                            swpRoot.setRefreshing(false);
                        }

                        //绑定用户中心信息
                        bindUserCenterInfo(info);

                    }

                    @Override
                    protected void showError(Throwable e) {
                        // Base error handling runs first, then the spinner is stopped so a failed
                        // refresh does not keep spinning.
                        super.showError(e);
                        if (swpRoot.isRefreshing()) {
                            swpRoot.setRefreshing(false);
                        }
                    }
                }, getContext()));
    }
}
