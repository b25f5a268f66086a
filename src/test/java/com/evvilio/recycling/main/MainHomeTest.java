/*
 * Robolectric tests drive the main screen through AppDriver against TestBackend, logging a user id
 * in first and then starting MainActivity. Most tests open it through openMain, which returns only
 * once the home page has loaded. The failed-load test starts the activity itself, because its load
 * is meant to fail. Together they check which tabs are built, the home contents and paging,
 * navigation to an article or the booking tab, exiting with back, when location stops, and the
 * retry after an error.
 */
package com.evvilio.recycling.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evvilio.recycling.module.main.ArticleDetailActivity;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.main.fragment.ReservationFragment;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainHomeTest {

    /**
     * Logs in before starting, so the activity's requests run as that user. The "ShowRushing"
     * extra decides whether the Grab tab is built. The wait for the fifth category label means
     * callers see a loaded home page.
     */
    private AppDriver openMain(int userId, boolean showRushing) {
        TestBackend.loginAs(userId);
        AppDriver app = new AppDriver().start(MainActivity.class, new Intent().putExtra("ShowRushing", showRushing));
        app.until(() -> app.texts().contains("tvCategory5: Mobile phones"));
        return app;
    }

    @Test
    public void theRushingTabIsThereOnlyWhenAsked() {
        // User 1 without the extra gets no Grab tab. User 2 with it gets Grab beside Me, on a
        // second driver in the same test.
        AppDriver member = openMain(1, false);
        assertNotNull(member.findText("Me"));
        assertNull(member.findText("Grab"));

        AppDriver recycler = openMain(2, true);
        assertNotNull(recycler.findText("Grab"));
        assertNotNull(recycler.findText("Me"));
    }

    @Test
    public void homeShowsTheHotCategoriesTheBannerAndPagedArticles() {
        AppDriver app = openMain(1, false);
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("tvCategory1: Cardboard boxes",
                "tvCategory2: Newspapers", "tvCategory3: PET bottles", "tvCategory4: Aluminium cans")));
        RecyclerView list = (RecyclerView) app.find("recycler");
        // The header and the first page of twenty articles, then the second page of two.
        app.until(() -> list.getAdapter().getItemCount() == 21);
        // Scrolling to the last loaded position, 20, makes the list load its next page, so the
        // count goes from 21 to 23.
        list.scrollToPosition(20);
        app.until(() -> list.getAdapter().getItemCount() == 23);
        // Scrolls back and settles so the header holding the banner is laid out again before it is
        // looked up.
        list.scrollToPosition(0);
        app.settle();

        // The banner's first picture is its first article.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) app.find("banner")).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // The click starts the detail screen, and settling lets it become the top activity before
        // it is read.
        pager.getChildAt(0).performClick();
        app.settle();
        ArticleDetailActivity article = app.top(ArticleDetailActivity.class);
        assertTrue(article.getmUrl().endsWith("h5/articleDetail.html?id=1"));
        assertEquals("How to sort your recyclables", article.getTitle().toString());
    }

    @Test
    public void anArticleRowOpensItsPage() {
        AppDriver app = openMain(1, false);
        RecyclerView list = (RecyclerView) app.find("recycler");
        // Waits for more than three items so position 3 exists. With the header at position 0,
        // position 3 is the third article, which is why the URL ends in id=3.
        app.until(() -> list.getAdapter().getItemCount() > 3);
        list.scrollToPosition(3);
        // scrollToPosition only asks for a layout, so the test waits until a view holder is bound
        // at that position before clicking it.
        app.until(() -> list.findViewHolderForAdapterPosition(3) != null);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        app.settle();
        ArticleDetailActivity article = app.top(ArticleDetailActivity.class);
        assertTrue(article.getmUrl().endsWith("h5/articleDetail.html?id=3"));
        assertEquals("Booking a pick-up in three steps", app.text("tvTitle"));
    }

    @Test
    public void aHotCategoryOpensTheBookingTab() {
        AppDriver app = openMain(1, false);
        app.tap("llCate3");
        MainActivity main = app.top(MainActivity.class);
        ReservationFragment booking = null;
        // Scans every fragment of the activity, and the last ReservationFragment found is kept.
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReservationFragment) {
                booking = (ReservationFragment) fragment;
            }
        }
        assertNotNull(booking);
        assertTrue(booking.isVisible());
        // The booking tab is taken as shown once "PET bottles" is visible and the home category
        // view llCate3 is gone.
        app.until(() -> app.findText("PET bottles") != null && app.find("llCate3") == null);
    }

    @Test
    public void backTwiceLeavesTheAppBackOnceWarns() {
        AppDriver app = openMain(1, false);
        // The first back only shows the warning toast, and the process is still alive.
        app.back();
        assertTrue(app.takeEvents().contains("toast: Press back again to exit"));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        app.back();
        // The second back kills the process, which Robolectric's ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aClosedMainScreenLocatesNoMore() {
        AppDriver app = openMain(1, false);
        MainActivity main = app.top(MainActivity.class);
        // The location client runs while the screen is open and must be stopped once the activity
        // is finished and settled.
        assertTrue(main.mLocationClient.isStarted());
        main.finish();
        app.settle();
        assertFalse(main.mLocationClient.isStarted());
    }

    @Test
    public void aFailedHomeLoadShowsTheErrorViewAndItsRetryLoadsAgain() {
        JSONObject broken = new JSONObject();
        // An empty JSON object in the categories table makes the home load fail, as the test
        // expects.
        TestBackend.get().table("categories").add(broken);
        TestBackend.loginAs(1);
        // Started directly, not through openMain, which would wait for category labels that never
        // appear.
        AppDriver app = new AppDriver().start(MainActivity.class, new Intent());
        app.until(() -> app.find("retry") != null);
        assertNull(app.find("llCate1"));

        // The bad row is removed before retry, so the second load succeeds and the first category
        // label appears.
        TestBackend.get().table("categories").remove(broken);
        app.tap("retry");
        app.until(() -> app.texts().contains("tvCategory1: Cardboard boxes"));
    }
}
