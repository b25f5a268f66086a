package com.evvilio.recycling.base.takephoto;

import com.jph.takephoto.model.TResult;

/**
 * A TakePhotoCallback for screens that take one kind of photo only and so need no request code:
 * each result is handed on without it.
 */
public abstract class TakePhotoListener implements TakePhotoCallback {

    public abstract void takeSuccess(TResult result);

    public abstract void takeFail(TResult result, String msg);

    public abstract void takeCancel();

    @Override
    public void onSuccess(TResult result, int requestCode) {
        takeSuccess(result);
    }

    @Override
    public void onFail(TResult result, String msg, int requestCode) {
        takeFail(result, msg);
    }

    @Override
    public void onCancel(int requestCode) {
        takeCancel();
    }
}
