/*
 * Walks the merchant upgrade form as a personal and as a company applicant, submitting after each
 * field to check that the missing field is named in a toast, then checks what the backend stores
 * on success. It also checks that the upgrade entry on the user tab follows the merchant status:
 * 100 shows under review, 102 shows rejected and reopens the form, and member 2's approved status
 * only shows a toast.
 */
package com.evvilio.recycling.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.usercenter.UpgradeActivity;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /**
     * Each submit is judged only by the toast it shows, which UserTab.untilToast waits for.
     */
    private static void submitShows(AppDriver app, String toast) {
        app.tap("tvConfirm");
        UserTab.untilToast(app, toast);
    }

    private static void photo(AppDriver app, String picture, String source) {
        app.tap(picture);
        app.tapText(source);
        // Gone with the loading dialog of the upload, once its answer is in.
        app.until(() -> app.topDialog() == null);
    }

    @Test
    public void personalUpgradeChecksEachFieldThenGoesUnderReview() {
        AppDriver app = UserTab.open(1, false);
        app.tap("llUpgrade");
        app.top(UpgradeActivity.class);
        submitShows(app, "Please upload both sides of the ID card");
        photo(app, "ivIdCardF", "Take photo");
        submitShows(app, "Please upload both sides of the ID card");
        photo(app, "ivIdCardB", "Album");
        submitShows(app, "Please enter the name on the ID card");
        app.type("cetName", "Alice Smith");
        submitShows(app, "Please enter the ID card number");
        // Every refused submit must leave the member without a merchant record.
        assertNull(TestBackend.get().find("users", "id", 1).get("merchant"));

        app.type("cetIdCardsNum", "110101199202021234");
        submitShows(app, "Upgrade submitted");
        app.top(MainActivity.class);
        assertEquals("Under review", app.text("tvUpgradeStatus"));
        app.until(() -> app.topDialog() == null);
        JSONObject merchant = TestBackend.get().find("users", "id", 1).getJSONObject("merchant");
        // 100 is the status the tab shows as Under review, and 10 is the personal type; the
        // company test expects 20.
        assertEquals(100, merchant.getIntValue("status"));
        assertEquals(10, merchant.getIntValue("merchant_type"));
        JSONObject application = TestBackend.get().find("merchant_applications", "member_id", 1);
        // Attachments keep upload order: the front of the ID card first, then the back.
        assertEquals(Arrays.asList(TestBackend.get().find("uploads", "id", 1).getString("url"),
                TestBackend.get().find("uploads", "id", 2).getString("url")), application.getJSONArray("attachment"));

        UserTab.pause(app);
        app.tap("llUpgrade");
        // While the upgrade is under review, the entry stays on the main screen and only shows a
        // toast.
        app.top(MainActivity.class);
        UserTab.untilToast(app, "Your upgrade is under review");
    }

    @Test
    public void companyUpgradeChecksEachFieldAndTheReferrer() {
        AppDriver app = UserTab.open(1, false);
        app.tap("llUpgrade");
        // Switches the form to the company applicant.
        app.tap("llCompany");
        submitShows(app, "Please upload the business licence");
        photo(app, "ivLicense", "Album");
        submitShows(app, "Please enter the company name");
        app.type("cetCompanyName", "Green Co");
        submitShows(app, "Please enter the business licence number");
        app.type("cetCompanyNo", "91310000MA1");
        app.type("cetReferrer", "13900000009");
        // 13900000009 belongs to no member in the backend, so the submit is refused and the form
        // stays open.
        submitShows(app, "The referrer's phone is not a member's");
        app.top(UpgradeActivity.class);

        app.type("cetReferrer", "13800000002");
        submitShows(app, "Upgrade submitted");
        JSONObject alice = TestBackend.get().find("users", "id", 1);
        assertEquals(20, alice.getJSONObject("merchant").getIntValue("merchant_type"));
        assertEquals("Green Co", alice.getJSONObject("merchant").getString("name"));
        // The referrer's phone 13800000002 resolves to member 2, which is stored as
        // recommend_member_id.
        assertEquals(2, alice.getIntValue("recommend_member_id"));
    }

    @Test
    public void upgradeEntryFollowsTheReviewStatus() {
        AppDriver app = UserTab.open(2, true);
        app.tap("llUpgrade");
        UserTab.untilToast(app, "Your upgrade is approved");

        JSONObject merchant = TestBackend.get().find("users", "id", 2).getJSONObject("merchant");
        merchant.put("status", 100);
        // The status is changed in the backend record, and the test expects the tab to show it
        // after UserTab.pull.
        UserTab.pull(app);
        UserTab.pause(app);
        app.tap("llUpgrade");
        UserTab.untilToast(app, "Your upgrade is under review");

        merchant.put("status", 102);
        UserTab.pull(app);
        assertEquals("Rejected", app.text("tvUpgradeStatus"));
        UserTab.pause(app);
        app.tap("llUpgrade");
        app.top(UpgradeActivity.class);
        // A rejected applicant gets the form back with the earlier referrer filled in and locked.
        assertEquals("13800000001", app.text("cetReferrer"));
        assertFalse(app.find("cetReferrer").isEnabled());
    }
}
