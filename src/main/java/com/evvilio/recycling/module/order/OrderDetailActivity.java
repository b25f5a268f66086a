/*
 * Shows one recycling order fetched by id. It reads the id from the launching intent, resets the
 * views to placeholders and requests the detail from the recycle API, then stores the result in
 * orderDetail and repaints every section from it. Click handlers, option buttons and dialogs all
 * read that one stored orderDetail, so they act on whichever detail arrived last and do nothing
 * useful before the first load succeeds. Which action buttons appear depends on the order status
 * and on whether the signed-in user's id equals the order's member id. Each action sends its
 * request through OrderRequester. A DataRefreshEvent that names this class triggers a fresh load.
 */
package com.evvilio.recycling.module.order;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.response.ResOrderDetailInfo;
import com.evvilio.recycling.model.response.ResShopCarInfo;
import com.evvilio.recycling.module.address.BaiduMapActivity;
import com.evvilio.recycling.module.order.adapter.RecyclingListAdapter;
import com.evvilio.recycling.module.order.widget.AppraisePopWinow;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DateUtils;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.GenderUtil;
import com.evvilio.recycling.util.ImagePreviewHelper;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.widget.MyListView;
import com.evvilio.recycling.widget.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for a single order; launch it through showOrderDetail so the id extra is set under
 * ORDER_ID.
 */
public class OrderDetailActivity extends BaseSupportActivity {
  /**
   * Intent extra key for the order id, shared by showOrderDetail and onCreate; the two must agree
   * or the screen loads id -1.
   */
  public static String ORDER_ID = "OrderId";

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
  @BindView(R.id.tvReceiverName)
  protected TextView tvReceiverName;
  @BindView(R.id.tvReceiverPhone)
  protected TextView tvReceiverPhone;
  @BindView(R.id.llRoot)
  protected LinearLayout llRoot;
  @BindView(R.id.wllOptions)
  protected WarpLinearLayout wllOptions;
  @BindView(R.id.llAppraiseLayout)
  protected LinearLayout llAppraiseLayout;
  @BindView(R.id.tvScore)
  protected TextView tvScore;
  @BindView(R.id.tvResponseInfo)
  protected TextView tvResponseInfo;
  @BindView(R.id.tvServiceInfo)
  protected TextView tvServiceInfo;
  @BindView(R.id.tvPriceInfo)
  protected TextView tvPriceInfo;
  @BindView(R.id.tvAppraiseComment)
  protected TextView tvAppraiseComment;
  @BindView(R.id.tvAppraiseDate)
  protected TextView tvAppraiseDate;
  @BindView(R.id.llContactCall)
  protected LinearLayout llContactCall;
  @BindView(R.id.llReceiverCall)
  protected LinearLayout llReceiverCall;
  @BindView(R.id.llReceiverLayout)
  protected LinearLayout llReceiverLayout;
  @BindView(R.id.rlContactNameLayout)
  protected RelativeLayout rlContactNameLayout;
  @BindView(R.id.rlAddressLayout)
  protected RelativeLayout rlAddressLayout;
  @BindView(R.id.tvOrderCode)
  protected TextView tvOrderCode;
  @BindView(R.id.tvReceiverInfo)
  protected TextView tvReceiverInfo;
  @BindView(R.id.llReceiverAddressLayout)
  protected LinearLayout llReceiverAddressLayout;
  @BindView(R.id.tvReceiverAddress)
  protected TextView tvReceiverAddress;

  /**
   * Stays -1 when the intent lacks the extra, and the detail request is still sent with that
   * value.
   */
  private int orderId = -1;
  private RequestOptions glideOptions;
  /**
   * Only one warning dialog is tracked at a time; each show method dismisses the previous one
   * before replacing this reference.
   */
  private AlertDialog dialog;
  /**
   * Created on first use in showAppraisePopup and reused afterwards.
   */
  private AppraisePopWinow appraisePopWindow;
  private RecyclingListAdapter orderItemAdapter;
  /**
   * Same object as this, assigned in onCreate and handed to the photo preview helper.
   */
  private OrderDetailActivity activity;

