/*
 * Holds the mutable static endpoints, the success status and the page path that the networking
 * code reads. RetrofitClient reads BASE_URL once, BaseUrlInterceptor reads IP_URL, and
 * RxRequestBase and SignInterceptor compare against SUCCESS_CODE.
 */
package com.evvilio.recycling.request.config;

public class UrlConfig {
    //retrofit的基础url
    public static String BASE_URL = "https://api.example/";
    public static String BASE_URL_ROOT = "https://api.example/";
    //通过ip访问的地址
    public static String IP_URL = "http://203.0.113.10/";

    //请求成功code
    public static int SUCCESS_CODE = 200;

    //文章路径
    public static String ARTICLE_DETAIL_PATH = "h5/articleDetail.html";
}
