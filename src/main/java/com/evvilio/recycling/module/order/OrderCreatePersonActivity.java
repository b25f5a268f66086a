/*
 * A screen for creating a self-delivery recycling order. Cart items arrive as JSON in the intent
 * extra and are listed with their total quantity, and the user picks a recycler from
 * RecyclerPopWindow, adds up to six photos and types a remark. Photos go from the action sheet
 * through pickFromAlbum, a storage permission check, onPermissionSuccess and TakePhoto, then
 * takeSuccess, uploadImg and uploadSuccess. uploadSuccess stores the returned URL in photoUrls and
 * inserts a thumbnail into wllPhotos. The order is validated, posted as JSON to the recycle API,
 * announced with OrderSuccEvent and the screen closes. The lifecycle overrides forward state and
 * results to TakePhoto.
 */
package com.evvilio.recycling.module.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evvilio.recycling.R;
import com.evvilio.recycling.app.takephoto.TakePhotoHelper;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.util.Logger;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.model.event.OrderSuccEvent;
import com.evvilio.recycling.model.local.dto.TradeParam;
import com.evvilio.recycling.model.response.ResMerchantInfo;
import com.evvilio.recycling.model.response.ResShopCarInfo;
import com.evvilio.recycling.model.response.ResUploadInfo;
import com.evvilio.recycling.module.order.adapter.RecyclingListAdapter;
import com.evvilio.recycling.module.order.widget.RecyclerPopWindow;
import com.evvilio.recycling.widget.ActionSheetDialog;
import com.evvilio.recycling.widget.MyListView;
import com.evvilio.recycling.widget.WarpLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建个人订单
 */

