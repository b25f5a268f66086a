/*
 * Drives the Grab tab end to end under Robolectric against the in-process TestBackend, logged in
 * as user 2. Each test first calls openTab, which logs in, starts MainActivity with the
 * ShowRushing extra, taps Grab and waits for the list, then stores the driver in the app field
 * that the helpers read. Tests change backend rows directly, for orders, users and auto_rushing,
 * and check both the screen and the stored rows. The helpers read the RecyclerView named recycler
 * in three ways: rows by its visible texts, listed by the adapter's order ids, and tapInRow by
 * clicking an exact text inside a matching row.
 */
package com.evvilio.recycling.rushing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.model.local.UserInfo;
import com.evvilio.recycling.model.response.ResRushingListInfo;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.order.OrderDetailActivity;
import com.evvilio.recycling.module.order.OrderHistoryActivity;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The Grab tab of a recycler (Bob, merchant status 101) at the device's location, where order 1
 * is 0.1 km away, order 2 about 7 km, order 3 over 40 km, and order 9 is Bob's own.
 */
@RunWith(RobolectricTestRunner.class)
public class RushingTest {

    /**
     * Set by openTab, so openTab must run first in each test; pause, listed, rows and tapInRow all
     * read it, while order, find and texts do not.
     */
    private AppDriver app;

    private void openTab() {
        // Logs in as user 2, Bob in the class comment, before the activity is started.
        TestBackend.loginAs(2);
        app = new AppDriver().start(MainActivity.class, new Intent().putExtra("ShowRushing", true));
        app.tapText("Grab");
        // Waits for at least one row. The empty view also counts as a row in rows(), so this
        // returns even when no order is listed.
        app.until(() -> !rows().isEmpty());
    }

    @Test
    public void tabListsOpenOrdersWithinFiveKmTwentyAPageAndOpensDetailAndHistory() {
        // Adds 25 clones of the first order. Each clone drops its id, so the insert numbers it
        // itself. The clones sit at order 1's place, which makes 26 orders within the default 5
        // km.
        JSONArray orders = TestBackend.get().table("orders");
        for (int i = 0; i < 25; i++) {
            JSONObject copy = (JSONObject) orders.getJSONObject(0).clone();
            copy.remove("id");
            TestBackend.get().insert("orders", copy);
        }
        openTab();
        assertEquals("Working mode: Manual", app.text("tvWorkStatus"));
        assertTrue(rows().get(0), rows().get(0).startsWith("Waste paper, Plastic bottles | Total 13 items"
                + " | A** Ms. (13800****01) | Distance 110m | 92 Changjiang Middle Road"));
        // The first page holds 20 of those 26 orders.
        assertEquals(20, listed().size());
        RecyclerView list = (RecyclerView) app.find("recycler");
        // Scrolling to the last loaded row brings the next page: 20 + 6 = 26, the 25 clones plus
        // order 1. Order 2, about 7 km away, stays out of the default range.
        list.scrollToPosition(19);
        app.until(() -> listed().size() == 26);
        assertFalse(listed().contains(2));

        // getChildAt counts only laid-out children, so the list is scrolled back and settled to
        // make child 0 the first row before it is clicked.
        list.scrollToPosition(0);
        app.settle();
        list.getChildAt(0).performClick();
        app.until(() -> app.top() instanceof OrderDetailActivity
                && app.texts().toString().contains("92 Changjiang Middle Road"));
        app.back();
        // pause() keeps this tap past the 0.8 s guard after the previous one, so the app does not
        // drop it.
        pause().tap("llRushingHistory");
        app.top(OrderHistoryActivity.class);
    }

