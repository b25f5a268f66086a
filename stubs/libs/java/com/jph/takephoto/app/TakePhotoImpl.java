/*
 * Stand-in for TakePhoto 4.x: only the members this app calls.
 * The compress, crop and photo options are kept but not applied: the result's compressed path is
 * the path of the photo as taken or picked.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Camera capture through ACTION_IMAGE_CAPTURE into the given file, gallery pick through
 * ACTION_PICK (ACTION_GET_CONTENT when no gallery answers it); a picked content Uri is copied into
 * a cache file (into the given file for the crop variants). Both answer the listener from
 * onActivityResult: takeSuccess with the file, takeCancel, or takeFail.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int REQUEST_CAPTURE = 0x7101;
    private static final int REQUEST_GALLERY = 0x7102;
    private static final String KEY_OUT_PUT_URI = "takephoto.outPutUri";

    private final Activity activity;
    private final TakeResultListener listener;

    /**
     * The file a capture writes to, or a gallery pick with crop is copied to.
     */
    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    private TakePhotoOptions takePhotoOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable(KEY_OUT_PUT_URI);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the output Uri is saved here, and onCreate restores only that. TakePhoto's
        // TakePhotoImpl also saves its crop options, compress config and dialog flag, so after a
        // recreation this stub has none of them.
        outState.putParcelable(KEY_OUT_PUT_URI, outPutUri);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        this.cropOptions = null;
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        Uri target = shareableUri(outPutUri);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, target);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        onPickFromCapture(outPutUri);
        this.cropOptions = options;
    }

    @Override
    public void onPickFromGallery() {
        this.outPutUri = null;
        this.cropOptions = null;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
        }
        start(intent, REQUEST_GALLERY);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        onPickFromGallery();
        this.outPutUri = outPutUri;
        this.cropOptions = options;
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // TakePhoto compresses each result with this config and shows a progress dialog while it
        // does when showCompressDialog is true. This stub only stores both and shows no dialog.
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeFail(TResult.of(null), "result code " + resultCode);
            return;
        }
        if (requestCode == REQUEST_CAPTURE) {
            File file = outPutUri != null ? new File(outPutUri.getPath()) : null;
            if (file == null || !file.isFile() || file.length() == 0) {
                listener.takeFail(TResult.of(null), "the camera wrote no photo");
                return;
            }
            succeed(file);
        } else {
            Uri picked = data != null ? data.getData() : null;
            if (picked == null) {
                listener.takeFail(TResult.of(null), "no image was picked");
                return;
            }
            if (ContentResolver.SCHEME_FILE.equals(picked.getScheme()) && outPutUri == null) {
                succeed(new File(picked.getPath()));
                return;
            }
            try {
                succeed(copyToFile(picked));
            } catch (IOException | SecurityException e) {
                listener.takeFail(TResult.of(null), "the picked image could not be read: " + e.getMessage());
            }
        }
    }

    private void succeed(File file) {
        listener.takeSuccess(TResult.of(new TImage(file.getAbsolutePath())));
    }

    private File copyToFile(Uri source) throws IOException {
        File target;
        if (outPutUri != null && ContentResolver.SCHEME_FILE.equals(outPutUri.getScheme())) {
            target = new File(outPutUri.getPath());
        } else {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(
                    activity.getContentResolver().getType(source));
            File dir = new File(activity.getCacheDir(), "takephoto");
            target = new File(dir, System.currentTimeMillis() + "." + (extension != null ? extension : "jpg"));
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = activity.getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("no content at " + source);
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return target;
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            listener.takeFail(TResult.of(null), "no app can take or pick a photo");
        }
    }

    /**
     * A file Uri handed to another app must go through the app's FileProvider from Android 7 on.
     */
    private Uri shareableUri(Uri uri) {
        if (uri == null || !ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return uri;
        }
        try {
            // TakePhoto builds this Uri with the authority made of the package name plus
            // ".fileprovider". This stub instead takes the first declared provider whose class is
            // a FileProvider, whatever its authority.
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    Class<?> cls = Class.forName(provider.name, false, activity.getClassLoader());
                    if (FileProvider.class.isAssignableFrom(cls)) {
                        return FileProvider.getUriForFile(activity, provider.authority, new File(uri.getPath()));
                    }
                }
            }
        } catch (Exception e) {
            // No usable FileProvider: the file Uri is passed as it is.
        }
        return uri;
    }
}
