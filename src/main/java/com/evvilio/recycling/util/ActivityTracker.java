package com.evvilio.recycling.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Process-wide holder of the most recent Activity, set by callers.
 */
public class ActivityTracker {

    private  static ActivityTracker sInstance = new  ActivityTracker();

    /**
     * Held weakly, so a destroyed Activity can be collected and getActivity then returns null.
     */
    private WeakReference<Activity> activityRef;

    private ActivityTracker(){}

    public static ActivityTracker getInstance() {
        return sInstance;
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

}
