/*
 * Exercises the login screens against the StubServer that TestBackend provides: SMS login, WeChat
 * login, binding and changing a phone, the referrer screen, registering and resetting a password.
 * Codes are never typed from memory; they are read back with lastSmsCode by phone and purpose
 * ("login", "bind_mobile", "change_mobile", "code"). Results are checked in the server's users and
 * passwords tables and in UserInfo. The "wechat.account" system property sets which account a
 * WeChat sign-in returns, and signOutOfWeChat clears it after each test. press, expectToast,
 * started and webView are the small helpers the tests share.
 */
package com.evvilio.recycling.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.module.login.LoginActivity;
import com.evvilio.recycling.module.login.LoginBindActivity;
import com.evvilio.recycling.module.login.LoginCodeActivity;
import com.evvilio.recycling.module.login.RecommendActivity;
import com.evvilio.recycling.module.login.RegisterActivity;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.usercenter.AgreeHtmlActivity;
import com.evvilio.recycling.server.StubServer;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The same stub server the app talks to, so rows written by the app can be read back directly.
     */
    private final StubServer server = TestBackend.get();

    @After
    public void signOutOfWeChat() {
        // System properties outlive a test, so clearing this keeps one test's WeChat account from
        // leaking into the next.
        System.clearProperty("wechat.account");
    }

    @Test
    public void smsLoginOfANewPhoneCreatesTheAccountAndOffersTheReferrerOnce() {
        AppDriver app = new AppDriver().launch();
        app.tap("tvOk");
        app.until(() -> app.top() instanceof LoginActivity);
        press(app, "tvCodeLogin");
        app.top(LoginCodeActivity.class);
        smsLogin(app, "13900000009");
        app.until(() -> app.top() instanceof RecommendActivity);
        // Logging in with an unknown phone must have created a user row for it and logged the app
        // in as that user.
        JSONObject user = server.find("users", "mobile", "13900000009");
        assertEquals(user.getIntValue("id"), UserInfo.getInstance().getUserId());

        // Ignored: no referrer, and the screen is not offered again.
        press(app, "tvIgnore");
        app.until(() -> app.top() instanceof MainActivity);
        // A recommend_member_id of 0 means no referrer was saved.
        assertEquals(0, user.getIntValue("recommend_member_id"));
        // A second login with the same phone goes straight to MainActivity, so the referrer screen
        // is shown only once.
        AppDriver again = new AppDriver().start(LoginCodeActivity.class, new Intent());
        smsLogin(again, "13900000009");
        again.until(() -> again.top() instanceof MainActivity);
    }

    @Test
    public void smsLoginRefusesAnEmptyOrBadPhoneAWrongCodeAndAnUntickedAgreement() {
        AppDriver app = new AppDriver().start(LoginCodeActivity.class, new Intent());
        press(app, "tvGetCode");
        // The empty phone is checked before the phone's format, and no code is sent in either
        // case.
        expectToast(app, "Please enter the phone number");
        app.type("cetPhone", "12345");
        press(app, "tvGetCode");
        expectToast(app, "The phone number is not valid");

        app.type("cetPhone", "13900000009");
        press(app, "tvGetCode");
        expectToast(app, "Code sent to 13900000009");
        // Sending a code disables the button during a countdown, and idling the main looper 61
        // seconds runs past it.
        assertFalse(app.find("tvGetCode").isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(app.find("tvGetCode").isEnabled());
        assertEquals("Get again", app.text("tvGetCode"));
        String code = server.lastSmsCode("13900000009", "login");
        app.type("cetCode", code);
        press(app, "tvLogin");
        // An unticked agreement is refused before the code is checked.
        expectToast(app, "Please read and agree to the agreements");
        // Ticks the agreement and types a code that is sure to differ from the real one: 222222 if
        // the real code is 111111, else 111111.
        app.tap("cbAgree").type("cetCode", code.equals("111111") ? "222222" : "111111");
        press(app, "tvLogin");
        expectToast(app, "The code is wrong or has expired");
        app.top(LoginCodeActivity.class);
        // A failed login must not create a user for the phone.
        assertNull(server.find("users", "mobile", "13900000009"));

        // The second link of the tips shows the privacy policy.
        TextView tips = (TextView) app.find("tvTips");
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[1].onClick(tips);
        app.until(() -> app.top() instanceof AgreeHtmlActivity);
        assertEquals("Privacy policy", app.text("tvTitle"));
        // The policy page loads its HTML through loadDataWithBaseURL, so that call's data holds
        // the text.
        assertTrue(shadowOf(webView(app.top().getWindow().getDecorView())).getLastLoadDataWithBaseURL().data
                .contains("we never sell your data"));
    }

    @Test
    public void wechatLoginOfANewAccountBindsAPhoneFirst() {
        // The WeChat sign-in in this test returns an account unknown to the server, which leads to
        // the bind-phone screen.
        System.setProperty("wechat.account", "wx_dave");
        AppDriver app = new AppDriver().start(LoginActivity.class, new Intent());
        press(app, "tvWechatLogin");
        app.until(() -> app.top() instanceof LoginBindActivity);
        assertEquals("Bind phone", app.text("tvTitle"));

        app.type("cetPhone", "13900000008");
        press(app, "tvGetCode");
        expectToast(app, "Code sent to 13900000008");
        app.type("cetCode", server.lastSmsCode("13900000008", "bind_mobile"));
        press(app, "tvSave");
        expectToast(app, "Bound successfully");
        app.until(() -> app.top() instanceof RecommendActivity);
        // After binding, the phone is stored on the user that holds this WeChat account, and the
        // app is logged in as that user.
        JSONObject user = server.find("users", "wx_openid", "wx_dave");
        assertEquals("13900000008", user.getString("mobile"));
        assertEquals(user.getIntValue("id"), UserInfo.getInstance().getUserId());
    }

    @Test
    public void wechatLoginOfAKnownAccountAfterACancelledOne() {
        System.setProperty("wechat.account", "");
        AppDriver app = new AppDriver().start(LoginActivity.class, new Intent());
        press(app, "tvWechatLogin");
        expectToast(app, "WeChat sign-in was cancelled");
        app.top(LoginActivity.class);

        // A later sign-in on the same screen, with a known account, logs in as user 1.
        System.setProperty("wechat.account", "wx_alice");
        press(app, "tvWechatLogin");
        app.until(() -> app.top() instanceof RecommendActivity);
        assertEquals(1, UserInfo.getInstance().getUserId());
    }

    @Test
    public void bindingThePhoneOfAnAccountJoinsTheWechatAccountToIt() {
        System.setProperty("wechat.account", "wx_bob");
        AppDriver app = new AppDriver().start(LoginActivity.class, new Intent());
        press(app, "tvWechatLogin");
        app.until(() -> app.top() instanceof LoginBindActivity);

        // Alice's phone has its own WeChat account.
        app.type("cetPhone", "13800000001");
        press(app, "tvGetCode");
        expectToast(app, "Code sent to 13800000001");
        app.type("cetCode", server.lastSmsCode("13800000001", "bind_mobile"));
        press(app, "tvSave");
        expectToast(app, "This phone is bound to another WeChat account");
        // Idling past the countdown enables the code button again for the second phone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        app.type("cetPhone", "13800000002");
        press(app, "tvGetCode");
        expectToast(app, "Code sent to 13800000002");
        app.type("cetCode", server.lastSmsCode("13800000002", "bind_mobile"));
        press(app, "tvSave");
        app.until(() -> app.top() instanceof MainActivity);
        // Joining an existing account lands on MainActivity with the ShowRushing extra set.
        assertTrue(app.top().getIntent().getBooleanExtra("ShowRushing", false));
        assertEquals("wx_bob", server.find("users", "id", 2).getString("wx_openid"));
        // The WeChat account is joined to user 2 rather than creating a user, so the table keeps
        // its three rows.
        assertEquals(3, server.table("users").size());
    }

    @Test
    public void changeOfPhoneSendsToLoginWithTheNewPhone() {
        TestBackend.loginAs(1);
        Activity host = Robolectric.setupActivity(Activity.class);
        // The starter only records an intent on the host; started takes that intent, and the
        // screen opens with the current phone filled in.
        LoginBindActivity.showPhoneChange(host, "13800000001");
        AppDriver app = new AppDriver().start(started(host));
        assertEquals("13800000001", app.text("cetPhone"));

        press(app, "tvGetCode");
        // Asking for a code to the phone the user already has is refused.
        expectToast(app, "This is your phone already");
        app.type("cetPhone", "13900000007");
        press(app, "tvGetCode");
        expectToast(app, "Code sent to 13900000007");
        app.type("cetCode", server.lastSmsCode("13900000007", "change_mobile"));
        press(app, "tvSave");
        expectToast(app, "Phone changed, please log in again");
        app.until(() -> app.top() instanceof LoginActivity);
        assertEquals("13900000007", server.find("users", "id", 1).getString("mobile"));
        // After the change the stored token is cleared, so the user must log in again with the new
        // phone.
        assertNull(UserInfo.getInstance().getToken());
    }

    @Test
    public void aTypedReferrerIsSavedAndKeptWhenThePickerIsLeft() {
        TestBackend.loginAs(1);
        AppDriver app = new AppDriver().start(RecommendActivity.class, new Intent());
        app.type("cetReferrer", "13900000001");
        press(app, "tvSubmit");
        // A phone that belongs to no member is refused as referrer.
        expectToast(app, "No member has this phone");
        app.type("cetReferrer", "13800000002");
        // The contact picker left with no contact chosen.
        press(app, "tvBook");
        // Leaving the picker without a choice must keep the typed phone.
        assertEquals("13800000002", app.text("cetReferrer"));
        press(app, "tvSubmit");
        expectToast(app, "Saved");
        app.until(() -> app.top() instanceof MainActivity);
        // The referrer is saved as the id of the member who owns the typed phone, here 2.
        assertEquals(2, server.find("users", "id", 1).getIntValue("recommend_member_id"));
    }

    @Test
    public void registerThenResetThePassword() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // FOR_REGISTER and FOR_FORGET open the same screen in its two modes, told apart here by
        // the title.
        RegisterActivity.showRegister(host, RegisterActivity.FOR_REGISTER);
        AppDriver app = new AppDriver().start(started(host));
        assertEquals("Register", app.text("tvTitle"));
        app.type("cetPhone", "13900000006");
        press(app, "tvGetCode");
        expectToast(app, "Code sent to 13900000006");
        app.type("cetCode", server.lastSmsCode("13900000006", "code"));
        app.type("cetPwd", "12345").type("cetPwd2", "12345");
        press(app, "tvConfirm");
        // Checks run in this order: password length of 6 to 16, then matching passwords, then the
        // agreement.
        expectToast(app, "Please enter a password of 6 to 16 characters");
        app.type("cetPwd", "secret1").type("cetPwd2", "secret2");
        press(app, "tvConfirm");
        expectToast(app, "The passwords do not match");
        app.type("cetPwd2", "secret1");
        press(app, "tvConfirm");
        expectToast(app, "Please agree to the registration agreement");
        app.tap("cbAgree");
        press(app, "tvConfirm");
        expectToast(app, "Registered");
        // After registering, the screen finishes and nothing is left on top.
        app.until(() -> app.top() == null);
        int id = server.find("users", "mobile", "13900000006").getIntValue("id");
        // The register call must store a password hash for the new user's id.
        String registered = server.find("passwords", "user_id", id).getString("password_hash");
        assertNotNull(registered);

        RegisterActivity.showRegister(host, RegisterActivity.FOR_FORGET);
        AppDriver reset = new AppDriver().start(started(host));
        assertEquals("Forgot password", reset.text("tvTitle"));
        reset.type("cetPhone", "13900000006");
        press(reset, "tvGetCode");
        expectToast(reset, "Code sent to 13900000006");
        reset.type("cetCode", server.lastSmsCode("13900000006", "code"));
        reset.type("cetPwd", "secret2").type("cetPwd2", "secret2").tap("cbAgree");
        press(reset, "tvConfirm");
        expectToast(reset, "Password reset");
        // A changed hash shows that the reset replaced the stored password.
        assertNotEquals(registered, server.find("passwords", "user_id", id).getString("password_hash"));
    }

    private void smsLogin(AppDriver app, String phone) {
        app.type("cetPhone", phone);
        press(app, "tvGetCode");
        expectToast(app, "Code sent to " + phone);
        // The agreement is ticked after the code is typed, so tvLogin is pressed with all its
        // checks met.
        app.type("cetCode", server.lastSmsCode(phone, "login")).tap("cbAgree");
        press(app, "tvLogin");
    }

    /**
     * A person's tap on a button, which must be enabled, after a pause: the screens ignore a tap
     * that comes within 800 ms of the one before.
     */
    private static void press(AppDriver app, String idName) {
        // 850 ms is just past the 800 ms guard, and the enabled check gives a clear failure
        // instead of a lost tap.
        app.waitFor(850);
        assertTrue(idName + " is disabled", app.find(idName).isEnabled());
        app.tap(idName);
    }

    /** Runs the app until the toast is shown. */
    private static void expectToast(AppDriver app, String text) {
        List<String> seen = new ArrayList<>();
        // takeEvents drains the events, so seen keeps them across polls. addAll returns false when
        // nothing new arrived, which skips the contains check until more events come.
        app.until(() -> seen.addAll(app.takeEvents()) && seen.contains("toast: " + text));
    }

    /** The intent a static starter gives, started from a screen. */
    private static Intent started(Activity host) {
        // This reads Robolectric's queue of activities started for a result, so it finds an intent
        // only when the starter used startActivityForResult.
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    /**
     * Searches the view tree depth first and returns the first WebView, or null when there is
     * none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
