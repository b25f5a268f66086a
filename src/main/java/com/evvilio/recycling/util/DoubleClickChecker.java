/*
 * Flags a call as fast when it comes within 800 ms of the previous call, using one static
 * timestamp shared by every caller.
 */
package com.evvilio.recycling.util;

public class DoubleClickChecker {

    private static long lastClickTime;

    private static int minIntervalMs = 800;


    public static boolean isFastClick() {

        boolean isFastClick = false;

        long currentTime = System.currentTimeMillis();

        long interval = currentTime - lastClickTime;

        if (interval <= minIntervalMs)
            isFastClick = true;

        // Updated even for fast clicks, so taps kept 500 ms apart are all flagged after the first.
        lastClickTime = currentTime;

        return isFastClick;
    }
}
