/*
 * Two recycler tests, as user 2, cover the history screen of taken orders, whose tabs list all of
 * them or only the grabbed ones. The first reaches it from a launch through the Grab tab. The
 * second starts it directly and rotates it before acting. Both end by agreeing to a cancellation
 * and waiting for the toast and a Closed row, with the first also checking order 6's server
 * status.
 */
package com.evvilio.recycling.order;

import static com.evvilio.recycling.order.OrderPages.order;
import static com.evvilio.recycling.order.OrderPages.rows;
import static com.evvilio.recycling.order.OrderPages.tapInRow;
import static com.evvilio.recycling.order.OrderPages.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.order.OrderHistoryActivity;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recycler's history of taken orders, from the grab tab: all of them, or the grabbed ones.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    @Test
    public void recyclerSeesTheHistoryTabsAndAgreesToACancel() {
        TestBackend.loginAs(2);
        AppDriver app = new AppDriver().launch();
        // tvOk must be tapped after a launch before MainActivity becomes the top screen.
        app.tap("tvOk");
        app.until(() -> app.top() instanceof MainActivity);
        app.tapText("Grab");
        app.tap("llRushingHistory");
        // Waits for at least two rows, so both history entries are present before they are
        // checked.
        app.until(() -> app.top() instanceof OrderHistoryActivity && rows(app).size() >= 2);
        assertEquals("History", app.text("tvTitle"));
        // All taken orders, newest first: the self-delivered one shows the recycler's side.
        assertTrue(rows(app).toString(), rows(app).get(0).startsWith("Total 1 items | Dispatched | B**(13800000002)"));
        assertTrue(rows(app).toString(), rows(app).get(1).contains("Finished | A**Ms.(13800000001)"));

        app.tapText("My grabbed orders");
        // The grabbed tab is loaded once its first row shows the Cuihu Second Road order.
        app.until(() -> rows(app).get(0).contains("Cuihu Second Road"));
        assertTrue(rows(app).toString(), rows(app).get(1).contains("Cancelling | A**Ms.(13800000001)"));
        tapInRow(app, "1 Beijing West Road", "Agree to cancel");
        app.until(() -> toast("Cancellation agreed") && rows(app).get(1).contains("Closed"));
        // Agreeing to the cancellation closes order 6 on the server, with status -1.
        assertEquals(-1, order(6).getIntValue("status"));
    }

    @Test
    public void afterARotationTheShownTabIsTheOneRefreshed() {
        TestBackend.loginAs(2);
        AppDriver app = new AppDriver().start(OrderHistoryActivity.class, new Intent());
        app.tapText("My grabbed orders");
        // Rotation recreates the activity. The test then expects the restored grabbed tab, not the
        // first tab, to be the one that reloads after the action.
        app.rotate();
        app.until(() -> rows(app).toString().contains("1 Beijing West Road"));
        tapInRow(app, "1 Beijing West Road", "Agree to cancel");
        app.until(() -> toast("Cancellation agreed") && rows(app).toString().contains("Closed"));
    }
}
