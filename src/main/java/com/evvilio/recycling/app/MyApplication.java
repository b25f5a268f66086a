/*
 * Application entry point that, in onCreate, records the instance, application context and main
 * thread id in static fields, then initializes in a fixed order: server URLs from a raw config
 * resource, the fragment library, file downloader, activity tracking and crash handler, then the
 * Baidu map and JPush SDKs. attachBaseContext installs MultiDex before onCreate runs. Lifecycle
 * callbacks keep ActivityTracker's list of live activities and its current activity in step with
 * the system. The static getContext returns null until onCreate has run.
 */
package com.evvilio.recycling.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.evvilio.recycling.R;
import com.evvilio.recycling.request.config.UrlConfig;
import com.evvilio.recycling.util.ActivityTracker;
import com.evvilio.recycling.util.ConfigManager;
import com.evvilio.recycling.util.CrashHandler;
import com.evvilio.recycling.util.Logger;

import java.util.Locale;

import me.yokeyword.fragmentation.Fragmentation;

public class MyApplication extends Application {

    private static Context context;
    public static MyApplication instance;
    private static Locale locale;
    private static int threadId;//主线程id

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any init step runs, so these statics are already set while those steps
        // execute.
        instance = this;
        // 获得当前应用的上下文
        context = getApplicationContext();
        threadId = Process.myTid();//获得主线程id
        // URLs are loaded before the other init steps, so UrlConfig already holds the server
        // addresses when those steps start.
        initHttpConfig();
        initServices();
        initBaiduMap();
        initJPush();
    }

    public static Context getContext() {
        return context;
    }

    public static void setLocale(Locale locale) {
        MyApplication.locale = locale;
    }

    //百度地图初始化
    private void initBaiduMap() {
        // Baidu's SDK is initialized with the application before any map is used; the coordinate
        // type is set right after it.
        SDKInitializer.initialize(MyApplication.this);
        //设置使用的坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    /**
     * Debug mode is turned off before init, so JPush starts with debug logging already disabled.
     */
    private void initJPush() {
        //关闭极光推送调试模式
        JPushInterface.setDebugMode(false);
        //初始化极光推送
        JPushInterface.init(MyApplication.this);
    }

    private void initHttpConfig() {
        // The raw config must be loaded before the getString calls below read HOST_BASE and
        // WEB_HOST from it.
        ConfigManager.getInstance().load(R.raw.online);

        UrlConfig.BASE_URL = ConfigManager.getInstance().getString("HOST_BASE");
        UrlConfig.BASE_URL_ROOT = ConfigManager.getInstance().getString("WEB_HOST");
        Logger.logError("HOST_BASE地址为：" + UrlConfig.BASE_URL + ",HOST_WEB地址为：" + UrlConfig.BASE_URL_ROOT);
    }

    private void initServices(){
        initFragmentation();
        initFileDownloader();

        //记录当前resume的Activity
        registerActivityCallbacks();

        CrashHandler.getInstance().init(this);
    }

    private void initFileDownloader(){
        // 初始化下载管理器，连接参数均为15000毫秒
        FileDownloadUrlConnection.Creator connectionCreator = new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                .connectTimeout(15_000)
                .readTimeout(15_000)
        );
        // Application-level downloader setup; the connection creator only takes effect once commit
        // is called.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(connectionCreator)
                .commit()
        ;
    }


    private void initFragmentation() {

        Fragmentation.builder()
                .stackViewMode(0)
                .debug(false)
                .handleException(new me.yokeyword.fragmentation.helper.ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        // 捕获到的异常不做处理
                    }
                })
                .install();
    }

    /**
     * 安装MultiDex
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during startup.
        MultiDex.install(this);
    }

    private void registerActivityCallbacks() {
        // The tracker holds the most recently resumed activity, including after it is destroyed,
        // and the list of live activities that finishAllActivities closes.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every created activity joins the tracker's list and leaves it again in
                // onActivityDestroyed.
                ActivityTracker.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume replaces the tracker's current activity.
                ActivityTracker.getInstance().setActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityTracker.getInstance().removeActivity(activity);
            }
        });
    }
}
