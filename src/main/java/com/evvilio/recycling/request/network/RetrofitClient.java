package com.evvilio.recycling.request.network;

import com.evvilio.recycling.request.config.UrlConfig;
import com.evvilio.recycling.request.network.interceptor.BaseUrlInterceptor;
import com.evvilio.recycling.request.network.interceptor.SignInterceptor;
import com.evvilio.recycling.util.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitClient {

    private static RetrofitClient instance;
    private Retrofit retrofit;

    private RetrofitClient() {
        initRetrofit();
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    private void initRetrofit() {
        Retrofit.Builder builder = new Retrofit
                .Builder()
                .baseUrl(UrlConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.a())  //添加call转成rxjava的CallAdapter
                .a(retrofit2.a.a.a_2.a()) //添加返回数据的转换方式
                .client(createOkHttpClient());
        // Built once per process; changing BASE_URL later does not affect this instance.
        retrofit = builder.a();
    }

    /**
     * Timeouts are 10s, 15s and 15s. Order matters: BaseUrlInterceptor rewrites the host before
     * SignInterceptor signs and logs the URL.
     */
    public static OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.a(10L, TimeUnit.SECONDS);
        builder.b(15L, TimeUnit.SECONDS);
        builder.c(15L, TimeUnit.SECONDS);
        builder.a(true);
        //设置拦截器
        builder.a(new BaseUrlInterceptor());
        builder.a(new SignInterceptor());

        //日志拦截器，创建后未加入client
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                Logger.logError("okhttpClient log: " + s);
            }
        });
        // The logging interceptor is configured but never added, so nothing is logged through it.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        return builder.a();
    }


}
