/*
 * Tests the address screens as a logged-in member: the list under the Me tab, picking an address
 * for a new order, adding, editing and deleting, searching places on the map, showing an order's
 * position, and the checks on save. User 1 is logged in before each test, screens are started
 * through AppDriver, and each test checks both the texts shown and the rows of the test backend's
 * addresses table. The helpers at the end read the map search list through its adapter and the map
 * centre through the map's private state.
 */
package com.evvilio.recycling.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvilio.recycling.R;
import com.evvilio.recycling.model.local.POIListInfo;
import com.evvilio.recycling.module.address.AddressActivity;
import com.evvilio.recycling.module.address.AddressCreateActivity;
import com.evvilio.recycling.module.address.BaiduMapActivity;
import com.evvilio.recycling.module.main.MainActivity;
import com.evvilio.recycling.module.order.OrderCreateActivity;
import com.evvilio.recycling.module.order.OrderDetailActivity;
import com.evvilio.recycling.support.AppDriver;
import com.evvilio.recycling.support.TestBackend;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    private AppDriver app;

    @Before
    public void aliceIsLoggedIn() {
        // The login is stored before any screen starts, so every screen opens as user 1.
        TestBackend.loginAs(1);
        app = new AppDriver();
    }

    @Test
    public void theUserTabListsTheUsersAddressesDefaultFirst() {
        // tvOk accepts the start statement, so the splash goes on to Main.
        app.launch().tap("tvOk");
        app.until(() -> app.top() instanceof MainActivity);
        app.tapText("Me");
        app.tap("llAddress");

        app.top(AddressActivity.class);
        assertEquals("My addresses", app.text("tvTitle"));
        assertEquals("Alice", app.text("tvName"));
        assertEquals("Default", app.text("tvDefault"));
        assertEquals("安徽省 铜陵市 铜官区 长江中路92号 3栋201", app.text("tvAddress"));
        // The #2 suffix picks the second view with that id, the second row; no tvDefault#2 means
        // only the first row carries the default mark.
        assertEquals("Alice Office", app.text("tvName#2"));
        assertNull(app.find("tvDefault#2"));
        // Another member's address must not appear in this user's list.
        assertFalse(app.texts().toString().contains("Bob"));
    }

    @Test
    public void aPickedAddressGoesBackToTheOrderBeingCreated() {
        // An empty Goods array is enough to open the order form.
        app.start(OrderCreateActivity.class, new Intent().putExtra("Goods", "[]"));
        assertEquals("Please choose your address", app.text("tvNameInfo"));
        app.tap("rlAddress");

        app.top(AddressActivity.class);
        // The pause keeps this tap out of the double-tap window after the one before it.
        pause().tapText("Alice Office");

        app.top(OrderCreateActivity.class);
        assertEquals("Alice Office  13800000011", app.text("tvNameInfo"));
        assertEquals("安徽省 铜陵市 铜官区\n北京西路1号 万达广场B座", app.text("tvAddress"));
    }

    @Test
    public void anAddedAddressWithAPlaceFromTheMapBecomesTheDefault() {
        app.start(AddressActivity.class, new Intent());
        app.tap("title_operation");
        app.top(AddressCreateActivity.class);
        assertEquals("Add address", app.text("tvTitle"));
        assertNull(app.find("llDelete"));
        app.type("cetName", "Carol").type("cetPhone", "13900000003");

        // The map searches the place nearest to the device; its row is picked.
        pause().tap("tvAddress");
        app.top(BaiduMapActivity.class);
        // until polls, since the search fills the adapter asynchronously.
        app.until(() -> poiRows() > 0);
        assertEquals("长江路社区服务中心", app.text("cetKeys"));
        app.tapText("长江中路92号").tap("tvConfirm");

        app.top(AddressCreateActivity.class);
        // The picked place is split: region parts go to tvAddress, the street to the detail field.
        assertEquals("安徽省 铜陵市 铜官区", app.text("tvAddress"));
        assertEquals("长江中路92号", app.text("cetAddressDetail"));
        app.type("cetAddressDetail", "长江中路92号 5栋").tap("cbDef");
        pause().tap("title_operation1");

        assertTrue(app.takeEvents().contains("toast: Saved"));
        app.top(AddressActivity.class);
        assertEquals("Carol", app.text("tvName"));
        assertEquals("Default", app.text("tvDefault"));
        // Three rows now: the two seeded ones and the new one.
        assertEquals(3, app.texts().stream().filter(t -> t.startsWith("tvName: ")).count());
        JSONObject carol = TestBackend.get().find("addresses", "contact_name", "Carol");
        assertEquals(1, carol.getIntValue("member_id"));
        assertEquals("长江中路92号 5栋", carol.getString("address_detail"));
        // The stored latitude comes from the place picked on the map, not from anything typed.
        assertEquals("30.946", carol.getString("latitude"));
        assertEquals(1, carol.getIntValue("is_default"));
        // Making the new address default takes the flag off the former default, id 1.
        assertEquals(0, TestBackend.get().find("addresses", "id", 1).getIntValue("is_default"));
    }

    @Test
    public void anEditedAddressComesBackChanged() {
        app.start(AddressActivity.class, new Intent());
        app.tapText("Alice Office");
        app.top(AddressCreateActivity.class);
        // Opened from a row, the form is titled for details and filled from that address.
        assertEquals("Address details", app.text("tvTitle"));
        assertEquals("13800000011", app.text("cetPhone"));
        assertEquals("安徽省 铜陵市 铜官区", app.text("tvAddress"));
        assertEquals("北京西路1号 万达广场B座", app.text("cetAddressDetail"));

        app.type("cetName", "Alice Work").tap("cbDef");
        pause().tap("title_operation1");

        assertTrue(app.takeEvents().contains("toast: Saved"));
        app.top(AddressActivity.class);
        assertEquals("Alice Work", app.text("tvName"));
        assertEquals("Default", app.text("tvDefault"));
        JSONObject work = TestBackend.get().find("addresses", "id", 2);
        assertEquals("Alice Work", work.getString("contact_name"));
        // Only the name was typed, so the detail and the location stay as stored.
        assertEquals("北京西路1号 万达广场B座", work.getString("address_detail"));
        assertEquals("117.796", work.getString("longitude"));
        assertEquals(1, work.getIntValue("is_default"));
    }

    @Test
    public void aDeleteTakesTheConfirmAndPassesTheDefaultOn() {
        app.start(AddressActivity.class, new Intent());
        app.tapText("Alice");
        pause().tap("llDelete");
        assertEquals("Delete this address?", app.text("tvWarning"));
        app.tap("tvCancel");
        // Cancel closes the dialog and both of user 1's addresses remain.
        assertNull(app.topDialog());
        assertEquals(2, TestBackend.get().table("addresses").stream()
                .filter(a -> ((JSONObject) a).getIntValue("member_id") == 1).count());

        pause().tap("llDelete");
        pause().tap("tvConfirm");

        assertTrue(app.takeEvents().contains("toast: Address deleted"));
        app.top(AddressActivity.class);
        assertEquals("Alice Office", app.text("tvName"));
        assertEquals("Default", app.text("tvDefault"));
        assertNull(app.find("tvName#2"));
        assertNull(TestBackend.get().find("addresses", "id", 1));
        // Deleting the default passes the flag to the one left, id 2.
        assertEquals(1, TestBackend.get().find("addresses", "id", 2).getIntValue("is_default"));
    }

    @Test
    public void theMapSearchPicksAPlaceFromItsSecondPage() {
        // AddressId -1 opens the form for a new address.
        app.start(AddressCreateActivity.class, new Intent().putExtra("AddressId", -1));
        app.tap("tvAddress");
        app.until(() -> poiRows() > 0);

        // Ten places a page, those of the device's city first.
        app.type("cetKeys", "路");
        // Ten results a page; scrolling to the last row loads the next page, so the count then
        // reaches at least 20.
        app.until(() -> poiRows() == 10);
        assertEquals("长江路社区服务中心", poi(0));
        assertEquals("合肥南站", poi(9));
        list().scrollToPosition(9);
        app.until(() -> poiRows() >= 20);
        assertEquals("合肥站", poi(10));

        // Scrolling further brings the wanted place into view so tapText can find it.
        list().scrollToPosition(13);
        app.until(() -> app.findText("中国科学技术大学") != null);
        app.tapText("中国科学技术大学").tap("tvConfirm");

        app.top(AddressCreateActivity.class);
        assertEquals("安徽省 合肥市 包河区", app.text("tvAddress"));
        assertEquals("金寨路96号", app.text("cetAddressDetail"));
    }

    @Test
    public void anOrdersPositionIsShownOnTheMap() throws Exception {
        app.start(OrderDetailActivity.class, new Intent().putExtra(OrderDetailActivity.ORDER_ID, 1));
        app.until(() -> app.find("llPosition") != null);
        app.tap("llPosition");

        BaiduMapActivity map = app.top(BaiduMapActivity.class);
        // Opened to show a position, the map has no search list and no confirm button, and the
        // address is shown as the search field's hint.
        app.until(() -> app.find("rvPOI") == null);
        assertEquals("92 Changjiang Middle Road", ((TextView) app.find("cetKeys")).getHint().toString());
        assertNull(app.find("tvConfirm"));
        LatLng centre = mapCentre(map);
        // The 1e-9 tolerance means the centre must be the order's stored coordinates, not a nearby
        // point.
        assertEquals(30.9460, centre.latitude, 1e-9);
        assertEquals(117.8170, centre.longitude, 1e-9);
    }

    @Test
    public void saveChecksEachInputInTurn() {
        app.start(AddressCreateActivity.class, new Intent().putExtra("AddressId", -1));
        app.type("cetName", "Carol").type("cetPhone", "13900000003");
        // The first check is that every field is filled; the detail is still empty here.
        app.tap("title_operation1");
        assertEquals("[toast: Please fill in all the information]", app.takeEvents().toString());

        // With every text filled, the phone format comes next; 12345 fails it.
        app.type("cetAddressDetail", "5栋").type("cetPhone", "12345");
        pause().tap("title_operation1");
        assertEquals("[toast: The phone number is not valid]", app.takeEvents().toString());

        app.type("cetPhone", "13900000003");
        pause().tap("title_operation1");
        // Only then is a region required, and none has been picked from the map.
        assertEquals("[toast: Please choose your address]", app.takeEvents().toString());
        app.top(AddressCreateActivity.class);
        // None of the refused saves reached the backend.
        assertNull(TestBackend.get().find("addresses", "contact_name", "Carol"));
    }

    /** A person takes a moment between taps: the app drops a tap within 0.8 s of the one before. */
    private AppDriver pause() {
        // 850 ms is just past the 0.8 s window.
        return app.waitFor(850);
    }

    private RecyclerView list() {
        return (RecyclerView) app.top().findViewById(R.id.rvPOI);
    }

    private BaseQuickAdapter<?, ?> places() {
        return (BaseQuickAdapter<?, ?>) list().getAdapter();
    }

    private int poiRows() {
        // Counts loaded items in the adapter, so rows not yet on screen count too.
        return places().getData().size();
    }

    private String poi(int index) {
        return ((POIListInfo) places().getItem(index)).getPoi().getName();
    }

    /** The map draws nothing; where it is centred is read from the state it keeps. */
    private static LatLng mapCentre(BaiduMapActivity map) throws ReflectiveOperationException {
        // The field names mapStatus and target must match the map object's private fields, or this
        // helper throws.
        Object baiduMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        Field status = baiduMap.getClass().getDeclaredField("mapStatus");
        status.setAccessible(true);
        Object mapStatus = status.get(baiduMap);
        Field target = mapStatus.getClass().getDeclaredField("target");
        target.setAccessible(true);
        return (LatLng) target.get(mapStatus);
    }
}