public class OrderCreatePersonActivity extends BaseSupportActivity implements TakePhoto.TakeResultListener,
        InvokeListener {

    /**
     * Intent extra key under which the cart JSON array is passed.
     */
    private static String goodsExtraKey="Goods";

    @BindView(R.id.etComment)
    protected EditText etComment;
    @BindView(R.id.tvCommentLength)
    protected TextView tvCommentLength;
    @BindView(R.id.mllRecyclings)
    protected MyListView mllRecyclings;
    @BindView(R.id.tvGoodsCount)
    protected TextView tvGoodsCount;
    @BindView(R.id.llRecycling)
    protected LinearLayout llDisLayout;
    @BindView(R.id.tvRecyclingInfo)
    protected TextView tvDisInfo;
    @BindView(R.id.tvRecyclingAddress)
    protected TextView tvDisAddress;
    @BindView(R.id.tvPhotoCount)
    protected TextView tvPhotoCount;
    @BindView(R.id.wllPhotos)
    protected WarpLinearLayout wllPhotos;
    @BindView(R.id.line_root)
    protected LinearLayout mRootLine;
    @BindView(R.id.tvEmptyDis)
    protected TextView tvEmptyDis;
    @BindView(R.id.title)
    protected TextView title;

    private TakePhotoHelper takePhotoHelper;
    /**
     * Stores the crop choice across the permission request so onPermissionSuccess can apply it.
     */
    private boolean cropEnabled;
    private RecyclingListAdapter recyclingAdapter;
    /**
     * Left null if the extra is missing or fails to parse.
     */
    private List<ResShopCarInfo.ListBean>cartItems;
    //商户信息
    private RecyclerPopWindow recyclerPopWindow;
    private ResMerchantInfo merchantInfo;
    //默认图片选项
    private RequestOptions requestOptions;
    //上传图片路径列表
    private List<String> photoUrls=new ArrayList<>();
    private ActionSheetDialog actionSheet;

    /**
     * 底层访问选择接口
     */
    private TakePhoto takePhoto;
    /**
     * Holds the TakePhoto call that is waiting on a permission prompt, so
     * onRequestPermissionsResult can resume it.
     */
    private InvokeParam pendingInvokeParam;

    /**
     * orderJson must be a JSON array of cart items, because onCreate parses it as a list.
     */
    public static void startActivity(Context context, String orderJson) {
        Bundle bundle=new Bundle();
        bundle.putString(goodsExtraKey,orderJson);
        CommonUtils.startActivityWithBundle(context,OrderCreatePersonActivity.class,bundle);
    }

    /**
     * Loads the thumbnail with Glide using the shared requestOptions. The delete button removes
     * both the view and the URL at the same index, which keeps photoUrls aligned with the children
     * of wllPhotos.
     */
    private View createPhotoView(String photoUri) {
        final View itemView= LayoutInflater.from(getContext()).inflate(R.layout.item_upload_photo,null,false);
        RoundedImageView rivThumb=ViewFinder.findView(itemView,R.id.rivThumb);
        ImageView ivDelete=ViewFinder.findView(itemView,R.id.ivDelete);
        RequestBuilder<Drawable> requestBuilder = Glide.with(getContext())
                .load(photoUri);
        requestBuilder.apply(requestOptions);
        requestBuilder.into(rivThumb);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // looked up on click, since earlier removals shift the photos
                int removePosition=wllPhotos.indexOfChild(itemView);
                // The last child of wllPhotos is not a photo, so only earlier indexes can be
                // removed. With 3 photos there are 4 children and the valid indexes are 0 to 2.
                if(removePosition<0||removePosition>=wllPhotos.getChildCount()-1) {
                    return;
                }
                wllPhotos.removeViewAt(removePosition);
                photoUrls.remove(removePosition);
                // Shows the photo count against the maximum of 6.
                tvPhotoCount.setText(wllPhotos.getChildCount() - 1 + "/6");
            }
        });
        return itemView;
    }

    private void dismissRecyclerPop() {
        if(recyclerPopWindow!=null&&recyclerPopWindow.isShowing()) {
            recyclerPopWindow.dismiss();
        }
    }

    private void setupViews() {
        // Totals quantities rather than items, so two lines with quantities 2 and 3 give 5.
        int goodsCount=0;
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String text=s.toString();
                int textLength=0;
                // Whitespace-only text counts as length 0.
                if(!CommonUtils.isBlank(text)) {
                    textLength=text.length();
                }
                tvCommentLength.setText(textLength+"/100");
            }
        });
        recyclingAdapter=new RecyclingListAdapter(getContext(),cartItems);
        mllRecyclings.setAdapter(recyclingAdapter);

        if(!CommonUtils.isListEmpty(cartItems)) {
            for (int i = 0; i < cartItems.size(); i++) {
                goodsCount+=cartItems.get(i).getQuantity();
            }
        }
        tvGoodsCount.setText(getString(R.string.total_count,goodsCount));
    }

    /**
     * Both checks run without returning early, so a missing cart and a missing merchant address
     * each show a toast. A merchant without an address does not pass.
     */
    private boolean validateOrder() {
        boolean isValid=true;
        if(CommonUtils.isListEmpty(cartItems)) {
            UiUtils.showToast(getString(R.string.choose_goods_first));
            isValid=false;
        }
        if(merchantInfo==null||merchantInfo.getAddress()==null) {
            UiUtils.showToast(getString(R.string.choose_recycler_address_first));
            isValid=false;
        }
        return isValid;
    }

    private void callMerchant(String phone) {
        if(CommonUtils.isBlank(phone)) {
            return;
        }
        CommonUtils.dialPhone(OrderCreatePersonActivity.this,phone);
    }

    /**
     * Created lazily. The proxy routes TakePhoto calls through invoke() below so that permissions
     * are checked first.
     */
    private TakePhoto getTakePhoto() {
        if(takePhoto==null) {
            takePhoto= (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this,this));
        }
        return takePhoto;
    }

    private void pickFromAlbum(boolean isMulti,boolean needCrop) {
        if(takePhotoHelper==null) {
            takePhotoHelper =new TakePhotoHelper(getTakePhoto());
        }
        // Kept for onPermissionSuccess, which starts the picker only after the permission is
        // granted.
        cropEnabled=needCrop;

        requestWritePermission();
    }

    private void requestWritePermission() {
        // These base-class fields are read by checkPermissions. When the permission is granted,
        // onPermissionSuccess continues the flow.
        permissions=new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        permissionHints=new String[] {
                getString(R.string.request_write_external_storage_desc)
        };
        checkPermissions();
    }

    /**
     * A null merchant restores the empty prompt and clears both texts. When an address is present,
     * the contact name, phone and address detail are shown. Otherwise the business type and phone
     * are shown and the address is cleared. Any null piece is shown as empty text.
     */
    private void showMerchantInfo(ResMerchantInfo info) {
        merchantInfo=info;
        if(info!=null) {
            tvEmptyDis.setVisibility(View.GONE);
            llDisLayout.setVisibility(View.VISIBLE);
            if(info.getAddress()!=null) {
                String contactName=info.getAddress().getContact_name()==null?"":info.getAddress().getContact_name();
                String contactPhone=info.getAddress().getContact_phone()==null?"":info.getAddress().getContact_phone();
                tvDisInfo.setText(contactName+"  "+contactPhone);
                tvDisAddress.setText(info.getAddress().getAddress_detail()==null?"":info.getAddress().getAddress_detail());
            }else {
                String typeDesc=info.getBusiness_type_desc()==null?"":info.getBusiness_type_desc();
                String phone=info.getPhone()==null?"":info.getPhone();
                tvDisInfo.setText(typeDesc+"  "+phone);
                tvDisAddress.setText(null);
            }
        }else {
            tvEmptyDis.setVisibility(View.VISIBLE);
            llDisLayout.setVisibility(View.GONE);
            tvDisInfo.setText("");
            tvDisAddress.setText("");
        }
    }

    private void showRecyclerPop() {
        // A new popup is built on every open, replacing the previous reference that
        // dismissRecyclerPop uses.
        recyclerPopWindow = new RecyclerPopWindow(this);
        recyclerPopWindow.setOnMerchantSelectedListener(new RecyclerPopWindow.OnMerchantSelectedListener() {
            @Override
            public void onMerchantSelected(ResMerchantInfo info) {
                dismissRecyclerPop();
                showMerchantInfo(info);
            }
        });
        recyclerPopWindow.showAtLocation(mRootLine, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Builds a body with attachment (comma-joined photo URLs, added only when there are
        // photos), items (category_id and quantity per cart line), address_id when present, and
        // member_remark.
        JSONObject jsonObject=new JSONObject();
        if(photoUrls!=null&&photoUrls.size()>0) {
            String attachments="";
            for (int i = 0; i < photoUrls.size(); i++) {
                attachments+=photoUrls.get(i)+",";
            }
            // Drops the trailing comma, so the URLs a and b become "a,b".
            jsonObject.put("attachment",attachments.substring(0,attachments.length()-1));
        }
        List<TradeParam>goodsParams=new ArrayList<>();
        for (ResShopCarInfo.ListBean item : cartItems) {
            TradeParam tradeParam=new TradeParam();
            tradeParam.category_id=item.getCategory_id();
            tradeParam.quantity=item.getQuantity();
            goodsParams.add(tradeParam);
        }
        jsonObject.put("items",goodsParams);
        // validateOrder has already required a non-null address before this runs.
        if(merchantInfo.getAddress()!=null) {
            jsonObject.put("address_id",merchantInfo.getAddress().getId());
        }
        // A null remark is sent as an empty string.
        jsonObject.put("member_remark",UiUtils.getEditTextValue(etComment)!=null?UiUtils.getEditTextValue(etComment):"");
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                jsonObject.toJSONString());
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getRecycleApi().createOrder(body),
                new DialogObserver<>(new ResultCallback<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // On success it shows a toast, posts OrderSuccEvent for other listeners
                        // and closes the screen.
                        UiUtils.showToast(getString(R.string.submit_over));
                        EventBus.getDefault().post(new OrderSuccEvent());
                        close();
                    }
                },getContext()));
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * 权限处理
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission prompt is pending, so the call is saved and replayed once the
        // result arrives.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.pendingInvokeParam =invokeParam;
        }
        return type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto handles album and crop results before the base class sees them.
        getTakePhoto().onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        title.setText(R.string.self_delivery);

        try {
            // If parsing fails, cartItems stays null and a toast is shown. The screen still opens,
            // and validateOrder then blocks submission.
            cartItems=JSON.parseArray(getIntent().getStringExtra(goodsExtraKey),ResShopCarInfo.ListBean.class);
        }catch (Exception e) {
            e.printStackTrace();
            UiUtils.showToast(getString(R.string.unknow_error));
        }
        // The default image is used both while loading and on error. DATA caches the original
        // source data on disk.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_pic_default)
                .error(R.drawable.ic_pic_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissRecyclerPop();
    }

    @Override
    public void onPermissionSuccess() {
        super.onPermissionSuccess();
        // takePhotoHelper and cropEnabled are set in pickFromAlbum, which runs before the
        // permission request.
        takePhotoHelper.setWithCrop(cropEnabled);
        takePhotoHelper.takePicture(false);
    }

    /**
     * 权限处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to TakePhoto's permission manager so it can resume pendingInvokeParam.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode,permissions,grantResults),
                pendingInvokeParam,this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    public void showUploadPop(){
        actionSheet=new ActionSheetDialog(OrderCreatePersonActivity.this);
        actionSheet.setDisplayType(4098);
        actionSheet.builder();
        actionSheet.setCancelable(true);
        actionSheet
                .addItem(getString(R.string.album),ActionSheetDialog.PopupTextColor.BLACK,new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The album item picks a single image with cropping on.
                pickFromAlbum(false,true);
            }
        });
        actionSheet.show();
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {
        Logger.logRecycling("takephoto返回的错误原因："+msg);
        UiUtils.showToast(getString(R.string.take_failure));
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uploads the compressed file rather than the original.
        uploadImg(result.getImage().getCompressPath());
    }

    @OnClick({
            R.id.back,
            R.id.rlUpload,
            R.id.tvEmptyDis,
            R.id.tvRecyclingInfo,
            R.id.tvRecyclingAddress,
            R.id.llRecyclingCall,
            R.id.tvCreate
    })
    protected void widgetClick(View v) {
        // One fast-click check covers every button handled here.
        if(DoubleClickChecker.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back://返回
                close();
                break;
            case R.id.tvEmptyDis://选择回收商
            case R.id.tvRecyclingInfo://选择回收商
            case R.id.tvRecyclingAddress://选择回收商
                showRecyclerPop();
                break;
            case R.id.llRecyclingCall://电话回收商
                if(merchantInfo!=null) {
                    callMerchant(merchantInfo.getPhone());
                }
                break;
            case R.id.rlUpload://上传
                // Subtracts one for the trailing non-photo child. At six photos the picker is not
                // opened.
                int photoSize=wllPhotos.getChildCount()-1;
                if(photoSize>=6) {
                    UiUtils.showToast(getString(R.string.photos_count_is_max));
                    return;
                }
                showUploadPop();
                break;
            case R.id.tvCreate://下单
                if(validateOrder()) {
                    submitOrder();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_create_person;
    }

    /**
     * 上传图片
     * @param imgPath 图片路径
     */
    public void uploadImg(String imgPath) {
        // A missing file is ignored without any message. Otherwise the file is sent as an
        // octet-stream multipart part named "file".
        File file=new File(imgPath);
        if(!file.exists()) {
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().uploadImages(part),
                new DialogObserver<>(new ResultCallback<ResUploadInfo>() {
                    @Override
                    protected void onSuccess(ResUploadInfo data) {
                        uploadSuccess(data.getUrl());
                    }
                }, getContext()));
    }

    /**
     * 上传成功
     */
    public void uploadSuccess(String fileUrl) {
        // The new view is inserted before the trailing child so photo indexes keep matching
        // photoUrls. With 2 photos there are 3 children, so the view goes in at index 2 and the
        // count becomes "3/6".
        photoUrls.add(fileUrl);
        View photoView=createPhotoView(fileUrl);
        wllPhotos.addView(photoView,wllPhotos.getChildCount() - 1);
        tvPhotoCount.setText(wllPhotos.getChildCount() - 1 + "/6");
    }
}
