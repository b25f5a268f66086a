/*
 * Builds one Retrofit instance per process. The instance uses RxJava2 call adapters, Gson
 * conversion and an OkHttp client with fixed timeouts and two application interceptors. ApiManager
 * creates every service proxy from this instance, so any change here applies to all API calls. The
 * first getInstance call builds everything, including the client.
 */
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
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static RetrofitClient instance;
    private Retrofit retrofit;

    private RetrofitClient() {
        // The Retrofit instance is built once, here. UrlConfig.BASE_URL is therefore read only on
        // the first getInstance call, and later assignments to it do not reach this client.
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
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())  //添加call转成rxjava的CallAdapter
                .addConverterFactory(GsonConverterFactory.create()) //添加返回数据的转换方式
                .client(createOkHttpClient());
        retrofit = builder.build();
    }

    public static OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A connection may take up to 10 seconds, and each read or write up to 15.
        // retryOnConnectionFailure lets OkHttp retry after certain connection failures, so a
        // request can take longer than these limits add up to.
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(15L, TimeUnit.SECONDS);
        builder.writeTimeout(15L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        //设置拦截器
        builder.addInterceptor(new BaseUrlInterceptor());
        builder.addInterceptor(new SignInterceptor());

        //日志拦截器，创建后未加入client
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                Logger.logError("okhttpClient log: " + s);
            }
        });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        return builder.build();
    }


}
