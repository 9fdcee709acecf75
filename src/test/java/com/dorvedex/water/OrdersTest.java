/*
 * Robolectric tests of the orders tab, the order page and the refund form. orders logs in, saves
 * an address and places unpaid orders through answer, which blocks on each NetUtils reply. Tests
 * then move orders between states directly with server.orderState and check what the screens show.
 * texts, withText, row and rows read the view tree by visible text. rows counts order-number
 * labels, and row climbs from such a label to its list row. confirm taps the positive button of
 * the latest dialog and settles, so the request it starts has finished before the next check.
 */
package com.dorvedex.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorvedex.water.activity.AfterSaleActivity;
import com.dorvedex.water.activity.MainActivity;
import com.dorvedex.water.activity.OrderDetailActivity_;
import com.dorvedex.water.activity.OrderPayActivity;
import com.dorvedex.water.entity.AddrList;
import com.dorvedex.water.entity.OrderDetail;
import com.dorvedex.water.entity.OrderPay;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.fragment.OrderFragment;
import com.dorvedex.water.http.NetUtils;

import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** Issue 13: my orders (tab 1), the order page and the refund request, against the in-process shop server. */
@Config(qualifiers = "w400dp-h3000dp")
public class OrdersTest extends AppTestBase {
    /**
     * Set by orders; the lambdas there read the id through this field.
     */
    private User user;

