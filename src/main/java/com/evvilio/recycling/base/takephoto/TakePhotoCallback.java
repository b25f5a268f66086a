/*
 * Receives the outcome of a photo action, which is success with its result, failure with a
 * message, or cancel, each with a request code.
 */
package com.evvilio.recycling.base.takephoto;

import com.jph.takephoto.model.TResult;

public interface TakePhotoCallback {
    void onSuccess(TResult result, int requestCode);

    void onFail(TResult result, String msg, int requestCode);

    void onCancel(int requestCode);
}
