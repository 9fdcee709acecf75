/*
 * Drives the search screen, the search result list and the product detail screen through
 * Robolectric, and checks toasts, launched intents, the stored search history and the stored cart
 * entries. Row lookup by text, cart seeding and cart reads come from the static helpers imported
 * from HomeTest, while start, click, settle, toast and nextStarted come from AppTestBase. Each
 * launch is taken off the queue by nextStarted or searched, so every assertion depends on the
 * order of the clicks before it. The class runs on a tall h1200dp screen, and browsesResults
 * switches to a shorter one where the list has to be dragged to load more.
 */
package com.dorvedex.water;

import static com.dorvedex.water.HomeTest.drag;
import static com.dorvedex.water.HomeTest.ids;
import static com.dorvedex.water.HomeTest.keep;
import static com.dorvedex.water.HomeTest.loginShown;
import static com.dorvedex.water.HomeTest.product;
import static com.dorvedex.water.HomeTest.row;
import static com.dorvedex.water.HomeTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvedex.water.activity.GoodDetailActivity;
import com.dorvedex.water.activity.MainActivity;
import com.dorvedex.water.activity.SearchActivity;
import com.dorvedex.water.activity.SearchResultActivity;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.utils.SpUtil;

import net.solroto.applibrary.base.MyBaseAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Search and the product page (jobs.md §9–10). */
@Config(qualifiers = "h1200dp")
public class SearchDetailTest extends AppTestBase {

    /**
     * Sets the field text directly, so nothing is searched until a keyboard search action or a
     * click on the search button follows.
     */
    private void type(Activity a, String text) {
        ((EditText) a.findViewById(R.id.mSearchEt)).setText(text);
    }

