/*
 * Opens the notice list as member 1 and checks how tapping a notice marks it read in the backend
 * and routes by its type: an order notice goes to the order detail, a points notice to the points
 * detail, and the welcome notice, or one with no type, goes nowhere.
 */
package com.evvilio.recycling.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvilio.recycling.module.order.OrderDetailActivity;
import com.evvilio.recycling.module.usercenter.NoticeActivity;
import com.evvilio.recycling.module.usercenter.PointsDetailActivity;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * Counts the unread markers vPoint#1, vPoint#2 and so on, stopping at the first number not
     * found; with two unread notices it returns 2.
     */
    private static int unreadDots(AppDriver app) {
        int dots = 0;
        while (app.find("vPoint#" + (dots + 1)) != null) {
            dots++;
        }
        return dots;
    }

    private static int status(int messageId) {
        // Reads the message_status of a backend message, which the test expects to be 1 once the
        // notice has been tapped.
        return TestBackend.get().find("messages", "id", messageId).getIntValue("message_status");
    }

    @Test
    public void unreadNoticesAreMarkedReadAndOpenTheirOrderOrThePoints() {
        AppDriver app = UserTab.open(1, false);
        app.tap("llNotice");
        app.top(NoticeActivity.class);
        app.until(() -> app.findText("Welcome") != null);
        assertEquals(2, unreadDots(app));

        app.tapText("Order accepted");
        app.until(() -> app.top() instanceof OrderDetailActivity);
        app.until(() -> app.findText("Order no.: R20240604") != null);
        assertEquals(1, status(3));
        app.back();
        assertEquals(1, unreadDots(app));

        app.tapText("Credit changed");
        app.until(() -> app.top() instanceof PointsDetailActivity);
        assertEquals(1, status(2));
        app.back();
        assertEquals(0, unreadDots(app));

        app.tapText("Welcome");
        app.top(NoticeActivity.class);
        // Tapping the welcome notice must record no event at all.
        assertTrue(app.takeEvents().isEmpty());
    }

    @Test
    public void aNoticeWithoutATypeIsListedAndOpensNothing() {
        // Removed before the list is opened, so the list the app loads has no type for the welcome
        // notice.
        TestBackend.get().find("messages", "id", 1).remove("entity_type");
        AppDriver app = UserTab.open(1, false);
        app.tap("llNotice");
        app.top(NoticeActivity.class);
        app.until(() -> app.findText("Welcome") != null);
        app.tapText("Welcome");
        app.top(NoticeActivity.class);
    }
}