    @Test
    public void grabTakesTheOrderOpensItAndTheListNoLongerHasIt() {
        openTab();
        // The address picks order 1's row, and "Grab" is the button text inside that row.
        tapInRow("92 Changjiang Middle Road", "Grab");
        app.until(() -> app.top() instanceof OrderDetailActivity);
        assertEquals("Order grabbed", ShadowToast.getTextOfLatestToast());
        // The grab is stored on the backend row: status 10, merchant 2 (Bob) and order_source 1.
        assertEquals(10, order(1).getIntValue("status"));
        assertEquals(2, order(1).getIntValue("merchant_id"));
        assertEquals(1, order(1).getIntValue("order_source"));
        app.back();
        // With order 1 taken, no open order is left within 5 km, so the only row is the empty
        // view's text.
        app.until(() -> rows().toString().contains("Nothing here yet"));
    }

    @Test
    public void grabOfAnOrderAnotherRecyclerTookIsRefused() {
        openTab();
        // The order is changed behind the loaded list to merchant 3 and status 10. Its row still
        // shows, so the grab reaches the server, which refuses it.
        order(1).put("merchant_id", 3);
        order(1).put("status", 10);
        tapInRow("92 Changjiang Middle Road", "Grab");
        app.until(() -> "This order has already been taken".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the user stays on the main screen, and merchant 3's claim is
        // unchanged.
        app.top(MainActivity.class);
        assertEquals(3, order(1).getIntValue("merchant_id"));
    }

    @Test
    public void chosenRangeIsKeptAndTheListFollowsIt() {
        openTab();
        // At the default range only order 1 is listed.
        assertEquals("[1]", listed().toString());
        // This opens the position pop-up, which shows the address from the device's location. The
        // user picks 10 km and confirms; the confirm is a second tap, so it needs the pause too.
        pause().tap("llRefreshPosition");
        assertEquals("Current position: 铜陵市铜官区长江中路88号", app.text("tvPosition"));
        app.tapText("10km");
        pause().tap("tvConfirm");
        assertNull(app.popup());
        // At 10 km, order 2 (about 7 km away) joins after the nearer order 1. The chosen range is
        // kept in UserInfo.
        app.until(() -> "[1, 2]".equals(listed().toString()));
        assertEquals(10, UserInfo.getInstance().getRushingDistance());

        // Located again elsewhere, the list is nearest first from there.
        System.setProperty("baidu.location", "30.99,117.87");
        try {
            pause().tap("llRefreshPosition");
            app.tapText("Locate again");
            app.until(() -> "Current position: 铜陵市义安区北站大道".equals(app.text("tvPosition")));
            pause().tap("llRefreshPosition");
            pause().tap("tvConfirm");
            app.until(() -> "[2, 1]".equals(listed().toString()));
        } finally {
            System.clearProperty("baidu.location");
        }
    }

    @Test
    public void autoModeGrabsTheNearestOrderAndSaysSo() {
        // Voice is turned on so that the auto grab is announced through TextToSpeech, which is
        // checked below.
        UserInfo.getInstance().setVoiceOpen(true);
        openTab();
        app.tap("tvWorkStatusChange");
        app.until(() -> "Working mode: Auto".equals(app.text("tvWorkStatus")));
        // Switching to auto is stored per member in the auto_rushing table, with the value 1.
        assertEquals(1, TestBackend.get().find("auto_rushing", "member_id", 2).getIntValue("auto_rushing"));
        // No tap is made: auto mode itself grabs order 1, the nearest order.
        app.until(() -> order(1).getIntValue("merchant_id") == 2);
        // The app's speech engine is the last TextToSpeech created; its shadow records what was
        // spoken.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        app.until(() -> shadowOf(tts).getSpokenTextList().contains("Order grabbed automatically"));
        // A second tap, paused past the guard, switches back to manual at once.
        pause().tap("tvWorkStatusChange");
        assertEquals("Working mode: Manual", app.text("tvWorkStatus"));
    }

    @Test
    public void autoModeIsRefusedToARecyclerNoLongerApproved() {
        openTab();
        // Bob's merchant status drops from 101 to 100 after the tab has loaded, so the server now
        // refuses auto mode.
        TestBackend.get().find("users", "id", 2).getJSONObject("merchant").put("status", 100);
        app.tap("tvWorkStatusChange");
        app.until(() -> app.topDialog() != null);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.Arrays.asList(
                "tvWarning: Auto grab failed", "tvWarningTips: Only approved recyclers can grab orders")));
        // Confirming the warning leaves the mode as manual.
        app.tap("tvConfirm");
        assertEquals("Working mode: Manual", app.text("tvWorkStatus"));
    }

    @Test
    public void autoModeTurnedOnAgainStopsAfterFourFailuresAgain() {
        // Listed first, an order Bob can not grab: its id is that of his own order 9.
        JSONObject copy = (JSONObject) order(1).clone();
        // The clone is added first and its id is changed afterwards. The table holds this same
        // JSONObject, so the later put still changes the stored row.
        TestBackend.get().table("orders").add(copy);
        copy.put("id", 9);
        openTab();
        // A one-element array lets the anonymous observer raise a count that the loop reads.
        // onChanged fires on each full data change of the adapter.
        int[] loads = {0};
        ((RecyclerView) app.find("recycler")).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                loads[0]++;
            }
        });
        // Two rounds show that the failure count starts again each time auto is switched on. Each
        // round expects exactly 4 data changes before the own-order warning, and the round ends in
        // manual mode.
        for (int round = 0; round < 2; round++) {
            // The count is reset so that it covers this round only.
            loads[0] = 0;
            pause().tap("tvWorkStatusChange");
            app.until(() -> app.texts().contains("tvWarningTips: You can not grab your own order"));
            assertEquals("a load and a grab for each failure, round " + round, 4, loads[0]);
            app.tap("tvConfirm");
            assertEquals("Working mode: Manual", app.text("tvWorkStatus"));
        }
    }

    @Test
    public void tabOpenedOfflineIsInManualModeAndGrabsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline before the tab opens.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openTab();
        // Half a second gives any auto grab time to happen. Order 1 still has no merchant
        // afterwards.
        app.waitFor(500);
        assertEquals("Working mode: Manual", app.text("tvWorkStatus"));
        // get is used rather than getIntValue, because getIntValue would turn a missing
        // merchant_id into 0.
        assertNull(order(1).get("merchant_id"));
    }

    /** A person takes a moment between taps: the app drops a tap within 0.8 s of the one before. */
    private AppDriver pause() {
        // Waits 850 ms, just over the 0.8 s guard, and returns the driver so a tap can follow in
        // the same expression.
        return app.waitFor(850);
    }

    private static JSONObject order(int id) {
        // Returns the row the backend holds, which tests also write to directly, as the
        // refused-grab test does.
        return TestBackend.get().find("orders", "id", id);
    }

    /** The ids of the orders in the list, in its order. */
    private List<Integer> listed() {
        // Reads the adapter's data rather than its views, so rows not yet laid out still count.
        // Each item is a ResRushingListInfo.
        List<Integer> ids = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) ((RecyclerView) app.find("recycler")).getAdapter()).getData()) {
            ids.add(((ResRushingListInfo) item).getId());
        }
        return ids;
    }

    /** Each row of the list shown, as its texts joined by " | " (the empty view is a row too). */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        View list = app.find("recycler");
        // A missing list gives an empty result rather than an exception, which lets until() poll
        // before the view exists.
        for (int i = 0; list != null && i < ((ViewGroup) list).getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(((ViewGroup) list).getChildAt(i), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /**
     * Uses the first laid-out row whose joined texts contain rowText, and clicks the view in it
     * whose text equals text exactly. If no row matches, it fails and lists the rows it saw.
     */
    private void tapInRow(String rowText, String text) {
        ViewGroup list = (ViewGroup) app.find("recycler");
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            if (String.join(" | ", texts).contains(rowText)) {
                find(list.getChildAt(i), text).performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no row with \"" + rowText + "\" in " + rows());
    }

    /**
     * Searches depth first and returns the first TextView in child order whose whole text matches,
     * or null if there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects trimmed, non-blank texts depth first. A view that is not shown returns before its
     * loop, so its children are skipped too.
     */
    private static void texts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && !((TextView) view).getText().toString().trim().isEmpty()) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
