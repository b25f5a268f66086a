/*
 * Maps any Throwable from a request to a HandledException that carries a numeric code and a
 * user-facing message taken from string resources. The instanceof checks run from top to bottom
 * and the first match wins, so narrower types must stay above the broader types they extend. Local
 * failures get fixed codes: 1001 for parsing, 1002 for connection or I/O problems, 1003 for HTTP
 * status errors and 1000 for anything unmatched. CodeException and ApiException keep their own
 * code and message, and an ApiException with status 401 also sends the user to the login screen.
 */
package com.evvilio.recycling.request.error;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.evvilio.recycling.R;
import com.evvilio.recycling.module.login.LoginActivity;
import com.evvilio.recycling.util.ActivityTracker;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.Logger;
import com.evvilio.recycling.util.UiUtils;

import java.io.IOException;
import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandler {

    public static HandledException handleException(Throwable e) {
        // ConnectException is an IOException, so it has to be tested before the general
        // IOException branch to get its own message.
        if (e instanceof ConnectException) { //没网的时候

            HandledException exception = new HandledException(e, 1002);

            exception.message = UiUtils.getString(R.string.network_connection_is_not_available);
            return exception;
        } else if (e instanceof HttpException) { //错误状态码时
            HttpException httpExc = (HttpException) e;
            HandledException exception = new HandledException(e, 1003);
            httpExc.code();
            exception.message = UiUtils.getString(R.string.http_error);
            return exception;
        } else if (e instanceof CodeException) {
            CodeException codeExc = (CodeException) e;
            // The code comes from the exception itself rather than from a fixed value.
            HandledException exception = new HandledException(codeExc, codeExc.getCode());
            exception.message = codeExc.getMessage();
            return exception;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) { //解析错误时
            HandledException exception = new HandledException(e, 1001);
            exception.message = UiUtils.getString(R.string.parse_error);
            return exception;
        } else if (e instanceof IOException) {
            HandledException exception = new HandledException(e, 1002);
            exception.message = UiUtils.getString(R.string.net_error);
            return exception;
        } else if (e instanceof SSLHandshakeException) {
            HandledException exception = new HandledException(e, 1005);
            exception.message = UiUtils.getString(R.string.ssl_error);
            return exception;
        } else if (e instanceof ApiException) { //服务器返回的状态不是200
            ApiException apiException = (ApiException)e;
            // The code here is the business code that SignInterceptor read from the error body. It
            // is 0 when that body could not be parsed as JSON.
            HandledException exception = new HandledException(e, apiException.getCode());
            exception.message = e.getMessage();

            // Runs after the result is built, so the navigation side effect does not change the
            // returned code or message.
            handleUnauthorized(apiException);

            return exception;
        } else { //未知错误
            HandledException exception = new HandledException(e, 1000);
            if (e instanceof IllegalArgumentException) {
                // The null check comes first because calling contains on a null message would
                // throw. Only a message that mentions an unexpected host gets the host-specific
                // text.
                if (e.getMessage() != null && e.getMessage().contains("unexpected host")) {
                    exception.message = UiUtils.getString(R.string.host_error);
                } else {
                    exception.message = UiUtils.getString(R.string.unknow_error);
                }
            } else {
                exception.message = UiUtils.getString(R.string.unknow_error);
            }
            return exception;
        }
    }

    /**
     * 处理用户登录已过期或者token错误
     */
    protected static void handleUnauthorized(ApiException throwable) {
        // Only status 401 starts the logout flow. Any other ApiException is reported without side
        // effects.
        if (throwable.getStatus() == 401) {

            // 跳转到登录页面
            CommonUtils.startActivityAndClearStack(ActivityTracker.getInstance().getActivity(),
                    LoginActivity.class);

            //清除别名
            clearAlias();

            // 2：token已过期
            if (throwable.getCode() == 2) {
                // Code 2 adds a toast on top of the redirect. A 401 with any other code redirects
                // without a toast.
                UiUtils.showToast(ActivityTracker.getInstance().getActivity().getString(R.string.token_error_need_login));
            }
        }
    }

    /**
     * 清理别名
     */
    private static void clearAlias() {
        // Only writes a push log entry. No other state is touched.
        Logger.logPush("\u6e05\u9664\u522b\u540d");
    }

    /**
     * The result type handed to callers. It keeps the original throwable as its cause. Because it
     * is built with super(throwable), getMessage() returns the cause's toString, so callers should
     * read the public message field instead.
     */
    public static class HandledException extends Exception {
        public int code;
        public String message;

        public HandledException(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }
}
