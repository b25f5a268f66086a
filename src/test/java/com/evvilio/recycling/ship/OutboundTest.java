/*
 * Drives the outbound-order screens end to end under Robolectric, reusing the list helpers of
 * ShipOrdersTest to read the tab on show. Each test logs in to the test backend as account 2,
 * starts the main screen, opens the outbound list through its static starter and waits for the
 * first page. One test then checks the tabs, paging and search, and the other opens the first
 * row's detail and checks its amounts and goods.
 */
package com.evvilio.recycling.ship;

import static com.evvilio.recycling.ship.ShipOrdersTest.list;
import static com.evvilio.recycling.ship.ShipOrdersTest.row;
import static com.evvilio.recycling.ship.ShipOrdersTest.rows;
import static com.evvilio.recycling.ship.ShipOrdersTest.search;
import static com.evvilio.recycling.ship.ShipOrdersTest.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.evvilio.recycling.R;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.outbound.OutboundActivity;
import com.evvilio.recycling.module.outbound.OutboundDetailActivity;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OutboundTest {

    /** The recycler (Bob) opens the outbound orders through their starter; the "All" tab loads. */
    private AppDriver open() {
        TestBackend.loginAs(2);
        // The starter needs a live activity to start from, so the main screen is brought up first
        // and passed in through app.top().
        AppDriver app = new AppDriver().start(MainActivity.class, new Intent().putExtra("ShowRushing", true));
        OutboundActivity.showOutbound(app.top());
        // settle lets AppDriver take the started intent and push the outbound screen, so the type
        // check on the next line can pass.
        app.settle();
        app.top(OutboundActivity.class);
        app.until(() -> rows(app) > 0);
        return app;
    }

    @Test
    public void theTabsListSearchAndPageTheOutboundOrders() {
        AppDriver app = open();
        assertTrue(app.texts().containsAll(asList("tvTitle: Outbound orders", "All", "To confirm", "Confirmed", "Completed", "Rejected")));
        // The first page holds 20 orders. Scrolling to its last row makes the list ask for more,
        // and one further order brings the count to 21.
        assertEquals(20, rows(app));
        View first = row(app, 0);
        assertEquals("Outbound no.: OB20240023", text(first, R.id.tvOrderNo));
        assertEquals("Paid", text(first, R.id.tvStatus));
        // The 196 items are the 73 and 123 of the two goods in the detail test, where the
        // receivable is 3762.30 less the 11.00 deduction, 3751.30.
        assertEquals("196 items, 3762.30", text(first, R.id.tvTotalInfo));
        list(app).scrollToPosition(19);
        app.until(() -> rows(app) == 21);
        assertEquals("Outbound no.: OB20240001", text(row(app, 20), R.id.tvOrderNo));

        search(app, "copper");
        app.until(() -> rows(app) == 7);

        // Each tab is its own list fragment, so after the tap the helpers read the Confirmed list,
        // which loads its own 5 rows.
        app.tapText("Confirmed");
        app.until(() -> rows(app) == 5);
        assertEquals("Unpaid", text(row(app, 0), R.id.tvStatus));
        search(app, "OB20240017");
        app.until(() -> rows(app) == 1);
        assertEquals("Outbound no.: OB20240017", text(row(app, 0), R.id.tvOrderNo));
    }

    @Test
    public void theDetailShowsTheAmountsAndTheGoods() {
        AppDriver app = open();
        row(app, 0).performClick();
        app.settle();
        app.top(OutboundDetailActivity.class);
        app.until(() -> app.find("tvName") != null);
        // The message lists every visible text, so a failure shows what the detail screen held
        // instead.
        assertTrue(app.texts().toString(), app.texts().containsAll(asList("tvTitle: Outbound details", "tvStatus: Paid",
                "tvName: Copper wire", "tvCount: 73", "tvName: Steel scrap", "tvCount: 123",
                "tvGoodsCount: Total items: 196", "tvDeductionAmount: Quality deduction: 11.00",
                "tvGoodsAmount: Total amount: 3762.30", "tvReceivedAmount: Receivable: 3751.30",
                "tvComment: Wet goods deducted", "tvOutboundSn: OB20240023", "tvOutboundDate: 2024-12-24 15:23",
                "tvTruckNum: C24680")));
    }
}
