/*
 * Bridges an RxJava stream to a ResultCallback while a LoadingDialog shows for the request.
 * onSubscribe stores the Disposable and shows the dialog. onNext, onError and onComplete each hide
 * the dialog and then pass the item, the error or the completion to the callback. Dialog calls and
 * callback calls both happen only while the weakly held Context is an Activity that is not
 * finishing.
 */
package com.evvilio.recycling.request.callback;

import android.app.Activity;
import android.content.Context;

import com.evvilio.recycling.util.Logger;

import com.evvilio.recycling.widget.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class DialogObserver<T> implements Observer<T> {

    /**
     * When true, no dialog is ever built, so showDialog and dismissDialog do nothing while
     * callbacks still run.
     */
    boolean silent;

    private ResultCallback callback;

    /**
     * loading框
     */
    private LoadingDialog loadingDialog;

    /**
     * 持有弱引用Context,以便于在Activity销毁时,做出正确的操作
     */
    private WeakReference<Context> contextRef;

    private Disposable disposable;

    public DialogObserver(ResultCallback callback, Context context) {
        this.callback = callback;
        this.contextRef = new WeakReference<Context>(context);
        createDialog();
    }

    public DialogObserver(ResultCallback callback, Context context, boolean silent) {
        this.callback = callback;
        this.contextRef = new WeakReference<Context>(context);
        // Assigned before createDialog so that a silent observer never builds a dialog.
        this.silent = silent;
        createDialog();
    }

    private void createDialog() {
        if (contextRef.get() != null && !silent) {
            loadingDialog = new LoadingDialog(contextRef.get());
        }
    }

    private void showDialog() {
        if (isActivityAlive() && loadingDialog != null && !loadingDialog.isShowing() && !silent)
            loadingDialog.show();
    }

    private void dismissDialog() {
        if (isActivityAlive() && loadingDialog != null && loadingDialog.isShowing() && !silent)
            loadingDialog.dismiss();
    }

    @Override
    public void onError(Throwable throwable) {

        // onFinish is not called on error; it runs only from onComplete.
        dismissDialog();
        if (null != callback && isActivityAlive()) {
            callback.showError(throwable);
        }
    }


    @Override
    public void onComplete() {
        dismissDialog();
        if (null != callback && isActivityAlive()) {
            callback.onFinish();
        }

        // disposable was set in onSubscribe, which the Observer contract calls before onComplete.
        if (!disposable.isDisposed()) {
            Logger.logError("取消订阅者");
            disposable.dispose();
        }
    }


    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
        showDialog();
    }

    @Override
    public void onNext(T t) {

        // The dialog is hidden on the first item, so for a stream with several items it is already
        // gone when the later ones arrive.
        dismissDialog();
        if (null != callback && isActivityAlive()) {
            callback.onSuccess(t);
        }
    }

    /**
     * 页面还存在的情况下
     */
    private boolean isActivityAlive() {
        Context context = contextRef.get();
        // An application Context fails the Activity check, so with one no dialog shows and no
        // callback ever runs.
        return context != null && context instanceof Activity && !((Activity) context).isFinishing();
    }
}
