/*
 * Adds timestamp, nonce, token and sign headers to each outgoing request, and rewrites each
 * response into a JSON-serialized BaseResponse for Retrofit to convert. Control headers are read
 * and stripped first: dynamic_userinfo, remove_token, is_yourself and no_sign_field whenever they
 * are present, and need_sign_field only for multipart bodies. The sign is the lowercase MD5 of the
 * token, SignUtil.signParams of the URL query, SignUtil.signParams of the form fields, the
 * timestamp and the nonce. JSON and multipart fields end up only in the logged parameter map. On
 * the way back, the HTTP code becomes the status, a 200 body becomes data, and error bodies supply
 * the message and code.
 */
package com.evvilio.recycling.request.network.interceptor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.request.config.UrlConfig;
import com.evvilio.recycling.request.data.BaseResponse;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.Logger;
import com.evvilio.recycling.util.SignUtil;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.util.UrlParser;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import okio.Buffer;

public class SignInterceptor implements Interceptor {

    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The stored token may be replaced below by a fixed placeholder before it is sent and
        // signed.
        String token = UserInfo.getInstance().getToken();
        UserInfo.getInstance().getUsername();
        UserInfo.getInstance().getUserId();

        //添加token参数
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        //动态参数
        List<String> dynamicUserinfoHeaders = request.headers("dynamic_userinfo");
        if (dynamicUserinfoHeaders != null && dynamicUserinfoHeaders.size() > 0) {
            // The header is removed whatever its value, so it is not sent to the server.
            builder.removeHeader("dynamic_userinfo");
            Boolean.parseBoolean(dynamicUserinfoHeaders.get(0));
        }
        //不需要token
        List<String> removeTokenHeaders = request.headers("remove_token");
        boolean removeToken = false;
        if (removeTokenHeaders != null && removeTokenHeaders.size() > 0) {
            builder.removeHeader("remove_token");
            // parseBoolean is true only for a case-insensitive "true". Any other value keeps the
            // token.
            removeToken = Boolean.parseBoolean(removeTokenHeaders.get(0));
        }
        //用户主动操作的动作
        List<String> isYourselfHeaders = request.headers("is_yourself");
        // Defaults to true: without the header, the request counts as the user's own action and
        // keeps the real token. A value of false forces the placeholder.
        boolean isYourself = true;
        if (isYourselfHeaders != null && isYourselfHeaders.size() > 0) {
            builder.removeHeader("is_yourself");
            isYourself = Boolean.parseBoolean(isYourselfHeaders.get(0));
        }
        // 无需签名的字段
        String[] noSignFieldArray = null;
        List<String> noSignFieldHeaders = request.headers("no_sign_field");
        if (noSignFieldHeaders != null && noSignFieldHeaders.size() > 0) {
            builder.removeHeader("no_sign_field");
            String noSignField = noSignFieldHeaders.get(0);
            // Splits on plain commas without trimming. For example, "a, b" removes the keys "a"
            // and " b".
            noSignFieldArray = noSignField.split(",");
        }
        //参与签名的参数集合
        Map<String, String> signParam = new HashMap<>();
        Map<String, String> urlParams = new HashMap<>();
        Map<String, String> formParams = new HashMap<>();

        String timestamp = String.valueOf(CommonUtils.getUtcTimeMillis());
        // A new timestamp and nonce are made for each request. The nonce is the lowercased MD5 of
        // a fixed prefix, the timestamp and a SecureRandom double.
        String nonce = SignUtil.md5("android" + timestamp + String.valueOf(RANDOM.nextDouble())).toLowerCase();

        signParam.put("timestamp", timestamp);
        signParam.put("nonce", nonce);

        //没token用个默认的key代替
        if (removeToken || !isYourself || TextUtils.isEmpty(token)) {
            // If remove_token is true, is_yourself is false, or the stored token is empty, the
            // placeholder is sent as the header, and the signature is computed with the
            // placeholder too.
            token = "token";
        }
        signParam.put("token", token);

