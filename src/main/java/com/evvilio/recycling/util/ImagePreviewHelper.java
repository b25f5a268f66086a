/*
 * Shows an image in a full-screen, zoomable dialog loaded by Glide. The dialog has a back button
 * that closes it and an optional download button. The download button saves the image to an app
 * cache folder and adds it to the gallery. While Glide loads, a looping level animation runs on
 * the PhotoView, and it stops when the load succeeds or fails. The Dialog is built and returned
 * but not shown, so the caller must call show on it.
 */
package com.evvilio.recycling.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.evvilio.recycling.R;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览工具类
 */
public class ImagePreviewHelper {

    /**
     * 预览图片
     *
     * @param context
     * @param imageUrl
     */
    public static Dialog showPreview(Context context, String imageUrl, boolean showDownload) {
        // Passes -1 as the fallback resource, so a null imageUrl makes Glide load the int -1
        // instead of a URL.
        return createPreviewDialog(context, imageUrl, -1, showDownload);
    }

    private static Dialog createPreviewDialog(Context context, String imageUrl, int defaultRes, boolean showDownload) {
        // Inflated with a null parent, so the layout file's root layout params are not applied;
        // createDialog sets MATCH_PARENT params instead.
        View dialogContentView = LayoutInflater.from(context).inflate(R.layout.dialog_preview, null);

        FrameLayout rootView = (FrameLayout) dialogContentView.findViewById(R.id.dialog_preview_view);
        PhotoView photoView = (PhotoView) dialogContentView.findViewById(R.id.photoView);
        final ImageView backView = (ImageView) dialogContentView.findViewById(R.id.back);
        final ImageView downloadView = (ImageView) dialogContentView.findViewById(R.id.download);
        // The download button is visible only when requested and a URL exists; it is hidden for a
        // null or empty imageUrl.
        downloadView.setVisibility(showDownload && !TextUtils.isEmpty(imageUrl) ? View.VISIBLE : View.GONE);

        // Animates the drawable level to show the loading image. An INFINITE repeat count repeats
        // it forever until cancelled.
        final ObjectAnimator loadingAnimator = ObjectAnimator.ofInt(photoView, "ImageLevel", 0, 10000);
        // The property name maps to ImageView.setImageLevel, so the current drawable's level
        // sweeps from 0 to 10000 every 800 ms.
        loadingAnimator.setDuration(800);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.start();//开始动画

        RequestOptions options = defaultOptions();
        // An empty but non-null imageUrl is still loaded as a string.
        Glide.with(context)
                .load(imageUrl == null ? defaultRes : imageUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {//加载监听
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadingAnimator.cancel();
                        // Returning false lets Glide go on and set the error drawable on the
                        // PhotoView.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingAnimator.cancel();
                        // Returning false lets Glide set the loaded drawable into the PhotoView as
                        // usual.
                        return false;
                    }
                })
                .into(photoView);//PhotoView

        final Dialog dialog = createDialog(context, rootView);

        Window dialogWindow = dialog.getWindow();
        // The window fills the screen.
        setWindowSize(dialogWindow, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context and imageUrl captured from the outer call; each press downloads
                // again and saves a new file.
                downloadImage(context, imageUrl);
            }
        });

        return dialog;
    }

    private static void downloadImage(final Context context, String imageUrl) {
        // downloadOnly fetches the original data into Glide's cache and hands it over as a File,
        // without decoding it.
        Glide.with(context)
                .downloadOnly()
                .load(imageUrl)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        if (resource == null) {
                            return;
                        }

                        try {
                            // The target folder is download/pictures under
                            // StorageDirs.getCacheDir; a null cache dir throws here, and the catch
                            // reports it as a failure.
                            String downloadDirPath = StorageDirs.getCacheDir(context).getAbsolutePath() + File.separator + "download";
                            File picturesDir = new File(downloadDirPath, "pictures");
                            if (!picturesDir.exists()) {
                                picturesDir.mkdirs();
                            }

                            //图像名字用系统时间
                            String imageName = System.currentTimeMillis() + ".png";
                            //将要保存图像的路径和文件名
                            File newFile = new File(picturesDir, imageName);
                            // The file is named by the current millisecond and always gets a .png
                            // extension. The copy must succeed before the gallery insert and the
                            // success toast run.
                            if (CommonUtils.copyFile(resource, newFile)) {
                                //将图片加入图库
                                CommonUtils.insertImageToGallery(context, newFile, newFile.getAbsolutePath());

                                UiUtils.showToast(context.getString(R.string.download_success));
                            } else {
                                UiUtils.showToast(context.getString(R.string.download_failure));
                            }

                        } catch (Exception e) {
                            Logger.logError(e.toString());
                            UiUtils.showToast(context.getString(R.string.download_failure));
                        }
                    }
                });
    }

    private static RequestOptions defaultOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.loading_rotate)
                .error(R.drawable.ic_pic_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    private static Dialog createDialog(Context context, View view) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        // Besides the back button, back press and touches outside close the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // MATCH_PARENT params here, together with the full-screen window size, let the content
        // fill the screen.
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    private static void setWindowSize(Window window, int width, int height) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(layoutParams);
        //动画设置
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
    }
}
