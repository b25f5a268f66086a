/*
 * Lets the user write feedback, attach photos picked from the album and submit them, with a
 * toolbar link to the feedback history. A picked photo is uploaded at once. On success a thumbnail
 * with a delete button is inserted before the trailing add tile in wllPhotos, and its URL is
 * appended to photoUrls, so views and URLs share indices. photoCount tracks accepted uploads
 * against maxPhotoCount. Submit sends the text and only the first URL, or null if none.
 */
package com.evvilio.recycling.module.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jph.takephoto.model.TResult;
import com.makeramen.roundedimageview.RoundedImageView;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.takephoto.BaseTakePhotoSupportActivity;
import com.evvilio.recycling.base.takephoto.TakePhotoListener;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DoubleClickChecker;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.util.ViewFinder;
import com.evvilio.recycling.model.response.ResUploadInfo;
import com.evvilio.recycling.widget.ActionSheetDialog;
import com.evvilio.recycling.widget.WarpLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseTakePhotoSupportActivity {
    @BindView(R.id.etContent)
    protected EditText etContent;
    @BindView(R.id.wllPhotos)
    protected WarpLinearLayout wllPhotos;

    /**
     * Incremented only after a successful upload, so pending uploads are not counted and several
     * can be started; one that completes once the limit is reached is dropped.
     */
    private int photoCount = 0;
    /**
     * URLs of uploaded photos in thumbnail order; entry i matches child i of wllPhotos.
     */
    private List<String> photoUrls = new ArrayList<>();
    //最大图片上传数量
    private static int maxPhotoCount = 1;

    /**
     * Side in pixels of each square thumbnail and of the add tile, set in initView.
     */
    private int photoSize;
    private ActionSheetDialog photoDialog;
    /**
     * Count label inside the add tile; null until createAddView runs.
     */
    private TextView photoCountView;
    private RequestOptions requestOptions;

    /**
     * 点击添加图片
     */
    private void onAddPhotoClick() {
        // Example: with maxPhotoCount 1 and one photo accepted, the toast is shown instead of the
        // picker.
        if (photoCount < maxPhotoCount) {
            showPhotoPicker();
        } else {
            UiUtils.showToast(getString(R.string.upload_max_count, maxPhotoCount));
        }
    }

    private void uploadPhoto(final String photoPath) {
        File file = new File(photoPath);
        // A missing file is skipped without any message to the user.
        if (!file.exists()) return;

        // Sent as a multipart form part named "file" with a generic binary media type.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(
                MediaType.parse("application/octet-stream"), file));

        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().uploadImages(part),
                new DialogObserver<>(new ResultCallback<ResUploadInfo>(){
                    @Override
                    protected void onSuccess(ResUploadInfo data) {
                        if (photoCount >= maxPhotoCount) return;
                        photoCount++;
                        // The add tile is the last child, so getChildCount() - 1 is both the new
                        // photo's index and the insert position just ahead of the tile. Example:
                        // with no photos the group holds one child, so the first photo gets index
                        // 0 and lands before the tile.
                        View photoView = createPhotoView(wllPhotos.getChildCount() - 1, data.getUrl());
                        wllPhotos.addView(photoView, wllPhotos.getChildCount() - 1);
                        photoUrls.add(data.getUrl());

                        if (photoCountView != null) {
                            // Shows accepted photos over the limit, for example "(1/1)" after the
                            // first upload.
                            photoCountView.setText("(" + (wllPhotos.getChildCount() - 1) + "/" + maxPhotoCount + ")");
                        }
                    }
                }, getContext()));
    }

    private View createPhotoView(int index, String thumb) {
        // Inflated without a parent; the view gets its layout parameters when it is added to
        // wllPhotos.
        View view = LayoutInflater.from(this).inflate(R.layout.item_upload_photo, null,
                false);
        RoundedImageView rivThumb = ViewFinder.findView(view, R.id.rivThumb);
        ImageView ivDelete = ViewFinder.findView(view, R.id.ivDelete);

        // The cast requires rivThumb's parent in item_upload_photo to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rivThumb.getLayoutParams();
        params.width = params.height = photoSize;
        rivThumb.setLayoutParams(params);

        RequestBuilder<Drawable> req = Glide.with(this)
                .load(thumb);
        req.apply(requestOptions);
        req.into(rivThumb);

        // The delete button carries its index in the tag, set once here; removePhoto uses it for
        // both the view and the URL.
        ivDelete.setTag(index);

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    int index = (int) v.getTag();
                    removePhoto(index);
                }
            }
        });

        return view;
    }

    private View createAddView() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_upload_photo_def, null,
                false);
        LinearLayout llLayout = ViewFinder.findView(view, R.id.llLayout);
        // The field is replaced each time a tile is built, so count updates go to the most recent
        // tile.
        photoCountView = ViewFinder.findView(view, R.id.tvPhotoCount);
        photoCountView.setText("(0/" + maxPhotoCount + ")");

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llLayout.getLayoutParams();
        params.width = params.height = photoSize;
        llLayout.setLayoutParams(params);

        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddPhotoClick();
            }
        });

        return view;
    }

    /**
     * Rebuilds the group with only the add tile and clears the URL list to match.
     */
    private void resetPhotos() {
        photoUrls.clear();
        wllPhotos.removeAllViews();

        View addView = createAddView();
        wllPhotos.addView(addView);

        // Also installs the toolbar history link, guarded against rapid double taps.
        setToolbarRightText(getString(R.string.history), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickChecker.isFastClick()) return;

                openHistory();
            }
        });
    }

    private boolean validateInput() {
        // Only the text is required; photos are optional.
        String content = UiUtils.getEditTextValue(etContent);
        if (CommonUtils.isBlank(content)) {
            UiUtils.showToast(getString(R.string.input_feedback_content));
            return false;
        }

        return true;
    }

    private void removePhoto(int index) {
        // Rejects indices outside the photo range, since the last child is the add tile and must
        // stay. Example: with two children only index 0 passes.
        if (index < 0 || index >= wllPhotos.getChildCount() - 1) return;

        wllPhotos.removeViewAt(index);
        // remove(int) removes by position, keeping photoUrls aligned with the views.
        photoUrls.remove(index);
        photoCount--;

        if (photoCountView != null) {
            photoCountView.setText("(" + (wllPhotos.getChildCount() - 1) + "/" + maxPhotoCount + ")");
        }
    }

    private void openHistory() {
        FeedbackHistoryActivity.showFeedbackHistory(this);
    }

    private void showPhotoPicker() {
        ActionSheetDialog dlg = new ActionSheetDialog(this);
        dlg.setDisplayType(4098);
        dlg.builder();
        dlg.setCancelable(true);

        photoDialog = dlg;

        dlg.addItem(getString(R.string.album), ActionSheetDialog.PopupTextColor.BLACK,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        // Only an album option is offered; the chosen image comes back through the
                        // listener set in initView, which uploads it.
                        FeedbackActivity.this.selectPhoto(false, false);
                    }
                });
        photoDialog.show();
    }

    private void submitFeedback() {
        DialogObserver<Object> observer = new DialogObserver<Object>(
                new ResultCallback<Object>(){
                    @Override
                    protected void onSuccess(Object data) {
                        UiUtils.showToast(FeedbackActivity.this.getString(R.string.submit_success));
                        // The screen closes only after the server reports success.
                        FeedbackActivity.this.close();
                    }
                }, FeedbackActivity.this);

        // Only the first URL is sent, or null when none was uploaded.
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().submit(UiUtils.getEditTextValue(etContent), !CommonUtils.isListEmpty(photoUrls) ? photoUrls.get(0) : null), observer);
    }

    public static void showFeedback(Context context) {
        CommonUtils.startActivity(context, FeedbackActivity.class);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.feedback));

        initToolbar();

        // four thumbnails per row
        photoSize = (UiUtils.getScreenWidth() - UiUtils.dpToPx(60.0F)) / 4;

        // A placeholder shows while loading and an error image on failure; DATA caches the fetched
        // source data on disk.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.bg_round_graylight3)
                .error(R.drawable.ic_pic_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        setOnITResultListener(new TakePhotoListener() {
            @Override
            public void takeFail(TResult result, String msg) {
                UiUtils.showToast(FeedbackActivity.this.getString(R.string.take_failure));
            }

            @Override
            public void takeSuccess(TResult result) {
                // The path handed to the upload comes from getCompressPath.
                uploadPhoto(result.getImage().getCompressPath());
            }

            // Cancelling the pick does nothing.
            @Override
            public void takeCancel() {
            }
        });

        // Runs last because createAddView sizes the tile from photoSize. Example: a
        // 1080-pixel-wide screen at density 3 gives (1080 - 180) / 4 = 225 pixels.
        resetPhotos();
    }

    @OnClick(R.id.tvSubmit)
    protected void widgetClick(View view) {
        // Ignores a second tap in quick succession so feedback is not submitted twice.
        if (DoubleClickChecker.isFastClick()) return;

        switch (view.getId()) {
            case R.id.tvSubmit:
                if (validateInput()) {
                    submitFeedback();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
