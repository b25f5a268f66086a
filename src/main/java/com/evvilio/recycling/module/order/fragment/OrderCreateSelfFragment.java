/*
 * Builds the screen where the user places an order themselves, either to a dismantling factory or
 * to a recycler address found by phone number, from a goods list passed in as JSON. onCreate
 * parses the goods, initView and setupViews wire the list, the text watchers and the empty factory
 * and address states, and clicks drive the popups, the photo strip, the contact picker and
 * submission. The chosen factory, recycler info, address, photo paths and tab are shared fields
 * that checkSubmitParams reads before either submit method builds its JSON body. A successful
 * submit posts events and finishes the host activity.
 */
package com.evvilio.recycling.module.order.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseFragment;
import com.evvilio.recycling.model.event.DataRefreshEvent;
import com.evvilio.recycling.model.event.OrderSuccEvent;
import com.evvilio.recycling.model.local.dto.TradeParam;
import com.evvilio.recycling.model.response.ResFactoryInfo;
import com.evvilio.recycling.model.response.ResRecyclerInfo;
import com.evvilio.recycling.model.response.ResShopCarInfo;
import com.evvilio.recycling.module.order.DismantlingNewActivity;
import com.evvilio.recycling.module.order.OrderCreateActivity;
import com.evvilio.recycling.module.order.adapter.RecyclingListAdapter;
import com.evvilio.recycling.module.order.widget.AddressPopWindow;
import com.evvilio.recycling.module.order.widget.DismantPopWindow;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.widget.CusEditText;
import com.evvilio.recycling.widget.MyListView;
import com.evvilio.recycling.widget.WarpLinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class OrderCreateSelfFragment extends BaseFragment {
    @BindView(R.id.root)
    protected ScrollView root;
    @BindView(R.id.rlRecyclerInfo)
    protected RelativeLayout rlRecyclerInfo;
    @BindView(R.id.tvRecyclingInfo)
    protected TextView tvRecyclingInfo;
    @BindView(R.id.tvRecyclingAddress)
    protected TextView tvRecyclingAddress;
    @BindView(R.id.llRecyclingCall)
    protected LinearLayout llRecyclingCall;
    @BindView(R.id.llRecyclingGuide)
    protected LinearLayout llRecyclingGuide;
    @BindView(R.id.cetRecyclingPhone)
    protected CusEditText cetRecyclingPhone;
    @BindView(R.id.tvTabDisW)
    protected TextView tvTabDisW;
    @BindView(R.id.tvTabRecyclingW)
    protected TextView tvTabRecyclingW;
    @BindView(R.id.llDisLayout)
    protected LinearLayout llDisLayout;
    @BindView(R.id.tvDisInfo)
    protected TextView tvDisInfo;
    @BindView(R.id.tvDisAddress)
    protected TextView tvDisAddress;
    @BindView(R.id.llDisCall)
    protected LinearLayout llDisCall;
    @BindView(R.id.tvEmptyDis)
    protected TextView tvEmptyDis;
    @BindView(R.id.llDisGuide)
    protected LinearLayout llDisGuide;
    @BindView(R.id.llRecycling)
    protected LinearLayout llRecycling;
    @BindView(R.id.rlUpload)
    protected RelativeLayout rlUpload;
    @BindView(R.id.wllPhotos)
    protected WarpLinearLayout wllPhotos;
    @BindView(R.id.tvPhotoCount)
    protected TextView tvPhotoCount;
    @BindView(R.id.etComment)
    protected EditText etComment;
    @BindView(R.id.tvCommentLength)
    protected TextView tvCommentLength;
    @BindView(R.id.mllRecyclings)
    protected MyListView mllRecyclings;
    @BindView(R.id.tvGoodsCount)
    protected TextView tvGoodsCount;
    @BindView(R.id.tvWorkTime)
    protected TextView tvWorkTime;
    @BindView(R.id.tvTabDis)
    protected TextView tvTabDis;
    @BindView(R.id.tvTabRecycling)
    protected TextView tvTabRecycling;
    /**
     * Bundle key under which newInstance stores the goods JSON and onCreate reads it back.
     */
    private static String goodsArgKey = "Goods";
    /**
     * Paths of the added photos, kept in the same order as the photo views at the front of
     * wllPhotos, so one index serves both when deleting.
     */
    private List<String> photoPaths = new ArrayList<>();
    private RecyclingListAdapter goodsAdapter;
    private OrderCreateActivity orderActivity;
    /**
     * Left uninitialised, so it holds 0, which is also the starting value of tabType; the
     * dismantling tab is active until switchTab is called.
     */
    private static int TAB_DISMANTLING;
    private static int TAB_RECYCLING = 1;
    private int tabType = TAB_DISMANTLING;
    private RequestOptions photoOptions;
    /**
     * Parsed in onCreate; stays null if the argument is missing or not valid JSON, which
     * checkSubmitParams then reports as no goods chosen.
     */
    private List<ResShopCarInfo.ListBean> goodsList;

    /**
     * Address the recycling order is sent to; set from the recycler's default address, from the
     * address popup, or cleared to null.
     */
    private ResRecyclerInfo.AddressesBean recyclerAddress;
    private AddressPopWindow addressPopWindow;
    private DismantPopWindow dismantPopWindow;
    private ResFactoryInfo factoryInfo;
    private ResRecyclerInfo recyclerInfo;

    /**
     * One handler for all bound clicks; the upload and create buttons are guarded by
     * DoubleClickChecker so a quick second tap does nothing.
     */
    @OnClick({R.id.rlUpload, R.id.tvBook, R.id.tvTabDis, R.id.tvTabRecycling, R.id.tvCreate, R.id.rlRecyclerInfo, R.id.tvEmptyDis, R.id.rlAddress, R.id.llRecyclingCall, R.id.llDisCall})
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.rlRecyclerInfo:
                showAddressPop();
                break;
            case R.id.llDisCall:
                if (factoryInfo != null) {
                    callPhone(factoryInfo.getContact_phone());
                }
                break;
            case R.id.llRecyclingCall:
                if (recyclerInfo != null) {
                    callPhone(recyclerInfo.getMobile());
                }
                break;
            case R.id.rlAddress:
            case R.id.tvEmptyDis:
                showDismantPop();
                break;
            case R.id.tvBook:
                pickContact();
                break;
            case R.id.rlUpload:
                if (DoubleClickChecker.isFastClick()) {
                    return;
                }
                // The strip holds photo views followed by one trailing view, so child count minus
                // 1 is the photo count; with 6 photos there are 7 children, 7 - 1 = 6, and the
                // toast stops a seventh.
                if (wllPhotos.getChildCount() - 1 >= 6) {
                    UiUtils.showToast(getString(R.string.photos_count_is_max));
                    return;
                }
                // orderActivity is only set when the host is an OrderCreateActivity; under any
                // other host the upload tap has no effect.
                if (orderActivity != null) {
                    orderActivity.showUploadPop(OrderCreateActivity.CREATE_SELF);
                }
                break;
            case R.id.tvCreate:
                if (DoubleClickChecker.isFastClick()) {
                    return;
                }
                if (checkSubmitParams()) {
                    submitOrder();
                }
                break;
            case R.id.tvTabDis:
                switchTab(TAB_DISMANTLING);
                break;
            case R.id.tvTabRecycling:
                switchTab(TAB_RECYCLING);
                break;
            default:
                break;
        }
    }

    /**
     * The goods are passed as a JSON string rather than objects and are parsed back into a list in
     * onCreate.
     */
    public static OrderCreateSelfFragment newInstance(String goodsArg) {
        OrderCreateSelfFragment fragment = new OrderCreateSelfFragment();
        Bundle args = new Bundle();
        args.putString(goodsArgKey, goodsArg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument or malformed JSON is caught here; the toast is shown and goodsList
        // keeps its null value.
        try {
            String goodsJson = getArguments().getString(goodsArgKey);
            goodsList = JSONObject.parseArray(goodsJson, ResShopCarInfo.ListBean.class);
        } catch (Exception exception) {
            exception.printStackTrace();
            UiUtils.showToast(getString(R.string.unknow_error));
        }
    }

    @Override
    public void initView() {
        if (getActivity() instanceof OrderCreateActivity) {
            orderActivity = (OrderCreateActivity) getActivity();
        }
        photoPaths.clear();
        // Shared by every thumbnail; the default picture is shown while loading and on failure,
        // and fetched data is kept in the disk cache.
        photoOptions = new RequestOptions()
                .placeholder(R.drawable.ic_pic_default)
                .error(R.drawable.ic_pic_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        setupViews();
    }

    private void setupViews() {
        // goodsList may be null here if parsing failed in onCreate.
        goodsAdapter = new RecyclingListAdapter(getContext(), goodsList);
        mllRecyclings.setAdapter(goodsAdapter);
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A comment that is blank per CommonUtils.isBlank counts as 0; otherwise its full
                // length, spaces included, is shown against 100.
                String comment = editable.toString();
                int length = 0;
                if (!CommonUtils.isBlank(comment)) {
                    length = comment.length();
                }
                tvCommentLength.setText(length + "/100");
            }
        });
        cetRecyclingPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that forms a valid phone number starts a new recycler lookup,
                // including text set by the contact picker in onActivityResult.
                String phone = s.toString();
                if (!CommonUtils.isBlank(phone)) {
                    if (CommonUtils.isPhoneNumber(phone)) {
                        phone = phone.trim();
                        fetchRecyclerInfo(phone);
                    }
                }
            }
        });
        // Total pieces across all goods, not the number of lines; two goods with quantities 2 and
        // 3 show 5.
        int goodsCount = 0;
        if (goodsList != null && goodsList.size() > 0) {
            for (int i = 0; i < goodsList.size(); i++) {
                goodsCount += goodsList.get(i).getQuantity();
            }
        }
        tvGoodsCount.setText(getString(R.string.total_count, goodsCount));
        // Both calls with null put the screen in its empty state: recycler address hidden and the
        // choose-factory prompt shown.
        setRecyclerAddress(null);
        setFactoryInfo(null);
    }

    /**
     * Stores the factory and shows its contact, address and work time, substituting empty text for
     * null fields; null hides the details and shows the prompt instead.
     */
    private void setFactoryInfo(ResFactoryInfo factoryInfo) {
        this.factoryInfo = factoryInfo;
        if (factoryInfo != null) {
            tvEmptyDis.setVisibility(View.GONE);
            llDisLayout.setVisibility(View.VISIBLE);
            StringBuilder disInfo = new StringBuilder();
            disInfo.append(factoryInfo.getContact_name() == null ? "" : factoryInfo.getContact_name()).append("  ").append(factoryInfo.getContact_phone() == null ? "" : factoryInfo.getContact_phone());
            tvDisInfo.setText(disInfo.toString());
            tvDisAddress.setText(factoryInfo.getAddress_detail() == null ? "" : factoryInfo.getAddress_detail());
            tvWorkTime.setText(factoryInfo.getWorkTime() == null ? "" : factoryInfo.getWorkTime());
        } else {
            tvEmptyDis.setVisibility(View.VISIBLE);
            llDisLayout.setVisibility(View.GONE);
            tvDisInfo.setText("");
            tvDisAddress.setText("");
            tvWorkTime.setText("");
        }
    }

    private void setRecyclerInfo(ResRecyclerInfo recyclerInfo) {
        this.recyclerInfo = recyclerInfo;
        // With no addresses, the address chosen earlier for another recycler is cleared too, so
        // no order is sent to an address the screen no longer shows.
        if (recyclerInfo == null || recyclerInfo.getAddresses() == null || recyclerInfo.getAddresses().size() <= 0) {
            setRecyclerAddress(null);
        } else {
            // Picks the first address whose is_default is 1; if none is marked, the first address
            // is used. With three addresses flagged 0, 1, 1 the second one is chosen.
            int defaultPosition = -1;
            for (int i = 0; i < recyclerInfo.getAddresses().size(); i++) {
                if (recyclerInfo.getAddresses().get(i).getIs_default() == 1) {
                    defaultPosition = i;
                    break;
                }
            }
            if (defaultPosition < 0 || defaultPosition >= recyclerInfo.getAddresses().size()) {
                defaultPosition = 0;
            }
            setRecyclerAddress(recyclerInfo.getAddresses().get(defaultPosition));
        }
    }

    /**
     * Only the address view is updated here; the recycler info itself is left as it is.
     */
    private void setRecyclerAddress(ResRecyclerInfo.AddressesBean addressesBean) {
        this.recyclerAddress = addressesBean;
        if (this.recyclerAddress != null) {
            rlRecyclerInfo.setVisibility(View.VISIBLE);
            StringBuilder recyclerInfo = new StringBuilder();
            recyclerInfo.append(recyclerAddress.getContact_name() == null ? "" : recyclerAddress.getContact_name()).append("  ").append(recyclerAddress.getContact_phone() == null ? "" : recyclerAddress.getContact_phone());
            tvRecyclingInfo.setText(recyclerInfo.toString());
            tvRecyclingAddress.setText(recyclerAddress.getAddress_detail() == null ? "" : recyclerAddress.getAddress_detail());
        } else {
            rlRecyclerInfo.setVisibility(View.GONE);
        }
    }

    /**
     * The dismantling tab shows either the factory details or the empty prompt depending on
     * whether a factory is chosen; the recycling tab hides both and shows the recycler section
     * instead.
     */
    private void switchTab(int tabType) {
        this.tabType = tabType;
        if(tabType == TAB_DISMANTLING){
            if(factoryInfo != null){
                tvEmptyDis.setVisibility(View.GONE);
                llDisLayout.setVisibility(View.VISIBLE);
            }else{
                tvEmptyDis.setVisibility(View.VISIBLE);
                llDisLayout.setVisibility(View.GONE);
            }
        }else{
            tvEmptyDis.setVisibility(View.GONE);
            llDisLayout.setVisibility(View.GONE);
        }
        // The tab underline views use INVISIBLE rather than GONE so the tab row keeps its layout
        // when switching.
        tvTabDisW.setVisibility(tabType == TAB_DISMANTLING ? View.VISIBLE : View.INVISIBLE);
        tvTabRecyclingW.setVisibility(tabType == TAB_RECYCLING ? View.VISIBLE : View.INVISIBLE);
        llRecycling.setVisibility(tabType == TAB_RECYCLING ? View.VISIBLE : View.GONE);
    }

    /**
     * Public entry for a chosen photo path; the view is inserted before the trailing child so that
     * child always stays last, then the counter is refreshed.
     */
    public void addPhoto(String path) {
        photoPaths.add(path);
        View photoView = createPhotoView(path);
        wllPhotos.addView(photoView, wllPhotos.getChildCount() - 1);
        tvPhotoCount.setText((wllPhotos.getChildCount() - 1) + "/6");
    }

    /**
     * 生成图片的控件
     */
    private View createPhotoView(String path) {
        // Inflated without a parent; it is attached when addPhoto adds it to the strip.
        final View photoView = LayoutInflater.from(getContext()).inflate(R.layout.item_upload_photo, null, false);
        RoundedImageView rivThumb = ViewFinder.findView(photoView, R.id.rivThumb);
        ImageView ivDelete = ViewFinder.findView(photoView, R.id.ivDelete);
        Glide.with(getContext()).load(path).apply(photoOptions).into(rivThumb);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the position is looked up on each click, since earlier deletions shift it
                int index = wllPhotos.indexOfChild(photoView);
                // Ignores a view no longer in the strip and never treats the trailing child as a
                // photo.
                if (index < 0 || index >= wllPhotos.getChildCount() - 1) {
                    return;
                }
                wllPhotos.removeViewAt(index);
                // Removing at the same index as the view keeps photoPaths aligned with the photo
                // views.
                photoPaths.remove(index);
                tvPhotoCount.setText((wllPhotos.getChildCount() - 1) + "/6");
            }
        });
        return photoView;
    }

    /**
     * Blank or null numbers are ignored, so a factory or recycler without a phone does nothing on
     * the call buttons.
     */
    private void callPhone(String phone) {
        if (CommonUtils.isBlank(phone)) {
            return;
        }
        CommonUtils.dialPhone(getActivity(), phone);
    }

    private void pickContact() {
        // The contact picker opens below API 23, where the permission comes with the install, and
        // on API 23 or later when READ_CONTACTS is granted; otherwise only the rejection toast is
        // shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || getContext().checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            // Request code 0x0300 is matched in onActivityResult to receive the picked contact.
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0x0300);
        } else {
            UiUtils.showToast(getString(R.string.contacts_book_permission_rejected));
        }
    }

    /**
     * A missing goods list only marks the result invalid and checking goes on, so a second toast
     * about the factory or address can follow; a missing factory or address returns false at once.
     * Passing this check guarantees goodsList is non-empty and the field the active tab's submit
     * method reads is non-null.
     */
    private boolean checkSubmitParams() {
        boolean valid = true;
        if (CommonUtils.isListEmpty(goodsList)) {
            UiUtils.showToast(getString(R.string.choose_goods_first));
            valid = false;
        }
        if (tabType == TAB_DISMANTLING) {
            if (factoryInfo == null) {
                UiUtils.showToast(getString(R.string.choose_dismantling_first));
                return false;
            }
        } else {
            if (recyclerAddress == null) {
                UiUtils.showToast(getString(R.string.choose_recycler_address_first));
                return false;
            }
        }
        return valid;
    }

    /**
     * Does nothing until a recycler with at least one address has been loaded by phone number.
     */
    private void showAddressPop() {
        if (recyclerInfo == null || recyclerInfo.getAddresses() == null || recyclerInfo.getAddresses().size() == 0) {
            return;
        }
        // A new popup is built on every open, replacing the reference held in addressPopWindow.
        addressPopWindow = new AddressPopWindow(getActivity(), recyclerInfo.getAddresses());
        addressPopWindow.setOnAddressSelectedListener(new AddressPopWindow.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(ResRecyclerInfo.AddressesBean bean) {
                // The popup is dismissed first, so even a null selection closes it while leaving
                // the current address unchanged.
                dismissPopups();
                if (bean == null) return;
                setRecyclerAddress(bean);
            }
        });
        addressPopWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showDismantPop() {
        dismantPopWindow = new DismantPopWindow(getActivity());
        dismantPopWindow.setOnFactorySelectListener(new DismantPopWindow.FactorySelectListener() {
            @Override
            public void onFactorySelected(ResFactoryInfo factoryInfo) {
                dismissPopups();
                // Unlike the address popup, a null factory is passed through and resets the
                // factory section to its empty state.
                setFactoryInfo(factoryInfo);
            }
        });
        dismantPopWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Each popup is dismissed only if it exists and is showing, so this is harmless to call when
     * neither was opened.
     */
    private void dismissPopups() {
        if (addressPopWindow != null && addressPopWindow.isShowing()) {
            addressPopWindow.dismiss();
        }
        if(dismantPopWindow != null && dismantPopWindow.isShowing()){
            dismantPopWindow.dismiss();
        }
    }

    /**
     * The active tab decides which endpoint and which target id are used; both paths rely on
     * checkSubmitParams having passed.
     */
    private void submitOrder(){
        if(tabType == TAB_DISMANTLING){
            submitDismantOrder();
        }else{
            submitRecyclingOrder();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x0300 && resultCode == Activity.RESULT_OK) {
            // A cancelled pick leaves the phone field as it is. A null number clears it.
            String number = CommonUtils.getContactPhone(getContext(), data);
            // Setting the text fires the phone watcher, so a valid picked number immediately
            // triggers a recycler lookup.
            cetRecyclingPhone.setText(number == null ? "" : number);
        }
    }

    @Override
    public void onDestroy() {
        // Closes any open popup before the fragment goes away.
        dismissPopups();
        super.onDestroy();
    }

    private void fetchRecyclerInfo(String phone){
        // A null phone is sent as an empty string.
        String queryPhone = phone == null ? "" : phone;
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().getOrderByPhone(queryPhone), new DialogObserver<ResRecyclerInfo>(new ResultCallback<ResRecyclerInfo>() {
            @Override
            protected void onSuccess(ResRecyclerInfo data) {
                // A null response leaves the previously loaded recycler and address on screen.
                if(data != null){
                    setRecyclerInfo(data);
                }
            }

            @Override
            protected void showError(Throwable e) {
                super.showError(e);
                // On failure only the address is cleared; the old recyclerInfo stays, so the
                // address popup can still list its addresses.
                setRecyclerAddress(null);
            }
        }, getContext(), false));
    }

    private void submitRecyclingOrder(){
        JSONObject jsonParam = new JSONObject();
        // Photo paths are joined with commas and the trailing comma is dropped; ["a", "b"] builds
        // "a,b," and becomes "a,b". With no photos the attachment key is omitted.
        if(photoPaths != null && photoPaths.size() > 0){
            String attachment = "";
            for(String path : photoPaths){
                attachment += path + ",";
            }
            attachment = attachment.substring(0, attachment.length() - 1);
            jsonParam.put("attachment", attachment);
        }
        List<TradeParam> items = new ArrayList<>();
        // Each goods line becomes one item carrying only its category id and quantity.
        for(ResShopCarInfo.ListBean bean : goodsList){
            TradeParam tradeParam = new TradeParam();
            tradeParam.category_id = bean.getCategory_id();
            tradeParam.quantity = bean.getQuantity();
            items.add(tradeParam);
        }
        jsonParam.put("items", items);
        // recyclerAddress is non-null here because checkSubmitParams rejected the recycling tab
        // without it.
        jsonParam.put("address_id", recyclerAddress.getId());
        jsonParam.put("member_remark", UiUtils.getEditTextValue(etComment) == null ? "" : UiUtils.getEditTextValue(etComment));
        // The whole JSON object is sent as the raw request body rather than as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonParam.toJSONString());
        // On success a toast is shown, OrderSuccEvent is posted and the host activity is finished.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().createMerchantOrder(body), new DialogObserver<Object>(new ResultCallback<Object>() {
            @Override
            protected void onSuccess(Object data) {
                UiUtils.showToast(getString(R.string.submit_over));
                EventBus.getDefault().post(new OrderSuccEvent());
                finishActivity();
            }
        }, getContext()));
    }

    /**
     * Builds the same body as submitRecyclingOrder, except that the target is factory_id instead
     * of address_id and it goes to the factory order endpoint.
     */
    private void submitDismantOrder(){
        JSONObject jsonParam = new JSONObject();
        if(photoPaths != null && photoPaths.size() > 0){
            String attachment = "";
            for(String path : photoPaths){
                attachment += path + ",";
            }
            attachment = attachment.substring(0, attachment.length() - 1);
            jsonParam.put("attachment", attachment);
        }
        List<TradeParam> items = new ArrayList<>();
        for(ResShopCarInfo.ListBean bean : goodsList){
            TradeParam tradeParam = new TradeParam();
            tradeParam.category_id = bean.getCategory_id();
            tradeParam.quantity = bean.getQuantity();
            items.add(tradeParam);
        }
        jsonParam.put("items", items);
        // factoryInfo is non-null here because checkSubmitParams rejected the dismantling tab
        // without it.
        jsonParam.put("factory_id", factoryInfo.getId());
        jsonParam.put("member_remark", UiUtils.getEditTextValue(etComment) == null ? "" : UiUtils.getEditTextValue(etComment));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonParam.toJSONString());
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().createFactoryOrder(body), new DialogObserver<Object>(new ResultCallback<Object>() {
            @Override
            protected void onSuccess(Object data) {
                UiUtils.showToast(getString(R.string.submit_over));
                EventBus.getDefault().post(new OrderSuccEvent());
                // Besides the order event, a DataRefreshEvent tagged with DismantlingNewActivity
                // is posted before finishing.
                EventBus.getDefault().post(new DataRefreshEvent(DismantlingNewActivity.class));
                finishActivity();
            }
        }, getContext()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_create_self;
    }
}