    /**
     * Consumes exactly one started intent, asserts that it opens the result screen and returns its
     * "search" extra; with no pending launch the call fails on the null intent.
     */
    private String searched() {
        Intent i = nextStarted();
        assertEquals(SearchResultActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("search");
    }

    /**
     * Reads the stored history list under the preferences key "search"; the assertions show it
     * ordered with the most recent search first.
     */
    private List<String> history() {
        return SpUtil.getStrListValue(app, "search");
    }

    @Test
    public void searchesWithHistoryAndHotTags() {
        SearchActivity s = start(SearchActivity.class);
        EditText field = (EditText) s.findViewById(R.id.mSearchEt);
        // The keyboard search action with an empty field only shows a prompt toast and starts
        // nothing.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入您要搜索的商品名称...", toast());
        // The padded word is searched with its spaces trimmed, as the next assertion checks.
        type(s, " 农夫 ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("农夫", searched());
        type(s, "水");
        click(s, R.id.mSearchTv);
        assertEquals("水", searched());
        type(s, "农夫");
        click(s, R.id.mSearchTv);
        searched();
        // The searches 农夫, 水, 农夫 leave two entries and not three: the repeated word moves to the
        // front instead of being stored twice.
        assertEquals(Arrays.asList("农夫", "水"), history());
        // a history row, a hot tag
        View list = s.findViewById(R.id.mSearchRy);
        // Tapping a history row searches that row's text.
        row(list, "水").performClick();
        assertEquals("水", searched());
        // The search for a hot tag uses the text of its title view, so the test reads that text
        // instead of naming a tag.
        View tag = ((ViewGroup) s.findViewById(R.id.filterFlowLayout)).getChildAt(0);
        tag.performClick();
        assertEquals(text(tag, R.id.mTitleTv), searched());
        // delete one, clear the field, clear all
        row(list, "农夫").findViewById(R.id.mDeleteImg).performClick();
        assertEquals(Collections.singletonList("水"), history());
        click(s, R.id.mCancelImg);
        assertEquals("", field.getText().toString());
        click(s, R.id.mClearTv);
        assertTrue(history().isEmpty());
        // Once the history is cleared, its list is hidden.
        assertEquals(View.GONE, list.getVisibility());
        click(s, R.id.mBackFram);
        assertTrue(s.isFinishing());
    }

    @Test
    public void deletingHistoryRowsKeepsTheOthers() {
        // The history is seeded with a duplicate, and deleting the first 水 row removes both
        // copies, leaving only 农夫.
        SpUtil.saveStrListValue(app, "search", Arrays.asList("水", "水", "农夫"));
        SearchActivity s = start(SearchActivity.class);
        View list = s.findViewById(R.id.mSearchRy);
        row(list, "水").findViewById(R.id.mDeleteImg).performClick();
        assertEquals(Collections.singletonList("农夫"), history());
        // Lets the list rebind before the remaining row is looked up.
        settle();
        View delete = row(list, "农夫").findViewById(R.id.mDeleteImg);
        // The same delete view is clicked twice before any rebind; the second click must not fail
        // or remove anything more, and the history ends up empty.
        delete.performClick(); // twice, before the list rebinds
        delete.performClick();
        assertTrue(history().isEmpty());
        // cleared, then a new search: the list shows it
        click(s, R.id.mClearTv);
        type(s, "咖啡");
        click(s, R.id.mSearchTv);
        // After Clear hid the list, a new search makes it visible again.
        assertTrue(list.isShown());
    }

    @Test
    public void harmlessMistakeSearchWithEmptyBox() {
        SearchActivity s = start(SearchActivity.class);
        click(s, R.id.mSearchTv);
        // The search button with an empty box gives a different toast from the keyboard path, and
        // it starts nothing.
        assertEquals("请先输入您要搜索的内容...", toast());
        assertNull(nextStarted());
    }

    /**
     * Reads the private adapter reflectively, so renaming the field "searchAdapter" breaks these
     * assertions.
     */
    private static MyBaseAdapter<HomeList, ?> results(SearchResultActivity r) {
        return ReflectionHelpers.getField(r, "searchAdapter");
    }

    @Test
    @Config(qualifiers = "h600dp")
    public void browsesResults() {
        login("13800138000");
        // Seeds the cart with products 2 and 4 before the result screen opens, so the badge starts
        // from the stored cart.
        keep(product("2", 2), product("4", 3));
        // Appends a copy of the second product under p_id 99 to the server data so the search
        // returns one more than a page: 10 rows first, 11 after loading more.
        JSONArray products = server.data().getJSONArray("products");
        JSONObject extra = products.getJSONObject(1).clone();
        extra.put("p_id", "99");
        products.add(extra);
        SearchResultActivity r;
        try {
            r = start(SearchResultActivity.class, new Intent(app, SearchResultActivity.class).putExtra("search", "水"));
            // The first page holds ten results.
            assertEquals(10, results(r).getItemCount());
            View list = r.findViewById(R.id.recyclerview);
            // Drags far enough to reach the end of the list and trigger the next page; waitFor
            // polls until the eleventh item has arrived.
            drag(list, -4000);
            waitFor(() -> results(r).getItemCount() == 11);
            assertEquals(11, results(r).getItemCount());
            // Scrolls back to the top so that the product rows looked up by text below are laid
            // out.
            list.scrollBy(0, -20000);
            settle();
        } finally {
            // Runs even if the paging checks fail, so later tests see the server's original
            // product list.
            products.remove(products.size() - 1);
        }
        // the badge counts plain quantities only; a row changes the stored count
        TextView badge = (TextView) r.findViewById(R.id.mShopCount);
        assertEquals("2", badge.getText().toString());
        View list = r.findViewById(R.id.recyclerview);
        String p1 = "农夫山泉 桶装饮用天然水";
        // On this row the add icon gives 1, plus gives 2 and minus gives 1 again; the stored count
        // ends at 1 and the badge goes from 2 to 3.
        row(list, p1).findViewById(R.id.mAddShopImg).performClick();
        row(list, p1).findViewById(R.id.mAddFL).performClick();
        row(list, p1).findViewById(R.id.mDelFL).performClick();
        assertEquals(1, stored("1").getCount());
        assertEquals("3", badge.getText().toString());
        row(list, p1).findViewById(R.id.mAddShopImg).performClick(); // the add icon again: the same entry counts up
        assertEquals(2, stored("1").getCount());
        assertEquals("4", badge.getText().toString());
        // Tapping a row body opens the detail screen with that row's product, here p_id 2.
        row(list, "怡宝 桶装纯净水").performClick();
        Intent detail = nextStarted();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", ((HomeList) detail.getSerializableExtra("homeList")).getP_id());
        // search again on this screen: not kept in the history
        type(r, "农夫");
        click(r, R.id.mSearchTv);
        assertEquals(Arrays.asList("1", "6"), ids(results(r).getData()));
        assertTrue(history().isEmpty());
        type(r, "咖啡");
        ((EditText) r.findViewById(R.id.mSearchEt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // A search with no match shows the empty-state image.
        assertTrue(r.findViewById(R.id.mNullImg).isShown());
        type(r, "");
        click(r, R.id.mSearchTv);
        assertEquals("请先输入您要搜索的内容...", toast());
    }

    /**
     * Passes the product as the serializable "homeList" extra, the same one that a tap on a result
     * row sends.
     */
    private GoodDetailActivity detail(HomeList h) {
        return start(GoodDetailActivity.class, new Intent(app, GoodDetailActivity.class).putExtra("homeList", h));
    }

    @Test
    public void showsProductAndGoesToCart() {
        login("13800138000");
        keep(product("1", 2), product("4", 3));
        GoodDetailActivity d = detail(product("1"));
        // The web view loads the product's content page, built from its p_id.
        assertEquals("http://api.shop.example/api.php/Index/readcontent?p_id=1", shadowOf((WebView) d.findViewById(R.id.baseweb_webview)).getLastLoadedUrl());
        // With cart entries of 2 and 3 kept, the count on this screen reads 5.
        assertEquals("5", text(d.getWindow().getDecorView(), R.id.shopCount));
        click(d, R.id.toShopCarFl);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The cart button starts Main with the extra "car" set to 3 and finishes the detail
        // screen.
        assertEquals(3, main.getIntExtra("car", -1));
        assertTrue(d.isFinishing());
    }

    @Test
    public void addsPlainProductsToCart() {
        GoodDetailActivity d = detail(product("1"));
        // While logged out, an add shows the login toast and the login sheet instead of changing
        // the cart.
        click(d, R.id.addShopCar);
        assertEquals("请先登录...", toast());
        assertTrue(loginShown());
        // log in through the sheet: the add goes through afterwards
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) sheet.findViewById(R.id.mPhoneEt)).setText("13800138000");
        // Requests a code, then settles so the server has recorded it before lastSmsCode reads it
        // back.
        sheet.findViewById(R.id.mVertiyTv).performClick();
        settle();
        ((EditText) sheet.findViewById(R.id.mVertiyEt)).setText(server.lastSmsCode("13800138000"));
        ((CheckBox) sheet.findViewById(R.id.check_box)).setChecked(true);
        sheet.findViewById(R.id.mLoginTv).performClick();
        // Logging in completes the pending add, so the stored count becomes 1 without another
        // click; a later add raises it to 2.
        waitFor(() -> stored("1") != null);
        assertEquals(1, stored("1").getCount());
        click(d, R.id.addShopCar);
        assertEquals("加入购物车成功!", toast());
        assertEquals(2, stored("1").getCount());
        assertEquals("2", text(d.getWindow().getDecorView(), R.id.shopCount));
        // purchase limit and stock
        GoodDetailActivity once = detail(product("5"));
        click(once, R.id.addShopCar);
        click(once, R.id.addShopCar);
        assertEquals("新人特惠桶装水仅可限购1份", toast());
        assertEquals(1, stored("5").getCount());
        // Product 11 has no stock left, so the add shows the stock toast.
        click(detail(product("11")), R.id.addShopCar);
        assertEquals("手动压水器仅剩余0份", toast());
        // removed from the cart on another screen: it can be added again, once
        keep();
        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
        click(once, R.id.addShopCar);
        assertEquals("加入购物车成功!", toast());
        assertEquals(1, stored("5").getCount());
    }

    @Test
    public void addsProductsWithSpecsToCart() {
        login("13800138000");
        // a product with specs limited to one; a product whose spec list is empty
        HomeList limited = product("4");
        // A pur_res of 1 limits this product with specs, so raising the count in the spec sheet
        // past 1 shows the limit toast.
        limited.setPur_res("1");
        click(detail(limited), R.id.addShopCar);
        ShadowDialog.getLatestDialog().findViewById(R.id.mAddFL).performClick();
        assertEquals("娃哈哈 桶装纯净水-18.9L仅可限购1份", toast());
        HomeList none = product("2");
        // With an empty spec list, the plus button asks for a spec to be chosen, and confirming
        // stores nothing.
        none.setSpeclist(new ArrayList<HomeList.SpeclistBean>());
        click(detail(none), R.id.addShopCar);
        ShadowDialog.getLatestDialog().findViewById(R.id.mAddFL).performClick();
        assertEquals("请选择一个规格", toast());
        ShadowDialog.getLatestDialog().findViewById(R.id.addShopCar).performClick();
        assertNull(stored("2"));
        // choose, count, add
        GoodDetailActivity d = detail(product("4"));
        click(d, R.id.addShopCar);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Plus raises the count from 1 to 2, and confirming stores p_nums 2 on the first spec and
        // closes the sheet.
        sheet.findViewById(R.id.mAddFL).performClick();
        assertEquals("2", text(sheet.getWindow().getDecorView(), R.id.mCountTv));
        sheet.findViewById(R.id.addShopCar).performClick();
        settle();
        assertEquals(2, stored("4").getSpeclist().get(0).getP_nums());
        assertEquals(false, sheet.isShowing());
        // again: the count starts from the cart; another spec
        click(d, R.id.addShopCar);
        sheet = ShadowDialog.getLatestDialog();
        View v = sheet.getWindow().getDecorView();
        assertEquals("2", text(v, R.id.mCountTv));
        row(v.findViewById(R.id.re_guge), "11.3L").performClick();
        assertEquals("￥12.00", text(v, R.id.price));
        settle();
        // The spec that is no longer selected goes back to the plain text colour.
        assertEquals(Color.parseColor("#333333"), ((TextView) row(v.findViewById(R.id.re_guge), "18.9L")).getCurrentTextColor());
        assertEquals("1", text(v, R.id.mCountTv));
        sheet.findViewById(R.id.mAddFL).performClick();
        sheet.findViewById(R.id.mDelFL).performClick();
        sheet.findViewById(R.id.addShopCar).performClick();
        settle();
        List<HomeList.SpeclistBean> specs = stored("4").getSpeclist();
        assertEquals(2, specs.get(0).getP_nums());
        assertEquals(1, specs.get(1).getP_nums());
        assertEquals("3", text(d.getWindow().getDecorView(), R.id.shopCount));
        // a count left from a closed sheet is not what the next sheet adds
        GoodDetailActivity w = detail(product("9"));
        click(w, R.id.addShopCar);
        sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.mAddFL).performClick();
        sheet.findViewById(R.id.mAddFL).performClick();
        sheet.findViewById(R.id.cancel).performClick();
        click(w, R.id.addShopCar);
        sheet = ShadowDialog.getLatestDialog();
        assertEquals("1", text(sheet.getWindow().getDecorView(), R.id.mCountTv));
        sheet.findViewById(R.id.addShopCar).performClick();
        settle();
        assertEquals(1, stored("9").getSpeclist().get(0).getP_nums());
    }

    @Test
    public void sharesProduct() {
        GoodDetailActivity d = detail(product("1"));
        // Sharing first asks for a login; once logged in, the same button opens the share chooser,
        // and its first item reports success.
        click(d, R.id.shareRed);
        assertTrue(loginShown());
        login("13800138000");
        click(d, R.id.shareRed);
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("分享到", board.getTitle().toString());
        board.clickOnItem(0);
        settle();
        assertEquals("成功了", toast());
    }
}