  /**
   * Null until the first successful load; every handler below checks or relies on it being set.
   */
  private ResOrderDetailInfo orderDetail;


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DataRefreshEvent event) {
    // Events for other screens are ignored, so a refresh aimed elsewhere does not trigger a second
    // network request here.
    if (event == null || event.getmClass() != OrderDetailActivity.class) return;
    loadOrderDetail();
  }

  @OnClick({R.id.llContactCall, R.id.llReceiverCall, R.id.llPosition, R.id.llReceiverPosition})
  protected void widgetClick(View view) {
    switch (view.getId()) {
      case R.id.llContactCall:
        // The contact call row needs a mobile number; without one the tap does nothing.
        if (orderDetail == null || (orderDetail.getMember_contact_mobile() == null)) return;
        callPhone(orderDetail.getMember_contact_mobile());
        break;
      case R.id.llReceiverCall:
        if (orderDetail == null) return;
        // Service type 1 calls the merchant phone, and any other type calls the recycler contact
        // mobile; callPhone ignores a blank number.
        callPhone(orderDetail.getService_type() == 1 ? orderDetail.getMerchant_phone() : orderDetail.getRecycle_contact_mobile());
        break;
      case R.id.llPosition:
        if (orderDetail == null) return;
        // The member location passes address plus longitude and latitude, so the map can place an
        // exact point when coordinates exist.
        navigateToMap(orderDetail.getMember_address(), orderDetail.getMember_longitude(), orderDetail.getMember_latitude());
        break;
      case R.id.llReceiverPosition:
        if (orderDetail == null) return;
        // The receiver location has only the merchant address, with no coordinates.
        navigateToMap(orderDetail.getMerchant_address(), null, null);
        break;
    }
  }

  /**
   * Packs the id into a Bundle under ORDER_ID and starts this activity through the shared helper.
   */
  public static void showOrderDetail(Context context, int orderId) {
    Bundle bundle = new Bundle();
    bundle.putInt(ORDER_ID, orderId);
    CommonUtils.startActivityWithBundle(context, OrderDetailActivity.class, bundle);
  }

  /**
   * The form the rushing list's row tap uses; an open order shows the same detail.
   */
  public static void showOrderDetail(Context context, int orderId, boolean fromRushing) {
    // The fromRushing flag is not forwarded, so both forms open an identical screen.
    showOrderDetail(context, orderId);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getIntent() != null) {
      // Read before loadOrderDetail below, which sends this id with the request.
      orderId = getIntent().getIntExtra(ORDER_ID, -1);
    }
    setTitle(getString(R.string.order_detail));
    initToolbar();

    activity = this;
    // Must exist before fillViews builds photo thumbnails. Both placeholder and error show the
    // default picture, and DATA caches the original downloaded bytes on disk.
    glideOptions = new RequestOptions()
        .placeholder(R.drawable.ic_pic_default)
        .error(R.drawable.ic_pic_default)
        .diskCacheStrategy(DiskCacheStrategy.DATA);

    // Clears the layout's placeholder content so nothing stale shows while the request runs.
    resetViews();
    loadOrderDetail();
  }

  private void callPhone(String phone) {
    // A blank number returns quietly instead of opening the dialer with nothing.
    if (CommonUtils.isBlank(phone)) return;
    CommonUtils.dialPhone(this, phone);
  }

  /**
   * Puts every section back to its empty state: dashes for code, status and contact, empty texts,
   * and hidden photos, items and options.
   */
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

    // A null comment hides the appraisal block.
    showAppraise(null);
    // Returns at once while orderDetail is null, so on first launch this leaves the receiver block
    // as the layout defines it.
    fillReceiverInfo();
  }

  private void fillViews() {
    // A null detail falls back to the empty state instead of dereferencing fields below.
    if (orderDetail == null) {
      resetViews();
      return;
    }

    int genderRes = GenderUtil.getGenderIcon(orderDetail.getGender());
    String salutation = GenderUtil.getSalutation(this, orderDetail.getGender());
    StringBuilder sbContact = new StringBuilder();
    StringBuilder sbWarning = new StringBuilder();

    // Only the first character of the contact name is shown, followed by a mask and the salutation
    if (!CommonUtils.isBlank(orderDetail.getMember_contact_name()) && orderDetail.getMember_contact_name().length() >= 1) {
      sbContact.append(orderDetail.getMember_contact_name().substring(0, 1));
      sbContact.append("**").append(salutation);
    }
    // The mobile is appended in parentheses and also decides whether the call row shows. For
    // example, name "Li" with mobile "123" gives "L**" plus the salutation plus " (123)".
    if (!CommonUtils.isBlank(orderDetail.getMember_contact_mobile())) {
      sbContact.append(" (").append(orderDetail.getMember_contact_mobile()).append(")");
      llContactCall.setVisibility(View.VISIBLE);
    } else {
      llContactCall.setVisibility(View.GONE);
    }

    if (orderDetail.getIs_urgent() == 1) {
      sbWarning.append(getString(R.string.emergency_home));
    }

    if (orderDetail.getNeed_disassemble() == 1) {
      // The separator goes in only when the urgent text is already there. Both flags set give the
      // emergency string, ", ", then the disassemble string; a single flag gives just its own
      // text.
      if (sbWarning.length() > 0) sbWarning.append(", ");
      sbWarning.append(getString(R.string.need_disassemble));
    }

    final List<String> photos = new ArrayList<>();
    if (orderDetail.getAttachment() != null) {
      // Attachment is a comma-separated URL list, and blank entries are dropped. For example,
      // "a.jpg,,b.jpg" yields two photos.
      String[] arr = orderDetail.getAttachment().split(",");
      if (arr != null && arr.length > 0) {
        for (String item : arr) {
          if (CommonUtils.isBlank(item)) continue;
          photos.add(item);
        }
      }
    }

    tvOrderCode.setText(getString(R.string.order_code, orderDetail.getOrder_no()));
    tvStatus.setText(orderDetail.getStatus_text() == null ? "" : orderDetail.getStatus_text());
    ivGender.setImageResource(genderRes);
    tvContactInfo.setText(sbContact.toString());
    tvAddress.setText(orderDetail.getMember_address() == null ? "" : orderDetail.getMember_address());
    tvHomeTime.setText(orderDetail.getService_time() == null ? "" : orderDetail.getService_time());
    tvWarning.setText(sbWarning.length() == 0 ? "" : sbWarning.toString());
    tvComment.setText(orderDetail.getMember_remark() == null ? "" : orderDetail.getMember_remark());
    tvComment.setVisibility(CommonUtils.isBlank(orderDetail.getMember_remark()) ? View.GONE : View.VISIBLE);

    if (photos != null && photos.size() > 0) {
      wllPhotos.setVisibility(View.VISIBLE);
      // Old thumbnails are removed first so a reload does not append duplicates.
      wllPhotos.removeAllViews();

      for (int i = 0; i < photos.size(); i++) {
        final String url = photos.get(i);
        View photoView = createPhotoView(url);
        wllPhotos.addView(photoView);
      }
    } else {
      wllPhotos.setVisibility(View.GONE);
    }

    // Timestamps of zero or below show as empty rather than as a formatted epoch date.
    tvOrderDate.setText(orderDetail.getCreated_at() <= 0 ? "" : DateUtils.formatDateTime(orderDetail.getCreated_at()));
    tvFinishedDate.setText(orderDetail.getSuccess_time() <= 0 ? "" : DateUtils.formatDateTime(orderDetail.getSuccess_time()));

    if (orderDetail.getOrderItems() != null && orderDetail.getOrderItems().size() > 0) {
      // Order items are copied into the shopping-cart bean type because RecyclingListAdapter
      // renders that type; null entries are skipped.
      List<ResShopCarInfo.ListBean> orderItems = new ArrayList<>();

      ResShopCarInfo.ListBean tempItem;
      for (int i = 0; i < orderDetail.getOrderItems().size(); i++) {
        tempItem = toListBean(orderDetail.getOrderItems().get(i));
        if (tempItem == null) continue;
        orderItems.add(tempItem);
      }

      mllRecyclings.setVisibility(View.VISIBLE);

      // A new adapter is built on every fill, replacing the previous list contents.
      orderItemAdapter = new RecyclingListAdapter(this, orderItems);
      mllRecyclings.setAdapter(orderItemAdapter);

    } else {
      mllRecyclings.setVisibility(View.GONE);
    }

    // Contact name and address rows show only for service type 1.
    rlContactNameLayout.setVisibility(orderDetail.getService_type() == 1 ? View.VISIBLE : View.GONE);
    rlAddressLayout.setVisibility(orderDetail.getService_type() == 1 ? View.VISIBLE : View.GONE);

    fillReceiverInfo();

    showAppraise(orderDetail.getComment());
    // Runs last and reads orderDetail.getStatus(); it is reached only after the null check at the
    // top.
    updateOptions();
  }

  /**
   * Fills the receiver, recycler or dismantling block. The title depends on order type and on
   * whether the signed-in user is the order's member, while name and phone depend on service type.
   */
  private void fillReceiverInfo() {
    if (orderDetail == null) return;
    // The whole block hides when the merchant phone is blank, even for service types whose shown
    // phone comes from the recycler contact.
    if (CommonUtils.isBlank(orderDetail.getMerchant_phone())) {
      llReceiverLayout.setVisibility(View.GONE);
      return;
    }
    llReceiverLayout.setVisibility(View.VISIBLE);
    String title = "";
    String name = "";
    String phone = "";
    String address = "";
    // Order type 20 uses the dismantling title and leaves the address empty. Other types use the
    // merchant address, with the title chosen by whether the user owns the order.
    if (orderDetail.getOrder_type() == 20) {
      llReceiverAddressLayout.setVisibility(View.VISIBLE);
      title = getString(R.string.dismant_info);
    } else {
      llReceiverAddressLayout.setVisibility(View.GONE);
      if (UserInfo.getInstance().getUserId() == orderDetail.getMember_id()) {
        title = getString(R.string.receiver_info);
        address = orderDetail.getMerchant_address();
      } else {
        title = getString(R.string.recycler_info);
        address = orderDetail.getMerchant_address();
      }
    }
    if (orderDetail.getService_type() == 1) {
      name = orderDetail.getMerchant_name();
      phone = orderDetail.getMerchant_phone();
    } else {
      name = orderDetail.getRecycle_contact_name();
      phone = orderDetail.getRecycle_contact_mobile();
    }

    // Score is the comment marks count, and a missing or blank count shows as "0".
    String score = orderDetail.getCommentMarks() == null ? null : orderDetail.getCommentMarks().getCount();
    if (CommonUtils.isBlank(score)) score = "0";

    tvReceiverInfo.setText(title == null ? "" : title);
    tvScore.setText(getString(R.string.complex_score, score));
    tvReceiverName.setText(name == null ? "" : name);
    tvReceiverPhone.setText(phone == null ? "" : phone);
    // This overrides the row visibility set by the order-type branch above: service type 1 hides
    // the address row and every other type shows it.
    llReceiverAddressLayout.setVisibility(orderDetail.getService_type() == 1 ? View.GONE : View.VISIBLE);
    tvReceiverAddress.setText(address == null ? "" : address);
  }

  private void showAppraise(ResOrderDetailInfo.CommentBean comment) {
    if (comment == null) {
      llAppraiseLayout.setVisibility(View.GONE);
      return;
    }
    llAppraiseLayout.setVisibility(View.VISIBLE);
    String cmt = comment.getComment();

    // Each line is the label, a space, then the numeric rating, e.g. the timely-response label
    // followed by " 5".
    tvResponseInfo.setText(getString(R.string.timely_response) + " " + comment.getResponse_rating());
    tvServiceInfo.setText(getString(R.string.warm_service) + " " + comment.getService_rating());
    tvPriceInfo.setText(getString(R.string.reasonable_pricing) + " " + comment.getPrice_rating());
    tvAppraiseComment.setText(cmt == null ? "" : cmt);
    tvAppraiseDate.setText(DateUtils.formatDateTime(comment.getCreated_at()));
  }

  /**
   * Copies only icon, name, category id and quantity, the fields the recycling list shows; a null
   * item maps to null so the caller can skip it.
   */
  private ResShopCarInfo.ListBean toListBean(ResOrderDetailInfo.OrderItemsBean item) {
    if (item == null) return null;
    ResShopCarInfo.ListBean result = new ResShopCarInfo.ListBean();
    result.setCategory_icon(item.getCategory_icon());
    result.setCategory_name(item.getCateName());
    result.setCategory_id(item.getCategory_id());
    result.setQuantity(item.getQuantity());
    return result;
  }

  private View createPhotoView(final String url) {
    RoundedImageView imageView = new RoundedImageView(this);

    // Four thumbnails per row in the remaining screen width
    int imageSize = (UiUtils.getScreenWidth() - UiUtils.dpToPx(114.0F)) / 4;
    imageView.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
    imageView.setCornerRadius(UiUtils.dpToPx(3.0F));
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

    // Loads with the shared options, so a failed or pending URL shows the default picture.
    Glide.with(this).load(url).apply(glideOptions).into(imageView);
    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The URL is captured per thumbnail, so each tap previews its own photo.
        showPhotoPreview(url);
      }
    });

    return imageView;
  }

  private void showPhotoPreview(String url) {
    ImagePreviewHelper
        .showPreview(activity, url, false)
        .show();
  }

  private void navigateToMap(String address,
                             String lng,
                             String lat) {
    // Opens the map unless address, longitude and latitude are all blank; any one of them is
    // enough.
    if (CommonUtils.isBlank(address) && CommonUtils.isBlank(lng) && CommonUtils.isBlank(lat)) return;
    BaiduMapActivity.showBaiduMap(this, address, lng, lat);
  }

  // Builds the action buttons that fit the current order status
  private void updateOptions() {
    // Existing buttons are cleared first so a reload after a status change does not stack old
    // buttons. Statuses not listed add nothing and leave the container's visibility as it was.
    wllOptions.removeAllViews();
    switch (orderDetail.getStatus()) {
      case -1:
        hideOptions();
        break;
      case 1:
        showReturnOption();
        break;
      case 5:
        showReceiveOptions();
        break;
      case 10:
        showCancelOptions();
        break;
      case 11:
        showForcedCancelOption();
        break;
      case 15:
        showAppraiseOption();
        break;
    }
  }

  /**
   * Inflating with a null parent means the root's XML layout params are not applied; the options
   * container sets placement when the view is added.
   */
  private View createOptionView(String title, int bgId, int textColor) {
    View view = LayoutInflater.from(this)
        .inflate(R.layout.item_order_options, null, false);
    TextView textView = ViewFinder.findView(view, R.id.tvOption);
    textView.setText(title);
    textView.setTextColor(textColor);
    textView.setBackgroundResource(bgId);
    return view;
  }

  private void hideOptions() {
    wllOptions.setVisibility(View.GONE);
  }

  /**
   * Only the order's member gets the return button, which opens a confirmation dialog instead of
   * sending the request directly.
   */
  private void showReturnOption() {
    if (orderDetail == null) return;
    if (orderDetail.getMember_id() != UserInfo.getInstance().getUserId()) {
      wllOptions.setVisibility(View.GONE);
    } else {
      wllOptions.setVisibility(View.VISIBLE);
      View optionReturn = createOptionView(getString(R.string.returned_order),
          R.drawable.box_divider_gray15,
          Color.parseColor("#787878"));
      optionReturn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          showReturnDialog();
        }
      });
      wllOptions.addView(optionReturn);
    }
  }

  /**
   * This is the reverse of the other checks: the receive and reject buttons show only to a user
   * who is not the order's member.
   */
  private void showReceiveOptions() {
    View optionReceive, optionReject;

    if (orderDetail.getMember_id() == UserInfo.getInstance().getUserId()) {
      wllOptions.setVisibility(View.GONE);
    } else {
      wllOptions.setVisibility(View.VISIBLE);

      // Service type 2 labels the accept button as finishing the order, and other types label it
      // as receiving; both call receiveOrder.
      if (orderDetail.getService_type() == 2) {
        optionReceive = createOptionView(getString(R.string.finished_order),
            R.drawable.box_divider_gray15,
            Color.parseColor("#787878"));
      } else {
        optionReceive = createOptionView(getString(R.string.receive_order),
            R.drawable.box_divider_gray15,
            Color.parseColor("#787878"));
      }

      optionReceive.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          receiveOrder();
        }
      });

      optionReject = createOptionView(getString(R.string.reject_order),
          R.drawable.box_divider_gray15,
          Color.parseColor("#787878"));
      optionReject.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          rejectOrder();
        }
      });
      wllOptions.addView(optionReceive);
      wllOptions.addView(optionReject);
    }
  }

  /**
   * The order's member gets cancel and complete buttons, and each sends its request on tap with no
   * confirmation dialog.
   */
  private void showCancelOptions() {
    View optionCancel, optionComplete;

    if (orderDetail.getMember_id() != UserInfo.getInstance().getUserId()) {
      wllOptions.setVisibility(View.GONE);
    } else {
      wllOptions.setVisibility(View.VISIBLE);

      optionCancel = createOptionView(getString(R.string.canceled_order),
          R.drawable.box_divider_gray15,
          Color.parseColor("#787878"));
      optionCancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          cancelOrder();
        }
      });

      optionComplete = createOptionView(getString(R.string.finished_order),
          R.drawable.box_divider_gray15,
          Color.parseColor("#787878"));
      optionComplete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          completeOrder();
        }
      });

      wllOptions.addView(optionCancel);
      wllOptions.addView(optionComplete);
    }
  }

  /**
   * The container shows for both parties. The member gets a forced cancel behind a warning dialog,
   * while anyone else gets an agree-cancel button that sends at once.
   */
  private void showForcedCancelOption() {
    wllOptions.setVisibility(View.VISIBLE);
    View agree;
    if (orderDetail.getMember_id() == UserInfo.getInstance().getUserId()) {
      agree = createOptionView(getString(R.string.forced_cancel),
          R.drawable.box_divider_gray15,
          Color.parseColor("#787878"));

      agree.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          showForceCancelDialog();
        }
      });
      wllOptions.addView(agree);
    } else {
      agree = createOptionView(getString(R.string.agree_cancel),
          R.drawable.box_divider_gray15,
          Color.parseColor("#787878"));

      agree.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          agreeCancel();
        }
      });

      wllOptions.addView(agree);
    }
  }

  private void showAppraiseOption() {
    // The appraise button is withheld for order type 20, for users other than the member, and when
    // comment type is 1.
    if (orderDetail.getOrder_type() == 20 ||
        orderDetail.getMember_id() != UserInfo.getInstance().getUserId() ||
        orderDetail.getComment_type() == 1) {
      wllOptions.setVisibility(View.GONE);
    } else {
      wllOptions.setVisibility(View.VISIBLE);

      // Uses the green background and text colour, unlike the grey used by every other option.
      View appraise = createOptionView(getString(R.string.appraise),
          R.drawable.box_divider_green15,
          Color.parseColor("#009944"));
      appraise.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          showAppraisePopup();
        }
      });
      wllOptions.addView(appraise);
    }
  }

  private void showReturnDialog() {
    View view = View.inflate(getContext(), R.layout.dialog_warning, null);
    TextView tvWarning = ViewFinder.findView(view, R.id.tvWarning);
    TextView tvCancel = ViewFinder.findView(view, R.id.tvCancel);
    TextView tvConfirm = ViewFinder.findView(view, R.id.tvConfirm);
    tvWarning.setText(getString(R.string.order_return_warnings));
    tvConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Rapid repeat taps are dropped so the return request is not sent twice.
        if (DoubleClickChecker.isFastClick()) return;
        // Closes the dialog before the request, so the confirm button cannot be pressed again
        // while the request is in flight.
        dismissDialogs();
        OrderRequester.getInstance(getContext())
            .returnOrder(orderDetail.getId());
      }
    });

    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissDialogs();
      }
    });

    // Any dialog already showing is closed before the field is replaced; otherwise it would stay
    // on screen untracked by dismissDialogs.
    if (dialog != null && dialog.isShowing()) dialog.dismiss();
    dialog = new AlertDialog.Builder(getContext(), R.style.CusDialogStyle)
        .setView(view)
        .setCancelable(true)
        .create();
    // The transparent window background lets the layout's own shape show without the default
    // dialog frame.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.show();
  }

  /**
   * Sends the request straight away; this screen does not update its own views after any
   * OrderRequester call.
   */
  private void receiveOrder() {
    OrderRequester.getInstance(getContext())
        .receiveOrder(orderDetail.getId());
  }

  private void rejectOrder() {
    OrderRequester.getInstance(getContext())
        .rejectOrder(orderDetail.getId());
  }

  private void cancelOrder() {
    OrderRequester.getInstance(getContext())
        .cancelOrder(orderDetail.getId());
  }

  private void completeOrder() {
    OrderRequester.getInstance(getContext())
        .finishOrder(orderDetail.getId());
  }

  /**
   * Same dialog flow as showReturnDialog, with the forced-cancel warning text and request.
   */
  private void showForceCancelDialog() {
    View view = View.inflate(getContext(), R.layout.dialog_warning, null);
    TextView tvWarning = ViewFinder.findView(view, R.id.tvWarning);
    TextView tvCancel = ViewFinder.findView(view, R.id.tvCancel);
    TextView tvConfirm = ViewFinder.findView(view, R.id.tvConfirm);
    tvWarning.setText(getString(R.string.order_force_cancel_warnings));
    tvConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (DoubleClickChecker.isFastClick()) return;
        dismissDialogs();
        OrderRequester.getInstance(getContext())
            .forceCancelOrder(orderDetail.getId());
      }
    });

    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismissDialogs();
      }
    });

    if (dialog != null && dialog.isShowing()) dialog.dismiss();
    dialog = new AlertDialog.Builder(getContext(), R.style.CusDialogStyle)
        .setView(view)
        .setCancelable(true)
        .create();
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.show();
  }

  private void agreeCancel() {
    OrderRequester.getInstance(getContext())
        .agreeCancelOrder(orderDetail.getId());
  }

  private void showAppraisePopup() {
    // The popup is created once. Its listener reads orderDetail when submit is pressed, so after a
    // reload it appraises the current order id.
    if (appraisePopWindow == null) {
      appraisePopWindow = new AppraisePopWinow(this)
          .setOnAppraiseSubmitListener(new AppraisePopWinow.OnAppraiseSubmitListener() {
            @Override
            public void onSubmit(int responseRating, int serviceRating, int priceRating, String content) {
              OrderRequester.getInstance(getContext())
                  .appraiseOrder(orderDetail.getId(), responseRating, serviceRating, priceRating, content);
            }
          });
    }
    // Anchored to the root layout so it slides up from the bottom of the screen.
    appraisePopWindow.showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
  }

  /**
   * Closes whichever of the popup and the warning dialog is open; each is checked separately
   * because either may be null or hidden.
   */
  private void dismissDialogs() {
    if (appraisePopWindow != null && appraisePopWindow.isShowing()) {
      appraisePopWindow.dismiss();
    }
    if (null != dialog && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  private void loadOrderDetail() {
    ApiManager.getInstance()
            .subscribe(ApiManager.getInstance().getRecycleApi().getOrderDetail(orderId, orderId),
                new DialogObserver(new ResultCallback<ResOrderDetailInfo>() {
              @Override
              protected void onSuccess(ResOrderDetailInfo result) {
                orderDetail = result;
                // Repaints all sections, including receiver info, appraisal and option buttons,
                // from the new result.
                fillViews();
              }
            }, getContext()));
  }

  @Override
  protected void onDestroy() {
    // Dismissing before the window is torn down keeps the dialog and popup from leaking the
    // destroyed activity's window.
    dismissDialogs();
    super.onDestroy();
  }

  @Override
  protected int getLayoutId() {
    // Layout that holds every view bound above; the ids must match the @BindView annotations.
    return R.layout.activity_order_detail;
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected boolean useEventBus() {
    // Returns true so the base class treats this screen as an event bus subscriber, which onEvent
    // needs in order to receive refresh events.
    return true;
  }
}
