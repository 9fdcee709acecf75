package com.dorvedex.water;

import static com.dorvedex.water.HomeTest.cart;
import static com.dorvedex.water.HomeTest.drag;
import static com.dorvedex.water.HomeTest.ids;
import static com.dorvedex.water.HomeTest.loginShown;
import static com.dorvedex.water.HomeTest.row;
import static com.dorvedex.water.HomeTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvedex.water.activity.GoodDetailActivity;
import com.dorvedex.water.activity.MainActivity;
import com.dorvedex.water.activity.SearchActivity;
import com.dorvedex.water.activity.SearchResultActivity;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.utils.SpUtil;

import net.solroto.applibrary.base.MyBaseAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Search and the product page (jobs.md §9–10). */
@Config(qualifiers = "h1200dp")
public class SearchDetailTest extends AppTestBase {

    private void type(android.app.Activity a, String text) {
        ((EditText) a.findViewById(R.id.mSearchEt)).setText(text);
    }

    private String searched() {
        Intent i = nextStarted();
        assertEquals(SearchResultActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("search");
    }

    private List<String> history() {
        return SpUtil.getStrListValue(app, "search");
    }

    @Test
    public void searchesWithHistoryAndHotTags() {
        SearchActivity s = start(SearchActivity.class);
        EditText field = (EditText) s.findViewById(R.id.mSearchEt);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入您要搜索的商品名称...", toast());
        type(s, " 农夫 ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("农夫", searched());
        type(s, "水");
        click(s, R.id.mSearchTv);
        assertEquals("水", searched());
        type(s, "农夫");
        click(s, R.id.mSearchTv);
        searched();
        assertEquals(Arrays.asList("农夫", "水"), history());
        // a history row, a hot tag
        View list = s.findViewById(R.id.mSearchRy);
        row(list, "水").performClick();
        assertEquals("水", searched());
        row(s.findViewById(R.id.filterFlowLayout), "饮水机").performClick();
        assertEquals("饮水机", searched());
        // delete one, clear the field, clear all
        row(list, "农夫").findViewById(R.id.mDeleteImg).performClick();
        assertEquals(Collections.singletonList("水"), history());
        click(s, R.id.mCancelImg);
        assertEquals("", field.getText().toString());
        click(s, R.id.mClearTv);
        assertTrue(history().isEmpty());
        assertEquals(View.GONE, list.getVisibility());
        click(s, R.id.mBackFram);
        assertTrue(s.isFinishing());
    }

    @Test
    public void harmlessMistakeSearchWithEmptyBox() {
        SearchActivity s = start(SearchActivity.class);
        click(s, R.id.mSearchTv);
        assertEquals("请先输入您要搜索的内容...", toast());
        assertEquals(null, nextStarted());
    }

    private static int rows(SearchResultActivity r) {
        return ((MyBaseAdapter<?, ?>) ReflectionHelpers.getField(r, "searchAdapter")).getItemCount();
    }

    @Test
    @Config(qualifiers = "h600dp")
    public void browsesResults() {
        login("13800138000");
        HomeList two = JSON.parseObject("{p_id:'2',count:2,speclist:[]}", HomeList.class);
        HomeList four = JSON.parseObject("{p_id:'4',speclist:[{s_id:'41',p_nums:3}]}", HomeList.class);
        SpUtil.saveDataList(app, MyApplication.getInstance().getUid() + "goods", Arrays.asList(two, four));
        JSONArray products = server.data().getJSONArray("products");
        JSONObject extra = products.getJSONObject(1).clone();
        extra.put("p_id", "99");
        products.add(extra);
        SearchResultActivity r;
        try {
            r = start(SearchResultActivity.class, new Intent(app, SearchResultActivity.class).putExtra("search", "水"));
            assertEquals(10, rows(r));
            View list = r.findViewById(R.id.recyclerview);
            drag(list, -4000);
            waitFor(() -> rows(r) == 11);
            assertEquals(11, rows(r));
            list.scrollBy(0, -20000);
            settle();
        } finally {
            products.remove(products.size() - 1);
        }
        // the badge counts plain quantities only; a row changes the stored count
        TextView badge = (TextView) r.findViewById(R.id.mShopCount);
        assertEquals("2", badge.getText().toString());
        View list = r.findViewById(R.id.recyclerview);
        String p1 = "农夫山泉 桶装饮用天然水";
        row(list, p1).findViewById(R.id.mAddShopImg).performClick();
        row(list, p1).findViewById(R.id.mAddFL).performClick();
        row(list, p1).findViewById(R.id.mDelFL).performClick();
        assertEquals(1, stored("1").getCount());
        assertEquals("3", badge.getText().toString());
        row(list, "怡宝 桶装纯净水").performClick();
        Intent detail = nextStarted();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", ((HomeList) detail.getSerializableExtra("homeList")).getP_id());
        // search again on this screen: not kept in the history
        type(r, "农夫");
        click(r, R.id.mSearchTv);
        assertEquals(Arrays.asList("1", "6"), ids(((MyBaseAdapter<HomeList, ?>) ReflectionHelpers.getField(r, "searchAdapter")).getData()));
        assertTrue(history().isEmpty());
        type(r, "咖啡");
        ((EditText) r.findViewById(R.id.mSearchEt)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertTrue(r.findViewById(R.id.mNullImg).isShown());
        type(r, "");
        click(r, R.id.mSearchTv);
        assertEquals("请先输入您要搜索的内容...", toast());
    }
}
