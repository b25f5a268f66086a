package com.evvilio.recycling.usercenter;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The User tab of the main screen, as a logged-in member reaches it.
 */
class UserTab {

    /** Logs the member in, starts the main screen and opens the User tab once its center loaded. */
    static AppDriver open(int userId, boolean showRushing) {
        TestBackend.loginAs(userId);
        AppDriver app = new AppDriver().start(MainActivity.class, new Intent().putExtra("ShowRushing", showRushing));
        app.outsideAnswer = Photos::answer;
        app.tapText("Me");
        return app.until(() -> !app.text("tvUpgradeStatus").isEmpty());
    }

    /** The pull that the refresh layout answers by loading the center again. */
    static void pull(AppDriver app) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) app.find("swpRoot");
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        app.until(() -> !layout.isRefreshing());
    }

    /** Runs the app until it has shown the toast (an answer of the server may be on its way). */
    static void untilToast(AppDriver app, String text) {
        List<String> seen = new ArrayList<>();
        app.until(() -> {
            seen.addAll(app.takeEvents());
            return seen.contains("toast: " + text);
        });
    }

    /** Lets the app's 800 ms guard against double taps pass before the next tap. */
    static void pause(AppDriver app) {
        app.waitFor(850);
    }
}
