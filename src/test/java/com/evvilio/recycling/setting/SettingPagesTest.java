/*
 * Exercises the pages reached from the settings hub: the personal-information lists, the
 * third-party SDK web page and its JavaScript bridge, About us, feedback with a photo, and system
 * permissions. Each test opens the hub with SettingTest.openSetting and taps rows with
 * SettingTest.tapRow, whose wait keeps taps from being dropped. For the bridge tests, fromPage
 * sends a message through the WebView's registered interface by reflection, and toPage turns the
 * last script the app evaluated back into the answer JSON. Backend rows are read or cleared
 * directly to check what the app sent or to change what it loads.
 */
package com.evvilio.recycling.setting;

import static com.evvilio.recycling.setting.SettingTest.openSetting;
import static com.evvilio.recycling.setting.SettingTest.tapRow;
import static com.evvilio.recycling.setting.SettingTest.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.module.setting.AboutUsActivity;
import com.evvilio.recycling.module.setting.FeedbackActivity;
import com.evvilio.recycling.module.setting.FeedbackHistoryActivity;
import com.evvilio.recycling.module.setting.PersonalInfoDetailActivity;
import com.evvilio.recycling.module.setting.PersonalInfoSDKActivity;
import com.evvilio.recycling.module.setting.SettingActivity;
import com.evvilio.recycling.module.setting.SysPermissionActivity;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

    @Test
    public void personalInfoListsWhatIsHeldForTheUser() {
        // User 1 supplies the name and phone shown on the basic-information page.
        TestBackend.loginAs(1);
        AppDriver app = openSetting();
        tapRow(app, "rlPersonalInfoList");
        // Row ids and the titles their detail pages show are paired by index.
        List<String> rows = Arrays.asList("llBaseInfo", "rlUseInfo", "rlLocationInfo", "rlDeviceInfo");
        List<String> titles = Arrays.asList("Basic information", "Usage information", "Location information", "Device information");
        for (int i = 0; i < rows.size(); i++) {
            tapRow(app, rows.get(i));
            app.top(PersonalInfoDetailActivity.class);
            assertEquals(titles.get(i), app.text("tvTitle"));
            // Index 0 checks the name and phone, index 2 the location state, and index 3 the
            // version 1.0; index 1 has only its title checked.
            if (i == 0) {
                assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("tvTitle: Name", "tvContent: Alice",
                        "tvTitle: Phone number", "tvContent: 13800000001")));
            } else if (i == 2) {
                assertTrue(app.texts().toString(), app.texts().contains("tvCollected: Not collected"));
            } else if (i == 3) {
                assertTrue(app.texts().toString(), app.texts().contains("tvContent: 1.0"));
            }
            // Returns to the list before the next row is tapped.
            app.back();
        }
    }

    @Test
    public void sdkPageComesFromTheServerAndBackWalksItsHistory() throws Exception {
        AppDriver app = openSetting();
        tapRow(app, "rlPersonalInfoListShared");
        PersonalInfoSDKActivity page = app.top(PersonalInfoSDKActivity.class);
        assertEquals("Third-party SDKs", app.text("tvTitle"));
        // The page loads h5/sdk.html from the backend's base URL, and fetching that same URL
        // returns a body that names the SDKs.
        String url = shadowOf(page.getmWebView()).getLastLoadedUrl();
        assertEquals(TestBackend.get().getBaseUrl() + "h5/sdk.html", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("JPush"));
        }

        // While the WebView can go back, tvBack steps back once instead of leaving. Once it
        // cannot, the same button closes the page and returns to settings.
        ShadowWebView web = shadowOf(page.getmWebView());
        web.setCanGoBack(true);
        app.tap("tvBack");
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        app.tap("tvBack");
        app.top(SettingActivity.class);
    }

    @Test
    public void theLoginGoesOnlyToTheAppsOwnPages() throws Exception {
        TestBackend.loginAs(1);
        AppDriver app = openSetting();
        tapRow(app, "rlPersonalInfoListShared");
        PersonalInfoSDKActivity page = app.top(PersonalInfoSDKActivity.class);
        fromPage(app, "cb1", "get_userinfo", null);
        // A get_userinfo call from the app's own page is answered with the logged-in token.
        assertEquals(UserInfo.getInstance().getToken(), JSONObject.parseObject(toPage(app).getString("responseData")).getString("token"));

        // After a page on another host is loaded, the same call gets an empty token and an empty
        // password hash.
        page.getmWebView().loadUrl("https://elsewhere.example/page.html");
        fromPage(app, "cb2", "get_userinfo", null);
        JSONObject answer = JSONObject.parseObject(toPage(app).getString("responseData"));
        assertEquals("", answer.getString("token"));
        assertEquals("", answer.getString("passwordhash"));
    }

    /** What the page sends through the bridge, as its script would. */
    private static void fromPage(AppDriver app, String callbackId, String type, JSONObject data) throws Exception {
        // Builds the message the way the page's script would: the call's type and data as a JSON
        // string under data, the submitFromWeb handler and a callback id. The shadow returns the
        // interface as a plain Object, so send is found and called by reflection; setAccessible
        // allows the call when that class is not public.
        JSONObject call = new JSONObject();
        call.put("type", type);
        call.put("data", data);
        JSONObject message = new JSONObject();
        message.put("handlerName", "submitFromWeb");
        message.put("data", call.toJSONString());
        message.put("callbackId", callbackId);
        Object bridge = shadowOf(((PersonalInfoSDKActivity) app.top()).getmWebView()).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, message.toJSONString());
        // Settles so that the app's answer is evaluated before toPage reads it.
        app.settle();
    }

    /** The last answer the page received. */
    private static JSONObject toPage(AppDriver app) throws Exception {
        // Takes the text between "_handleMessageFromNative(" and the last ")" of the last
        // evaluated script. That argument is a quoted JSON string, so JSONTokener first reads it
        // as a string and parseObject then turns it into the answer with responseId and
        // responseData.
        String script = shadowOf(((PersonalInfoSDKActivity) app.top()).getmWebView()).getLastEvaluatedJavascript();
        String argument = script.substring(script.indexOf("_handleMessageFromNative(") + "_handleMessageFromNative(".length(),
                script.lastIndexOf(')'));
        return JSONObject.parseObject((String) new JSONTokener(argument).nextValue());
    }

    /**
     * Builds the showDialog data: a confirm or alert type and the given content, with a fixed
     * title and Leave/Stay buttons that the tests tap by their text.
     */
    private static JSONObject dialog(String type, String content) {
        JSONObject dialog = new JSONObject();
        dialog.put("type", type);
        dialog.put("title", "Leave the page");
        dialog.put("content", content);
        dialog.put("confirmTxt", "Leave");
        dialog.put("cancelTxt", "Stay");
        return dialog;
    }

    @Test
    public void pageDrivesLoadingDialogsErrorsAndCloseThroughTheBridge() throws Exception {
        AppDriver app = openSetting();
        tapRow(app, "rlPersonalInfoListShared");
        app.top(PersonalInfoSDKActivity.class);

        // showLoading opens a dialog and hideLoading closes it.
        fromPage(app, "cb1", "showLoading", null);
        assertTrue(app.topDialog() != null);
        fromPage(app, "cb2", "hideLoading", null);
        assertNull(app.topDialog());

        fromPage(app, "cb3", "showDialog", dialog("confirm", "Your changes are not saved."));
        assertTrue(app.texts().toString(), app.texts().contains("message: Your changes are not saved."));
        // Stay is the cancel button: its answer goes to cb3 with the type cancel.
        app.tapText("Stay");
        assertEquals("cb3", toPage(app).getString("responseId"));
        assertEquals("cancel", JSONObject.parseObject(toPage(app).getString("responseData")).getString("type"));
        // Two dialogs at once: each button answers and closes its own.
        fromPage(app, "cb3a", "showDialog", dialog("confirm", "First"));
        fromPage(app, "cb3b", "showDialog", dialog("confirm", "Second"));
        // The later dialog is on top, so the first Stay answers cb3b and the second answers cb3a,
        // which leaves no dialog.
        app.tapText("Stay");
        assertEquals("cb3b", toPage(app).getString("responseId"));
        app.tapText("Stay");
        assertEquals("cb3a", toPage(app).getString("responseId"));
        assertNull(app.topDialog());

        // An alert with a message shows at once; a "system Error" one reloads the page three times first.
        fromPage(app, "cb4", "showDialog", dialog("alert", "Saved."));
        app.tapText("Leave");
        assertEquals("cb4", toPage(app).getString("responseId"));
        // The same callback is used three times, and none of these calls shows a dialog.
        for (int i = 0; i < 3; i++) {
            fromPage(app, "cb5", "showDialog", dialog("alert", "system Error"));
            assertNull(app.topDialog());
        }
        fromPage(app, "cb6", "showDialog", dialog("alert", "system Error"));
        assertTrue(app.texts().toString(), app.texts().contains("message: system Error"));
        app.tapText("Leave");
        // Leave on the alert answers with the type confirm.
        assertEquals("confirm", JSONObject.parseObject(toPage(app).getString("responseData")).getString("type"));

        // A systemError with code 2 ends in the expired-login toast.
        JSONObject error = new JSONObject();
        error.put("code", 2);
        fromPage(app, "cb7", "systemError", error);
        assertTrue(app.takeEvents().contains("toast: Your login has expired, please log in again"));

        // finishPage closes the page and returns to the settings hub.
        fromPage(app, "cb8", "finishPage", null);
        app.top(SettingActivity.class);
    }

    @Test
    public void aboutUsShowsTheServersContactAndDialsIt() {
        AppDriver app = openSetting();
        tapRow(app, "rlAbout");
        app.top(AboutUsActivity.class);
        // The phone, subject and address come from the about_us table once it has loaded.
        app.until(() -> "4000000000".equals(app.text("tvPhone")));
        assertEquals("About Recycling", app.text("tvSubject"));
        assertEquals("1 Green Street, Riverside", app.text("tvAddress"));
        // Takes the events recorded so far, so the next check sees only what the tap produced.
        app.takeEvents();
        app.tap("tvPhone");
        assertTrue(app.takeEvents().toString().contains("android.intent.action.DIAL"));

        // Nothing loaded, nothing to dial.
        TestBackend.get().table("about_us").clear();
        app.back();
        tapRow(app, "rlAbout");
        app.until(() -> app.topDialog() == null);
        assertEquals("", app.text("tvPhone"));
        app.takeEvents();
        app.tap("tvPhone");
        assertFalse(app.takeEvents().toString().contains("DIAL"));
    }

    @Test
    public void feedbackWithAPhotoIsKeptAndListedInItsHistory() throws Exception {
        TestBackend.loginAs(1);
        // The temp file holds known text, so the upload can later be compared by its content.
        File photo = File.createTempFile("feedback", ".jpg");
        Files.write(photo.toPath(), "a photo".getBytes(StandardCharsets.UTF_8));
        AppDriver app = openSetting();
        app.outsideAnswer = intent -> "image/*".equals(intent.getType()) ? new Intent().setData(Uri.fromFile(photo)) : null;
        tapRow(app, "rlFeedback");
        app.top(FeedbackActivity.class);
        app.type("etContent", "The pick-up was quick, thanks.");
        app.tap("llLayout");
        app.tapText("Album");
        // (1/1) means one photo of a limit of one, and the photo row then holds two children.
        app.until(() -> "(1/1)".equals(app.text("tvPhotoCount")));
        ViewGroup photos = (ViewGroup) app.find("wllPhotos");
        assertEquals(2, photos.getChildCount());
        // A second tap on the photo area at the limit only shows the limit toast.
        app.tap("llLayout");
        assertTrue(app.takeEvents().contains("toast: Up to 1 photos"));

        tapRow(app, "tvSubmit");
        untilToast(app, "Submitted");
        app.until(() -> app.top() instanceof SettingActivity);
        JSONArray rows = TestBackend.get().table("feedback");
        // The last feedback row is the one just sent. Its image is a URL whose body must equal the
        // temp file's text.
        JSONObject sent = rows.getJSONObject(rows.size() - 1);
        assertEquals(1, sent.getIntValue("member_id"));
        assertEquals("The pick-up was quick, thanks.", sent.getString("description"));
        assertEquals("a photo", read(sent.getString("image")));

        // The history screen opened from tvRight lists the feedback just sent.
        tapRow(app, "rlFeedback");
        tapRow(app, "tvRight");
        app.top(FeedbackHistoryActivity.class);
        app.until(() -> app.texts().contains("tvContent: The pick-up was quick, thanks."));
    }

    private static String read(String url) throws Exception {
        // The \A delimiter makes next() return the whole body as one token; an empty body would
        // throw NoSuchElementException.
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        TestBackend.loginAs(1);
        // The row count is taken first, to show that no row is added.
        int before = TestBackend.get().table("feedback").size();
        AppDriver app = openSetting();
        tapRow(app, "rlFeedback");
        // Content of only spaces counts as empty.
        app.type("etContent", "   ");
        tapRow(app, "tvSubmit");
        // The prompt toast is the only event: nothing is sent and the page stays open.
        assertEquals(Arrays.asList("toast: Please enter your feedback"), app.takeEvents());
        app.top(FeedbackActivity.class);
        assertEquals(before, TestBackend.get().table("feedback").size());
    }

    @Test
    public void permissionsShowTheirStateAndOpenTheAppsSettings() {
        AppDriver app = openSetting();
        tapRow(app, "rlSysPermission");
        app.top(SysPermissionActivity.class);
        // The camera is not granted at the start, so its row offers to go to settings, and tapping
        // it opens the app's system details page.
        assertEquals("Go to settings", app.text("tvCameraStatus"));
        tapRow(app, "llCamera");
        String opened = app.takeEvents().toString();
        assertTrue(opened, opened.contains("android.settings.APPLICATION_DETAILS_SETTINGS"));

        // Turned on in the system's settings, it shows as on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.back();
        tapRow(app, "rlSysPermission");
        assertEquals("On", app.text("tvCameraStatus"));
        assertEquals("Go to settings", app.text("tvContactsStatus"));
    }
}
