/*
 * Tests the shipping-order list, its confirm and reject actions, its detail and the
 * create-shipment screen, all through AppDriver against the test backend. The static helpers find
 * the list fragment of the tab on show through the pager, read its adapter's rows and bound row
 * views, and trigger search and pull-to-refresh; OutboundTest imports them as well. Some tests
 * change a backend row directly with order(id) to make the data move under the app, then check how
 * the list or an action answers. Order status values follow what the assertions show: 1 while
 * waiting, 5 once confirmed, 4 once fully shipped, and -3 once rejected.
 */
package com.evvilio.recycling.ship;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.base.refresh.BaseRecySupportFragment;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.ordership.OrderShipActivity;
import com.evvilio.recycling.module.ordership.ShipCreateActivity;
import com.evvilio.recycling.module.ordership.ShipDetailActivity;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShipOrdersTest {

    /** The recycler (Bob) opens the shipping orders through their starter; the "All" tab loads. */
    private AppDriver open() {
        TestBackend.loginAs(2);
        AppDriver app = new AppDriver().start(MainActivity.class, new Intent().putExtra("ShowRushing", true));
        // The starter is handed the main screen as the activity to start from; settle then lets
        // AppDriver push the started screen.
        OrderShipActivity.showOrderShip(app.top());
        app.settle();
        app.top(OrderShipActivity.class);
        // Waiting for the first rows makes sure every test begins with the All tab loaded and laid
        // out.
        app.until(() -> rows(app) > 0);
        return app;
    }

    /** The list fragment of the tab on show. */
    static BaseRecySupportFragment page(AppDriver app) {
        ViewPager pager = (ViewPager) app.top().findViewById(R.id.vpOrder);
        // The adapter's item at the pager's current index is taken as the tab on show. The helpers
        // below read its view, so they depend on that item being the fragment already attached.
        return (BaseRecySupportFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    static RecyclerView list(AppDriver app) {
        // This throws if the fragment has no view yet, so callers that may run before the tab is
        // created go through rows first.
        return page(app).getView().findViewById(R.id.recycler);
    }

    static int rows(AppDriver app) {
        // This reports 0 while the fragment's view is still null, so a wait on rows(app) > 0 can
        // poll before the tab exists without throwing.
        return page(app).getView() == null ? 0 : ((BaseQuickAdapter) list(app).getAdapter()).getData().size();
    }

    static View row(AppDriver app, int position) {
        RecyclerView list = list(app);
        // A RecyclerView binds only the rows near the visible area, so the list is scrolled first
        // and the looper run until a holder exists for the position.
        list.scrollToPosition(position);
        app.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void tapIn(AppDriver app, View row, int id) {
        // performClick also works on hidden views, so the assertion first checks that a person
        // could see the button at all.
        assertTrue(row.findViewById(id).isShown());
        row.findViewById(id).performClick();
        app.settle();
    }

    /** Types the key and presses the keyboard's search key. */
    static void search(AppDriver app, String key) {
        TextView box = page(app).getView().findViewById(R.id.cetKey);
        box.setText(key);
        // This calls the field's editor-action listener as the keyboard's search key would, so the
        // screen's own search handling runs.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
    }

    /** What the list does when pulled down. */
    static void pull(AppDriver app) {
        ((SwipeRefreshLayout.OnRefreshListener) page(app)).onRefresh();
        // The cast fails unless the fragment is the refresh listener itself. settle lets the
        // reload answer arrive before the caller counts rows.
        app.settle();
    }

    private static JSONObject order(int id) {
        // The tests write into the row this returns and then expect the app to see the change on
        // its next load or action.
        return TestBackend.get().find("ship_orders", "id", id);
    }

    @Test
    public void theTabsListSearchRefreshAndPageTheOrdersWithACountdownWhileAnOrderWaits() {
        AppDriver app = open();
        assertTrue(app.texts().containsAll(asList("All", "To confirm", "Confirmed", "Completed", "Rejected")));
        assertEquals(20, rows(app));
        list(app).scrollToPosition(19);
        // Scrolling to index 19, the last of the first page, triggers the next page, which brings
        // one more order.
        app.until(() -> rows(app) == 21);

        View confirmed = row(app, 0);
        assertEquals("No.: SO20240023", text(confirmed, R.id.tvOrderNo));
        assertEquals("Confirmed", text(confirmed, R.id.tvStatus));
        assertEquals("123 items", text(confirmed, R.id.tvTotalCount));
        // A confirmed order shows no countdown and offers shipping but not confirming.
        assertFalse(confirmed.findViewById(R.id.llTimer).isShown());
        assertTrue(confirmed.findViewById(R.id.tvShip).isShown());
        assertFalse(confirmed.findViewById(R.id.tvConfirm).isShown());

        // SO20240022 waits: 46 hours to confirm it, counting down.
        View waiting = row(app, 1);
        assertEquals("To confirm", text(waiting, R.id.tvStatus));
        // 1 day and 21 hours plus some minutes is 45 hours and a part, just under the 46 hours the
        // order is given.
        assertEquals("1", text(waiting, R.id.tvDay));
        assertEquals("21", text(waiting, R.id.tvHour));
        String seconds = text(waiting, R.id.tvSeconds);
        // waitFor moves both the real clock and the looper's clock by more than a second, so the
        // countdown must have ticked at least once.
        app.waitFor(1100);
        assertFalse(seconds.equals(text(waiting, R.id.tvSeconds)));
        assertTrue(waiting.findViewById(R.id.tvReject).isShown());
        assertFalse(waiting.findViewById(R.id.tvShip).isShown());

        search(app, "copper");
        // Five orders match, and the waiting SO20240022 comes first because the list keeps the
        // same order it had.
        app.until(() -> rows(app) == 5);
        assertEquals("No.: SO20240022", text(row(app, 0), R.id.tvOrderNo));

        // The tab of the waiting orders, where one was confirmed elsewhere meanwhile.
        app.tapText("To confirm");
        app.until(() -> rows(app) == 6);
        // Status 5 marks the order confirmed on the backend while the app still lists it as
        // waiting.
        order(22).put("status", 5);
        pull(app);
        // After the pull the tab reloads without SO20240022, so its neighbour SO20240020 moves up
        // to the first row.
        app.until(() -> rows(app) == 5);
        assertEquals("No.: SO20240020", text(row(app, 0), R.id.tvOrderNo));
    }

    @Test
    public void confirmMovesTheOrderOnAndTheListReloads() {
        AppDriver app = open();
        View waiting = row(app, 1);
        tapIn(app, waiting, R.id.tvConfirm);
        // takeEvents also clears the events, so later checks see only the toasts that come after
        // this one.
        assertTrue(app.takeEvents().contains("toast: Confirmed"));
        assertEquals(5, order(22).getIntValue("status"));
        // The list reloads after the action, so the test waits for the status text to change
        // rather than reading it at once.
        app.until(() -> "Confirmed".equals(text(row(app, 1), R.id.tvStatus)));
        assertFalse(row(app, 1).findViewById(R.id.llTimer).isShown());
        assertTrue(row(app, 1).findViewById(R.id.tvShip).isShown());
    }

    @Test
    public void rejectAsksFirstThenRejects() {
        AppDriver app = open();
        tapIn(app, row(app, 1), R.id.tvReject);
        assertEquals("Reject this shipping order?", app.text("tvWarning"));
        app.tap("tvCancel");
        // Cancel only closes the dialog, and the backend status stays 1.
        assertNull(app.topDialog());
        assertEquals(1, order(22).getIntValue("status"));

        tapIn(app, row(app, 1), R.id.tvReject);
        // Both the row button and the dialog button are named tvConfirm. tap searches the dialog
        // first, so this hits the dialog's button.
        app.tap("tvConfirm");
        assertTrue(app.takeEvents().contains("toast: Rejected"));
        assertEquals(-3, order(22).getIntValue("status"));
        app.until(() -> "Rejected".equals(text(row(app, 1), R.id.tvStatus)));
    }

    @Test
    public void anOrderThatNoLongerWaitsIsNotRejected() {
        AppDriver app = open();
        View waiting = row(app, 1);
        // The backend marks the order confirmed after the row was drawn as waiting, so the reject
        // request meets an order that has already moved on.
        order(22).put("status", 5);
        tapIn(app, waiting, R.id.tvReject);
        app.tap("tvConfirm");
        assertTrue(app.takeEvents().contains("toast: This order no longer waits for confirmation"));
        // The refusal leaves the status at 5 rather than -3.
        assertEquals(5, order(22).getIntValue("status"));
    }

    @Test
    public void theDetailShowsTheOrderItsShipmentsAndItsFooter() {
        AppDriver app = open();
        app.tapText("Confirmed");
        // The Confirmed tab lists 10 orders, and row 9, its last, is SO20240002.
        app.until(() -> rows(app) == 10);
        View second = row(app, 9);
        assertEquals("No.: SO20240002", text(second, R.id.tvOrderNo));
        second.performClick();
        app.settle();
        app.top(ShipDetailActivity.class);
        app.until(() -> app.find("tvContact") != null);
        assertTrue(app.texts().containsAll(asList("tvTitle: Shipping details",
                "tvContact: Mr. Wu", "tvPhone: 13900000013", "tvAddress: Bright Metals, 3 Foundry Lane",
                "tvName: PET bottles", "tvSku: Clear, crushed", "tvCount: 102kg", "tvName: Copper wire", "tvCount: 302kg")));
        ((RecyclerView) app.find("rvData")).scrollToPosition(2);
        // The footer rows lie beyond the first screen of the detail list, so it is scrolled and
        // settled before the texts are read.
        app.settle();
        assertTrue(app.texts().containsAll(asList("tvShippedNo: Shipment 1", "tvShippedSn: SH20240001", "tvTruckNum: A12345", "tvArrivalDate: 2024-03-06 09:00",
                "tvShippedComments: First truck", "tvCount: 51", "tvTotalCount: Shipped: 51",
                "tvOrderSn: SO20240002", "tvOrderDate: 2024-03-03 09:02", "tvOrderComments: Deliver on weekdays")));
    }

    /** On the create screen: the counts, the truck, the arrival time and the comment. */
    private static void chooseArrival(AppDriver app, int year, int month, int day, int hour, int minute) {
        // The pause keeps this tap apart from the one before, since quicker taps count as a double
        // tap.
        app.waitFor(900);
        app.tap("llArrivalDate");
        ((DatePicker) app.find("datePicker")).updateDate(year, month - 1, day);
        // DatePicker months start at 0, so updateDate above takes month - 1. setHour and setMinute
        // need API 23 or later.
        TimePicker time = (TimePicker) app.find("timePicker");
        time.setHour(hour);
        time.setMinute(minute);
        app.tap("tvConfirm");
    }

    /** Submits, a moment after the last tap (the screen takes quicker taps for a double tap). */
    private static void submit(AppDriver app) {
        app.waitFor(900);
        app.tap("tvConfirm");
    }

    private static void typeCount(AppDriver app, String count) {
        // The count box opens an entry dialog. Its tvConfirm is found before the screen's because
        // AppDriver searches the dialog first.
        app.tap("tvCount");
        app.type("etCount", count);
        app.tap("tvConfirm");
    }

    @Test
    public void aShipmentOfEverythingLeftCompletesTheOrder() {
        AppDriver app = open();
        View confirmed = row(app, 2);
        assertEquals("No.: SO20240021", text(confirmed, R.id.tvOrderNo));
        tapIn(app, confirmed, R.id.tvShip);
        app.top(ShipCreateActivity.class);
        app.until(() -> app.find("tvName") != null);
        assertTrue(app.texts().containsAll(asList("tvContact: Mr. Zhou", "tvName: Aluminium cans",
                "tvQuantity: 121kg", "tvOrderSn: SO20240021", "tvOrderComments: None")));

        // Three adds and one subtract leave a count of 2. With a single good, the total equals
        // that count.
        app.tap("tvAdd").tap("tvAdd").tap("tvAdd").tap("tvSubtract");
        assertEquals("2", app.text("tvCount"));
        assertEquals("2", app.text("tvTotalCount"));
        // 121 is everything left of the 121 kg ordered, which is why the order completes below.
        typeCount(app, "121");
        assertEquals("121", app.text("tvTotalCount"));
        app.type("cetTruckNum", "D13579");
        chooseArrival(app, 2027, 3, 5, 9, 7);
        // The screen shows the chosen time unpadded, while the shipment stored below carries the
        // zero-padded form.
        assertEquals("2027-3-5 9:7", app.text("tvArrivalDate"));
        app.type("cetComment", "Back gate");
        submit(app);

        assertTrue(app.takeEvents().contains("toast: Done"));
        app.top(OrderShipActivity.class);
        JSONArray shipments = TestBackend.get().table("shipments");
        // The new shipment is taken as the last row of the shipments table.
        JSONObject shipment = shipments.getJSONObject(shipments.size() - 1);
        assertEquals(21, shipment.getIntValue("ship_order_id"));
        assertEquals("D13579", shipment.getString("car_number"));
        assertEquals("2027-03-05 09:07", shipment.getString("default_arrival_time"));
        assertEquals("Back gate", shipment.getString("remark"));
        assertEquals("121", shipment.getJSONArray("child").getJSONObject(0).getString("quantity"));
        // Status 4 is what the list then shows as Completed.
        assertEquals(4, order(21).getIntValue("status"));
        // The list heard of the shipment and reloaded: nothing is left to ship.
        app.until(() -> "Completed".equals(text(row(app, 2), R.id.tvStatus)));
        assertFalse(row(app, 2).findViewById(R.id.tvShip).isShown());
    }

    @Test
    public void afterARotationTheShownTabHearsOfAShipment() {
        AppDriver app = open();
        app.rotate();
        // After the recreation the pager's fragments are new, so the test waits for rows again
        // before tapping a row button.
        app.until(() -> rows(app) > 0);
        tapIn(app, row(app, 2), R.id.tvShip);
        app.top(ShipCreateActivity.class);
        app.until(() -> app.find("tvName") != null);
        typeCount(app, "121");
        app.type("cetTruckNum", "D13579");
        chooseArrival(app, 2027, 3, 5, 9, 7);
        submit(app);
        app.top(OrderShipActivity.class);
        // The shipment must still reach the recreated list for its row to turn Completed.
        app.until(() -> "Completed".equals(text(row(app, 2), R.id.tvStatus)));
    }

    @Test
    public void aShipmentNeedsACountATruckAndATimeAndNoMoreThanIsLeft() {
        AppDriver app = open();
        tapIn(app, row(app, 0), R.id.tvShip);
        app.until(() -> app.find("tvName") != null);
        // The table size is kept so the end can check that no rejected attempt wrote a shipment.
        int shipments = TestBackend.get().table("shipments").size();

        // One subtract from the starting count leaves 0, which the first check refuses.
        app.tap("tvSubtract");
        assertEquals("0", app.text("tvCount"));
        submit(app);
        assertTrue(app.takeEvents().contains("toast: The quantity to ship can not be zero"));

        typeCount(app, "-3");
        assertTrue(app.takeEvents().contains("toast: The number can not be less than zero"));
        // After the negative entry the dialog is still up, so it is cancelled before the next
        // entry. "abc" then leaves the count at 0.
        app.tap("tvCancel");
        typeCount(app, "abc");
        assertEquals("0", app.text("tvCount"));

        // The checks run in a fixed order: quantity first, then the truck number, then the arrival
        // time. Each submit is refused on the first one that fails.
        app.tap("tvAdd");
        submit(app);
        assertTrue(app.takeEvents().contains("toast: Please enter the truck number"));
        app.type("cetTruckNum", "D13579");
        submit(app);
        assertTrue(app.takeEvents().contains("toast: Please choose the arrival time"));

        // Steel scrap: 123 kg ordered.
        chooseArrival(app, 2027, 3, 5, 9, 7);
        // 124 is one more than the 123 kg left, so the screen refuses it, stays on top and adds no
        // shipment.
        typeCount(app, "124");
        submit(app);
        assertTrue(app.takeEvents().contains("toast: Only 123kg of Steel scrap are left to ship"));
        app.top(ShipCreateActivity.class);
        assertEquals(shipments, TestBackend.get().table("shipments").size());
    }
}
