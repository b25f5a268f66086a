/*
 * Fetches the server's version record, compares its code with the installed one and reports each
 * outcome to a LoadCallback. When the server's code is higher, a dialog offers the update.
 * Confirming downloads the package into the cache directory and starts the system installer with
 * INSTALL_REQUEST_CODE. A non-forced update can be postponed, which reports onProceed; a forced
 * one offers no such path. The single instance keeps no state between checks.
 */
package com.evvilio.recycling.util.version;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.evvilio.recycling.R;
import com.evvilio.recycling.model.response.ResVersionInfo;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.request.error.ApiException;
import com.evvilio.recycling.util.AppInfoUtils;
import com.evvilio.recycling.util.DialogHelper;
import com.evvilio.recycling.util.StorageDirs;
import com.evvilio.recycling.util.UiUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * Compares the server's app version with the installed one and, when asked, offers the update:
 * the package is downloaded and handed to the installer with request code 16.
 */
public class VersionChecker {

    /**
     * Comes back to the calling activity's onActivityResult when the installer returns, so that
     * result can be told apart from other requests.
     */
    public static final int INSTALL_REQUEST_CODE = 16;

    private static VersionChecker instance;

    public static synchronized VersionChecker getInstance() {
        if (instance == null) {
            instance = new VersionChecker();
        }
        return instance;
    }

    /**
     * A newer version than the installed one is offered in a dialog.
     *
     * @param silent whether the check runs without the loading dialog
     */
    public void checkVersion(final Context context, final LoadCallback<ResVersionInfo> callback, final boolean silent) {
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().getAppVersion(),
                new DialogObserver<ResVersionInfo>(new ResultCallback<ResVersionInfo>() {
                    @Override
                    protected void onSuccess(ResVersionInfo info) {
                        callback.onSuccess(info);
                        // An unreadable installed version gives -1, so any server code of 0 or
                        // more counts as newer. E.g. server 12 against installed 11 offers the
                        // update, while 11 against 11 reports the latest version and lets the
                        // caller go on.
                        if (info.getVersion_code() > AppInfoUtils.getVersionCode(context)) {
                            callback.onNewVersion(info);
                            offerUpdate(context, info, callback);
                        } else {
                            callback.onLatestVersion();
                            callback.onProceed();
                        }
                    }

                    @Override
                    protected void showError(Throwable throwable) {
                        // A 401 reports that the login must be renewed instead of using the
                        // observer's default error display. Every other error is shown as usual,
                        // and onFinish follows either way.
                        if (throwable instanceof ApiException && ((ApiException) throwable).getStatus() == 401) {
                            callback.onNeedLogin();
                        } else {
                            super.showError(throwable);
                        }
                        callback.onFinish();
                    }

                    @Override
                    protected void onFailure(int error, String message) {
                        // Only the message reaches the callback; the error code is dropped.
                        callback.onFailure(message);
                    }

                    @Override
                    protected void onFinish() {
                        callback.onFinish();
                    }
                }, context, silent));
    }

    /**
     * A forced update has no way past it but the download.
     */
    private void offerUpdate(final Context context, final ResVersionInfo info, final LoadCallback<ResVersionInfo> callback) {
        DialogHelper.CancelListener later = null;
        // Only a version whose is_force is not 1 gets a listener for the later button, which lets
        // the caller continue; a forced update passes null.
        if (info.getIs_force() != 1) {
            later = new DialogHelper.CancelListener() {
                @Override
                public void onCancel() {
                    callback.onProceed();
                }
            };
        }
        DialogHelper.show(context, context.getString(R.string.update_now), context.getString(R.string.update_later),
                context.getString(R.string.version_info_title) + " " + info.getVersion_name(), info.getContent(),
                new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The context is cast to Activity here, so a check that may offer an
                        // update must be started from an Activity.
                        download((Activity) context, info, callback);
                    }
                }, later, false);
    }

    private void download(final Activity activity, final ResVersionInfo info, final LoadCallback<ResVersionInfo> callback) {
        // The file name carries the version code, e.g. code 12 gives update_12.apk in the app's
        // cache directory, so a repeated download of the same version writes to the same path.
        final File apk = new File(StorageDirs.getCacheDir(activity), "update_" + info.getVersion_code() + ".apk");
        FileDownloader.getImpl().create(info.getDownload_url())
                .setPath(apk.getAbsolutePath())
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        UiUtils.showToast(activity.getString(R.string.download_success));
                        // After a download neither outcome calls onProceed: success hands over to
                        // the installer, and failure reports onFailure with the same text as the
                        // toast.
                        install(activity, apk);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        UiUtils.showToast(activity.getString(R.string.download_failure));
                        callback.onFailure(activity.getString(R.string.download_failure));
                    }
                })
                .start();
    }

    private void install(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivityForResult(intent, INSTALL_REQUEST_CODE);
    }
}
