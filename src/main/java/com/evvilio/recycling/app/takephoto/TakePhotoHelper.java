/*
 * Wraps a TakePhoto instance to start a camera capture or a gallery pick, optionally followed by a
 * 500x500 crop. takePicture creates a new output file under the cache directory, reapplies the
 * compression and correction options, then picks one of four TakePhoto calls from the isTakePhoto
 * argument and the withCrop flag. withCrop starts false and must be set through setWithCrop before
 * takePicture to take effect.
 */
package com.evvilio.recycling.app.takephoto;

import android.net.Uri;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TakePhotoOptions;
import com.evvilio.recycling.util.StorageDirs;
import com.evvilio.recycling.util.UiUtils;

import java.io.File;

/**
 * 拍照及从相册选取图片的辅助类
 */
public class TakePhotoHelper {

    private TakePhoto takePhoto;
    private boolean withCrop;//是否裁剪图片

    public void setWithCrop(boolean withCrop) {
        this.withCrop = withCrop;
    }

    public TakePhotoHelper(TakePhoto takePhoto) {
        this.takePhoto = takePhoto;
        withCrop=false;
    }

    public void takePicture(boolean isTakePhoto) {
        File cacheDir = StorageDirs.getCacheDir(UiUtils.getContext());
        // The name is the current time in milliseconds, so each call gets a fresh path under the
        // cache directory's temp folder.
        File photoFile =  new File(cacheDir, "temp" + File.separator + System.currentTimeMillis() + ".jpg");
        if (!photoFile.getParentFile().exists()) photoFile.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(photoFile);

        configCompress(takePhoto);
        configOptions(takePhoto);

        if (isTakePhoto) {//拍照
            if (withCrop) {//拍照并裁剪
                takePhoto.onPickFromCaptureWithCrop(imageUri, buildCropOptions());
            } else {//只拍照
                takePhoto.onPickFromCapture(imageUri);
            }
        } else {//从相册
            if (withCrop) {//相册并裁剪
                takePhoto.onPickFromGalleryWithCrop(imageUri, buildCropOptions());
            } else {//只相册
                // Only this branch does not pass imageUri to TakePhoto.
                takePhoto.onPickFromGallery();
            }
        }
    }

    private  void  configOptions(TakePhoto takePhoto){
        TakePhotoOptions.Builder builder=new TakePhotoOptions.Builder();
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }


    private void configCompress(TakePhoto takePhoto) {
        // 499 * 1024 = 510976 bytes; with quality and pixel compression switched off below, these
        // limits are set but those two passes do not run.
        int maxSize = 499 * 1024;
        int maxPixel = 1024;
        CompressConfig config = new CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(maxPixel).enableReserveRaw(true).create();
        //关闭质量压缩和像素压缩
        config.enableQualityCompress(false);
        config.enablePixelCompress(false);
        takePhoto.onEnableCompress(config, true);

    }

    private CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(500).setOutputY(500);
        // Uses TakePhoto's own crop screen rather than another app's.
        builder.setWithOwnCrop(true);
        return builder.create();
    }


}
