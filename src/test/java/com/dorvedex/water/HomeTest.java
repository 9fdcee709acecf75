/*
 * Robolectric tests drive the home screen, the nearby tab, the special-offers list and the
 * delivery-place picker, then check what the user would see and what ends up in the cart. Helpers
 * find a view by its shown text and climb to the list row that owns it. They tap ids inside that
 * row, fake finger drags with MotionEvents, and seed or read the cart that SpUtil keeps under the
 * current uid plus "goods". The system property shop.location controls the location fix: tests
 * clear it to reach the failure paths, or set it to latitude, longitude, province, city, district
 * and place to supply one. Orders are placed straight through NetUtils, and the answer is waited
 * on through a one-element array.
 */
package com.dorvedex.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvedex.water.activity.GoodDetailActivity;
import com.dorvedex.water.activity.Loaction1Activity;
import com.dorvedex.water.activity.MainActivity;
import com.dorvedex.water.activity.SearchActivity;
import com.dorvedex.water.activity.SpecailActivity;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.AddrList;
import com.dorvedex.water.entity.HomeHead;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.entity.OrderPay;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.fragment.HomeFragment;
import com.dorvedex.water.fragment.HomeFragment1;
import com.dorvedex.water.fragment.MyHomeFragment;
import com.dorvedex.water.fragment.MyHomeFragment1;
import com.dorvedex.water.fragment.moreUseFragment;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.SpUtil;

import net.solroto.applibrary.base.BaseWebActivity;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home, Nearby and special offers (jobs.md §4, §6, §15.2). A tall screen, so that every row of a page is laid out. */
@Config(qualifiers = "h1200dp")
public class HomeTest extends AppTestBase {

