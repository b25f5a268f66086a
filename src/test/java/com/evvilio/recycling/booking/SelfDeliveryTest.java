/*
 * Drives the app through AppDriver against the in-process TestBackend to check orders a recycler
 * delivers by themselves, using shared helpers from BookingTest for login, submitting, toasts and
 * photo answers. Each test first submits with no counterpart chosen and expects a refusal toast.
 * It then picks the factory or recycler, attaches a photo where needed, submits and waits for
 * MainActivity. Finally it reads the newest row of the backend table to check the saved fields and
 * that the cart table was emptied. selfDelivery builds the shared starting state for the first two
 * tests, and dialled reads the number a call button opened.
 */
package com.evvilio.recycling.booking;

import static com.evvilio.recycling.booking.BookingTest.PHOTO;
import static com.evvilio.recycling.booking.BookingTest.assertToast;
import static com.evvilio.recycling.booking.BookingTest.booking;
import static com.evvilio.recycling.booking.BookingTest.pause;
import static com.evvilio.recycling.booking.BookingTest.photoAnswer;
import static com.evvilio.recycling.booking.BookingTest.read;
import static com.evvilio.recycling.booking.BookingTest.string;
import static com.evvilio.recycling.booking.BookingTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.recycling.R;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.order.OrderCreateActivity;
import com.evvilio.recycling.module.order.OrderCreatePersonActivity;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A recycler's orders delivered by themselves: to a dismantling factory, to another recycler, and
 * the older self-delivery screen through its own starter.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfDeliveryTest {

    /**
     * Submitting before a factory is picked must be refused with its own toast, not sent.
     */
    @Test
    public void factoryOrderWithACameraPhoto() throws IOException {
        AppDriver app = selfDelivery();
        // The order screen holds more than one Submit; the "#2" suffix reaches the self-delivery
        // page's one.
        submit(app, "tvCreate#2");
        assertToast(app, R.string.choose_dismantling_first);

        app.tap("tvEmptyDis");
        // The factory list fills in after the pop-up opens, so the test waits for both the pop-up
        // and the contact's row.
        app.until(() -> app.popup() != null && app.findText("13900000002") != null);
        app.tapText("13900000002");
        assertEquals("David Green  13900000002", app.text("tvDisInfo"));
        assertEquals("Mon-Sat 09:00-18:00", app.text("tvWorkTime"));
        app.tap("llDisCall");
        // The call button must open the dialler with the factory contact's number.
        assertEquals("tel:13900000002", dialled(app));

        pause(app);
        // The answer is set before the tap because the camera is an outside app that the driver
        // answers with these photo bytes.
        app.outsideAnswer = photoAnswer(PHOTO);
        app.tap("rlUpload#2");
        app.tapText(string(R.string.take_photo));
        // The count reads one attached photo out of the page's limit of six.
        app.until(() -> "1/6".equals(app.text("tvPhotoCount#2")));

        submit(app, "tvCreate#2");
        app.until(() -> app.top() instanceof MainActivity);
        assertToast(app, R.string.submit_over);
        // The backend appends new rows, so the last row is the order this submit created.
        JSONArray orders = TestBackend.get().table("factory_orders");
        JSONObject order = orders.getJSONObject(orders.size() - 1);
        assertEquals(2, order.getIntValue("member_id"));
        assertEquals(2, order.getIntValue("factory_id"));
        // A new factory order starts at status 21, which the dismantling list shows under
        // Delivering.
        assertEquals(21, order.getIntValue("status"));
        assertEquals("David Green", order.getJSONObject("factory").getString("contact_name"));
        // The quantity 3 comes from the three ivAdd taps in selfDelivery.
        assertEquals(3, order.getIntValue("quantity"));
        // Reading the stored attachment back and matching the photo's length checks that the whole
        // image reached the backend.
        assertEquals(PHOTO.length, read(order.getString("attachment")).length);
        assertTrue(TestBackend.get().table("carts").isEmpty());
    }

    /**
     * Recycling route: the recycler is found by phone number, and one of their addresses is
     * chosen.
     */
    @Test
    public void recyclingOrderToARecyclerFoundByPhone() {
        AppDriver app = selfDelivery();
        app.tap("tvTabRecycling");
        submit(app, "tvCreate#2");
        // The recycling tab refuses to submit until a recycler address is chosen.
        assertToast(app, R.string.choose_recycler_address_first);

        // The contacts book is another app.
        app.tap("tvBook");
        // takeEvents hands over the recorded events, and only the PICK intent aimed at the
        // contacts provider is checked here.
        assertTrue(app.takeEvents().toString().contains("act=android.intent.action.PICK dat=content://com.android.contacts/"));

        // An unknown number gives a toast, while a known one loads that recycler's name and phone
        // into the page.
        app.type("cetRecyclingPhone", "13800000099");
        assertTrue(app.takeEvents().contains("toast: No recycler has this phone number"));
        app.type("cetRecyclingPhone", "13800000003");
        app.until(() -> app.find("tvRecyclingInfo") != null);
        assertEquals("Carol Yard  13800000003", app.text("tvRecyclingInfo"));

        // The recycler's other address, from the pop-up.
        app.tap("rlRecyclerInfo");
        app.tapText("Carol Depot");
        // Picking the depot address replaces the shown address.
        assertEquals("12 Harbour Street depot", app.text("tvRecyclingAddress"));
        app.tap("llRecyclingCall");
        assertEquals("tel:13800000003", dialled(app));

        submit(app, "tvCreate#2");
        app.until(() -> app.top() instanceof MainActivity);
        assertToast(app, R.string.submit_over);
        JSONArray orders = TestBackend.get().table("orders");
        JSONObject order = orders.getJSONObject(orders.size() - 1);
        assertEquals(2, order.getIntValue("member_id"));
        // The saved order must carry service type 2, status 5 and the chosen recycler as merchant
        // 3.
        assertEquals(2, order.getIntValue("service_type"));
        assertEquals(5, order.getIntValue("status"));
        assertEquals(3, order.getIntValue("merchant_id"));
        // The contact name is taken from the chosen address, not from the recycler's own name.
        assertEquals("Carol Depot", order.getString("recycle_contact_name"));
        assertTrue(TestBackend.get().table("carts").isEmpty());
    }

    @Test
    public void olderSelfDeliveryScreenThroughItsStarter() {
        // Member 1 reaches this screen only through OrderCreatePersonActivity's static starter,
        // which takes the goods as a JSON string.
        AppDriver app = booking(1, false);
        List<Object> goods = JSON.parseArray("[{\"category_id\":201,\"category_name\":\"PET bottles\",\"quantity\":4}]");
        OrderCreatePersonActivity.startActivity(app.top(), JSON.toJSONString(goods));
        app.settle();
        app.top(OrderCreatePersonActivity.class);
        // The total adds up the quantities, here 4 from the single row, rather than counting rows.
        assertEquals("Total 4 items", app.text("tvGoodsCount"));
        // This screen has a single Submit, so no suffix is needed.
        submit(app, "tvCreate");
        assertToast(app, R.string.choose_recycler_address_first);

        pause(app);
        app.tap("tvEmptyDis");
        app.until(() -> app.findText("13800000002") != null);
        app.tapText("13800000002");
        assertEquals("Bob Recycler  13800000002", app.text("tvRecyclingInfo"));

        pause(app);
        app.outsideAnswer = photoAnswer(PHOTO);
        app.tap("rlUpload");
        // The album path is given the same photo answer as the camera.
        app.tapText(string(R.string.album));
        app.until(() -> "1/6".equals(app.text("tvPhotoCount")));

        submit(app, "tvCreate");
        app.until(() -> app.top() instanceof MainActivity);
        assertToast(app, R.string.submit_over);
        JSONArray orders = TestBackend.get().table("orders");
        JSONObject order = orders.getJSONObject(orders.size() - 1);
        assertEquals(1, order.getIntValue("member_id"));
        assertEquals(2, order.getIntValue("service_type"));
        assertEquals(2, order.getIntValue("merchant_id"));
        assertEquals(4, order.getIntValue("quantity"));
        // On this screen the attachment is stored as a URL under the backend's base URL, not as
        // bytes to read back.
        assertTrue(order.getString("attachment").startsWith(TestBackend.get().getBaseUrl()));
    }

    /** The number the dialler was last opened with (the events show it masked). */
    private static String dialled(AppDriver app) {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next
        // started activity.
        return shadowOf(app.top()).getNextStartedActivity().getData().toString();
    }

    /** Bob, a recycler, with three goods in the cart, on the order screen's self-delivery page. */
    private static AppDriver selfDelivery() {
        // Member 2, plus three ivAdd taps, gives the three items that the factory order's quantity
        // check expects.
        AppDriver app = booking(2, true);
        app.tap("ivAdd");
        app.tap("ivAdd");
        app.tap("ivAdd");
        app.tap("tvCreateOrder");
        app.top(OrderCreateActivity.class);
        // tvSelf switches the order screen to its self-delivery page, where the tests use the
        // second Submit.
        app.tap("tvSelf");
        return app;
    }
}
