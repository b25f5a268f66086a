/*
 * Shows the detail of one order, fetched by the id passed in the launching intent. onCreate sets
 * the title and image options, fills the views with placeholders through resetViews and then calls
 * loadOrderDetail. Its success callback stores the response in orderDetail, and bindOrderDetail
 * redraws the screen from it. Both bindOrderDetail and resetViews end in bindReceiverInfo, which
 * fills the factory block with contact, address and map entry. A DataRefreshEvent aimed at this
 * class runs the same load again, and the call and map buttons read factory fields from the stored
 * orderDetail.
 */
package com.evvilio.recycling.module.order;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.model.event.DataRefreshEvent;
import com.evvilio.recycling.model.response.ResDisOrderDetailInfo;
import com.evvilio.recycling.model.response.ResShopCarInfo;
import com.evvilio.recycling.module.address.BaiduMapActivity;
import com.evvilio.recycling.module.order.adapter.RecyclingListAdapter;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DateUtils;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.ImagePreviewHelper;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.widget.MyListView;
import com.evvilio.recycling.widget.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DisOrderDetailActivity extends BaseSupportActivity {

    /**
     * Intent key shared by showDisOrderDetail, which writes it, and onCreate, which reads it.
     */
    private static String ORDER_ID_KEY = "OrderId";

    private DisOrderDetailActivity activity;
    private RequestOptions glideOptions;
    private RecyclingListAdapter recyclingAdapter;
    /**
     * Latest response from loadOrderDetail. It is null until a load succeeds, so the click
     * handlers check it before use.
     */
    private ResDisOrderDetailInfo orderDetail;
    /**
     * Stays -1 when the intent carries no id, and the request is then sent with -1.
     */
    private int orderId = -1;

    @BindView(R.id.llRoot)
    protected LinearLayout llRoot;
    @BindView(R.id.tvOrderCode)
    protected TextView tvOrderCode;
    @BindView(R.id.tvStatus)
    protected TextView tvStatus;
    @BindView(R.id.ivGender)
    protected ImageView ivGender;
    @BindView(R.id.tvContactInfo)
    protected TextView tvContactInfo;
    @BindView(R.id.tvAddress)
    protected TextView tvAddress;
    @BindView(R.id.tvHomeTime)
    protected TextView tvHomeTime;
    @BindView(R.id.tvWarning)
    protected TextView tvWarning;
    @BindView(R.id.tvComment)
    protected TextView tvComment;
    @BindView(R.id.wllPhotos)
    protected WarpLinearLayout wllPhotos;
    @BindView(R.id.tvOrderDate)
    protected TextView tvOrderDate;
    @BindView(R.id.tvFinishedDate)
    protected TextView tvFinishedDate;
    @BindView(R.id.mllRecyclings)
    protected MyListView mllRecyclings;
    @BindView(R.id.llReceiverAddressLayout)
    protected LinearLayout llReceiverAddressLayout;
    @BindView(R.id.rlAddressLayout)
    protected RelativeLayout rlAddressLayout;
    @BindView(R.id.llAppraiseLayout)
    protected LinearLayout llAppraiseLayout;
    @BindView(R.id.llContactCall)
    protected LinearLayout llContactCall;
    @BindView(R.id.llHomeTime)
    protected LinearLayout llHomeTime;
    @BindView(R.id.tvReceiverName)
    protected TextView tvReceiverName;
    @BindView(R.id.tvReceiverPhone)
    protected TextView tvReceiverPhone;
    @BindView(R.id.tvReceiverAddress)
    protected TextView tvReceiverAddress;
    @BindView(R.id.tvPriceInfo)
    protected TextView tvPriceInfo;
    @BindView(R.id.vHomeTime)
    protected View vHomeTime;
    @BindView(R.id.rlContactNameLayout)
    protected RelativeLayout rlContactNameLayout;
    @BindView(R.id.llReceiverLayout)
    protected LinearLayout llReceiverLayout;
    @BindView(R.id.tvReceiverInfo)
    protected TextView tvReceiverInfo;
    @BindView(R.id.tvScore)
    protected TextView tvScore;
    @BindView(R.id.llReceiverPosition)
    protected LinearLayout llReceiverPosition;
    @BindView(R.id.llReceiverCall)
    protected LinearLayout llReceiverCall;
    @BindView(R.id.tvResponseInfo)
    protected TextView tvResponseInfo;
    @BindView(R.id.tvServiceInfo)
    protected TextView tvServiceInfo;
    @BindView(R.id.tvAppraiseComment)
    protected TextView tvAppraiseComment;
    @BindView(R.id.tvAppraiseDate)
    protected TextView tvAppraiseDate;
    @BindView(R.id.wllOptions)
    protected WarpLinearLayout wllOptions;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataRefreshEvent event) {
        // Only events whose class is this activity trigger a reload; events for other screens are
        // ignored.
        if (event == null) return;
        if (event.getmClass() == DisOrderDetailActivity.class) {
            loadOrderDetail();
        }
    }

    /**
     * 点击事件，有区别的点击事件，不同按钮不同点击操作，统一成一个
     */
    @OnClick({
            R.id.llReceiverCall,
            R.id.llReceiverPosition
    })
    protected void widgetClick(View v) {
        // Both buttons share one guard against quick repeated taps.
        if (DoubleClickChecker.isFastClick()) return;
        switch (v.getId()) {
            case R.id.llReceiverCall: // 联系对方
                // Any link of this chain may be null before or after loading, and a missing number
                // does nothing.
                if (orderDetail != null && orderDetail.getFactory() != null && orderDetail.getFactory().getContact_phone() != null) {
                    callPhone(orderDetail.getFactory().getContact_phone());
                }
                break;
            case R.id.llReceiverPosition: // 查看对方位置
                openBaiduMap();
                break;
        }
    }

    /**
     * Puts the id into a Bundle under ORDER_ID_KEY and starts this activity with it.
     */
    public static void showDisOrderDetail(Context context, int orderId) {
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_ID_KEY, orderId);
        CommonUtils.startActivityWithBundle(context, DisOrderDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            orderId = getIntent().getIntExtra(ORDER_ID_KEY, -1);
        }
        setTitle(getString(R.string.order_detail));
        initToolbar();
        // showPhotoPreview passes this reference as the context for the preview.
        activity = this;
        // Built before the load starts because createPhotoView applies it to every photo once the
        // response arrives.
        glideOptions = new RequestOptions()
                .placeholder(R.drawable.ic_pic_default)
                .error(R.drawable.ic_pic_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        // Placeholders show until the response arrives. bindReceiverInfo returns at once here
        // because orderDetail is still null.
        resetViews();
        loadOrderDetail();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    private void callPhone(String phone) {
        // A blank number is ignored, on top of the null check in widgetClick.
        if (CommonUtils.isBlank(phone)) return;
        CommonUtils.dialPhone(this, phone);
    }

    private void resetViews() {
        tvOrderCode.setText(getString(R.string.order_code, "--"));
        tvStatus.setText("--");
        ivGender.setImageResource(R.drawable.ic_gender_def);
        tvContactInfo.setText("--");
        tvAddress.setText("");
        tvHomeTime.setText("");
        tvWarning.setText("");
        tvComment.setVisibility(View.GONE);
        wllPhotos.setVisibility(View.GONE);
        tvOrderDate.setText("");
        tvFinishedDate.setText("");
        mllRecyclings.setVisibility(View.GONE);
        tvReceiverName.setText("");
        tvReceiverPhone.setText("");
        wllOptions.setVisibility(View.GONE);
        bindReceiverInfo();
    }

    private void bindOrderDetail() {
        // A null response puts the placeholders back instead of leaving the previous order on
        // screen.
        if (orderDetail == null) {
            resetViews();
            return;
        }
        List<String> attachList = new ArrayList<>();
        if (orderDetail.getAttachment() != null) {
            // The attachment field is a comma-separated list of photo addresses with blank entries
            // dropped, so "a.jpg,,b.jpg" yields two photos.
            String[] attachArray = orderDetail.getAttachment().split(",");
            if (attachArray != null && attachArray.length > 0) {
                for (String attach : attachArray) {
                    if (!CommonUtils.isBlank(attach)) {
                        attachList.add(attach);
                    }
                }
            }
        }
        tvOrderCode.setText(getString(R.string.order_code, orderDetail.getOrder_no()));
        tvStatus.setText(orderDetail.getFactory_status_text() == null ? "" : orderDetail.getFactory_status_text());
        // The home time rows, the warning text, the contact name row, the appraisal block and the
        // options are hidden or cleared on every bind, whatever the response holds.
        llHomeTime.setVisibility(View.GONE);
        vHomeTime.setVisibility(View.GONE);
        tvWarning.setText("");
        tvComment.setText(orderDetail.getMember_remark() == null ? "" : orderDetail.getMember_remark());
        tvComment.setVisibility(CommonUtils.isBlank(orderDetail.getMember_remark()) ? View.GONE : View.VISIBLE);
        // 绑定图片
        if (attachList != null && attachList.size() > 0) {
            wllPhotos.setVisibility(View.VISIBLE);
            // Old photo views are removed first, so a reload from onEvent does not add the photos
            // twice.
            wllPhotos.removeAllViews();
            for (int i = 0; i < attachList.size(); i++) {
                View view = createPhotoView(attachList.get(i));
                wllPhotos.addView(view);
            }
        } else {
            wllPhotos.setVisibility(View.GONE);
        }
        // A time of zero or less counts as unset and shows as empty text.
        tvOrderDate.setText(orderDetail.getCreated_at() <= 0 ? "" : DateUtils.formatDate(orderDetail.getCreated_at()));
        tvFinishedDate.setText(orderDetail.getSuccess_time() <= 0 ? "" : DateUtils.formatDate(orderDetail.getSuccess_time()));
        // 绑定订单回收项
        if (orderDetail.getOrderItems() != null && orderDetail.getOrderItems().size() > 0) {
            List<ResShopCarInfo.ListBean> recyclings = new ArrayList<>();
            // Null items returned by toShopCarItem are skipped, and a fresh adapter is set on
            // every bind.
            for (int i = 0; i < orderDetail.getOrderItems().size(); i++) {
                ResDisOrderDetailInfo.OrderItemsBean orderItem = orderDetail.getOrderItems().get(i);
                ResShopCarInfo.ListBean bean = toShopCarItem(orderItem);
                if (bean != null) recyclings.add(bean);
            }
            mllRecyclings.setVisibility(View.VISIBLE);
            recyclingAdapter = new RecyclingListAdapter(this, recyclings);
            mllRecyclings.setAdapter(recyclingAdapter);
        } else {
            mllRecyclings.setVisibility(View.GONE);
        }
        rlContactNameLayout.setVisibility(View.GONE);
        // Service type 1 shows this address row and hides the factory address in bindReceiverInfo;
        // any other type does the opposite.
        rlAddressLayout.setVisibility(orderDetail.getService_type() == 1 ? View.VISIBLE : View.GONE);
        llAppraiseLayout.setVisibility(View.GONE);
        wllOptions.setVisibility(View.GONE);
        bindReceiverInfo();
    }

    // 绑定接单人信息
    private void bindReceiverInfo() {
        // Nothing happens until a response has been stored, which is why resetViews can call this
        // before loading.
        if (orderDetail == null) return;
        if (orderDetail.getFactory() == null) {
            llReceiverLayout.setVisibility(View.GONE);
        } else {
            llReceiverLayout.setVisibility(View.VISIBLE);
            // This VISIBLE is replaced a few lines down by the service-type check.
            llReceiverAddressLayout.setVisibility(View.VISIBLE);
            String title = getString(R.string.dismant_info);
            String address = orderDetail.getFactory().getAddress_detail();
            String name = orderDetail.getFactory().getContact_name();
            String phone = orderDetail.getFactory().getContact_phone();
            tvReceiverInfo.setText(title == null ? "" : title);
            tvScore.setVisibility(View.GONE);
            tvReceiverName.setText(name == null ? "" : name);
            tvReceiverPhone.setText(phone == null ? "" : phone);
            llReceiverAddressLayout.setVisibility(orderDetail.getService_type() == 1 ? View.GONE : View.VISIBLE);
            tvReceiverAddress.setText(address == null ? "" : address);
            // The map entry shows only when the factory address is non-null, which is the address
            // openBaiduMap passes on.
            llReceiverPosition.setVisibility(address == null ? View.GONE : View.VISIBLE);
        }
    }

    // 把订单内的项转为列表项
    private ResShopCarInfo.ListBean toShopCarItem(ResDisOrderDetailInfo.OrderItemsBean data) {
        // Copies only the icon, name, id and quantity, so the order item can be shown by the same
        // list adapter as cart items. The name comes from getCateName.
        if (data == null) return null;
        ResShopCarInfo.ListBean listBean = new ResShopCarInfo.ListBean();
        listBean.setCategory_icon(data.getCategory_icon());
        listBean.setCategory_name(data.getCateName());
        listBean.setCategory_id(data.getCategory_id());
        listBean.setQuantity(data.getQuantity());
        return listBean;
    }

    private View createPhotoView(final String photoUrl) {
        RoundedImageView photoView = new RoundedImageView(this);
        // Fits four photos per row: 114dp of fixed space is taken from the screen width and the
        // rest is split in four. On a 1080px screen where 114dp is 342px, each side is (1080 -
        // 342) / 4 = 184px, because integer division drops the .5.
        int size = (UiUtils.getScreenWidth() - UiUtils.dpToPx(114.0F)) / 4;
        photoView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        photoView.setCornerRadius(UiUtils.dpToPx(3.0F));
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(photoUrl).apply(glideOptions).into(photoView);
        // Each view captures its own address, so a tap previews that photo.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoPreview(photoUrl);
            }
        });
        return photoView;
    }

    private void showPhotoPreview(String url) {
        ImagePreviewHelper.showPreview(activity, url, false).show();
    }

    private void openBaiduMap() {
        // Does nothing until the order and its factory are loaded.
        if (orderDetail == null || orderDetail.getFactory() == null) return;
        // Arguments are passed in the order address, longitude, latitude.
        BaiduMapActivity.showBaiduMap(this,
                orderDetail.getFactory().getAddress_detail(),
                orderDetail.getFactory().getLongitude(),
                orderDetail.getFactory().getLatitude());
    }

    private void loadOrderDetail() {
        // The order id is passed for both parameters of getFactoryOrderDetail.
        ApiManager.getInstance().subscribe(
                ApiManager.getInstance().getRecycleApi().getFactoryOrderDetail(orderId, orderId),
                new DialogObserver(new ResultCallback<ResDisOrderDetailInfo>() {
                    @Override
                    protected void onSuccess(ResDisOrderDetailInfo resDisOrderDetailInfo) {
                        // The response replaces the stored detail before binding, because the
                        // click handlers read this field later.
                        orderDetail = resDisOrderDetailInfo;
                        bindOrderDetail();
                    }
                }, getContext()));
    }

}
