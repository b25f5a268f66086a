/*
 * Tests of the order tabs for owner user 1 and recycler user 2 cover calling, returning,
 * accepting, rejecting, cancelling and force-cancelling. They also cover a refusal when the status
 * has changed, orders made through the create API, and paging. Each action is checked three ways:
 * the toast, the rows of the shown tab, and the order's status in TestBackend. The statuses seen
 * are the tab values 1, 5, 10 and -99 (all), 11 after a cancel, 15 when finished, and -1 when
 * returned or closed. openOrders and createOrder are shared with the other order tests.
 */
package com.evvilio.recycling.order;

import static com.evvilio.recycling.order.OrderPages.lastStarted;
import static com.evvilio.recycling.order.OrderPages.order;
import static com.evvilio.recycling.order.OrderPages.rows;
import static com.evvilio.recycling.order.OrderPages.tapInRow;
import static com.evvilio.recycling.order.OrderPages.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.order.OrderActivity;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.support.TestBackend;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The order tabs: the actions on a row move the order on the server and the tabs show it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /** The order tabs as the User tab opens them, on the tab of the status given. */
    static AppDriver openOrders(int userId, int status) {
        TestBackend.loginAs(userId);
        AppDriver app = new AppDriver().start(OrderActivity.class, new Intent().putExtra("Status", status));
        // The empty view counts as a row, so the wait also ends for a tab with no orders.
        app.until(() -> !rows(app).isEmpty());
        return app;
    }

    @Test
    public void ownerCallsAndReturnsAWaitingOrderFromTheUserTab() {
        TestBackend.loginAs(1);
        AppDriver app = new AppDriver().launch();
        app.tap("tvOk");
        app.until(() -> app.top() instanceof MainActivity);
        app.tapText("Me");
        // Reaches the waiting tab from the Me tab, not through openOrders, to cover that path.
        app.tap("rlWaitingReceive");
        app.until(() -> app.top() instanceof OrderActivity && rows(app).size() >= 2);
        assertTrue(rows(app).toString(), rows(app).get(0).contains("Waiting | A**Ms.(13800000001)"));

        tapInRow(app, "18 Cuihu Seventh Road", "Call");
        assertEquals("tel:13800000001", lastStarted().getDataString());

        // Returning asks for confirmation in tvWarning and acts only after tvConfirm.
        tapInRow(app, "18 Cuihu Seventh Road", "Return order");
        assertEquals("Return this order?", app.text("tvWarning"));
        app.tap("tvConfirm");
        // Waits for both the toast and the row's removal, since the list reloads after the server
        // answers.
        app.until(() -> toast("Order returned") && !rows(app).toString().contains("18 Cuihu Seventh Road"));
        assertEquals(-1, order(2).getIntValue("status"));
    }

    @Test
    public void recyclerAcceptsOneDispatchedOrderAndRejectsAnother() {
        AppDriver app = openOrders(2, 5);
        assertEquals(2, rows(app).size());

        tapInRow(app, "468 Yi'an North Road", "Accept");
        // Accepting moves order 4 to status 10 and leaves one row on the dispatched tab.
        app.until(() -> toast("Order accepted") && rows(app).size() == 1);
        assertEquals(10, order(4).getIntValue("status"));

        // "Total 1 items" picks the only remaining row. After rejecting it, order 11 is at -1 and
        // the empty view shows.
        tapInRow(app, "Total 1 items", "Reject");
        app.until(() -> toast("Order rejected") && rows(app).toString().contains("Nothing here yet"));
        assertEquals(-1, order(11).getIntValue("status"));
    }

    @Test
    public void ownerCancelsATakenOrderAndForceCancelsACancellingOne() {
        AppDriver app = openOrders(1, 10);
        tapInRow(app, "Changjiang West Road", "Cancel order");
        app.until(() -> toast("Order cancelled") && rows(app).toString().contains("Nothing here yet"));
        // Cancelling a taken order moves order 5 to 11, not straight to -1.
        assertEquals(11, order(5).getIntValue("status"));

        app.tapText("Cancelling");
        // The Cancelling tab holds two rows. Force-cancelling order 6 leaves one, while order 5
        // keeps status 11.
        app.until(() -> rows(app).size() == 2);
        assertTrue(rows(app).toString(), rows(app).get(1).contains("Cancelling | A**Ms.(13800000001)"));
        tapInRow(app, "1 Beijing West Road", "Force cancel");
        app.tap("tvConfirm");
        app.until(() -> toast("Order force-cancelled") && rows(app).size() == 1);
        assertEquals(-1, order(6).getIntValue("status"));
        assertEquals(11, order(5).getIntValue("status"));
    }

    @Test
    public void actionTheStatusNoLongerAllowsIsRefused() {
        AppDriver app = openOrders(1, 1);
        // Meanwhile a recycler took the order shown.
        order(3).put("merchant_id", 2);
        order(3).put("status", 10);

        tapInRow(app, "5 Changjiang South Road, Chizhou", "Return order");
        app.tap("tvConfirm");
        app.until(() -> toast("The order's status does not allow this"));
        assertEquals(10, order(3).getIntValue("status"));
    }

    @Test
    public void ordersMadeByBookingAreListedAndActedOn() {
        TestBackend.loginAs(1);
        // createOrder calls the API directly as user 1. Address 1 is a pick-up at home, and
        // address 3 is a recycler's address.
        int home = createOrder(1);
        // To a recycler's address: the member brings the goods there.
        int selfDelivered = createOrder(3);

        AppDriver app = new AppDriver().start(OrderActivity.class, new Intent().putExtra("Status", 1));
        app.until(() -> rows(app).size() > 1 && rows(app).get(0).startsWith("Total 2 items | Waiting | A**Ms."));
        // The self-delivered order shows on the recycler's dispatched tab, not here, so the
        // two-item row returned here is the home order.
        tapInRow(app, "Total 2 items", "Return order");
        app.tap("tvConfirm");
        app.until(() -> toast("Order returned"));
        assertEquals(-1, order(home).getIntValue("status"));

        AppDriver recycler = openOrders(2, 5);
        assertTrue(rows(recycler).toString(), rows(recycler).get(0).startsWith("Total 2 items | Dispatched | B**(13800000002)"));
        // On the self-delivered order, Finish moves it straight to 15, and the toast reads "Order
        // accepted".
        tapInRow(recycler, "Total 2 items", "Finish order");
        recycler.until(() -> toast("Order accepted"));
        assertEquals(15, order(selfDelivered).getIntValue("status"));
    }

    @Test
    public void allTabLoadsTwentyOrdersAPageAndMoreAtTheEnd() {
        JSONArray orders = TestBackend.get().table("orders");
        // Adds fifteen copies of the first order, without their ids, so the all tab has enough
        // orders to need a second page.
        for (int i = 0; i < 15; i++) {
            JSONObject copy = (JSONObject) orders.getJSONObject(0).clone();
            copy.remove("id");
            TestBackend.get().insert("orders", copy);
        }
        // Status -99 opens the all tab.
        AppDriver app = openOrders(1, -99);
        RecyclerView list = OrderPages.page(app).findViewById(R.id.recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Counts the adapter's data, not rows(), because rows() sees only the children laid out on
        // screen.
        app.until(() -> adapter.getData().size() == 20);
        // Scrolling to the last item of the first page loads the next page, here five more, for
        // 25.
        list.scrollToPosition(19);
        app.until(() -> adapter.getData().size() == 25);
    }

    /** An order as the booking screens create it: two boxes, picked up at or taken to the address. */
    private static int createOrder(int addressId) {
        // One item of category 101 with quantity 2 is what the rows show as "Total 2 items".
        String body = "{\"items\":[{\"category_id\":101,\"quantity\":2}],\"service_time\":\"Weekend\","
                + "\"attachment\":\"photo.jpg\",\"address_id\":" + addressId + ",\"is_urgent\":0,\"need_disassemble\":0}";
        // blockingFirst waits for the response, so the order is in the table before the last entry
        // is read.
        ApiManager.getInstance().getRecycleApi()
                .createOrder(RequestBody.create(MediaType.parse("application/json"), body)).blockingFirst();
        JSONArray orders = TestBackend.get().table("orders");
        // Takes the table's last entry as the order just created.
        return orders.getJSONObject(orders.size() - 1).getIntValue("id");
    }
}
