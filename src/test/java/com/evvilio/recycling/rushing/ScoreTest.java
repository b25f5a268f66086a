/*
 * Checks the recycler's score figures while logged in as user 2. It covers the RushingFragment
 * version of the Grab tab, put into MainActivity's navigation bar by the test, with its counts,
 * score detail and one grab, and the MyScoreActivity screen on its own. Both tests read the
 * ratings and order counts from the TestBackend rows.
 */
package com.evvilio.recycling.rushing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.main.fragment.RushingFragment;
import com.evvilio.recycling.module.order.OrderHistoryActivity;
import com.evvilio.recycling.module.usercenter.MyScoreActivity;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The recycler's marks (Bob took four orders in 2024, one rated 5/4/4): the other version of the
 * Grab tab, which shows them over its list, and the score screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    @Test
    public void otherGrabTabShowsTheMarksAndTheirDetailAndAGrabCountsToday() {
        TestBackend.loginAs(2);
        AppDriver app = new AppDriver().start(MainActivity.class, new Intent().putExtra("ShowRushing", true));
        // Hosted as MainActivity hosts its tabs.
        List<Fragment> tabs = new ArrayList<>();
        // The bar is rebuilt with only this fragment and MainActivity's own fragment manager, so
        // the one Grab tab shows RushingFragment.
        tabs.add(new RushingFragment());
        ((EasyNavigationBar) app.find("navigationBar")).titleItems(new String[]{"Grab"}).fragmentList(tabs)
                .fragmentManager(app.top(MainActivity.class).getSupportFragmentManager()).build();
        app.settle();
        // Waits for both the counts and the first order's address, since either may arrive first.
        app.until(() -> "4".equals(app.text("tvAll")) && app.texts().contains("tvPosition: 92 Changjiang Middle Road"));
        // The figures are score, today, month and all. The score is the mean of 5, 4 and 4, which
        // is 4.33 and shows as 4.3. There are no grabs today or this month yet, and four in all.
        assertEquals(Arrays.asList("4.3", "0", "0", "4"),
                Arrays.asList(app.text("tvScore"), app.text("tvToday"), app.text("tvMonth"), app.text("tvAll")));

        // The detail shows the combined score and its three parts, each with one decimal place.
        app.tap("rlScoreDetail");
        assertEquals(Arrays.asList("4.3", "5.0", "4.0", "4.0"), Arrays.asList(app.text("tvScoreComplex"),
                app.text("tvScoreResponse"), app.text("tvScoreService"), app.text("tvScorePricing")));
        app.back();

        // One grab raises today and month from 0 to 1 and all from 4 to 5, and the backend stores
        // Bob as order 1's merchant.
        app.tap("tvRushing");
        app.until(() -> "1".equals(app.text("tvToday")));
        assertEquals("Order grabbed", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("1", "5"), Arrays.asList(app.text("tvMonth"), app.text("tvAll")));
        assertEquals(2, TestBackend.get().find("orders", "id", 1).getIntValue("merchant_id"));
        // The top order now shows the next address, because order 1 has left the list.
        assertTrue(app.texts().contains("tvPosition: 18 Cuihu Seventh Road"));
        assertFalse(app.texts().contains("tvPosition: 92 Changjiang Middle Road"));

        app.tap("tvHistory");
        app.top(OrderHistoryActivity.class);
    }

    @Test
    public void scoreScreenShowsTheRatings() {
        TestBackend.loginAs(2);
        AppDriver app = new AppDriver().start(MyScoreActivity.class, new Intent());
        // Waits for the combined score to load before it checks the other ratings.
        app.until(() -> "4.3".equals(app.text("tvScoreComplex")));
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("tvTitle: My score",
                "tvScoreResponse: 5.0", "tvScoreService: 4.0", "tvScorePricing: 4.0")));
    }
}
