/*
 * Drives the business-type chooser as member 2 and checks that confirming an empty choice is
 * refused with a toast, while a choice of one type closes the screen with RESULT_OK and a JSON
 * array of the chosen types.
 */
package com.evvilio.recycling.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.usercenter.CategoryActivity;
import com.evvilio.recycling.support.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void businessTypesNeedAtLeastOneChosen() {
        AppDriver app = UserTab.open(2, true);
        CategoryActivity.showCategoryForResult(app.top(), "2");
        app.settle();
        // Kept so the result code and the result intent can still be read after the screen has
        // finished.
        CategoryActivity screen = app.top(CategoryActivity.class);
        app.until(() -> app.findText("Electronics") != null);

        // The test expects this tap to leave nothing chosen, so the confirm below must be refused
        // and the screen must stay on top.
        app.tapText("Plastics");
        app.tap("tvConfirm");
        assertTrue(app.takeEvents().contains("toast: Please choose at least one business type"));
        app.top(CategoryActivity.class);

        app.tapText("Metals");
        app.tap("tvConfirm");
        app.top(MainActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONArray chosen = JSON.parseArray(shadowOf(screen).getResultIntent().getStringExtra(CategoryActivity.SELECTED_ITEMS));
        assertEquals(1, chosen.size());
        assertEquals("Metals", chosen.getJSONObject(0).getString("name"));
    }
}
