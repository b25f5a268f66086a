/*
 * Robolectric tests that drive the User tab through the UserTab helpers against a TestBackend.
 * Each test logs a member in and waits until the center has loaded. It then reads view texts, or
 * edits backend rows and pulls or taps. Last, it checks the screen, the stored UserInfo or a
 * toast.
 */
package com.evvilio.recycling.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.module.login.LoginActivity;
import com.evvilio.recycling.module.usercenter.PointsDetailActivity;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    @Test
    public void centerShowsTheMemberAndAPullShowsWhatChanged() {
        AppDriver app = UserTab.open(1, false);
        // The expected waiting count is derived from the backend's orders table, counting member
        // 1's orders with status 1, so the assertion follows the fixture data.
        int waiting = 0;
        for (Object row : TestBackend.get().table("orders")) {
            JSONObject order = (JSONObject) row;
            waiting += order.getIntValue("member_id") == 1 && order.getIntValue("status") == 1 ? 1 : 0;
        }
        assertEquals("Alice", app.text("tvName"));
        assertEquals("Not certified", app.text("tvUpgradeStatus"));
        assertEquals("(General user)", app.text("tvAccountType"));
        assertEquals("Level: Bronze", app.text("tvLevel"));
        assertEquals("15", app.text("tvScore"));
        assertEquals(String.valueOf(waiting), app.text("tvWaitingReceiveCount"));
        assertNull(app.find("llDismantlingInfo"));

        // The backend row is edited in place, so only the pull below can bring these changes to
        // the screen.
        JSONObject alice = TestBackend.get().find("users", "id", 1);
        alice.put("credit", 40);
        alice.put("merchant", JSON.parseObject("{\"id\":7,\"status\":101,\"merchant_type\":20}"));
        UserTab.pull(app);
        assertEquals("Verified", app.text("tvUpgradeStatus"));
        assertEquals("(Company recycler)", app.text("tvAccountType"));
        assertEquals("40", app.text("tvScore"));
        assertNotNull(app.find("llDismantlingInfo"));
        assertEquals(101, UserInfo.getInstance().getMerchantStatus());
    }

    @Test
    public void pointsListTheCreditHistory() {
        AppDriver app = UserTab.open(1, false);
        app.tap("tvScore");
        app.top(PointsDetailActivity.class);
        // The history loads after the activity opens, so the test waits for a row before reading
        // all texts.
        app.until(() -> app.findText("+10") != null);
        assertTrue(app.texts().toString(), app.texts().toString().contains(
                "tvName: Order R20240608, tvDate: 2025-01-02, tvPoints: +10, tvName: Sign-up bonus, tvDate: 2025-01-01, tvPoints: +5"));
    }

    @Test
    public void checkForUpdatesToastsThatANewerVersionIsOut() {
        AppDriver app = UserTab.open(1, false);
        // The toast is expected only after the backend's first app_version row says version_code
        // 2.
        TestBackend.get().table("app_version").getJSONObject(0).put("version_code", 2);
        app.tap("llUpdate");
        UserTab.untilToast(app, "Version information");
    }

    @Test
    public void logoutClearsTheStoredUserAndLeavesOnlyLogin() {
        // Member 2 is opened with ShowRushing set to true.
        AppDriver app = UserTab.open(2, true);
        app.tap("llExit");
        app.top(LoginActivity.class);
        assertFalse(UserInfo.getInstance().isUserInfo());
        assertEquals(0, UserInfo.getInstance().getUserId());
        assertNull(UserInfo.getInstance().getName());
        // After logout, backing out of the login screen leaves no activity on top, so logout left
        // only the login screen on the stack.
        app.back();
        assertNull(app.top());
    }
}