        // Runs before any body fields are merged into signParam, so only the timestamp, nonce and
        // token become headers here. sign is added later.
        for (Map.Entry<String, String> entry : signParam.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        String method = request.method();

        // Uses the URL as it reaches this interceptor, after any host rewrite by
        // BaseUrlInterceptor.
        urlParams.putAll(UrlParser.parseQuery(request.url().toString()));
        //1.POST请求,不是json格式(form表单格式)
        if (request.body() instanceof FormBody) {
            FormBody formBody = (FormBody) request.body();

            for (int j = 0; j < formBody.size(); j++) {//一次循环代表一个参数和值
                String key = formBody.name(j);
                String value = formBody.value(j);
                // Fields with an empty name are skipped, but empty values are kept. A repeated
                // name keeps its last value because put overwrites.
                if (!TextUtils.isEmpty(key))
                    formParams.put(key, value);
            }
            //2.Json格式的请求
        } else if (request.body() instanceof MultipartBody) {
            //获取需要签名 的字段
            List<String> needSignFieldHeaders = request.headers("need_sign_field");
            if (needSignFieldHeaders != null && needSignFieldHeaders.size() > 0) {
                builder.removeHeader("need_sign_field");
                String needSignField = needSignFieldHeaders.get(0);
                if (!TextUtils.isEmpty(needSignField)) {
                    // These pairs feed logging only, not the sign string. On requests without a
                    // multipart body this header is not stripped.
                    signParam.putAll(UrlParser.parseParams(needSignField));
                }
            }
            //3.其他请求体按json解析
        } else if (request.body() instanceof RequestBody) {
            // A null body, as in a GET, fails every instanceof test and skips parsing. Any other
            // body is copied into a buffer, decoded with its declared charset (UTF-8 by default)
            // and parsed as a JSON object. Any exception along the way is printed and ignored, and
            // the fields gathered before it stay in the map.
            try {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                Charset charset = UTF8;
                MediaType contentType = request.body().contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                String requestParam = buffer.readString(charset);
                JSONObject jsonObject = JSONObject.parseObject(requestParam);
                for (String key : jsonObject.keySet()) {
                    signParam.put(key, jsonObject.get(key).toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //去除无需签名的字段
        if (noSignFieldArray != null && noSignFieldArray.length > 0) {
            int count = noSignFieldArray.length;
            for (int i = 0; i < count; i++) {
                String delKey = noSignFieldArray[i];
                Logger.logHttp("\u79fb\u9664\u53c2\u4e0e\u7b7e\u540d\u7684\u7684key\u503c\u4e3a\uff1a" + delKey);

                // Each listed key is dropped from all three maps, so it is left out of both the
                // signature and the log.
                signParam.remove(delKey);
                urlParams.remove(delKey);
                formParams.remove(delKey);
            }
        }
        // For example, a GET with no query and no form signs the token, two SignUtil.signParams
        // results for empty maps, the timestamp and the nonce, joined in that order.
        String signString = token + SignUtil.signParams(urlParams) + SignUtil.signParams(formParams) + timestamp + nonce;
        String sign = SignUtil.md5(signString).toLowerCase();
        builder.header("sign", sign);

        //日志中不输出token
        Logger.logHttp("md5\u52a0\u5bc6\u524d\u7684\u7684sign\u4e3a:" + "***" + signString.substring(token.length()));

        signParam.put("sign", sign);
        String url = request.url().toString();

        Map<String, String> mapParams = new HashMap<>();
        if (signParam != null && signParam.size() > 0) {
            // Later putAll calls win on key clashes: form values override URL values, which
            // override signParam. The token check below then masks whichever token value remains.
            mapParams.putAll(signParam);
        }
        if (urlParams != null && urlParams.size() > 0) {
            mapParams.putAll(urlParams);
        }
        if (formParams != null && formParams.size() > 0) {
            mapParams.putAll(formParams);
        }
        if (mapParams.containsKey("token")) {
            mapParams.put("token", "***");
        }

        Logger.logHttp(url + "\u63a5\u53e3\u7684header\u548c\u5165\u53c2\u4e3a:" + mapParams.toString());
        Logger.logHttp(method);

        // The request goes out with the added headers and without the control headers that were
        // stripped above. Everything after this line works on the response.
        Response originalResponse = chain.proceed(builder.build());

        BaseResponse baseResponse = new BaseResponse();
        // The HTTP code, not any status inside the body, becomes BaseResponse.status, which
        // RxRequestBase compares with SUCCESS_CODE.
        baseResponse.setStatus(originalResponse.code());
        //只有返回结果是200的，才需要返回data里面的值
        if (UrlConfig.SUCCESS_CODE == originalResponse.code()) {
            // string() reads the body fully and consumes it, which is why a new body is attached
            // below. An empty body leaves data null, which unwrapData turns into a completion with
            // no item.
            String body = originalResponse.body().string();
            if (!TextUtils.isEmpty(body)) {
                baseResponse.setData(JSONObject.parse(body));
            }
        } else {
            String errBody = originalResponse.body().string();
            // A non-200 response without a JSON body (none, or an HTML error page) still becomes
            // an ApiException, with the message of a failed request.
            JSONObject retJsonObj = null;
            try {
                retJsonObj = JSONObject.parseObject(errBody);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // For example, a 401 with the body {"message":"expired","code":2} gives the message
            // "expired" and code 2, which ExceptionHandler turns into a login redirect plus a
            // toast. A JSON body without a "message" key leaves the message null, and without a
            // "code" key leaves the code 0.
            baseResponse.setMessage(retJsonObj == null ? UiUtils.getString(R.string.http_error) : retJsonObj.getString("message"));
            baseResponse.setCode(retJsonObj == null ? 0 : retJsonObj.getIntValue("code"));
        }

        //header设置
        Headers headerList = originalResponse.headers();
        if (headerList != null && headerList.size() > 0) {
            Map<String, String> headers = new HashMap<String, String>();
            // Repeated header names keep only their last value in the map.
            for (int i = 0; i < headerList.size(); i++) {
                String headerName = headerList.name(i);
                String headerValue = headerList.value(i);
                headers.put(headerName, headerValue);
            }
            baseResponse.setHeaders(headers);
        }

        // The whole BaseResponse, including status, data, message, code and headers, becomes the
        // new body, which the Gson converter reads back for the service call.
        String retJsonString = JSONObject.toJSONString(baseResponse);
        //把全部都返回回去的log
        Logger.logHttp(url + "\u63a5\u53e3\u7684\u51fa\u53c2\u4e3a:" + retJsonString);
        //重新组装返回值
        Response.Builder outRep = originalResponse.newBuilder().body(ResponseBody.create(JSON_TYPE, retJsonString));
        if (!TextUtils.isEmpty(baseResponse.getMessage())) {
            // A non-empty message switches the HTTP code to 200, so Retrofit delivers the body and
            // the failure surfaces through the status field as an ApiException. An error body
            // without a message keeps the original code, so Retrofit raises an HttpException,
            // which ExceptionHandler reports with code 1003.
            outRep = outRep.code(UrlConfig.SUCCESS_CODE);
        }

        return outRep.build();
    }
}
