/*
 * One owner test follows a Taken order from the status-10 tab into its detail screen. There it
 * dials the contact and the recycler, opens the map and finishes the order. It then rates the
 * order, checking each step both on screen and in TestBackend through order(5). Finishing moves
 * the status from the Taken value 10 to 15, and the rating is refused until all three scales have
 * a value. The OrderPages helpers supply the rows, toasts and started intents.
 */
package com.evvilio.recycling.order;

import static com.evvilio.recycling.order.OrderPages.lastStarted;
import static com.evvilio.recycling.order.OrderPages.order;
import static com.evvilio.recycling.order.OrderPages.rows;
import static com.evvilio.recycling.order.OrderPages.tapInRow;
import static com.evvilio.recycling.order.OrderPages.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evvilio.recycling.module.address.BaiduMapActivity;
import com.evvilio.recycling.module.order.OrderActivity;
import com.evvilio.recycling.module.order.OrderDetailActivity;
import com.evvilio.recycling.support.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The order detail from a row of the order tabs: its call and map buttons, an action, the rating.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Test
    public void ownerCallsOpensTheMapFinishesAndRatesATakenOrder() {
        // User 1 on the tab for status 10, where order 5 is the Changjiang West Road row with
        // eight items.
        AppDriver app = OrderListTest.openOrders(1, 10);
        tapInRow(app, "Changjiang West Road", "Total 8 items");
        // The detail loads asynchronously, so the wait covers both the screen and its filled-in
        // order code.
        app.until(() -> app.top() instanceof OrderDetailActivity && app.text("tvOrderCode").equals("Order no.: R20240605"));
        assertEquals("Taken", app.text("tvStatus"));
        assertEquals("Bob Recycler", app.text("tvReceiverName"));

        app.tap("llContactCall");
        // Both numbers are read from the intents the app started: the contact is 13800000001, and
        // the recycler is 13800000002 via ACTION_DIAL.
        assertEquals("tel:13800000001", lastStarted().getDataString());
        app.tap("llReceiverCall");
        Intent dial = lastStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        // The map screen gets the address and coordinates as string extras, not numbers.
        app.tap("llPosition");
        Intent map = app.top(BaiduMapActivity.class).getIntent();
        assertEquals("Changjiang West Road", map.getStringExtra("Position"));
        assertEquals("117.8015", map.getStringExtra("Longitude"));
        assertEquals("30.9380", map.getStringExtra("Latitude"));
        app.back();

        app.until(() -> app.top() instanceof OrderDetailActivity);
        app.tapText("Finish order");
        // Finishing shows the toast and a Rate button, and the server order moves to status 15.
        app.until(() -> toast("Order finished") && app.findText("Rate") != null);
        assertEquals("Finished", app.text("tvStatus"));
        assertEquals(15, order(5).getIntValue("status"));

        // Each of the three scales must be rated.
        app.tapText("Rate");
        // Taps are chained: response 3 and service 4 are set but price is left empty, so submit is
        // refused. The popup stays open and no comment is stored.
        app.tap("rlResponse3").tap("rlService4").tap("tvFinished");
        assertTrue(toast("Please rate all three items"));
        assertNotNull(app.popup());
        assertNull(order(5).get("comment"));

        // Adding price 5 and the text completes the form.
        app.tap("rlPrice5").type("etAppraise", "On time");
        app.tap("tvFinished");
        app.until(() -> toast("Thanks for your rating") && app.find("llAppraiseLayout") != null);
        JSONObject comment = order(5).getJSONObject("comment");
        // The three ratings and the text are joined so one assertion checks all four stored
        // values, here "3 4 5 On time".
        assertEquals("3 4 5 On time", comment.getString("response_rating") + " " + comment.getString("service_rating")
                + " " + comment.getString("price_rating") + " " + comment.getString("comment"));
        assertEquals("On time", app.text("tvAppraiseComment"));
        assertNull(app.findText("Rate"));

        // The tabs were refreshed behind the detail.
        app.back();
        app.top(OrderActivity.class);
        // Back on the tabs, the Taken tab shows its empty view because order 5 has left status 10.
        // The row list is the failure message.
        assertTrue(rows(app).toString(), rows(app).toString().contains("Nothing here yet"));
    }
}