    /** The answer of one of the app's NetUtils calls; a failure fails the test. */
    static ResultModel answer(AppTestBase test, Consumer<NetCallBack> request) {
        // One-slot array for the callback's model; waitFor polls until it is set.
        final ResultModel[] got = new ResultModel[1];
        request.accept(new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                got[0] = model;
            }

            @Override
            public void onFail(String result, String info, String msg) {
                // A failure answer fails the test with the server's msg.
                throw new AssertionError(msg);
            }
        });
        test.waitFor(() -> got[0] != null);
        return got[0];
    }

    /** Logs in, saves an address and places one unpaid Alipay order for tomorrow per p_ids (as the cart sends them:
     * p_id-sp_id-count, …), all through the app's own NetUtils calls. */
    private List<OrderPay> orders(String tel, String... pIds) {
        user = login(tel);
        // getModel is cast to the type passed as the last argument, here AddrList.
        AddrList a = (AddrList) answer(this, cb -> NetUtils.getInstance().addAddress("清泉苑小区", 120.142, 30.279, "王小明", tel,
                "3幢101", user.getU_id(), "浙江省杭州市西湖区", "1", cb, AddrList.class)).getModel();
        List<OrderPay> placed = new ArrayList<>();
        for (String p : pIds) {
            // Each p string is one order; the last number is the delivery time, 86400 seconds from
            // now, so tomorrow.
            placed.add((OrderPay) answer(this, cb -> NetUtils.getInstance().orderAdd("", "", user.getU_id(), "2", p, a.getA_id(), "",
                    1, 0, 0, 0, 0, System.currentTimeMillis() / 1000 + 86400, cb, OrderPay.class)).getModel());
        }
        return placed;
    }

    private OrderFragment ordersTab() {
        MainActivity main = start(MainActivity.class);
        // tab_how shows the orders tab; its fragment is found by type rather than by index.
        click(main, R.id.tab_how);
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                return (OrderFragment) f;
            }
        }
        throw new AssertionError("no orders tab");
    }

    /** Every text shown under the view, in layout order. */
    static List<String> texts(View v) {
        List<String> all = new ArrayList<>();
        // Only shown, non-empty TextViews count; the pre-order walk returns texts in layout order.
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            all.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all;
    }

    /** The shown view with this text under root, or null. */
    static View withText(View root, String text) {
        // Hidden views are skipped, and contentEquals compares the CharSequence without copying it
        // to a String.
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of this order in the list, or null. */
    private View row(OrderFragment f, OrderPay o) {
        View num = withText(f.getView(), "订单编号：" + o.getOrderids());
        // Two getParent steps lead from the order-number label to its row, which assumes the label
        // sits two levels inside the row layout.
        return num == null ? null : (View) num.getParent().getParent();
    }

    private int rows(OrderFragment f) {
        int n = 0;
        for (String t : texts(f.getView())) {
            // Each order row has exactly one label starting with the order-number prefix, so
            // counting those counts the rows.
            n += t.startsWith("订单编号：") ? 1 : 0;
        }
        return n;
    }

    /** Taps the positive button of the dialog shown last. */
    static void confirm(AppTestBase test) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        test.settle();
    }

    private String state(OrderPay o) {
        return server.order(o.getO_id()).getString("state");
    }

    @Test
    public void myOrdersPageByTenAndReloadAfterChanges() {
        OrderFragment f = ordersTab();
        assertEquals("请先登录...", toast());
        assertTrue(f.getView().findViewById(R.id.mNullImg).isShown());

        // Ten orders of "1-0-1" and an eleventh of "2-0-1". The list shows the newest first and
        // ten per page, so the eleventh is on page one and the first order only on page two.
        String[] eleven = new String[11];
        Arrays.fill(eleven, "1-0-1");
        eleven[10] = "2-0-1";
        List<OrderPay> placed = orders("13913130001", eleven);
        // REFRESH_ORDER makes the tab reload, which now finds the logged-in user's orders.
        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_ORDER)); // as LoginUtil does after a login
        waitFor(() -> rows(f) == 10); // newest first
        assertTrue(texts(row(f, placed.get(10))).containsAll(Arrays.asList("￥20.00", "共1件", "取消订单")));
        // The oldest order is not on the first page.
        assertNull(row(f, placed.get(0)));

        // A load-more that fails offline must be requested again online, which brings the eleventh
        // row.
        offline(); // no network: this load-more fails
        f.onLoadMore();
        settle();
        online();
        f.onLoadMore(); // the list's own call when scrolled to its end
        waitFor(() -> rows(f) == 11);
        assertNotNull(row(f, placed.get(0)));
        // a change made elsewhere (here by the shop) reloads the list from its first page
        server.orderState(placed.get(10).getO_id(), "6");
        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_ORDER));
        settle();
        assertEquals(10, rows(f));
        assertFalse(texts(row(f, placed.get(10))).contains("取消订单"));
    }

    /** Leaving the app while the orders, cart and Mine tabs wait for the server. */
    @Test
    public void leaveWhileTheTabsReload() {
        login("13913130011");
        // Sets up with HomeTest's helpers so the cart tab also has something to load.
        HomeTest.keep(HomeTest.product("2", 1));
        MainActivity main = start(MainActivity.class);
        for (int tab : new int[]{R.id.tab_how, R.id.tab_talent, R.id.tab_me}) {
            click(main, tab);
        }
        // Each event makes one of the tabs start a request.
        for (int state : new int[]{EventBuss.REFRESH_ORDER, EventBuss.RED_DOT_PAY, EventBuss.REFRESH_SHOP, EventBuss.REFRESH_MINE}) {
            EventBus.getDefault().post(new EventBuss(state));
        }
        // opened.get(0) is the controller of the first activity started here, the main screen; it
        // is destroyed before settle, and the test passes if nothing throws.
        opened.get(0).pause().stop().destroy();
        settle(); // the answers come after the views are gone
    }

    @Test
    public void filterByStatus() {
        List<OrderPay> placed = orders("13913130002", "1-0-1", "2-0-1");
        server.orderState(placed.get(1).getO_id(), "6");
        OrderFragment f = ordersTab();
        waitFor(() -> rows(f) == 2);

        // mOderLL opens the status popup; the option text ends in spaces that must match exactly,
        // and its parent view takes the click.
        f.getView().findViewById(R.id.mOderLL).performClick();
        settle();
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        ((View) withText(pop, "已取消    ").getParent()).performClick();
        settle();
        assertEquals("已取消    ", ((TextView) f.getView().findViewById(R.id.mOderTv)).getText().toString());
        // Only the order in state 6 stays in the list.
        assertEquals(1, rows(f));
        assertNotNull(row(f, placed.get(1)));
    }

    @Test
    public void openOrderFromTheList() {
        List<OrderPay> placed = orders("13913130003", "1-0-1");
        OrderFragment f = ordersTab();
        waitFor(() -> row(f, placed.get(0)) != null);
        row(f, placed.get(0)).performClick();
        Intent next = nextStarted();
        assertEquals(OrderDetailActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(placed.get(0).getO_id(), next.getStringExtra("o_id"));
    }

    @Test
    public void deleteOrderByLongPress() {
        List<OrderPay> placed = orders("13913130004", "1-0-1", "2-0-1");
        server.orderState(placed.get(1).getO_id(), "6");
        OrderFragment f = ordersTab();
        waitFor(() -> rows(f) == 2);

        // The first order is still in progress, so deleting it is refused; the second is
        // cancelled, so it is removed from the server and the list.
        row(f, placed.get(0)).performLongClick();
        settle();
        confirm(this);
        assertEquals("进行中的订单不能删除", toast());

        row(f, placed.get(1)).performLongClick();
        settle();
        confirm(this);
        assertEquals("删除成功", toast());
        assertNull(server.order(placed.get(1).getO_id()));
        assertEquals(1, rows(f));
    }

    @Test
    public void cancelUnpaidOrderFromTheList() {
        List<OrderPay> placed = orders("13913130005", "1-0-1");
        OrderFragment f = ordersTab();
        waitFor(() -> rows(f) == 1);
        withText(row(f, placed.get(0)), "取消订单").performClick();
        settle();
        confirm(this);
        assertEquals("订单已取消", toast());
        // Cancelling sets state 6, and the row drops its cancel button.
        assertEquals("6", state(placed.get(0)));
        assertFalse(texts(row(f, placed.get(0))).contains("取消订单"));
    }

    @Test
    public void refundWithinTwoHoursOfDelivery() {
        List<OrderPay> placed = orders("13913130006", "1-0-1");
        // State 5 is a finished delivery that is still inside the refund window.
        server.orderState(placed.get(0).getO_id(), "5");
        OrderFragment f = ordersTab();
        waitFor(() -> rows(f) == 1);
        withText(row(f, placed.get(0)), "申请退款").performClick();
        settle();
        Intent next = nextStarted();
        assertEquals(AfterSaleActivity.class.getName(), next.getComponent().getClassName());

        AfterSaleActivity refund = start(AfterSaleActivity.class, next);
        // An empty form is refused with the contact-name prompt.
        click(refund, R.id.next_tv);
        assertEquals("请先输入联系人姓名...", toast());
        ((EditText) refund.findViewById(R.id.afterName)).setText("王小明");
        ((EditText) refund.findViewById(R.id.afterPhone)).setText("13913130006");
        ((EditText) refund.findViewById(R.id.afterReason)).setText("水桶漏水");
        click(refund, R.id.next_tv);
        assertEquals("退款申请已提交", toast());
        assertTrue(refund.isFinishing());
        // A submitted refund sets state 8, and the row loses its refund button.
        assertEquals("8", state(placed.get(0)));
        assertFalse(texts(row(f, placed.get(0))).contains("申请退款"));
    }

    /** The harmless mistake of the area: a refund on an order delivered more than two hours ago. */
    @Test
    public void refundTooLateIsRefused() {
        List<OrderPay> placed = orders("13913130007", "1-0-1");
        server.orderState(placed.get(0).getO_id(), "5");
        // timescode set to now minus 7200 seconds, exactly two hours ago, which the app refuses;
        // no screen starts.
        server.order(placed.get(0).getO_id()).put("timescode", String.valueOf(System.currentTimeMillis() / 1000 - 2 * 3600));
        OrderFragment f = ordersTab();
        waitFor(() -> rows(f) == 1);
        withText(row(f, placed.get(0)), "申请退款").performClick();
        settle();
        assertEquals("配送完成超过两小时不能退款!", toast());
        assertNull(nextStarted());
    }

    @Test
    public void confirmReceiptFromTheList() {
        List<OrderPay> placed = orders("13913130008", "1-0-1");
        // State 9 shows a confirm-receipt button; confirming moves the order to state 5, where the
        // refund button appears.
        server.orderState(placed.get(0).getO_id(), "9");
        OrderFragment f = ordersTab();
        waitFor(() -> rows(f) == 1);
        withText(row(f, placed.get(0)), "确认收货").performClick();
        settle();
        assertEquals("已确认收货", toast());
        assertEquals("5", state(placed.get(0)));
        assertTrue(texts(row(f, placed.get(0))).contains("申请退款"));
    }

    private OrderDetailActivity_ orderPage(OrderPay o) {
        // The page loads the order named by the o_id extra.
        return start(OrderDetailActivity_.class, new Intent(app, OrderDetailActivity_.class).putExtra("o_id", o.getO_id()));
    }

    @Test
    public void orderPageShowsTheOrder() {
        // One order holding three items, separated by commas in the cart's format.
        List<OrderPay> placed = orders("13913130009", "1-0-1,2-0-2,3-0-1");
        OrderDetailActivity_ page = orderPage(placed.get(0));
        List<String> shown = texts(page.getWindow().getDecorView());
        JSONObject o = server.order(placed.get(0).getO_id());
        // The order number and both times are read from the server's record, so they follow
        // whatever it stored.
        for (String t : new String[]{"订单编号：" + o.getString("orders"), "￥85.90", "￥20.00", "-￥0.00", "￥105.90", "8", "王小明",
                "13913130009", "浙江省杭州市西湖区清泉苑小区 3幢101", "支付宝支付", o.getString("distribu_time"), o.getString("created_at"),
                "暂无备注", "农夫山泉 桶装饮用天然水", "x2", "展开其余1件商品", "取消订单", "立即支付"}) {
            assertTrue(t + " in " + shown, shown.contains(t));
        }
        // The contact-rider button stays hidden until state 4; then the rider's name shows and
        // cancelling is no longer offered.
        assertFalse(page.findViewById(R.id.contactRiderTv).isShown());
        click(page, R.id.otherGoodsLL);
        assertTrue(texts(page.getWindow().getDecorView()).contains("x1"));
        assertNotNull(withText(page.getWindow().getDecorView(), "收起更多商品"));

        server.orderState(placed.get(0).getO_id(), "4");
        page = orderPage(placed.get(0));
        assertTrue(page.findViewById(R.id.contactRiderTv).isShown());
        assertEquals("王师傅", ((TextView) page.findViewById(R.id.mRiderName)).getText().toString());
        assertFalse(page.findViewById(R.id.cancelOrderTv).isShown());
    }

    @Test
    public void orderPageActsByState() {
        // Three orders, one for each action: pay again, cancel, refund at state 5, confirm receipt
        // at state 9.
        List<OrderPay> placed = orders("13913130010", "1-0-1", "2-0-1", "3-0-1");
        OrderDetailActivity_ page = orderPage(placed.get(0));
        // Pay now starts OrderPayActivity with isPayAgain and the OrderDetail, then closes the
        // page.
        click(page, R.id.buyNowTv);
        Intent pay = nextStarted();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("isPayAgain", false));
        assertEquals(placed.get(0).getO_id(), ((OrderDetail) pay.getSerializableExtra("orderDetail")).getO_id());
        assertTrue(page.isFinishing());

        // Opened again because the previous page finished.
        page = orderPage(placed.get(0));
        click(page, R.id.cancelOrderTv);
        confirm(this);
        assertEquals("订单已取消", toast());
        assertEquals("6", state(placed.get(0)));
        assertTrue(page.isFinishing());

        server.orderState(placed.get(1).getO_id(), "5");
        page = orderPage(placed.get(1));
        // At state 5 the cancel button turns into the after-sale button and opens
        // AfterSaleActivity.
        assertEquals("售后退款", ((TextView) page.findViewById(R.id.cancelOrderTv)).getText().toString());
        click(page, R.id.cancelOrderTv);
        assertEquals(AfterSaleActivity.class.getName(), nextStarted().getComponent().getClassName());

        server.orderState(placed.get(2).getO_id(), "9");
        page = orderPage(placed.get(2));
        click(page, R.id.cancelOrderTv);
        assertEquals("已确认收货", toast());
        assertEquals("5", state(placed.get(2)));
        assertTrue(page.isFinishing());
    }
}
