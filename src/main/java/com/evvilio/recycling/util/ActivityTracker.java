/*
 * Keeps Activity state for the whole process in one eager singleton: a weakly held current
 * Activity that callers set, and a strongly held list that callers add to and remove from.
 * finishAllActivities finishes each listed Activity that is not already finishing, and exitApp
 * does that and then kills the process.
 */
package com.evvilio.recycling.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityTracker {

    private  static ActivityTracker sInstance = new  ActivityTracker();

    /**
     * Held weakly so the stored Activity can still be collected, after which getActivity returns
     * null.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Every created and not yet destroyed Activity, in creation order.
     */
    private final List<Activity> activities = new ArrayList<>();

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

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every live Activity; one started just before is not created yet and stays.
     */
    public void finishAllActivities() {
        // Loops over a copy, so the list can change during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void exitApp() {
        finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
