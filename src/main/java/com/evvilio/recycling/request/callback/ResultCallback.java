package com.evvilio.recycling.request.callback;

import com.evvilio.recycling.request.error.ExceptionHandler;
import com.evvilio.recycling.util.UiUtils;

/**
 * Base callback; subclasses must implement onSuccess, while error and finish handling have
 * defaults.
 */
public abstract class ResultCallback<T> {

    protected abstract void onSuccess(T result);

    /**
     * 展示错误信息
     *
     * @param throwable
     */
    protected void showError(Throwable throwable) {

        // Handled once, so a 401 opens the login screen once.
        ExceptionHandler.HandledException handled = ExceptionHandler.handleException(throwable);
        onFailure(handled.code, handled.message);


    }

    /**
     * 错误回调
     * <p>
     * 此处统一处理 Toast 错误提示，其它逻辑按需实现
     *
     * @param error
     * @param message
     */
    protected void onFailure(int error, String message) {
        showToast(message);

    }

    /**
     * 弹出toast
     *
     * @param msg
     */
    protected void showToast(String msg) {
        UiUtils.showToast(msg);
    }

    /**
     * 请求网络结束后回调
     * <p>
     */
    protected void onFinish() {

    }
}
