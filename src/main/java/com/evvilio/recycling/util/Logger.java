/*
 * Wraps android.util.Log with a fixed tag per area, printing only while the static enabled flag is
 * true.
 */
package com.evvilio.recycling.util;

import android.util.Log;

/**
 * 日志输出，开关关闭时不输出任何日志
 */
public class Logger {

    /**
     * Defaults to false, and while it is false every log call does nothing.
     */
    private static boolean enabled;

    public static void logHttp(String message) {
        if (enabled) {
            Log.i("http_api", message);
        }
    }

    public static void logWebView(String message) {
        if (enabled) {
            Log.i("webview", message);
        }
    }

    public static void logPush(String message) {
        if (enabled) {
            Log.i("jpush", message);
        }
    }

    public static void logRecycling(String message) {
        if (enabled) {
            Log.i("recycling", message);
        }
    }

    /**
     * Uses the same tag and level as logRecycling.
     */
    public static void logRecyclingInfo(String message) {
        if (enabled) {
            Log.i("recycling", message);
        }
    }

    public static void logError(String message) {
        if (enabled) {
            Log.e("recycling", message);
        }
    }

    /**
     * Prints nothing, whatever enabled is.
     */
    public static void logStub(String message) {

    }
}
