/*
 * Edits the profile of a signed-in member and checks that each change reaches both the screens and
 * the backend record while other fields keep their values. Each test goes through openProfile,
 * which enters the profile from the user tab and waits until the bind status has text. WeChat
 * binding takes its account from the wechat.account system property.
 */
package com.evvilio.recycling.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.module.login.LoginBindActivity;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.usercenter.AvatarActivity;
import com.evvilio.recycling.module.usercenter.ContentTextActivity;
import com.evvilio.recycling.module.usercenter.PersonalInfoActivity;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * System properties outlive a test in the same JVM, so the WeChat account set by the bind test
     * is cleared after every test.
     */
    @After
    public void signOutOfWeChat() {
        System.clearProperty("wechat.account");
    }

    private static AppDriver openProfile(int userId, boolean showRushing) {
        AppDriver app = UserTab.open(userId, showRushing);
        app.tap("rlInfoDetail");
        app.top(PersonalInfoActivity.class);
        // An empty bind status means the profile answer has not been shown yet.
        app.until(() -> !app.text("tvBindStatus").isEmpty());
        UserTab.pause(app);
        return app;
    }

    @Test
    public void renameShowsOnProfileAndUserTabAndKeepsTheGender() {
        // Never set, as for a member a WeChat sign-in made.
        TestBackend.get().find("users", "id", 1).put("gender", 0);
        AppDriver app = openProfile(1, false);
        app.tap("llName");
        app.top(ContentTextActivity.class);
        assertEquals("Alice", app.text("content"));
        app.type("content", "Alicia");
        app.tap("save");
        UserTab.untilToast(app, "Saved");
        app.top(PersonalInfoActivity.class);
        assertEquals("Alicia", app.text("tvName"));
        // Gender 0 shows as Unknown and must still be 0 in the record after a rename.
        assertEquals("Unknown", app.text("tvGender"));
        JSONObject alice = TestBackend.get().find("users", "id", 1);
        assertEquals("Alicia", alice.getString("name"));
        assertEquals(0, alice.getIntValue("gender"));

        // The user tab on MainActivity must show the new name as well.
        app.back();
        app.top(MainActivity.class);
        assertEquals("Alicia", app.text("tvName"));
    }

    @Test
    public void anEmptyNameCannotBeSaved() {
        AppDriver app = openProfile(1, false);
        app.tap("llName");
        // A name of only spaces counts as empty, so save stays disabled just as for an empty
        // field.
        app.type("content", "   ");
        assertFalse(app.find("save").isEnabled());
        app.type("content", "");
        assertFalse(app.find("save").isEnabled());
        app.back();
        assertEquals("Alice", app.text("tvName"));
        assertEquals("Alice", TestBackend.get().find("users", "id", 1).getString("name"));
    }

    @Test
    public void genderIsSavedFromThePopupAndThePhoneOpensItsChange() {
        AppDriver app = openProfile(1, false);
        app.tap("llGender");
        app.tap("tvMale");
        // Choosing a gender closes the popup at once; the save toast follows.
        assertNull(app.popup());
        UserTab.untilToast(app, "Saved");
        assertEquals("Male", app.text("tvGender"));
        JSONObject alice = TestBackend.get().find("users", "id", 1);
        assertEquals(1, alice.getIntValue("gender"));
        // The name must come through the gender save unchanged.
        assertEquals("Alice", alice.getString("name"));

        UserTab.pause(app);
        app.tap("llPhone");
        app.top(LoginBindActivity.class);
        // The phone row opens the bind screen in its change mode, prefilled with the member's
        // current phone.
        assertEquals("Change phone", app.text("tvTitle"));
        assertEquals("13800000001", app.text("cetPhone"));
    }

    @Test
    public void weChatBindRefusesAnAccountBoundElsewhereThenBinds() {
        AppDriver app = openProfile(2, true);
        assertEquals("Not bound", app.text("tvBindStatus"));

        // wx_alice is expected to be refused as already bound to another member, leaving member 2
        // unbound.
        System.setProperty("wechat.account", "wx_alice");
        app.tap("llBind");
        app.top(PersonalInfoActivity.class);
        UserTab.untilToast(app, "This WeChat account is bound to another account");
        assertEquals("Not bound", app.text("tvBindStatus"));

        System.setProperty("wechat.account", "wx_bob");
        UserTab.pause(app);
        app.tap("llBind");
        UserTab.untilToast(app, "Bound successfully");
        assertEquals("Bound", app.text("tvBindStatus"));
        // The bound account is stored as the member's wx_openid.
        assertEquals("wx_bob", TestBackend.get().find("users", "id", 2).getString("wx_openid"));
    }

    @Test
    public void avatarFromCameraAndFromAlbumIsUploadedAndSaved() {
        AppDriver app = openProfile(1, false);
        app.tap("llAvatar");
        app.top(AvatarActivity.class);
        app.tap("tvTakePhoto");
        app.until(() -> app.top() instanceof PersonalInfoActivity);
        // The camera path asks for the CAMERA permission, which is recorded as granted.
        assertTrue(app.takeEvents().contains("granted: android.permission.CAMERA"));
        // Uploads are numbered in order, so id 1 is the camera picture and id 2 below is the album
        // one; each becomes the avatar in turn.
        String fromCamera = TestBackend.get().find("uploads", "id", 1).getString("url");
        assertEquals(fromCamera, TestBackend.get().find("users", "id", 1).getString("avatar"));

        UserTab.pause(app);
        app.tap("llAvatar");
        app.tap("tvAlbum");
        app.until(() -> app.top() instanceof PersonalInfoActivity);
        String fromAlbum = TestBackend.get().find("uploads", "id", 2).getString("url");
        assertEquals(fromAlbum, TestBackend.get().find("users", "id", 1).getString("avatar"));
        // The local UserInfo copy must carry the new avatar, not only the backend record.
        assertEquals(fromAlbum, UserInfo.getInstance().getAvatar());
        assertEquals("Alice", TestBackend.get().find("users", "id", 1).getString("name"));
    }
}
