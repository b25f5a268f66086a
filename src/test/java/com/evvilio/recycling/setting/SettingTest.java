/*
 * Tests the settings hub and the account pages it opens: business categories, voice, the update
 * check, the agreement pages, the password change and account cancellation. It also holds the
 * helpers that SettingPagesTest imports. openSetting captures the Intent that
 * SettingActivity.showSetting builds and starts it through AppDriver, tapRow waits 850 ms before
 * each tap, and untilToast runs the app until a toast shows. Other helpers read the backend's
 * merchant_categories table and SHA-256 password hashes to check what the app stored.
 */
package com.evvilio.recycling.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSONObject;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.local.VersionEnterInfo;
import com.evvilio.recycling.module.login.LoginActivity;
import com.evvilio.recycling.module.login.LoginCodeActivity;
import com.evvilio.recycling.module.setting.PasswordActivity;
import com.evvilio.recycling.module.setting.SettingActivity;
import com.evvilio.recycling.module.usercenter.AgreeHtmlActivity;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /** The settings hub, started through its own starter (nothing in the program starts it). */
    static AppDriver openSetting() {
        // A one-element array lets the anonymous ContextWrapper keep the Intent instead of
        // starting anything, so AppDriver can start it itself.
        final Intent[] started = new Intent[1];
        SettingActivity.showSetting(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                started[0] = intent;
            }
        });
        // showSetting must have called startActivity by this point; otherwise started[0] is still
        // null.
        AppDriver app = new AppDriver().start(started[0]);
        // A logged-in user's categories load before the rows show.
        return app.until(() -> app.find("rlCancelAccount") != null);
    }

    /** A tap on a row that ignores a second tap within 800 ms (DoubleClickChecker), as a person makes it. */
    static void tapRow(AppDriver app, String id) {
        // Waits 850 ms, which is just past the 800 ms window.
        app.waitFor(850);
        app.tap(id);
    }

    /** Runs the app until it has shown the toast. */
    static void untilToast(AppDriver app, String text) {
        // Events taken in earlier polls are kept in seen. Without this, a toast taken along with
        // other events in one poll would be lost before a later check.
        List<String> seen = new ArrayList<>();
        app.until(() -> {
            seen.addAll(app.takeEvents());
            return seen.contains("toast: " + text);
        });
    }

    private static boolean checked(AppDriver app, String id) {
        // The id must name a CompoundButton, such as a switch; otherwise the cast fails.
        return ((CompoundButton) app.find(id)).isChecked();
    }

    /** The category ids the server holds for Bob's merchant. */
    private static List<Integer> openCategories() {
        // Reads each merchant_categories row and sorts the ids in natural order, with sort(null),
        // so the result compares to a list by value.
        List<Integer> ids = new ArrayList<>();
        for (Object row : TestBackend.get().table("merchant_categories")) {
            ids.add(((JSONObject) row).getIntValue("category_id"));
        }
        ids.sort(null);
        return ids;
    }

    /**
     * Returns the SHA-256 of the UTF-8 bytes as lower-case hex, two digits per byte (0x0a gives
     * "0a"), 64 characters in all. This is the form the passwords table is compared with.
     */
    private static String hash(String password) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void hubShowsMerchantRowsOnlyToAnApprovedRecycler() {
        TestBackend.loginAs(2);
        AppDriver app = openSetting();
        // Bob is approved, so the category switch turns on once his categories load, and the voice
        // row shows.
        app.until(() -> checked(app, "swCategory"));
        assertNotNull(app.find("rlVoice"));
        assertEquals("1.0", app.text("tvVersion"));

        // A member has no merchant: no such rows, and the server's refusal of categories leaves the hub as it is.
        UserInfo.getInstance().clearUserInfo();
        TestBackend.loginAs(1);
        AppDriver member = openSetting();
        assertNull(member.find("rlCategoryMgt"));
        assertNull(member.find("rlVoice"));
    }

    @Test
    public void categoriesChosenInThePopUpOrByTheSwitchAreKeptByTheServer() {
        TestBackend.loginAs(2);
        AppDriver app = openSetting();
        tapRow(app, "rlCategoryMgt");
        app.until(() -> app.findText("Plastics") != null);
        // Picking Plastics and Paper and confirming makes the server keep category ids 2 and 3,
        // and the pop-up closes.
        app.tapText("Plastics");
        app.tapText("Paper");
        tapRow(app, "tvConfirm");
        untilToast(app, "Business types saved");
        assertEquals(Arrays.asList(2, 3), openCategories());
        assertNull(app.popup());

        // Switching off clears every category, and switching on again stores all five; each change
        // ends with the saved toast.
        app.tap("swCategory");
        app.until(() -> openCategories().isEmpty());
        untilToast(app, "Business types saved");
        assertFalse(checked(app, "swCategory"));
        app.tap("swCategory");
        app.until(() -> openCategories().size() == 5);
        untilToast(app, "Business types saved");
        assertTrue(checked(app, "swCategory"));
    }

    @Test
    public void voiceSwitchIsKeptAndTheSpeechTestSpeaks() {
        TestBackend.loginAs(2);
        AppDriver app = openSetting();
        // The voice switch confirms its change with a toast.
        app.tap("swVoice");
        assertTrue(app.takeEvents().contains("toast: Voice announcements on"));
        // A second hub reads the kept switch as on.
        AppDriver again = openSetting();
        assertTrue(checked(again, "swVoice"));
        // The test speech speaks the typed text through the last TextToSpeech created.
        again.type("etContent", "A new order is waiting");
        again.tap("tvPlay");
        assertEquals("A new order is waiting",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void checkForUpdatesSaysLatestThenOffersTheNewerVersion() {
        AppDriver app = openSetting();
        // With the backend's first version row as it is, the check reports the latest version.
        tapRow(app, "rlVersion");
        untilToast(app, "This is the latest version");

        // Raising the row to code 2 and name 1.1 makes the next check offer 1.1. UserInfo keeps
        // that server version with isEnter false.
        JSONObject version = TestBackend.get().table("app_version").getJSONObject(0);
        version.put("version_code", 2);
        version.put("version_name", "1.1");
        tapRow(app, "rlVersion");
        app.until(() -> app.texts().contains("alertTitle: Version check 1.1"));
        VersionEnterInfo stored = UserInfo.getInstance().getVersionEnterByObj();
        assertFalse(stored.isEnter());
        assertEquals(2, stored.getServiceVersionInfo().getVersion_code());
    }

    @Test
    public void agreementAndPrivacyPagesShowTheServersTexts() {
        AppDriver app = openSetting();
        tapRow(app, "rlUserAgreement");
        app.until(() -> app.top() instanceof AgreeHtmlActivity);
        assertEquals("User agreement", app.text("tvTitle"));
        // The page shows the first agreements row's content exactly, as passed to
        // loadDataWithBaseURL.
        assertEquals(TestBackend.get().table("agreements").getJSONObject(0).getString("content"), shownHtml(app));

        app.back();
        tapRow(app, "rlPrivacy");
        app.until(() -> app.top() instanceof AgreeHtmlActivity);
        assertEquals("Privacy policy", app.text("tvTitle"));
        // The privacy page uses the second agreements row.
        assertEquals(TestBackend.get().table("agreements").getJSONObject(1).getString("content"), shownHtml(app));
    }

    private static String shownHtml(AppDriver app) {
        return shadowOf(app.top(AgreeHtmlActivity.class).getmWebView()).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void changedPasswordEndsTheLoginAndTheUserLogsInAgain() throws Exception {
        TestBackend.loginAs(1);
        AppDriver app = openSetting();
        tapRow(app, "rlPassword");
        // The old password 123456 is the one whose hash stays stored when the change fails. A new
        // password typed twice resets it, then the app logs out to LoginActivity, stores the new
        // hash and clears the token.
        app.type("cetPwdOld", "123456");
        app.type("cetPwd", "green2024");
        app.type("cetPwd2", "green2024");
        tapRow(app, "tvConfirm");
        untilToast(app, "Password reset");
        app.until(() -> app.top() instanceof LoginActivity);
        assertEquals(hash("green2024"), TestBackend.get().find("passwords", "user_id", 1).getString("password_hash"));
        assertNull(UserInfo.getInstance().getToken());

        // User 1 logs in again by SMS with the new account state.
        logIn(app, "13800000001");
        app.until(() -> UserInfo.getInstance().getToken() != null);
        assertEquals(1, UserInfo.getInstance().getUserId());
    }

    /** Logs in by SMS code from the login screen. */
    private static void logIn(AppDriver app, String phone) {
        // Opens the SMS login, asks for a code, then reads the code from the backend once one is
        // recorded for this phone with the "login" purpose. It ticks cbAgree before tvLogin.
        tapRow(app, "tvCodeLogin");
        app.top(LoginCodeActivity.class);
        app.type("cetPhone", phone);
        tapRow(app, "tvGetCode");
        app.until(() -> TestBackend.get().lastSmsCode(phone, "login") != null);
        app.type("cetCode", TestBackend.get().lastSmsCode(phone, "login"));
        app.tap("cbAgree");
        tapRow(app, "tvLogin");
    }

    @Test
    public void passwordRules() throws Exception {
        TestBackend.loginAs(1);
        AppDriver app = openSetting();
        tapRow(app, "rlPassword");
        app.type("cetPwd", "green2024");
        app.type("cetPwd2", "green2024");
        // Without an old password the confirm button stays disabled.
        assertFalse("no old password, no confirm", app.find("tvConfirm").isEnabled());

        app.type("cetPwdOld", "123456");
        // "green" has 5 characters, which is below the 6 to 16 range.
        app.type("cetPwd", "green");
        tapRow(app, "tvConfirm");
        assertEquals(Arrays.asList("toast: Please enter a password of 6 to 16 characters"), app.takeEvents());
        // The 18 characters typed are cut to the first 16.
        app.type("cetPwd", "green2024green2024");
        assertEquals("green2024green20", app.text("cetPwd"));
        // green2025 no longer matches green2024 in cetPwd2.
        app.type("cetPwd", "green2025");
        tapRow(app, "tvConfirm");
        assertEquals(Arrays.asList("toast: The passwords do not match"), app.takeEvents());

        // A wrong old password keeps the page open and leaves the stored hash unchanged.
        app.type("cetPwdOld", "654321");
        app.type("cetPwd", "green2024");
        tapRow(app, "tvConfirm");
        untilToast(app, "The old password is wrong");
        app.top(PasswordActivity.class);
        assertEquals(hash("123456"), TestBackend.get().find("passwords", "user_id", 1).getString("password_hash"));

        // A visitor is asked to log in first.
        UserInfo.getInstance().clearUserInfo();
        AppDriver visitor = openSetting();
        tapRow(visitor, "rlPassword");
        assertTrue(visitor.texts().toString(), visitor.texts().contains("message: Please log in first"));
    }

    @Test
    public void cancelledAccountClearsTheUserAndOpensLogin() {
        TestBackend.loginAs(1);
        AppDriver app = openSetting();
        tapRow(app, "rlCancelAccount");
        // The cancel row first asks for confirmation. Confirming clears the token and opens the
        // login screen.
        assertEquals("Cancel your account? This can not be undone.", app.text("tvWarning"));
        app.tap("tvConfirm");
        untilToast(app, "Account cancelled");
        app.until(() -> app.top() instanceof LoginActivity);
        assertNull(UserInfo.getInstance().getToken());
    }
}
