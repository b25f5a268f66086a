/*
 * Order-creation form for a home pickup. onCreate parses the goods passed as JSON in the
 * arguments, and setupViews lists them and shows their total quantity. The user chooses an address
 * through AddressActivity, which comes back through onActivityResult with request code 514. A
 * service date comes from a DatePopWinow. Photos arrive through addPhoto into wllPhotos, whose
 * last child is the upload tile, with photoPaths kept in the same order. submitOrder checks these
 * inputs, builds a JSON body for createOrder, and on success posts an OrderSuccEvent and finishes
 * the activity.
 */
package com.evvilio.recycling.module.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseFragment;
import com.evvilio.recycling.model.event.OrderSuccEvent;
import com.evvilio.recycling.model.local.dto.TradeParam;
import com.evvilio.recycling.model.response.ResAddressListInfo;
import com.evvilio.recycling.model.response.ResOrderInfo;
import com.evvilio.recycling.model.response.ResShopCarInfo;
import com.evvilio.recycling.module.address.AddressActivity;
import com.evvilio.recycling.module.order.OrderCreateActivity;
import com.evvilio.recycling.module.order.adapter.RecyclingListAdapter;
import com.evvilio.recycling.module.order.widget.DatePopWinow;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.widget.MyListView;
import com.evvilio.recycling.widget.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class OrderCreateHomeFragment extends BaseFragment {
    /**
     * Bundle key that newInstance writes the goods JSON under and onCreate reads it back from.
     */
    private static String goodsKey = "Goods";

    @BindView(R.id.root)
    protected ScrollView root;
    @BindView(R.id.tvNameInfo)
    protected TextView tvNameInfo;
    @BindView(R.id.tvAddress)
    protected TextView tvAddress;
    @BindView(R.id.tvHomeDate)
    protected TextView tvHomeDate;
    @BindView(R.id.mllRecyclings)
    protected MyListView mllRecyclings;
    @BindView(R.id.swEmergency)
    protected Switch swEmergency;
    @BindView(R.id.swDisassemble)
    protected Switch swDisassemble;
    @BindView(R.id.wllPhotos)
    protected WarpLinearLayout wllPhotos;
    @BindView(R.id.etComment)
    protected EditText etComment;
    @BindView(R.id.tvCommentLength)
    protected TextView tvCommentLength;
    @BindView(R.id.tvGoodsCount)
    protected TextView tvGoodsCount;
    @BindView(R.id.rlUpload)
    protected RelativeLayout rlUpload;
    @BindView(R.id.tvPhotoCount)
    protected TextView tvPhotoCount;

    /**
     * Filled in onCreate; it stays null if the arguments are missing or parsing throws, and
     * setupViews checks for that.
     */
    private List<ResShopCarInfo.ListBean> goods;

    /**
     * Set only when showAddress gets a non-null address; submitOrder refuses to send while it is
     * null.
     */
    private ResAddressListInfo address;
    private RecyclingListAdapter goodsAdapter;
    private RequestOptions requestOptions;
    /**
     * Kept index-aligned with the photo views in wllPhotos: path i belongs to child i, and the
     * extra last child is the upload tile.
     */
    private List<String> photoPaths = new ArrayList<>();
    private DatePopWinow datePopup;

    /**
     * Set only when the host is an OrderCreateActivity; otherwise it stays null and the upload tap
     * does nothing.
     */
    private OrderCreateActivity activity;

    @OnClick({R.id.rlAddress, R.id.tvHomeDate, R.id.tvCreate, R.id.rlUpload})
    protected void widgetClick(View view) {
        if (DoubleClickChecker.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rlAddress:
                chooseAddress();
                break;
            case R.id.rlUpload:
                // The last child is the upload tile, so childCount - 1 counts the photos: with 6
                // photos there are 7 children and the tap is refused.
                if (wllPhotos.getChildCount() - 1 >= 6) {
                    UiUtils.showToast(getString(R.string.photos_count_is_max));
                    return;
                }
                if (activity != null) {
                    // Picking the photo is left to the host activity, which is told this request
                    // comes from the home-pickup form.
                    activity.showUploadPop(OrderCreateActivity.CREATE_WITH_HOME);
                }
                break;
            case R.id.tvHomeDate:
                showDatePicker();
                break;
            case R.id.tvCreate:
                submitOrder();
                break;
            default:
                break;
        }
    }

    public static OrderCreateHomeFragment newInstance(String goods) {
        OrderCreateHomeFragment orderCreateHomeFragment = new OrderCreateHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(goodsKey, goods);
        orderCreateHomeFragment.setArguments(bundle);
        return orderCreateHomeFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_create_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing argument or malformed JSON lands in the catch, which shows a generic error
            // toast and leaves goods unchanged.
            String goodsContent = getArguments().getString(goodsKey);
            goods = JSONObject.parseArray(goodsContent, ResShopCarInfo.ListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            UiUtils.showToast(getString(R.string.unknow_error));
        }
    }

    @Override
    public void initView() {
        if (getActivity() instanceof OrderCreateActivity) {
            activity = (OrderCreateActivity) getActivity();
        }
        // Cleared so the list matches the newly bound photo layout, which starts with no photo
        // views.
        photoPaths.clear();
        // The default picture serves as both the placeholder and the error image;
        // DiskCacheStrategy.DATA caches the source data of each loaded photo.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_pic_default)
                .error(R.drawable.ic_pic_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        setupViews();
        // Starts with the choose-address prompt and the address line hidden until an address is
        // picked.
        showAddress(null);
    }

    private void setupViews() {
        goodsAdapter = new RecyclingListAdapter(getContext(), goods);
        mllRecyclings.setAdapter(goodsAdapter);

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // A blank comment counts as 0; otherwise the full length, spaces included, is
                // shown against 100, e.g. "ab" shows 2/100.
                int length = CommonUtils.isBlank(content) ? 0 : content.length();
                tvCommentLength.setText(length + "/100");
            }
        });


        // Sums quantities rather than counting entries: two entries with quantities 2 and 3 show a
        // total of 5.
        int goodsCount = 0;
        if (goods != null && goods.size() > 0) {
            for (int i = 0; i < goods.size(); i++) {
                ResShopCarInfo.ListBean bean = goods.get(i);
                goodsCount += bean.getQuantity();
            }
        }
        tvGoodsCount.setText(getString(R.string.total_count, goodsCount));
    }

    private void showDatePicker() {
        // The popup is built once on first use and reused; its listener writes the chosen date, or
        // an empty string for null.
        if (datePopup == null) {
            datePopup = new DatePopWinow(getActivity()).setOnDateSelectedListener(new DatePopWinow.DateSelectListener() {
                @Override
                public void onDateSelected(String date) {
                    tvHomeDate.setText(date == null ? "" : date);
                }
            });
        }
        datePopup.showAtLocation(root,
                Gravity.BOTTOM,
                0, 0);
    }

    private void dismissDatePicker() {
        if (datePopup != null && datePopup.isShowing()) {
            datePopup.dismiss();
        }
    }

    /**
     * Inserts before the last child so the upload tile stays at the end. The path is appended at
     * the matching index, so the first photo gives 2 children and shows 1/6.
     */
    public void addPhoto(String path) {
        photoPaths.add(path);
        View photoView = createPhotoView(path);
        wllPhotos.addView(photoView, wllPhotos.getChildCount() - 1);
        tvPhotoCount.setText((wllPhotos.getChildCount() - 1) + "/6");
    }

    private View createPhotoView(String path) {
        // Inflated without a parent; addView in addPhoto supplies the layout parameters.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_upload_photo, null, false);
        RoundedImageView rivThumb = ViewFinder.findView(view, R.id.rivThumb);
        ImageView ivDelete = ViewFinder.findView(view, R.id.ivDelete);
        Glide.with(getContext()).load(path).apply(requestOptions).into(rivThumb);

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Current position of this photo among the added ones
                int index = wllPhotos.indexOfChild(view);
                // The bound excludes the upload tile. Removing the same index from photoPaths
                // keeps the two in step: deleting the second photo removes child 1 and path 1.
                if (index >= 0 && index < wllPhotos.getChildCount() - 1) {
                    wllPhotos.removeViewAt(index);
                    photoPaths.remove(index);
                    tvPhotoCount.setText((wllPhotos.getChildCount() - 1) + "/6");
                }
            }
        });
        return view;
    }

    /**
     * A null address only shows the prompt and leaves any stored address untouched. Otherwise it
     * stores the address and shows "name  phone", then the address name and detail on two lines.
     */
    private void showAddress(ResAddressListInfo addressInfo) {
        if (addressInfo == null) {
            tvNameInfo.setText(R.string.choose_your_address);
            tvAddress.setVisibility(View.GONE);
        } else {
            address = addressInfo;
            StringBuilder nameBuilder = new StringBuilder();
            nameBuilder.append(addressInfo.getContact_name() == null ? "" : addressInfo.getContact_name())
                    .append("  ").append(addressInfo.getContact_phone() == null ? "" : addressInfo.getContact_phone());
            tvNameInfo.setText(nameBuilder.toString());
            tvAddress.setVisibility(View.VISIBLE);
            StringBuilder addressBuilder = new StringBuilder();
            addressBuilder.append(addressInfo.getAddress_name()).append("\n")
                    .append(addressInfo.getAddress_detail());
            tvAddress.setText(addressBuilder.toString());
        }
    }

    /**
     * Starts AddressActivity with this fragment as the result receiver; onActivityResult handles
     * the reply under request code 514.
     */
    private void chooseAddress() {
        AddressActivity.startForAddressResult(getContext(), this);
    }

    /**
     * Checks run in a fixed order: goods, address, service time, photos. The first failure shows a
     * toast and stops without sending anything.
     */
    private void submitOrder() {
        if (CommonUtils.isListEmpty(goods)) {
            UiUtils.showToast(getString(R.string.choose_goods_first));
            return;
        }
        if (address == null) {
            UiUtils.showToast(getString(R.string.choose_your_address));
            return;
        }
        String serviceTime = UiUtils.getTextViewValue(tvHomeDate).trim();
        // If the date view still shows the "please choose" text, no date was picked; the
        // comparison ignores case.
        if (serviceTime.equalsIgnoreCase(getString(R.string.please_choose))) {
            UiUtils.showToast(getString(R.string.please_choose_receive_time));
            return;
        }
        if (CommonUtils.isListEmpty(photoPaths)) {
            UiUtils.showToast(getString(R.string.need_update_photo));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Builds a comma-joined list and then drops the trailing comma, e.g. ["a", "b"] gives
        // "a,b"; the earlier empty check ensures there is at least one path.
        String photos = "";
        for (String photo : photoPaths) {
            photos += photo + ",";
        }
        photos = photos.substring(0, photos.length() - 1);
        jsonObject.put("attachment", photos);
        // Only the category id and quantity of each goods entry are sent.
        List<TradeParam> items = new ArrayList<>();
        for (ResShopCarInfo.ListBean bean : goods) {
            TradeParam param = new TradeParam();
            param.category_id = bean.getCategory_id();
            param.quantity = bean.getQuantity();
            items.add(param);
        }
        jsonObject.put("items", items);
        // Switch states are sent as 1 or 0.
        jsonObject.put("is_urgent", swEmergency.isChecked() ? 1 : 0);
        jsonObject.put("need_disassemble", swDisassemble.isChecked() ? 1 : 0);
        jsonObject.put("service_time", UiUtils.getTextViewValue(tvHomeDate).trim());
        jsonObject.put("address_id", address.getId());
        jsonObject.put("member_remark", UiUtils.getEditTextValue(etComment) == null ? "" : UiUtils.getEditTextValue(etComment));

        // The JSON text is sent as an application/json body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toJSONString());
        ApiManager.getInstance()
                .subscribe(ApiManager.getInstance().getRecycleApi().createOrder(requestBody),
                new DialogObserver(new ResultCallback<ResOrderInfo>() {
                    @Override
                    protected void onSuccess(ResOrderInfo resOrderInfo) {
                        // OrderSuccEvent is posted on the default EventBus for other subscribers
                        // before the host activity is closed.
                        UiUtils.showToast(getString(R.string.submit_over));
                        EventBus.getDefault().post(new OrderSuccEvent());
                        finishActivity();
                    }
                }, getContext()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @android.support.annotation.Nullable Intent data) {
        switch (requestCode) {
            // Only an OK result with extras updates the address; a cancelled pick keeps the
            // current one.
            case 514:
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                    ResAddressListInfo info = data.getExtras().getParcelable(AddressActivity.ADDRESS_DATA);
                    showAddress(info);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses a showing date popup before the fragment goes away.
        dismissDatePicker();
        super.onDestroy();
    }
}
