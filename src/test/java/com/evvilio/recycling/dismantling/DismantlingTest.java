/*
 * Checks member 2's dismantling orders from the factory_orders table of TestBackend, as the list
 * and detail screens show them. openFromMe opens the list from an entry on the User tab. page
 * finds a status tab's fragment by its "Status" argument. texts gathers the visible text under a
 * view, and showPage waits until a page shows its header total. The tests check which tab each
 * entry opens, the per-status totals and rows, and the call and map buttons of a row and its
 * detail. They also check that a new factory order lands under Delivering and that a failed load
 * recovers through retry. The last test covers the older DismantlingActivity and its static
 * starter.
 */
package com.evvilio.recycling.dismantling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.recycling.R;
import com.evvilio.recycling.module.address.BaiduMapActivity;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.order.DisOrderDetailActivity;
import com.evvilio.recycling.module.order.DismantlingActivity;
import com.evvilio.recycling.module.order.DismantlingNewActivity;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DismantlingTest {

    /** Bob, a merchant, opens the User tab and taps one of its dismantling entries. */
    private AppDriver openFromMe(String entry) {
        TestBackend.loginAs(2);
        // Each test logs in first, because the list screens load the logged-in member's orders.
        AppDriver app = new AppDriver().start(MainActivity.class, new Intent().putExtra("ShowRushing", true));
        app.tapText("Me");
        // The User tab drops a tap within 800 ms of the one before.
        app.waitFor(900);
        app.tap(entry);
        // The tap must leave the list screen on top; top asserts its type and returns it.
        app.top(DismantlingNewActivity.class);
        return app;
    }

    /** The page of the status tab (the pager keeps its neighbours laid out too). */
    private static View page(AppDriver app, int status) {
        // Every fragment the manager holds is checked and the first with a matching "Status"
        // argument wins. Null is returned until that tab's fragment exists, so callers test for
        // null first.
        for (Fragment fragment : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("Status") == status) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Walks the view tree depth first, parent before children. It keeps only TextViews whose
     * isShown is true, so text on hidden views or inside a hidden parent is left out.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Waits until the status page exists and shows the given header, such as "Arrived orders: 1",
     * which means its list has loaded.
     */
    private static AppDriver showPage(AppDriver app, int status, String header) {
        return app.until(() -> page(app, status) != null && texts(page(app, status)).contains(header));
    }

    /**
     * The pager index of the open tab: All is 0, Delivering 1, Arrived 2, Rejected 3 and Paid 4,
     * as the tests below assert.
     */
    private static int currentTab(AppDriver app) {
        return ((ViewPager) app.find("vpOrder")).getCurrentItem();
    }

    /**
     * peekNextStartedActivity leaves the intent queued, so two calls in a row both see the same
     * intent.
     */
    private static Intent lastStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    @Test
    public void theTabsListTheOrdersOfTheirStatusWithTheTotal() {
        AppDriver app = openFromMe("rlDisArrived");
        // The Arrived entry opens status 25, and the pager must land on tab index 2.
        showPage(app, 25, "Arrived orders: 1");
        assertEquals(2, currentTab(app));
        assertTrue(app.texts().containsAll(Arrays.asList("All", "Delivering", "Arrived", "Rejected", "Paid")));
        List<String> arrived = texts(page(app, 25));
        // A row shows the factory contact in masked form with the number in brackets, plus the
        // address and working hours.
        assertTrue(arrived.toString(), arrived.containsAll(Arrays.asList("Total 5 items", "Arrived",
                "D**(13900000002)", "21 Harbour Street, North Bank", "Mon-Sat 09:00-18:00")));

        app.tapText("All");
        // The All tab uses status -99 and totals all three of the member's orders.
        showPage(app, -99, "All orders: 3");
        assertEquals(0, currentTab(app));
        RecyclerView all = (RecyclerView) page(app, -99).findViewById(R.id.recycler);
        // The header and the member's three orders, newest first; Alice's order is not among them.
        assertEquals(4, all.getAdapter().getItemCount());

        // A status with no orders shows its zero total over the empty view.
        app.tapText("Rejected");
        // The Rejected tab uses status -3.
        showPage(app, -3, "Rejected orders: 0");
        assertTrue(texts(page(app, -3)).contains("Nothing here yet"));
    }

    @Test
    public void aRowOpensTheDetailWhoseButtonsCallAndShowTheFactory() {
        AppDriver app = openFromMe("tvMoreDismantling");
        showPage(app, -99, "All orders: 3");
        RecyclerView list = (RecyclerView) page(app, -99).findViewById(R.id.recycler);
        // Adapter position 0 is the header, so position 1 is the newest order.
        View newest = list.findViewHolderForAdapterPosition(1).itemView;
        // The click goes straight to the row's call button view, and settle runs the work it
        // queues.
        newest.findViewById(R.id.llCall).performClick();
        app.settle();
        assertEquals(Intent.ACTION_DIAL, lastStarted().getAction());
        assertEquals("tel:13900000001", lastStarted().getDataString());

        // The 900 ms wait clears the screens' 800 ms guard between taps, so the row click is not
        // dropped.
        app.waitFor(900);
        newest.performClick();
        // Waiting for the status text makes sure the detail has loaded before its fields are read.
        app.until(() -> app.top() instanceof DisOrderDetailActivity && app.text("tvStatus").equals("Delivering"));
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(
                "tvOrderCode: Order no.: F20260112000003", "tvComment: Air conditioner, outdoor unit only.",
                "tvName: Air conditioner", "tvOrderDate: 2026-01-12", "tvReceiverName: Carol White",
                "tvReceiverPhone: 13900000001", "tvReceiverAddress: 8 Riverside Road, East Industrial Park")));

        app.waitFor(900);
        app.tap("llReceiverCall");
        assertEquals("tel:13900000001", lastStarted().getDataString());
        app.waitFor(900);
        app.tap("llReceiverPosition");
        // The position button opens the map screen with the factory's address and coordinates as
        // string extras.
        Intent map = app.top(BaiduMapActivity.class).getIntent();
        assertEquals("8 Riverside Road, East Industrial Park", map.getStringExtra("Position"));
        assertEquals("117.8120", map.getStringExtra("Longitude"));
        assertEquals("30.9450", map.getStringExtra("Latitude"));
        // The default given is true, so this passes only if the extra is set to false.
        assertEquals(false, map.getBooleanExtra("ForResult", true));

        // Back must return through the detail to the list, one screen at a time.
        app.back();
        app.top(DisOrderDetailActivity.class);
        app.back();
        app.top(DismantlingNewActivity.class);
    }

    @Test
    public void aFactoryOrderBookedFromTheCartShowsUnderDelivering() {
        TestBackend.loginAs(2);
        AppDriver app = new AppDriver().start(MainActivity.class, new Intent().putExtra("ShowRushing", true));
        app.tapText("Booking");
        app.tap("ivAdd");
        // One ivAdd gives a single item, which the Delivering row later shows as "Total 1 items".
        app.tap("rlCountInfo");
        app.tap("tvCreateOrder");
        app.tap("tvSelf");
        // tvTabDis chooses the factory side of the self-delivery page before the factory is
        // picked.
        app.tap("tvTabDis");
        app.tap("tvEmptyDis");
        app.tapText("13900000002");
        app.waitFor(900);
        // The second Submit is the self-delivery page's.
        app.tap("tvCreate#2");
        app.until(() -> app.top() instanceof MainActivity);

        JSONArray orders = TestBackend.get().table("factory_orders");
        JSONObject created = orders.getJSONObject(orders.size() - 1);
        // Five rows after the submit means the fixtures held four, with the new order appended
        // last.
        assertEquals(5, orders.size());
        assertEquals(2, created.getIntValue("member_id"));
        assertEquals(21, created.getIntValue("status"));

        app.tapText("Me");
        app.waitFor(900);
        app.tap("rlDisDelivery");
        // The Delivering total of 2 counts the new order plus one fixture order, and the
        // Delivering entry opens pager tab 1.
        showPage(app, 21, "Delivering orders: 2");
        assertEquals(1, currentTab(app));
        List<String> delivering = texts(page(app, 21));
        assertTrue(delivering.toString(), delivering.containsAll(Arrays.asList("Total 1 items",
                "D**(13900000002)", "21 Harbour Street, North Bank")));
    }

    @Test
    public void aFailedListOffersARetryThatLoadsAgain() {
        TestBackend.loginAs(2);
        AppDriver app = new AppDriver().start(MainActivity.class, new Intent().putExtra("ShowRushing", true));
        app.tapText("Me");
        // A row the server can not read makes its order list fail.
        JSONArray orders = TestBackend.get().table("factory_orders");
        // The same object is added and later removed, so remove takes out exactly this row.
        Object broken = "broken";
        orders.add(broken);
        app.waitFor(900);
        app.tap("rlDisPayed");
        // The Paid entry opens status 28 at tab index 4, and the failed load shows the page's
        // retry view.
        app.until(() -> page(app, 28) != null && page(app, 28).findViewById(R.id.retry).isShown());
        assertEquals(4, currentTab(app));

        // With the bad row gone, retry must reload the page and show the paid total and its row.
        orders.remove(broken);
        app.tap("retry");
        showPage(app, 28, "Paid orders: 1");
        assertTrue(texts(page(app, 28)).contains("Total 3 items"));
    }

    @Test
    public void theOlderScreenOpensAtTheTabItsStarterAsksFor() {
        TestBackend.loginAs(2);
        AppDriver app = new AppDriver().start(MainActivity.class, new Intent().putExtra("ShowRushing", true));
        // The starter's second argument is the tab index to open, and the selected tab's title
        // turns green.
        DismantlingActivity.showDismantling(app.top(), 2);
        app.settle();
        ViewPager pager = (ViewPager) app.top(DismantlingActivity.class).findViewById(R.id.vpContainer);
        assertEquals(2, pager.getCurrentItem());
        int green = app.top().getResources().getColor(R.color.green);
        // Tab title views are numbered from 1, so index 2 is tvTab3.
        assertEquals(green, ((TextView) app.find("tvTab3")).getCurrentTextColor());

        // The Delivering tab asks for the orders of status 1: Bob's one waiting order.
        app.tap("tvTab2");
        assertEquals(1, pager.getCurrentItem());
        assertEquals(green, ((TextView) app.find("tvTab2")).getCurrentTextColor());
        // The wait lasts until the Delivering page's row has loaded, identified by its address.
        app.until(() -> texts(page(app, 1)).contains("88 Changjiang Middle Road"));
        assertTrue(texts(page(app, 1)).contains("Waiting"));
    }
}
