/*
 * Stand-in for TakePhoto 4.x: only the members this app calls.
 */
package com.jph.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Permissions of the TakePhoto calls: taking a photo needs the camera, and before Android 10
 * writing the photo or reading a picked one needs external storage. Other calls need none.
 */
public class PermissionManager {

    private static final int REQUEST_PERMISSIONS = 0x7103;

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    /**
     * GRANTED when the call's permissions are held, NOT_NEED when it needs none, otherwise asks
     * for them and answers WAIT.
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        String name = method.getName();
        if (!name.startsWith("onPickFrom")) {
            return TPermissionType.NOT_NEED;
        }
        List<String> needed = new ArrayList<>();
        if (name.startsWith("onPickFromCapture")) {
            needed.add(Manifest.permission.CAMERA);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            needed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        return TPermissionType.WAIT;
    }

    /**
     * GRANTED or DENIED for the answer to checkPermission's request; NOT_NEED for other requests.
     */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return TPermissionType.NOT_NEED;
        }
        if (grantResults == null || grantResults.length == 0) {
            return TPermissionType.DENIED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /**
     * Runs the held call once granted; reports a denial to the listener as a failure.
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.GRANTED) {
            if (invokeParam == null) {
                return;
            }
            try {
                invokeParam.getMethod().invoke(invokeParam.getTarget(), invokeParam.getArgs());
            } catch (Exception e) {
                listener.takeFail(TResult.of(null), "the held call failed: " + e);
            }
        } else if (type == TPermissionType.DENIED) {
            listener.takeFail(TResult.of(null), "permission denied");
        }
    }
}
