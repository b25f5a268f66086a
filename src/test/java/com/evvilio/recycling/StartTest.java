/*
 * Follows app start from the launcher: the statement on the splash screen, the version check, and
 * the screen a user lands on. Each test launches through AppDriver against the test backend and
 * waits until the expected screen or dialog is on top. A second launch within one test shows what
 * a start keeps for the next one.
 */
package com.evvilio.recycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.evvilio.recycling.module.login.LoginActivity;
import com.evvilio.recycling.module.login.SplashActivity;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheStatementThenLogin() {
        AppDriver app = new AppDriver().launch();
        app.top(SplashActivity.class);
        app.tap("tvOk");
        app.until(() -> app.top() instanceof LoginActivity);

        // The accepted statement is not shown again.
        AppDriver again = new AppDriver().launch();
        // The second launch shows no statement button, because the acceptance from the first
        // launch is kept.
        assertNull(again.find("tvOk"));
        again.until(() -> again.top() instanceof LoginActivity);
    }

    @Test
    public void storedLoginOpensMainWithTheRushingTabForARecycler() {
        // A stored login for user 2 is in place before launch; the ShowRushing extra on Main shows
        // it was opened for a recycler.
        TestBackend.loginAs(2);
        AppDriver app = new AppDriver().launch();
        app.tap("tvOk");
        app.until(() -> app.top() instanceof MainActivity);
        assertTrue(app.top().getIntent().getBooleanExtra("ShowRushing", false));
    }

    @Test
    public void decliningTheStatementClosesTheApp() {
        AppDriver app = new AppDriver().launch();
        app.tap("tvCancel");
        assertNull(app.top());
    }

    @Test
    public void failedVersionCheckOffersARetryThatChecksAgain() {
        JSONObject version = TestBackend.get().table("app_version").getJSONObject(0);
        // The version row is saved before the table is emptied, so the retry can find it again.
        TestBackend.get().table("app_version").clear();
        AppDriver app = new AppDriver().launch();
        app.tap("tvOk");
        app.until(() -> app.topDialog() != null);
        // The texts are also the failure message, so a failing run shows what the dialog said.
        assertTrue(app.texts().toString(), app.texts().toString().contains("Version check"));

        TestBackend.get().table("app_version").add(version);
        app.tapText("Try again");
        app.until(() -> app.top() instanceof LoginActivity);
        assertEquals(LoginActivity.class, app.top().getClass());
    }

    @Test
    public void aForcedUpdateIsDownloadedHandedToTheInstallerAndClosesTheApp() {
        JSONObject version = TestBackend.get().table("app_version").getJSONObject(0);
        // A higher version code marked as forced; the test then expects an Update button and no
        // Later button.
        version.put("version_code", 2);
        version.put("is_force", 1);
        AppDriver app = new AppDriver().launch();
        app.tap("tvOk");
        app.until(() -> app.findText("Update") != null);
        assertNull(app.findText("Later"));
        app.tapText("Update");
        app.until(() -> app.top() == null);
        // The package-archive MIME type among the events shows the download reached an installer
        // intent.
        assertTrue(app.takeEvents().toString().contains("application/vnd.android.package-archive"));
    }
}