    private MyHomeFragment1 page(MainActivity a, int i) {
        // Selecting the page and settling first makes sure the page's view exists before the
        // caller reads it from the returned fragment.
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        settle();
        return (MyHomeFragment1) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** The list row (or spec row, or child of root) under root that shows this text. */
    static View row(View root, String text) {
        View v = find(root, text);
        // Climbs until the parent is root or a list, so the result is the row a click listener or
        // item position belongs to. If no view shows the text, find returns null and this loop
        // throws NullPointerException.
        while (v.getParent() != root && !(v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String text) {
        // A depth-first search in child order, so the first matching TextView wins. contentEquals
        // compares against any CharSequence, so styled text still matches; the result is null when
        // nothing matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The instanceof test sits in the loop condition, so a view that is not a group runs zero
        // iterations and falls through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    void tap(View row, int id) {
        // The id is looked up inside this row only, so the same button id in other rows is never
        // hit.
        row.findViewById(id).performClick();
        settle();
    }

    static List<HomeList> cart() {
        // The key is the current uid plus "goods", so each user has a separate stored cart; keep
        // writes under the same key.
        return SpUtil.getDataList(RuntimeEnvironment.getApplication(), MyApplication.getInstance().getUid() + "goods", HomeList.class);
    }

    /** A product as the server lists it. */
    static HomeList product(String pId) {
        // A linear scan of the server's products array, comparing p_id as a string.
        for (Object p : server.data().getJSONArray("products")) {
            if (pId.equals(((JSONObject) p).getString("p_id"))) {
                // Going through a JSON string builds a new HomeList on each call, so product(pId,
                // count) can change its copy without touching the server data.
                return JSON.parseObject(((JSONObject) p).toJSONString(), HomeList.class);
            }
        }
        // An unknown id fails fast with the id as the message, rather than returning null.
        throw new IllegalArgumentException(pId);
    }

    /** The product with this many in the cart (of its first spec, if it has specs). */
    static HomeList product(String pId, int count) {
        HomeList h = product(pId);
        // Products with specs hold their counts per spec, so the count goes into the first spec's
        // p_nums; plain products use setCount.
        if (h.getSpeclist() != null) {
            h.getSpeclist().get(0).setP_nums(count);
        } else {
            h.setCount(count);
        }
        return h;
    }

    /** A cart the user already has. */
    static void keep(HomeList... products) {
        // Replaces the whole stored list. addsAndRemovesFromRows calls it after login and before
        // starting the activity, because the key includes the current uid.
        SpUtil.saveDataList(RuntimeEnvironment.getApplication(), MyApplication.getInstance().getUid() + "goods", Arrays.asList(products));
    }

    static HomeList stored(String pId) {
        // Returns null when the product is absent; the tests use that to prove that removing the
        // last unit deletes the entry.
        for (HomeList h : cart()) {
            if (h.getP_id().equals(pId)) {
                return h;
            }
        }
        return null;
    }

    static boolean loginShown() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Counts as the login prompt only if the latest popup is still showing and its content
        // holds mLoginTv, so a dismissed or unrelated popup gives false.
        return p != null && p.isShowing() && p.getContentView().findViewById(R.id.mLoginTv) != null;
    }

    /** A finger drag of dy pixels on the view: down, ten moves, up. */
    static void drag(View v, int dy) {
        // Every event starts from x=100, y=400. Moves come every 20 ms, and the up event follows
        // at 220 ms.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 1; i <= 10; i++) {
            // dy*i is divided by 10 at each step, so truncation does not build up. With dy=-4000
            // the moves go to y=0, -400 and on to -3600, where the up event lands. Negative dy
            // pulls up, which asks for more; positive pulls down, which refreshes.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, 400 + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }

    @Test
    public void locatesAndLoadsCategories() {
        MainActivity a = start(MainActivity.class);
        // These values match the default shop.location fix the tests restore elsewhere.
        assertEquals("文三路90号", ((TextView) a.findViewById(R.id.mHomeLocationTv)).getText().toString());
        assertEquals(30.2741, MyApplication.getInstance().getLatitude(), 1e-9);
        assertEquals(120.1551, MyApplication.getInstance().getLongitude(), 1e-9);
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // The tab views sit in the first child of the psts_indicator strip, one per category page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.psts_indicator)).getChildAt(0);
        assertEquals("饮水设备", ((TextView) tabs.getChildAt(3)).getText().toString());
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());

        // no fix: the location error sends the user to the system location settings
        System.clearProperty("shop.location");
        // This leftover intent is discarded so the check below reads the intent started by the
        // second activity.
        nextStarted();
        MainActivity b = start(MainActivity.class);
        assertEquals("请手动打开GPS定位，以便您选购所需商品", toast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
        // Without a fix no categories are loaded, so the pager never gets an adapter.
        assertNull(((ViewPager) b.findViewById(R.id.viewpager)).getAdapter());
    }

    @Test
    @Config(qualifiers = "h600dp")
    public void browsesCategoryPages() {
        MainActivity a = start(MainActivity.class);
        MyHomeFragment1 first = page(a, 0);
        View root = first.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.notice_re).getVisibility());
        assertTrue(find(root, "满200元免运费，欢迎选购") != null);
        ViewPager banner = (ViewPager) ((ViewGroup) root.findViewById(R.id.mHomeBanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(10, first.homeAdapter.getItemCount());
        // pull up for the next page, pull down to start again
        View list = root.findViewById(R.id.recyclerview);
        // A long upward pull runs past the last row and asks for the next page. The load is
        // asynchronous, hence waitFor.
        drag(list, -4000);
        waitFor(() -> first.homeAdapter.getItemCount() == 12);
        assertEquals(12, first.homeAdapter.getItemCount());
        // Scrolling far back to the top first means the downward drag triggers a refresh, not a
        // plain scroll.
        list.scrollBy(0, -10000);
        settle();
        drag(list, 400);
        waitFor(() -> first.homeAdapter.getItemCount() == 10);
        assertEquals(10, first.homeAdapter.getItemCount());
        // an order placed elsewhere reloads from page 1 too (J-4.9)
        drag(list, -4000);
        waitFor(() -> first.homeAdapter.getItemCount() == 12);
        // The order-created event makes the page drop its loaded pages and fetch page 1 again, so
        // the count falls from 12 back to 10.
        EventBus.getDefault().post(new EventBuss(EventBuss.RECYCLERVIEW_ORDERCREATE));
        waitFor(() -> first.homeAdapter.getItemCount() == 10);
        assertEquals(10, first.homeAdapter.getItemCount());

        // a category with sub-categories: the first one is chosen; no notice; the strip pins when the header leaves
        MyHomeFragment1 water = page(a, 1);
        View w = water.getView();
        assertEquals(View.GONE, w.findViewById(R.id.notice_re).getVisibility());
        // A page with sub-categories lists the goods of its first sub-category.
        assertEquals(Arrays.asList("1", "2", "5", "9", "12"), ids(water.homeAdapter.getData()));
        View pinned = w.findViewById(R.id.mHomeRecylerView);
        assertEquals(View.GONE, pinned.getVisibility());
        // A short pull of 180 pixels scrolls the header out of view, which shows the pinned copy
        // of the sub-category strip.
        drag(w.findViewById(R.id.recyclerview), -180);
        assertEquals(View.VISIBLE, pinned.getVisibility());
    }

    @Test
    public void picksSubCategory() {
        MyHomeFragment1 water = page(start(MainActivity.class), 1);
        // Clicking a sub-category row swaps the list to that sub-category's goods.
        row(water.getView(), "小桶水").performClick();
        settle();
        assertEquals(Arrays.asList("3", "4"), ids(water.homeAdapter.getData()));
    }

    @Test
    public void opensProductFromRowOrBanner() {
        View root = page(start(MainActivity.class), 0).getView();
        row(root, "农夫山泉 桶装饮用天然水").performClick();
        Intent detail = nextStarted();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", ((HomeList) detail.getSerializableExtra("homeList")).getP_id());
        ViewGroup banner = (ViewGroup) ((ViewGroup) root.findViewById(R.id.mHomeBanner)).getChildAt(0);
        // The first banner image links to product 5 and opens its detail page.
        banner.getChildAt(0).performClick();
        assertEquals("5", ((HomeList) nextStarted().getSerializableExtra("homeList")).getP_id());
        banner.getChildAt(1).performClick();
        Intent web = nextStarted();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        // The second banner opens a web page built from the server url and its b_id.
        assertEquals(server.url() + "/api.php/Index/gcontent?b_id=12", web.getStringExtra("url"));
        assertEquals("商品详情", web.getStringExtra("title"));
    }

    @Test
    public void addsAndRemovesFromRows() {
        login("13800138000");
        String stock = product("2").getStock();
        // Storing product 2 at its full stock means any further add must be refused with the stock
        // message. parseInt throws if the server's stock is not numeric.
        keep(product("2", Integer.parseInt(stock)));
        MainActivity a = start(MainActivity.class);
        View root = page(a, 0).getView();
        String p1 = "农夫山泉 桶装饮用天然水";
        // mAddShopImg puts the first unit in the cart, then mAddFL raises it to 2.
        tap(row(root, p1), R.id.mAddShopImg);
        tap(row(root, p1), R.id.mAddFL);
        assertEquals(2, stored("1").getCount());
        assertEquals("2", ((TextView) row(root, p1).findViewById(R.id.mCountTv)).getText().toString());
        // Two removals take the count from 2 to 0. The entry then leaves the stored cart and the
        // row shows the add image again.
        tap(row(root, p1), R.id.mDelFL);
        tap(row(root, p1), R.id.mDelFL);
        assertNull(stored("1"));
        assertEquals(View.VISIBLE, row(root, p1).findViewById(R.id.mAddShopImg).getVisibility());
        // stock and purchase limit
        tap(row(root, "怡宝 桶装纯净水"), R.id.mAddFL);
        assertEquals("怡宝 桶装纯净水仅剩余" + stock + "份", toast());
        // Product 5 has a purchase limit of 1, so the second add is refused and the stored count
        // stays 1.
        tap(row(root, "新人特惠桶装水"), R.id.mAddShopImg);
        tap(row(root, "新人特惠桶装水"), R.id.mAddFL);
        assertEquals("新人特惠桶装水仅可限购1份", toast());
        assertEquals(1, stored("5").getCount());
        // Product 11 on page 3 has no stock left, so even the first add is refused and nothing is
        // stored.
        tap(row(page(a, 3).getView(), "手动压水器"), R.id.mAddShopImg);
        assertEquals("手动压水器仅剩余0份", toast());
        assertNull(stored("11"));
        // a product with specs: open the spec list, then count per spec
        root = page(a, 0).getView();
        tap(row(root, "娃哈哈 桶装纯净水"), R.id.tv_Choice);
        // Spec rows are found by their spec text once tv_Choice has opened the list. Two adds to
        // 18.9L, one to 11.3L and one removal from 18.9L leave 1 of each.
        tap(row(root, "18.9L"), R.id.mAddFL);
        tap(row(root, "18.9L"), R.id.mAddFL);
        tap(row(root, "11.3L"), R.id.mAddFL);
        tap(row(root, "18.9L"), R.id.mDelFL);
        List<HomeList.SpeclistBean> specs = stored("4").getSpeclist();
        assertEquals(1, specs.get(0).getP_nums());
        assertEquals(1, specs.get(1).getP_nums());
    }

    @Test
    public void harmlessMistakeAddWhileLoggedOut() {
        View root = page(start(MainActivity.class), 0).getView();
        // While logged out, the add is refused with a toast and the login popup, and the stored
        // cart stays empty.
        tap(row(root, "农夫山泉 桶装饮用天然水"), R.id.mAddShopImg);
        assertEquals("请先登录...", toast());
        assertTrue(loginShown());
        assertTrue(cart().isEmpty());
    }

    /** Taps the row under root that shows this text, as a list item or a plain view. */
    void choose(View root, String text) {
        View v = row(root, text);
        // AdapterView item listeners are not fired by performClick on the row, so those rows go
        // through performItemClick with their position, used as both position and id.
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int at = list.getPositionForView(v);
            list.performItemClick(v, at, at);
        } else {
            v.performClick();
        }
        settle();
    }

    @Test
    public void changesDeliveryPlace() {
        // This fix supplies the place name and latitude that the current-location choice is
        // checked against below.
        System.setProperty("shop.location", "30.2790,120.1420,浙江省,杭州市,西湖区,清泉苑小区");
        MainActivity a = start(MainActivity.class);
        // The delivery-place bar asks for login first. The same click after login opens the
        // picker.
        click(a, R.id.mHomeLocationLL);
        assertEquals("请先登录...", toast());
        assertTrue(loginShown());
        login("13800138000");
        click(a, R.id.mHomeLocationLL);
        Intent pick = nextStarted();
        assertEquals(Loaction1Activity.class.getName(), pick.getComponent().getClassName());
        TextView bar = (TextView) a.findViewById(R.id.mHomeLocationTv);
        // a nearby place
        Loaction1Activity l = start(Loaction1Activity.class, pick);
        assertEquals("当前位置", ((TextView) l.findViewById(R.id.state_place)).getText().toString());
        assertEquals("杭州市", ((TextView) l.findViewById(R.id.city_location)).getText().toString());
        choose(l.findViewById(R.id.recyclerview), "文三路便利店");
        // Choosing a place finishes the picker and updates both the home bar and the stored
        // coordinates.
        assertTrue(l.isFinishing());
        assertEquals("文三路便利店", bar.getText().toString());
        assertEquals(30.2794, MyApplication.getInstance().getLatitude(), 1e-9);
        // another city from the picker, then a keyword
        l = start(Loaction1Activity.class, pick);
        click(l, R.id.city_location);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The city list sits in the dialog's window, so choose searches its decor view. The city
        // only applies after the positive button.
        choose(picker.getWindow().getDecorView(), "上海市");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("上海市", ((TextView) l.findViewById(R.id.city_location)).getText().toString());
        ((EditText) l.findViewById(R.id.mSearchEt)).setText("人民");
        settle();
        choose(l.findViewById(R.id.search_listview), "人民广场公寓");
        assertEquals("人民广场公寓", bar.getText().toString());
        assertEquals(121.474, MyApplication.getInstance().getLongitude(), 1e-9);
        // the device's own fix
        l = start(Loaction1Activity.class, pick);
        // Choosing the current location takes the place and coordinates of the device's own fix,
        // set in shop.location above.
        click(l, R.id.current_loaction_ll);
        assertEquals("清泉苑小区", bar.getText().toString());
        assertEquals(30.2790, MyApplication.getInstance().getLatitude(), 1e-9);
    }

    @Test
    public void searchesAndCallsFromHome() {
        MainActivity a = start(MainActivity.class);
        click(a, R.id.mHomeSearch);
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(a, R.id.home_kefu);
        // The service button asks for confirmation before dialling. Only the positive button
        // starts the dial intent.
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定拨打电话000-0000000吗?", shadowOf(call).getMessage().toString());
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-0000000", dial.getDataString());
    }

    @Test
    @Config(qualifiers = "h600dp")
    public void browsesSpecialOffers() {
        // This list needs no location; the first page gives 10 rows.
        SpecailActivity s = start(SpecailActivity.class);
        assertEquals("特惠列表", ((TextView) s.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(10, s.homeAdapter.getItemCount());
        // a load-more that fails is asked for again by the next one
        offline();
        drag(s.findViewById(R.id.recyclerview), -4000);
        settle();
        online();
        drag(s.findViewById(R.id.recyclerview), -4000);
        // Reaching 12 after one failed and one good pull shows the failed page was asked for
        // again, not skipped.
        waitFor(() -> s.homeAdapter.getItemCount() == 12);
        assertEquals(12, s.homeAdapter.getItemCount());
    }

    @Test
    public void browsesNearby() {
        System.clearProperty("shop.location");
        // The activity is built through its own controller so the test can pause and resume it
        // later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity a = c.get();
        // The nearby tab needs login first. After login, with no fix, it reports the failed
        // location instead.
        click(a, R.id.tab_more);
        assertEquals("请先登录...", toast());
        assertTrue(loginShown());
        User u = login("13800138000");
        click(a, R.id.tab_home);
        click(a, R.id.tab_more);
        assertEquals("定位失败请重新定位", toast());
        // back from the system settings with a fix: nothing bought yet, so the shop's list and the notice
        System.setProperty("shop.location", "30.2741,120.1551,浙江省,杭州市,西湖区,文三路90号");
        // Pausing and resuming stands in for coming back from the system settings; the new fix is
        // read on resume.
        c.pause().resume();
        settle();
        click(a, R.id.tab_home);
        click(a, R.id.tab_more);
        // The nearby fragment is the third one in the fragment manager.
        moreUseFragment nearby = (moreUseFragment) a.getSupportFragmentManager().getFragments().get(2);
        assertEquals(10, nearby.homeAdapter.getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll).getVisibility());
        // after an order: what this user bought
        order(u, "7-1");
        // Leaving the tab and coming back reloads the nearby list.
        click(a, R.id.tab_home);
        click(a, R.id.tab_more);
        assertEquals(Arrays.asList("7"), ids(nearby.homeAdapter.getData()));
        assertEquals(View.GONE, a.findViewById(R.id.ll).getVisibility());
        click(a, R.id.search_ll);
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void locatesOnlyWithEveryPermission() {
        // Both permissions are denied on the device, so the fragment's request goes to the user.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        MainActivity a = start(MainActivity.class);
        int yes = PackageManager.PERMISSION_GRANTED, no = PackageManager.PERMISSION_DENIED;
        // the user's answer: coarse location, storage; not fine location nor phone state
        a.getSupportFragmentManager().getFragments().get(0).onRequestPermissionsResult(100, new String[5], new int[]{yes, no, yes, yes, no});
        settle();
        assertEquals("获取位置权限失败，请手动开启", toast());
        assertEquals("未定位", text(a, R.id.mHomeLocationTv));
    }

    @Test
    public void fixHidesNoLocationPanel() {
        // With no active network, the test checks that the no-location panel stays hidden once a
        // fix arrives.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity a = start(MainActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.re_nolocation).getVisibility());
    }

    @Test
    public void leavesHomeWhileLocating() {
        // the user leaves before the fix arrives
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, so its location request starts before the
        // activity is torn down.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment1()).commitNow();
        c.pause().stop().destroy();
        // There is no assertion: the test passes as long as a fix arriving after destruction
        // throws nothing.
        settle();
    }

    /** Pulls up for the next page while the server can't be reached, then again once it answers. */
    private void loadMoreAfterFailure(View list) {
        // While offline, the pull fails with the network toast. The second pull, once online, must
        // fetch the same page.
        offline();
        drag(list, -4000);
        settle();
        assertEquals("网络连接失败，请检查网络", toast());
        online();
        drag(list, -4000);
        settle();
    }

    @Test
    @Config(qualifiers = "h600dp")
    public void failedLoadMoreAsksForThatPageAgain() {
        MyHomeFragment1 first = page(start(MainActivity.class), 0);
        loadMoreAfterFailure(first.getView().findViewById(R.id.recyclerview));
        // 10 first-page rows plus the 2 of page two show the failed page was requested again.
        assertEquals(12, first.homeAdapter.getItemCount());
    }

    @Test
    @Config(qualifiers = "h600dp")
    public void nearbyPullsEndWithoutFixOrAnswer() {
        System.clearProperty("shop.location");
        login("13800138000");
        ActivityController<MainActivity> c = open(MainActivity.class, new Intent(app, MainActivity.class));
        MainActivity a = c.get();
        click(a, R.id.tab_more);
        moreUseFragment nearby = (moreUseFragment) a.getSupportFragmentManager().getFragments().get(2);
        View list = nearby.getView().findViewById(R.id.recyclerview);
        // a pull with no fix sends nothing, and the spinner stops
        drag(list, 400);
        settle();
        assertNull(find(list, "正在刷新..."));
        System.setProperty("shop.location", "30.2741,120.1551,浙江省,杭州市,西湖区,文三路90号");
        c.pause().resume();
        settle();
        click(a, R.id.tab_home);
        click(a, R.id.tab_more);
        // After the fix arrives through resume and the tab is reselected, the failed-then-retried
        // load-more must give 12 rows.
        loadMoreAfterFailure(list);
        assertEquals(12, nearby.homeAdapter.getItemCount());
    }

    /** Shows a fragment that no tab shows, in a plain activity. */
    private <F extends Fragment> F host(F f) {
        // commitNow plus settle means the fragment's view and first load are done when it is
        // returned.
        start(FragmentActivity.class).getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        settle();
        return f;
    }

    /** HomeFragment and MyHomeFragment, which no tab shows. */
    @Test
    public void unshownHomeFragmentsLoad() {
        HomeFragment home = host(new HomeFragment());
        assertEquals(View.GONE, home.getView().findViewById(R.id.iconNextImg).getVisibility());
        assertEquals(10, home.homeAdapter.getItemCount());
        // a category without sub-categories still lists its goods
        MyHomeFragment tools = new MyHomeFragment();
        // setData runs before hosting, so category 3 is known when the fragment creates its view.
        tools.setData(JSON.parseObject("{\"c_id\":\"3\"}", HomeHead.class));
        assertEquals(Arrays.asList("10", "11"), ids(host(tools).homeAdapter.getData()));
    }

    /** Places an unpaid order for these products as checkout does: an address, then ADD_ORDER. */
    private void order(User u, String pIds) {
        // The one-element array carries each callback's model out to waitFor.
        Object[] got = new Object[1];
        NetUtils.getInstance().addAddress("清泉苑小区", 120.142, 30.279, "张三", "13800138000", "1幢", u.getU_id(), "浙江省杭州市西湖区", "1",
                answer(got), AddrList.class);
        waitFor(() -> got[0] != null);
        // The new address's id is needed for the order.
        String aId = ((AddrList) got[0]).getA_id();
        // The slot is cleared so the next wait holds until the order's answer comes, not the
        // address's.
        got[0] = null;
        NetUtils.getInstance().orderAdd("120.142", "30.279", u.getU_id(), "2", pIds, aId, "", 1, 0, 20, 32, 52,
                System.currentTimeMillis() / 1000 + 3600, answer(got), OrderPay.class);
        waitFor(() -> got[0] != null);
    }

    private static NetCallBack answer(Object[] into) {
        return new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                // The parsed model goes into the slot, and waitFor polls it until it is no longer
                // null.
                into[0] = model.getModel();
            }

            @Override
            public void onFail(String result, String info, String msg) {
                // A failed call raises AssertionError with the server's message, rather than
                // leaving the slot empty.
                throw new AssertionError(msg);
            }
        };
    }

    static List<String> ids(List<HomeList> rows) {
        // Keeps the row order, so list equality checks order as well as contents.
        List<String> ids = new ArrayList<>();
        for (HomeList h : rows) {
            ids.add(h.getP_id());
        }
        return ids;
    }
}
