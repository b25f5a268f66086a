/*
 * Exercises the Booking tab as a person would: goods into the cart and out, the cart panel, a home
 * pick-up order with its checks and photo, the day picker, and failed photo uploads. Tests open
 * the tab through booking, then check the screen's texts and toasts against the carts, orders and
 * uploads tables of the test backend. photoAnswer, set as the driver's outsideAnswer, stands for
 * the camera and the gallery, and pauses space taps out so the screens' double-tap guard accepts
 * them.
 */
package com.evvilio.recycling.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evvilio.recycling.R;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.order.OrderCreateActivity;
import com.evvilio.recycling.module.order.widget.EasyPickerView;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Booking tab's goods and cart, and the home pick-up order made from the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * Photo content that the order test compares byte for byte after upload.
     */
    static final byte[] PHOTO = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};

    @Test
    public void goodsGoIntoTheCartAndOutAgain() {
        AppDriver app = booking(1, false);
        assertTrue(app.texts().contains("tvName: Hot"));

        // An empty cart has no panel and makes no order.
        app.tap("rlCountInfo");
        // Opening the panel and creating an order both give the same refusal while the cart is
        // empty.
        assertToast(app, R.string.choose_goods_first);
        app.tap("tvCreateOrder");
        assertToast(app, R.string.choose_goods_first);

        // The first hot goods is Cardboard boxes: plus, plus, minus.
        app.tap("ivAdd");
        app.tap("ivAdd");
        app.tap("ivReduce");
        assertEquals(1, cartQuantity(1, 101));
        assertEquals("1", badge(app));

        // A category shows its goods in sections.
        app.tapText("Paper");
        assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(
                "tv_header: Cardboard", "tvName: Packing cartons", "tv_header: Office paper")));

        // The panel lists the cart; its plus raises the quantity on the server.
        app.tap("rlCountInfo");
        assertEquals("1 selected", app.text("tvCountSelected"));
        // The panel's first row is the cart line; its buttons are reached through the row view, so
        // that row's own button is tapped.
        View row = ((ViewGroup) app.find("rvFormat")).getChildAt(0);
        assertEquals("Cardboard boxes", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        tap(app, row.findViewById(R.id.ivAdd));
        assertEquals(2, cartQuantity(1, 101));
        assertEquals("2 selected", app.text("tvCountSelected"));

        // Clear empties the cart on the server and closes the panel.
        app.tap("tvClear");
        assertTrue(TestBackend.get().table("carts").isEmpty());
        // Clear closes the panel, so neither its button nor its list is found.
        assertNull(app.find("tvClear"));
        assertNull(app.find("rvFormat"));

        // Reduced to nothing in the panel, the cart is empty to Clear too.
        app.tap("ivAdd");
        app.tap("rlCountInfo");
        // Reducing the only line to zero removes it on the server, so the later Clear finds the
        // cart empty and says so.
        tap(app, ((ViewGroup) app.find("rvFormat")).getChildAt(0).findViewById(R.id.ivReduce));
        assertTrue(TestBackend.get().table("carts").isEmpty());
        app.tap("tvClear");
        assertToast(app, R.string.shopcar_is_empty);
    }

    @Test
    public void homeOrderIsCreatedWithItsPhotoAndTheCartEmpties() throws IOException {
        AppDriver app = booking(1, false);
        app.tap("ivAdd");
        app.tap("ivAdd");
        // Two of the first goods go into the order, as the Total 2 items text shows.
        app.tap("tvCreateOrder");
        app.top(OrderCreateActivity.class);
        assertEquals("Total 2 items", app.text("tvGoodsCount"));

        // Only recyclers deliver themselves.
        app.tap("tvSelf");
        // A member who is not a recycler is refused self delivery.
        assertToast(app, R.string.only_recyclers_can_operate);

        // The checks, in the order the form is filled in.
        submit(app, "tvCreate");
        assertToast(app, R.string.choose_your_address);
        pause(app);
        app.tap("rlAddress");
        pause(app);
        app.tapText("Alice Office");
        app.top(OrderCreateActivity.class);
        assertEquals("Alice Office  13800000011", app.text("tvNameInfo"));

        submit(app, "tvCreate");
        assertToast(app, R.string.please_choose_receive_time);
        pause(app);
        app.tap("tvHomeDate");
        app.tap("llWeekend");
        assertEquals("Weekends", app.text("tvHomeDate"));

        submit(app, "tvCreate");
        assertToast(app, R.string.need_update_photo);
        pause(app);
        // outsideAnswer must be set before the album is opened, because it answers the gallery
        // intent.
        app.outsideAnswer = photoAnswer(PHOTO);
        app.tap("rlUpload");
        app.tapText(string(R.string.album));
        // The upload runs asynchronously; until waits for the count to reach 1 of 6.
        app.until(() -> "1/6".equals(app.text("tvPhotoCount")));

        // Turning the switch on gives is_urgent 1 in the stored order.
        app.find("swEmergency").performClick();
        app.type("etComment", "Ring twice");
        submit(app, "tvCreate");
        app.until(() -> app.top() instanceof MainActivity);
        assertToast(app, R.string.submit_over);

        JSONArray orders = TestBackend.get().table("orders");
        // The newest order is the last row of the table.
        JSONObject order = orders.getJSONObject(orders.size() - 1);
        assertEquals(1, order.getIntValue("member_id"));
        assertEquals(1, order.getIntValue("service_type"));
        assertEquals(1, order.getIntValue("status"));
        assertEquals(1, order.getIntValue("is_urgent"));
        assertEquals("Weekends", order.getString("service_time"));
        assertEquals("Ring twice", order.getString("member_remark"));
        assertEquals("Alice Office", order.getString("member_contact_name"));
        assertEquals(2, order.getJSONArray("orderItems").getJSONObject(0).getIntValue("quantity"));
        // A home pick-up order is stored with no merchant.
        assertTrue(order.toJSONString(), order.get("merchant_id") == null);
        // The attachment URL is fetched; ISO-8859-1 maps each byte to one char, so equal strings
        // mean equal bytes.
        assertEquals(new String(PHOTO, "ISO-8859-1"), new String(read(order.getString("attachment")), "ISO-8859-1"));

        // The cart is empty, on the server and on the Booking tab.
        assertTrue(TestBackend.get().table("carts").isEmpty());
        // The badge updates after returning to Main, so it is polled until it reads 0.
        app.until(() -> badge(app).equals("0"));
    }

    @Test
    public void aChosenDayTheNewMonthLacksBecomesItsLastDay() {
        TestBackend.loginAs(1);
        AppDriver app = new AppDriver().start(OrderCreateActivity.class, new Intent().putExtra("Goods", "[]"));
        app.tap("tvHomeDate");
        app.tap("llDiy");
        ((EasyPickerView) app.find("epvMonth")).moveTo(0);
        ((EasyPickerView) app.find("epvDay")).moveTo(30);
        assertEquals("Date: 01-31", app.text("tvDate"));
        ((EasyPickerView) app.find("epvMonth")).moveTo(3);
        assertEquals("Date: 04-30", app.text("tvDate"));
    }

    @Test
    public void aFailedUploadAddsNoPhoto() {
        AppDriver app = booking(1, false);
        app.tap("ivAdd");
        app.tap("tvCreateOrder");

        // The server refuses an empty image.
        app.outsideAnswer = photoAnswer(new byte[0]);
        app.tap("rlUpload");
        app.tapText(string(R.string.album));
        assertTrue(app.takeEvents().contains("toast: file can not be blank"));
        assertEquals("0/6", app.text("tvPhotoCount"));
        assertTrue(TestBackend.get().table("uploads").isEmpty());

        // A camera that wrote no photo.
        pause(app);
        app.tap("rlUpload");
        // The same empty photo means the camera branch writes nothing, so the screen reports a
        // failed capture.
        app.tapText(string(R.string.take_photo));
        assertToast(app, R.string.take_failure);
        assertEquals("0/6", app.text("tvPhotoCount"));
    }

    // ---- the app as a person uses it ----

    /** The Booking tab of the user logged in, as the program opens Main for a member or a recycler. */
    static AppDriver booking(int userId, boolean recycler) {
        // The login is stored, Main is started with SHOW_RUSHING set from recycler, and the
        // Booking tab is opened and waited on until the first goods show.
        TestBackend.loginAs(userId);
        AppDriver app = new AppDriver().start(MainActivity.class, new Intent().putExtra(MainActivity.SHOW_RUSHING, recycler));
        app.tapText(string(R.string.booking));
        app.until(() -> app.texts().contains("tvName: Cardboard boxes"));
        // Leftover events are taken so that later toast checks see only their own.
        app.takeEvents();
        return app;
    }

    /** What the camera or the gallery gives back: the photo written where asked, or a picked file. */
    static Function<Intent, Intent> photoAnswer(byte[] photo) {
        // A capture intent gets the photo written to its EXTRA_OUTPUT file and an empty result;
        // any other intent gets a new file under the files directory, returned as its data Uri.
        return intent -> {
            try {
                if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
                    // An empty photo writes no file, as a camera that saved nothing would.
                    if (photo.length > 0) {
                        try (OutputStream out = new FileOutputStream(fileOf(intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)))) {
                            out.write(photo);
                        }
                    }
                    return new Intent();
                }
                // nanoTime keeps each picked file name distinct within a run.
                File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery-" + System.nanoTime() + ".jpg");
                try (OutputStream out = new FileOutputStream(picked)) {
                    out.write(photo);
                }
                return new Intent().setData(Uri.fromFile(picked));
            } catch (IOException e) {
                // Wrapped as unchecked because Function cannot throw IOException.
                throw new IllegalStateException(e);
            }
        };
    }

    /**
     * The file behind the app's FileProvider Uri (roots as in res/xml/file_paths.xml), which the
     * camera writes to.
     */
    private static File fileOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        List<String> segments = uri.getPathSegments();
        // The first path segment names the root: cache/img/a.jpg maps to getCacheDir()/img/a.jpg,
        // and any root other than cache or files maps to external storage.
        String root = segments.get(0);
        File file = "cache".equals(root) ? RuntimeEnvironment.getApplication().getCacheDir()
                : "files".equals(root) ? RuntimeEnvironment.getApplication().getFilesDir()
                : android.os.Environment.getExternalStorageDirectory();
        for (String segment : segments.subList(1, segments.size())) {
            file = new File(file, segment);
        }
        return file;
    }

    /** Taps a submit button after the pause a person takes, which the screens' double-tap guard needs. */
    static void submit(AppDriver app, String idName) {
        pause(app);
        app.tap(idName);
    }

    static void pause(AppDriver app) {
        // 900 ms is more than the 0.8 s double-tap window.
        app.waitFor(900);
    }

    static void tap(AppDriver app, View view) {
        // The click goes straight to the view, so settle follows to let the work it starts run
        // before checks.
        view.performClick();
        app.settle();
    }

    static void assertToast(AppDriver app, int text) {
        String expected = "toast: " + string(text);
        // Events are taken, so each check sees only the events since the last take.
        List<String> events = app.takeEvents();
        assertTrue(expected + " in " + events, events.contains(expected));
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String badge(AppDriver app) {
        View count = app.top().findViewById(R.id.rlCountInfo).findViewById(R.id.tvCount);
        // A hidden badge counts as 0, as an empty cart hides it.
        return count.getVisibility() == View.VISIBLE ? ((TextView) count).getText().toString() : "0";
    }

    private static int cartQuantity(int userId, int goodsId) {
        for (Object row : TestBackend.get().table("carts")) {
            JSONObject line = (JSONObject) row;
            // Cart rows hold the goods id in category_id; no matching row means quantity 0.
            if (line.getIntValue("member_id") == userId && line.getIntValue("category_id") == goodsId) {
                return line.getIntValue("quantity");
            }
        }
        return 0;
    }

    static byte[] read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop ends when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
