/*
 * Tests the statements screens for account 2: the current month's list and its total, choosing a
 * date range on the date screen with its three wheels, the empty state, a day clamped when the
 * month changes, and a statement's detail with its voucher preview and outbound orders. The
 * helpers read the row count from the adapter of the view named recycler, turn the wheels, and
 * format dates the way the screens show them, which is unpadded as year-month-day. The backend
 * holds payments made today and 40 and 75 days ago, so the ranges below are picked relative to
 * today.
 */
package com.evvilio.recycling.ship;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.order.widget.EasyPickerView;
import com.evvilio.recycling.module.statements.DateChooseActivity;
import com.evvilio.recycling.module.statements.StatementDetailActivity;
import com.evvilio.recycling.module.statements.StatementsActivity;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatementsTest {

    /** The recycler (Bob) opens the statements through their starter: this month's load. */
    private AppDriver open() {
        TestBackend.loginAs(2);
        AppDriver app = new AppDriver().start(MainActivity.class, new Intent().putExtra("ShowRushing", true));
        StatementsActivity.showFinancial(app.top());
        app.settle();
        app.top(StatementsActivity.class);
        app.until(() -> app.find("tvTotal") != null);
        return app;
    }

    private static int rows(AppDriver app) {
        // This reads the adapter's data, so it counts loaded statements whether or not their rows
        // are laid out.
        return ((BaseQuickAdapter) ((RecyclerView) app.find("recycler")).getAdapter()).getData().size();
    }

    /** Turns the three wheels to the date. */
    private static void spin(AppDriver app, LocalDate date) {
        ((EasyPickerView) app.find("epvYear")).moveTo(date.getYear() - 1990);
        ((EasyPickerView) app.find("epvMonth")).moveTo(date.getMonthValue() - 1);
        ((EasyPickerView) app.find("epvDay")).moveTo(date.getDayOfMonth() - 1);
        // The year wheel starts at 1990, and month and day indices start at 0. For example, a year
        // of 2023, January and day 31 become indices 33, 0 and 30.
        app.settle();
    }

    /** Chooses the range on the date screen and comes back with it. */
    private static void chooseRange(AppDriver app, LocalDate start, LocalDate end) {
        app.tap("llDate");
        app.top(DateChooseActivity.class);
        app.tap("tvStart");
        spin(app, start);
        app.tap("tvEnd");
        spin(app, end);
        // Only the start is checked here. The end is checked through tvDate once the screen
        // returns.
        assertEquals(start.getYear() + "-" + start.getMonthValue() + "-" + start.getDayOfMonth(), app.text("tvStart"));
        app.tap("tvConfirm");
        app.top(StatementsActivity.class);
    }

    private static String date(LocalDate date) {
        // There is no zero padding, so this matches how tvStart, tvEnd and tvDate show dates.
        return date.getYear() + "-" + date.getMonthValue() + "-" + date.getDayOfMonth();
    }

    @Test
    public void theStatementsOfTheMonthThenOfAChosenRangeWithTheirTotal() {
        AppDriver app = open();
        // Paid today: +306.65 and -120.00.
        app.until(() -> rows(app) == 2);
        // The total 186.65 is 306.65 less 120.00.
        String today = LocalDate.now().toString();
        assertTrue(app.texts().containsAll(asList("tvTotal: Total: 186.65", "tvSn: ST20240001",
                "tvDate: " + today + " 10:30:00", "tvAmount: +306.65", "tvSn: ST20240002", "tvAmount: -120.00")));

        // Paid 40 and 75 days ago.
        LocalDate start = LocalDate.now().minusDays(80);
        // The range from 80 to 30 days ago takes in the payments of 40 and 75 days ago and leaves
        // out today's.
        LocalDate end = LocalDate.now().minusDays(30);
        app.tap("llDate");
        app.top(DateChooseActivity.class);
        // Confirming with no end chosen only shows a toast, so Back is needed to return.
        app.tap("tvConfirm");
        assertTrue(app.takeEvents().contains("toast: Choose the end date"));
        app.back();
        app.top(StatementsActivity.class);

        chooseRange(app, start, end);
        // text() keeps the raw newline between the two dates. texts() would have turned it into a
        // space.
        assertEquals(date(start) + "\n" + date(end), app.text("tvDate"));
        app.until(() -> app.findText("ST20240003") != null);
        assertEquals(2, rows(app));
        // The total 2,958.25 is 2773.00 plus 185.25. The range total is shown with a thousands
        // comma, while the month total, under a thousand, has none.
        assertTrue(app.texts().containsAll(asList("tvTotal: Total: 2,958.25", "tvAmount: +2773.00", "tvSn: ST20240004", "tvAmount: +185.25")));

        // The date screen opens on the range in use.
        app.tap("llDate");
        assertEquals(date(start), app.text("tvStart"));
        assertEquals(date(end), app.text("tvEnd"));
    }

    @Test
    public void theVoucherPreviewTurnsItsLoadingPictureWhileTheVoucherLoads() {
        AppDriver app = open();
        app.until(() -> rows(app) == 2);
        app.tapText("ST20240001");
        app.until(() -> app.find("tvPayments") != null);
        ((View) app.find("rivThumb").getParent()).performClick();
        ImageView photo = (ImageView) app.find("photoView");
        // There is no settle after the click, so the voucher has not loaded. After 300 ms of
        // looper time, a level above 0 shows that the loading picture has turned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(photo.getDrawable().getLevel() > 0);
    }

    @Test
    public void aRangeWithoutStatementsShowsNoneAndANilTotal() {
        AppDriver app = open();
        app.until(() -> rows(app) == 2);
        chooseRange(app, LocalDate.now().minusDays(30), LocalDate.now().minusDays(10));
        // A range from 30 to 10 days ago holds none of the three payment days.
        app.until(() -> rows(app) == 0);
        assertEquals("Total: 0.00", app.text("tvTotal"));
        // "title" is the id of the empty view, shown in place of rows.
        assertEquals("Nothing here yet", app.text("title"));
    }

    @Test
    public void aDayTheNewMonthLacksBecomesItsLastDay() {
        AppDriver app = open();
        app.tap("llDate");
        app.top(DateChooseActivity.class);
        // Moving the month wheel to index 1 turns the date into February 2023, which has no 31st.
        // The day becomes 28 because 2023 is not a leap year.
        spin(app, LocalDate.of(2023, 1, 31));
        ((EasyPickerView) app.find("epvMonth")).moveTo(1);
        app.settle();
        assertEquals("2023-2-28", app.text("tvStart"));
    }

    @Test
    public void theDetailShowsThePaymentItsOutboundOrdersAndTheVoucher() {
        AppDriver app = open();
        app.until(() -> rows(app) == 2);
        app.tapText("ST20240001");
        app.top(StatementDetailActivity.class);
        app.until(() -> app.find("tvPayments") != null);
        assertTrue(app.texts().toString(), app.texts().containsAll(asList("tvTitle: Statement details", "tvAmount: +306.65",
                "tvPayments: Bank transfer", "tvRemark: Outbound payments", "tvSn: ST20240001")));

        ((View) app.find("rivThumb").getParent()).performClick();
        // Unlike the preview test, this lets the voucher load. The wait below then accepts only a
        // bitmap as wide as the photo view.
        app.settle();
        ImageView photo = (ImageView) app.find("photoView");
        // The voucher, fitted to the screen (neither the loading nor the error picture).
        app.until(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == photo.getWidth());
        app.tap("back");
        // Back from the preview removes the photo view, so the detail's own views can be read
        // again.
        assertNull(app.find("photoView"));

        ((RecyclerView) app.find("rvData")).scrollToPosition(2);
        // The outbound orders lie below the first screen of the detail list, so it is scrolled
        // first.
        app.settle();
        assertTrue(app.texts().containsAll(asList("tvSn: Outbound no.: OB20240003", "tvDate: Date: 2024-04-04 15:03",
                "tvAmount: Amount: 171.75", "tvSn: Outbound no.: OB20240004", "tvAmount: Amount: 134.90")));
    }
}
