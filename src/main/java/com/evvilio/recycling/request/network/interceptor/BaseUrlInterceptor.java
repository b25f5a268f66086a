/*
 * Sends a single request to another host when it carries a baseurl header. The header is always
 * stripped. If its first value is rooturl, the host and port are taken from UrlConfig.IP_URL,
 * while the scheme, path and query of the original URL are kept. Requests without the header pass
 * through unchanged.
 */
package com.evvilio.recycling.request.network.interceptor;

import com.evvilio.recycling.request.config.UrlConfig;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用来处理baseUrl的
 */
public class BaseUrlInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl oldHttpUrl = request.url();
        Request.Builder builder = request.newBuilder();
        List<String> urlname = request.headers("baseurl");
        if (urlname != null && urlname.size() > 0) {
            builder.removeHeader("baseurl");
            // Any other header value leaves baseURL equal to the old URL. The rebuilt URL then
            // matches the original, and only the removal of the header takes effect.
            HttpUrl baseURL = oldHttpUrl;
            //如果用的ip访问
            if ("rooturl".equals(urlname.get(0))) {
                baseURL = HttpUrl.parse(UrlConfig.IP_URL);
            }
            //重建新的baseUrl
            HttpUrl newURL = oldHttpUrl.newBuilder()
                    .host(baseURL.host())//更换主机名
                    .port(baseURL.port())//更换端口
                    .build();
            builder.url(newURL);
            return chain.proceed(builder.build());
        }
        return chain.proceed(request);
    }
}
