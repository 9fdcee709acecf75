/*
 * Robolectric tests for the delivery-address screens and the place-picking screens. Most tests log
 * in a user, seed addresses through the app's NetUtils with address(), and open screens with start
 * or startNext. They then act on views and check toasts, shown texts, and what saved() reads back
 * from the server. The shop.location system property sets the position the place screens treat as
 * current; the map test shows this by expecting its last field as the current place text. The tall
 * screen qualifier gives lists room to create a view for every row, so text lookups and getChildAt
 * can reach all of them.
 */
package com.dorvedex.water;

import static com.dorvedex.water.OrdersTest.answer;
import static com.dorvedex.water.OrdersTest.confirm;
import static com.dorvedex.water.OrdersTest.texts;
import static com.dorvedex.water.OrdersTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.dorvedex.water.activity.AddAddressActivity;
import com.dorvedex.water.activity.AddressListActivity;
import com.dorvedex.water.activity.Loaction1Activity;
import com.dorvedex.water.activity.Loaction2Activity;
import com.dorvedex.water.activity.LoactionActivity;
import com.dorvedex.water.activity.MainActivity;
import com.dorvedex.water.activity.OrderCaculateActivity;
import com.dorvedex.water.entity.AddrList;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.fragment.MineFragment;
import com.dorvedex.water.http.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 14: delivery addresses (list, add, edit, choose for checkout) and the place screens, against the in-process shop server. */
@Config(qualifiers = "w400dp-h3000dp")
public class AddressTest extends AppTestBase {
    /**
     * Set by login in each test that seeds addresses. address() takes the user's id and name from
     * here, so login must come first.
     */
    private User user;
    /**
     * Filled by onEvent only while this test object is registered with EventBus.
     */
    private final List<EventBuss> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBuss event) {
        posted.add(event);
    }

    /** Saves an address through the app's own NetUtils (home "1" makes it the default). */
    private void address(String qName, double lon, double lat, String name, String home) {
        // Coordinates are passed longitude first, then latitude.
        answer(this, cb -> NetUtils.getInstance().addAddress(qName, lon, lat, name, user.getName(), "2单元301", user.getU_id(),
                "浙江省杭州市西湖区", home, cb, AddrList.class));
    }

    /** The addresses the server holds for the user, default first. */
    @SuppressWarnings("unchecked")
    private List<AddrList> saved() {
        // answer hands back the call's ResultModel, whose getModelList is a raw List, hence the
        // unchecked conversion to List<AddrList>.
        return answer(this, cb -> NetUtils.getInstance().addressList(user.getU_id(), 1, 100, cb, AddrList.class)).getModelList();
    }

    /** The row of the address list that shows this name (its part addressLL is what a tap chooses). */
    private View row(Activity list, String name) {
        View v = withText(list.findViewById(R.id.mAddrRv), name);
        // Walks up from the matching text to its addressLL ancestor and returns that view's
        // parent: the whole row, which also holds the edit and delete buttons. It returns null
        // when the name is not shown, which the delete check relies on.
        while (v != null && v.getId() != R.id.addressLL) {
            v = (View) v.getParent();
        }
        return v == null ? null : (View) v.getParent();
    }

    /** Picks the first province, city and district in the city picker: 浙江省杭州市西湖区. */
    private void pickCity(Activity a) {
        click(a, R.id.address_city_ll);
        confirm(this);
    }

    private <T extends Activity> T startNext(Class<T> cls) {
        Intent next = nextStarted();
        // The started Intent itself is passed to start, so extras such as the address to edit
        // reach the new activity.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    @Test
    public void addressListFromMineListsDeletesAndOpensEditAndAdd() {
        user = login("13914140001");
        address("清泉苑小区", 120.142, 30.279, "王小明", "1");
        address("湖滨花苑", 120.168, 30.2585, "李小红", "0");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_me);
        // The address entry lives in MineFragment's layout, so it is reached through that
        // fragment's view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(R.id.mAddressRv).performClick();
            }
        }
        AddressListActivity list = startNext(AddressListActivity.class);
        // Only the address saved with home "1" carries the default marker text.
        assertTrue(texts(row(list, "王小明")).containsAll(Arrays.asList("13914140001", "2单元301", "默认")));
        assertFalse(texts(row(list, "李小红")).contains("默认"));

        // Deleting asks for confirmation first. After it, the row is gone and the server holds one
        // address.
        row(list, "李小红").findViewById(R.id.addrDel).performClick();
        confirm(this);
        assertEquals("删除成功", toast());
        assertNull(row(list, "李小红"));
        assertEquals(1, saved().size());

        row(list, "王小明").findViewById(R.id.addrEdit).performClick();
        Intent edit = nextStarted();
        assertEquals(AddAddressActivity.class.getName(), edit.getComponent().getClassName());
        // Edit passes the row's AddrList as the "address" extra, while add below passes none.
        assertEquals("王小明", ((AddrList) edit.getSerializableExtra("address")).getName());
        click(list, R.id.mAddAddrTv);
        Intent add = nextStarted();
        assertEquals(AddAddressActivity.class.getName(), add.getComponent().getClassName());
        assertNull(add.getSerializableExtra("address"));
    }

    @Test
    public void chosenAddressShowsInCheckout() {
        user = login("13914140002");
        address("清泉苑小区", 120.142, 30.279, "王小明", "1");
        address("湖滨花苑", 120.168, 30.2585, "李小红", "0");
        // The checkout screen is opened directly with product and price extras, and it preselects
        // the default address.
        OrderCaculateActivity checkout = start(OrderCaculateActivity.class,
                new Intent(app, OrderCaculateActivity.class).putExtra("p_ids", "1-0-1").putExtra("totalPrice", 19.9));
        assertEquals("王小明", text(checkout, R.id.mAddrName));
        click(checkout, R.id.mHaveAddrLL);
        AddressListActivity list = startNext(AddressListActivity.class);
        // Tapping a row's addressLL picks that address: the list finishes, and checkout shows the
        // picked address's name and detail.
        row(list, "李小红").findViewById(R.id.addressLL).performClick();
        settle();
        assertTrue(list.isFinishing());
        assertEquals("李小红", text(checkout, R.id.mAddrName));
        assertEquals("2单元301", text(checkout, R.id.mAddrPlace));
    }

    @Test
    public void addAddressWithCityPickerMapPlaceAndDefault() {
        // Sets the current position the map screen starts from, so the place tapped below is among
        // those listed nearby.
        System.setProperty("shop.location", "30.2790,120.1420,浙江省,杭州市,西湖区,文三路188号");
        user = login("13914140003");
        address("湖滨花苑", 120.168, 30.2585, "李小红", "1");
        AddressListActivity list = start(AddressListActivity.class);
        click(list, R.id.mAddAddrTv);
        AddAddressActivity add = startNext(AddAddressActivity.class);
        assertEquals("新增收货地址", text(add, R.id.title_tv));
        type(add, R.id.addressName, "王小明");
        type(add, R.id.addressPhone, "13914140003");
        pickCity(add);
        assertEquals("浙江省杭州市西湖区", text(add, R.id.address_city_text));

        click(add, R.id.addressPlaceLL);
        Loaction2Activity map = startNext(Loaction2Activity.class);
        // withText returns the text view; its parent is the clickable list row.
        View nearest = withText(map.findViewById(R.id.recyclerview), "清泉苑小区");
        ((View) nearest.getParent()).performClick();
        settle();
        assertTrue(map.isFinishing());
        assertEquals("清泉苑小区", text(add, R.id.addressPlace));
        // No EventBus log reports a failed dispatch, so the subscriber that received the picked
        // place ran without throwing.
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(l -> l.msg.contains("Could not dispatch")));

        type(add, R.id.addressDetail, "3幢101");
        click(add, R.id.addressDefault);
        click(add, R.id.next_tv);
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        // The new address comes first because saved() lists the default first and this one was
        // saved as default. Its area comes from the city picker and its position from the map
        // pick.
        AddrList a = saved().get(0);
        assertEquals("王小明", a.getName());
        assertEquals("1", a.getHome());
        assertEquals("清泉苑小区", a.getQ_name());
        assertEquals("浙江省杭州市西湖区", a.getArea());
        assertEquals(30.279, Double.parseDouble(a.getAlats()), 1e-6);
        assertEquals(120.142, Double.parseDouble(a.getAlongs()), 1e-6);
        // The default marker has moved from the old default address to the new one.
        assertTrue(texts(row(list, "王小明")).contains("默认"));
        assertFalse(texts(row(list, "李小红")).contains("默认"));
    }

    /** The harmless mistake of the area (保存 on an empty form), then each check in its order. */
    @Test
    public void saveChecksRunInOrder() {
        // There is no login here, so the last check fails on the missing user and the screen stays
        // open.
        AddAddressActivity add = start(AddAddressActivity.class);
        String[] toasts = {"请先输入收货人姓名...", "请先输入正确的收货人手机号...", "请先选择收货人所在城市...", "请先选择收货人所在区域...",
                "请先输入收货人详细地址...", "请先登录..."};
        // Each pass clicks save, expects the next toast, then fixes only that field, so the
        // following click reaches the next check.
        for (int i = 0; i < toasts.length; i++) {
            click(add, R.id.next_tv);
            assertEquals(toasts[i], toast());
            if (i == 0) {
                type(add, R.id.addressName, "王小明");
            } else if (i == 1) {
                // A too-short phone number still fails the same check before a valid one is typed.
                type(add, R.id.addressPhone, "123");
                click(add, R.id.next_tv);
                assertEquals(toasts[1], toast());
                type(add, R.id.addressPhone, "13914140004");
            } else if (i == 2) {
                // The place row will not open until a city has been picked.
                click(add, R.id.addressPlaceLL);
                assertEquals("请选择您所在城市", toast());
                pickCity(add);
            } else if (i == 3) {
                EventBuss picked = new EventBuss(EventBuss.HOME_ADDRESS); // what the map screen posts
                picked.setMessage(new PoiItem("P0", new LatLonPoint(30.279, 120.142), "清泉苑小区", "文三路188号"));
                // Posting the event directly fills the place without opening the map screen.
                EventBus.getDefault().post(picked);
            } else if (i == 4) {
                type(add, R.id.addressDetail, "3幢101");
            }
        }
        assertFalse(add.isFinishing());
    }

    @Test
    public void editAddressKeepsOrRepicksThePlace() {
        user = login("13914140005");
        address("清泉苑小区", 120.142, 30.279, "王小明", "1");
        AddressListActivity list = start(AddressListActivity.class);
        row(list, "王小明").findViewById(R.id.addrEdit).performClick();
        AddAddressActivity edit = startNext(AddAddressActivity.class);
        // The edit screen arrives already filled from the address extra.
        assertEquals("编辑收货地址", text(edit, R.id.title_tv));
        assertEquals("浙江省杭州市西湖区", text(edit, R.id.address_city_text));
        assertEquals("清泉苑小区", text(edit, R.id.addressPlace));
        assertEquals("2单元301", text(edit, R.id.addressDetail));
        // Opening the place picker without first re-picking the city is refused with a toast.
        click(edit, R.id.addressPlaceLL);
        assertEquals("请重新选择您所在城市", toast());

        type(edit, R.id.addressName, "王大明");
        click(edit, R.id.next_tv);
        assertEquals("修改成功", toast());
        assertTrue(edit.isFinishing());
        // The rename is saved and the place is kept. saved() fetches the list anew for each
        // assert.
        assertEquals("王大明", saved().get(0).getName());
        assertEquals("清泉苑小区", saved().get(0).getQ_name());
        assertTrue(texts(row(list, "王大明")).contains("默认"));

        // a new place from the map's keyword search, then saved with its position
        row(list, "王大明").findViewById(R.id.addrEdit).performClick();
        edit = startNext(AddAddressActivity.class);
        // The city is re-picked first, as required above, so the map screen opens.
        pickCity(edit);
        click(edit, R.id.addressPlaceLL);
        Loaction2Activity map = startNext(Loaction2Activity.class);
        type(map, R.id.mSearchEt, "湖滨大厦");
        settle();
        ListView found = map.findViewById(R.id.search_listview);
        // Taps the first search hit. After saving, that hit's name and latitude are what the
        // server holds.
        found.performItemClick(found.getChildAt(0), 0, 0);
        settle();
        click(edit, R.id.next_tv);
        AddrList a = saved().get(0);
        assertEquals("湖滨大厦", a.getQ_name());
        assertEquals(30.2575, Double.parseDouble(a.getAlats()), 1e-6);

        a.setAlongs("0"); // an address saved without a position
        a.setAlats("0");
        // The edited copy is opened directly with zero coordinates, and saving it is refused with
        // the location-failure toast.
        edit = start(AddAddressActivity.class, new Intent(app, AddAddressActivity.class).putExtra("address", a));
        click(edit, R.id.next_tv);
        assertEquals("当前位置定位失败", toast());
    }

    @Test
    public void mapScreenSearchesNearbyByKeywordAndTakesTheCurrentPlace() {
        System.setProperty("shop.location", "30.2790,120.1420,浙江省,杭州市,西湖区,文三路188号");
        // The add screen is started first, so the current place taken on the map has a screen to
        // fill.
        AddAddressActivity add = start(AddAddressActivity.class);
        Loaction2Activity map = start(Loaction2Activity.class, new Intent(app, Loaction2Activity.class).putExtra("city", "杭州市"));
        // The current place shows the street from the shop.location property.
        assertEquals("当前位置", text(map, R.id.state_place));
        assertEquals("文三路188号", text(map, R.id.place));
        // Places are listed around the current position: the nearby one appears and the one by the
        // lake does not.
        List<String> nearby = texts(map.findViewById(R.id.recyclerview));
        assertTrue(nearby.toString(), nearby.contains("清泉苑小区"));
        assertFalse(nearby.contains("湖滨花苑"));

        // the user drags the map to the lake: the places around the new centre are listed
        ((MapView) map.findViewById(R.id.map)).getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(30.2585, 120.168)));
        settle();
        nearby = texts(map.findViewById(R.id.recyclerview));
        // After the camera move the list swaps: places near the new centre appear, and the earlier
        // nearest place is gone.
        assertTrue(nearby.toString(), nearby.contains("湖滨花苑"));
        assertFalse(nearby.contains("清泉苑小区"));

        type(map, R.id.mSearchEt, "便利店");
        settle();
        List<String> found = texts(map.findViewById(R.id.search_listview));
        // The keyword search returns two of the server's matching places and leaves out a third.
        assertTrue(found.toString(), found.containsAll(Arrays.asList("文三路便利店", "平海路便利店")));
        assertFalse(found.contains("西藏中路便利店"));
        // Clearing the text takes the screen out of search results before the current place is
        // taken.
        type(map, R.id.mSearchEt, "");

        // Taking the current location finishes the map screen and fills the add screen's place
        // with the street.
        click(map, R.id.current_loaction_ll);
        assertTrue(map.isFinishing());
        assertEquals("文三路188号", text(add, R.id.addressPlace));
    }

    /** Keyword search on both place screens: no hit shows the history, and an answer for text since cleared is dropped. */
    @Test
    public void placeSearchWithoutHitAndClearedText() {
        // Both place screens go through the same steps.
        for (Activity a : new Activity[]{start(Loaction1Activity.class),
                start(Loaction2Activity.class, new Intent(app, Loaction2Activity.class).putExtra("city", "杭州市"))}) {
            type(a, R.id.mSearchEt, "无此地点");
            // A search with no hit shows the history panel and keeps the results panel hidden.
            assertTrue(a.findViewById(R.id.history_re).isShown());
            assertFalse(a.findViewById(R.id.search_re).isShown());
            EditText field = a.findViewById(R.id.mSearchEt);
            // The text is set and then cleared before any answer arrives. After settling, the late
            // answer must not bring up results, so the current-place list is shown again.
            field.setText("便利店");
            field.setText("");
            settle();
            assertTrue(a.findViewById(R.id.current_ll).isShown());
            assertFalse(a.findViewById(R.id.search_re).isShown());
        }
    }

    /** After a load-more, a new fix (relocate) lists the new spot, and so do a pan of the map and a refresh after it. */
    @Test
    public void relocateOrPanAfterLoadMore() {
        System.setProperty("shop.location", "30.2790,120.1420,浙江省,杭州市,西湖区,文三路188号");
        Loaction1Activity home = start(Loaction1Activity.class);
        Loaction2Activity map = start(Loaction2Activity.class, new Intent(app, Loaction2Activity.class).putExtra("city", "杭州市"));
        // The position changes after both screens have taken the first fix, so only a new location
        // request can see the new spot.
        System.setProperty("shop.location", "30.2585,120.1680,浙江省,杭州市,上城区,湖滨路1号");
        for (Activity a : new Activity[]{home, map}) {
            ((XRecyclerView.LoadingListener) a).onLoadMore(); // the list's own call when scrolled to its end
            settle();
            // A refresh after load-more must list a place near the new fix.
            click(a, R.id.refresh_image);
            assertTrue(texts(a.findViewById(R.id.recyclerview)).contains("湖滨花苑"));
        }
        // On the map screen, after load-more, a pan back to the first position lists that
        // position's place, and onRefresh afterwards keeps it.
        map.onLoadMore();
        settle();
        ((MapView) map.findViewById(R.id.map)).getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(30.279, 120.142)));
        settle();
        assertTrue(texts(map.findViewById(R.id.recyclerview)).contains("清泉苑小区"));
        map.onRefresh();
        settle();
        assertTrue(texts(map.findViewById(R.id.recyclerview)).contains("清泉苑小区"));
    }

    /** With the server out of reach, the city and district lists say so, and the city picker does not open empty. */
    @Test
    public void failedPlaceListsAreShown() {
        // The server is unreachable from here on.
        offline();
        AddAddressActivity add = start(AddAddressActivity.class);
        // The add screen's own start-up request fails and shows the network error.
        assertEquals("网络连接失败，请检查网络", toast());
        click(add, R.id.address_city_ll);
        // With no city data loaded, the picker does not open, and a toast says so instead.
        assertEquals("暂无城市数据...", toast());
        click(start(Loaction1Activity.class), R.id.city_location);
        assertEquals("暂无城市数据...", toast());
        // LoactionActivity's search button reports the network failure.
        click(start(LoactionActivity.class), R.id.mSearchTv);
        assertEquals("网络连接失败，请检查网络", toast());
    }

    @Test
    public void homePlaceScreenOffersTheSavedAddresses() {
        // Logged out: a login toast appears and the saved-address section stays hidden.
        Loaction1Activity place = start(Loaction1Activity.class);
        assertEquals("请先登录...", toast());
        assertFalse(place.findViewById(R.id.myaddress_ll).isShown());

        user = login("13914140006");
        address("清泉苑小区", 120.142, 30.279, "王小明", "1");
        address("湖滨花苑", 120.168, 30.2585, "李小红", "0");
        place = start(Loaction1Activity.class);
        ListView saved = place.findViewById(R.id.myaddress_list);
        // Collapsed, only one of the two saved addresses is listed. check_re expands the list to
        // both and changes the label.
        assertEquals(1, saved.getAdapter().getCount());
        assertEquals("点击展开全部地址", text(place, R.id.addaddress_text));
        click(place, R.id.check_re);
        assertEquals(2, saved.getAdapter().getCount());
        assertEquals("点击收起", text(place, R.id.addaddress_text));
        click(place, R.id.addaddress);
        assertEquals(AddAddressActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Registered only around the tap, so posted holds just the event the tap sends.
        EventBus.getDefault().register(this);
        saved.performItemClick(saved.getChildAt(1), 1, 1);
        EventBus.getDefault().unregister(this);
        // The tap sends SELECT_LOCATION with a PoiItem built from the tapped address, and the
        // screen finishes.
        PoiItem chosen = (PoiItem) posted.get(0).getMessage();
        assertEquals(EventBuss.SELECT_LOCATION, posted.get(0).getState());
        assertEquals("湖滨花苑", chosen.getTitle());
        assertEquals(30.2585, chosen.getLatLonPoint().getLatitude(), 1e-6);
        assertTrue(place.isFinishing());
    }
}
