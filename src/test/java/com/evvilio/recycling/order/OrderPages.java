/*
 * Static helpers shared by the order tests find the tab a person sees, read and tap its rows, and
 * look up toasts, started intents and server orders. page finds the fragment at the pager's
 * current position. rows and tapInRow then walk that fragment's RecyclerView children, gathering
 * the visible texts. When no pager or page exists, page gives null and rows gives an empty list,
 * so waits can poll before the screen is ready. toast, lastStarted and order read Robolectric and
 * TestBackend state.
 */
package com.evvilio.recycling.order;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvilio.recycling.R;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The order tab a person sees (the pager lays out its neighbours too, off screen), its rows, and
 * what the server holds of an order.
 */
final class OrderPages {

    private OrderPages() {
    }

    static View page(AppDriver app) {
        FragmentActivity top = (FragmentActivity) app.top();
        ViewPager pager = top.findViewById(R.id.vpOrder);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>".
        // Looking up the current item skips the neighbouring pages the pager keeps laid out off
        // screen.
        Fragment page = pager == null ? null : top.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vpOrder + ":" + pager.getCurrentItem());
        return page == null ? null : page.getView();
    }

    /** Each row of the tab shown, as its texts joined by " | " (the empty view is a row too). */
    static List<String> rows(AppDriver app) {
        List<String> rows = new ArrayList<>();
        View page = page(app);
        // With no page or list the loop does not run and the result is empty. Only attached
        // children are read, not the adapter's full data.
        RecyclerView list = page == null ? null : (RecyclerView) page.findViewById(R.id.recycler);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    /** Taps the view showing the text (or its clickable parent) in the row that shows rowText. */
    static void tapInRow(AppDriver app, String rowText, String text) {
        RecyclerView list = page(app).findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            // The first row whose joined text contains rowText wins. "Total 1 items", for example,
            // matches any row with that substring.
            if (String.join(" | ", texts).contains(rowText)) {
                View view = find(list.getChildAt(i), text);
                // Climbs from the matching text to its nearest clickable ancestor, since a label
                // often sits inside a clickable layout.
                while (view != null && !view.isClickable()) {
                    view = (View) view.getParent();
                }
                // Reached when no visible view in the row has exactly that text.
                if (view == null) {
                    throw new AssertionError("no \"" + text + "\" in the row " + texts);
                }
                view.performClick();
                // Settles so the click's effects are done before the test goes on.
                app.settle();
                return;
            }
        }
        throw new AssertionError("no row with \"" + rowText + "\" in " + rows(app));
    }

    static boolean toast(String text) {
        // Only the latest toast is compared. Earlier ones are ignored, and with no toast the
        // result is false.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The last activity the app started, as the system got it. */
    static Intent lastStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static JSONObject order(int id) {
        return TestBackend.get().find("orders", "id", id);
    }

    private static View find(View view, String text) {
        // Matches the whole text exactly, on visible views only, and returns the first hit in
        // depth-first order.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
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

    private static void texts(View view, List<String> texts) {
        // A hidden view is skipped together with everything under it.
        if (!view.isShown()) {
            return;
        }
        // Texts are trimmed and blank ones dropped. Depth-first order gives strings like "Total 1
        // items | Dispatched | ...".
        if (view instanceof TextView && !((TextView) view).getText().toString().trim().isEmpty()) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
