/*
 * Robolectric tests of the cart tab, the cart screen, checkout, payment, the phone check and the
 * pay password, run against the shop server that AppTestBase starts in-process. Each test logs in
 * a new phone number through user(), writes cart items straight into SpUtil storage under that
 * user's key, opens a screen, taps views and settles the looper. It then checks texts, toasts,
 * dialogs, started intents or the server's data read back through fetch(). The server's "hours"
 * and "new_user" entries are saved before each test and put back after it, because several tests
 * change them.
 */
package com.dorvedex.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvedex.water.activity.AddressListActivity;
import com.dorvedex.water.activity.CheckPhoneActivity;
import com.dorvedex.water.activity.MainActivity;
import com.dorvedex.water.activity.OrderCaculateActivity;
import com.dorvedex.water.activity.OrderPayActivity;
import com.dorvedex.water.activity.SetPassWordActivity;
import com.dorvedex.water.activity.ShopCarActivity;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.AddrList;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.entity.OrderDetail;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.fragment.ShopCarFragment;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.SpUtil;
import com.dorvedex.water.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

/** Cart (jobs §7), checkout and payment (§12.1–12.6). A tall screen shows every cart row. */
@Config(qualifiers = "w360dp-h1600dp")
public class CartCheckoutTest extends AppTestBase {
    /**
     * The start lies between 13700000000 and 13789999999 and depends on the clock, so numbers from
     * one run are unlikely to repeat those of an earlier run against the same server data. user()
     * increments it before use.
     */
    private static long phone = 13700000000L + System.currentTimeMillis() % 90000000;
    /**
     * Copies of the two seed entries taken in keepSeed, put back by restoreSeed.
     */
    private Object hours, newUser;

    /**
     * The clones are taken before the test runs, so later in-place edits such as put("integral",
     * ...) on the live "new_user" object leave these copies as they were.
     */
    @Before
    public void keepSeed() {
        hours = server.data().getJSONObject("hours").clone();
        newUser = server.data().getJSONObject("new_user").clone();
    }

    /** The server is shared by all test classes: put back the seed this class changes. */
    @After
    public void restoreSeed() {
        // Also called in the middle of toCheckoutWhileTheShopIsOpenOrClosed to reopen the shop
        // after closeShop().
        server.data().put("hours", hours);
        server.data().put("new_user", newUser);
    }

    // ---- J-7.1 .. J-7.6: the cart tab ----

    @Test
    public void cartShowsCurrentPricesSpecRowsTotalAndShipping() {
        user();
        // The stored price is set to 25.00, but row 0 is expected to show ￥40.00 for two units.
        // The cart therefore shows the server's price, not the one saved with the item.
        HomeList stale = item("2", 2);
        stale.setPrice("25.00");
        store(stale, spec("9", "91", 2), item("11", 1));
        View main = openCart();
        List<View> rows = rows(main);
        assertEquals(3, rows.size());
        assertEquals("怡宝 桶装纯净水", text(rows.get(0), R.id.mHomeTitle));
        assertEquals("￥40.00", text(rows.get(0), R.id.mHomePrice));
        // Row 1 is product 11's row and shows the invalid-product text in place of a price; the
        // spec row of product 9 comes after it, at row 2.
        assertEquals("该商品已经失效", text(rows.get(1), R.id.mHomePrice));
        assertEquals("山泉水 称重装 5斤装", text(rows.get(2), R.id.mHomeTitle));
        assertEquals("￥15.00", text(rows.get(2), R.id.mHomePrice));
        assertEquals("￥70.00", text(main, R.id.mTotlaMoney));
        assertEquals("实付满200元免运费", text(main, R.id.mTranspTitle));
        assertEquals("运费:￥20", text(main, R.id.mTranspMoney));
    }

    @Test
    public void selectRowsAndSelectAll() {
        user();
        store(item("2", 2), item("8", 1));
        View main = openCart();
        // Row 1 is product 8 (one unit, ￥8). Deselecting it leaves 2 × ￥20 = ￥40.00. The first tap
        // on select-all then selects everything, giving 40 + 8 = ￥48.00, and the second tap clears
        // it to ￥0.00.
        rows(main).get(1).performClick();
        settle();
        assertEquals("￥40.00", text(main, R.id.mTotlaMoney));
        tap(main, R.id.mSelectAllLL);
        assertEquals("￥48.00", text(main, R.id.mTotlaMoney));
        tap(main, R.id.mSelectAllLL);
        assertEquals("￥0.00", text(main, R.id.mTotlaMoney));
        tap(main, R.id.mTwoHourLL);
        assertEquals("￥48.00", text(main, R.id.mTotlaMoney));
    }

    @Test
    public void quantitiesKeepTheLimitAndTheStock() {
        user();
        HomeList few = item("8", 2);
        few.setStock("2");
        // Rows come out as product 2, product 5, product 8, then the spec row of product 4, so the
        // spec row is last even though it was stored second. Product 8 starts at its stock of 2.
        store(item("2", 1), spec("4", "41", 1), item("5", 1), few);
        View main = openCart();
        // Adding on rows 0 and 3 raises product 2 to 2 units and spec 41 to 2 pieces; the stored
        // list reflects both at once.
        tap(rows(main).get(0), R.id.mAddFL);
        tap(rows(main).get(3), R.id.mAddFL);
        assertEquals("￥101.90", text(main, R.id.mTotlaMoney));
        assertEquals(2, stored().get(0).getCount());
        assertEquals(2, stored().get(1).getSpeclist().get(0).getP_nums());
        // Product 5 is limited to one unit, and product 8 is already at its stock of 2, so both
        // adds are refused with a toast.
        tap(rows(main).get(1), R.id.mAddFL);
        assertEquals("新人特惠桶装水仅可限购1份", toast());
        tap(rows(main).get(2), R.id.mAddFL);
        assertEquals("依云 天然矿泉水 500ml仅剩余2份", toast());
        // Removing one unit of product 5 takes it out of the cart entirely. The total drops by its
        // ￥9.90, from ￥101.90 to ￥92.00.
        tap(rows(main).get(1), R.id.mDelFL);
        assertEquals(3, rows(main).size());
        assertEquals(Arrays.asList("2", "4", "8"), pids(stored()));
        assertEquals("￥92.00", text(main, R.id.mTotlaMoney));
    }

    @Test
    public void removeOneProductByLongPressOrByTappingAnInvalidRow() {
        user();
        store(item("2", 1), spec("4", "41", 1), item("11", 1));
        View main = openCart();
        // A long press on the spec row asks to delete, but only sets that spec's p_nums to 0.
        // Product 4 stays in the stored list, as the later pids check shows.
        rows(main).get(2).performLongClick();
        confirm("您确定从购物车删除该商品?");
        assertEquals(0, stored().get(1).getSpeclist().get(0).getP_nums());
        // Tapping the invalid row of product 11 asks the same question and removes the whole
        // product. Only product 2 remains, with one unit at ￥20.00.
        rows(main).get(1).performClick();
        confirm("您确定从购物车删除该商品?");
        assertEquals(Arrays.asList("2", "4"), pids(stored()));
        assertEquals(1, rows(main).size());
        assertEquals("￥20.00", text(main, R.id.mTotlaMoney));
    }

    @Test
    public void emptyTheCart() {
        user();
        store(item("2", 1), spec("9", "92", 1));
        View main = openCart();
        tap(main, R.id.next_tv);
        confirm("您确定清空该购物车吗?");
        assertTrue(stored().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyImg).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bottomRv).getVisibility());
    }

    @Test
    public void toCheckoutWhileTheShopIsOpenOrClosed() {
        user();
        store(item("2", 2), spec("9", "91", 2), item("8", 1));
        View main = openCart();
        rows(main).get(1).performClick();
        // closeShop() changes the server's hours, so the checkout tap is refused with the server's
        // closed message and starts nothing.
        String closed = closeShop();
        tap(main, R.id.mCaculateTv);
        assertEquals(closed, toast());
        assertNull(nextStarted());
        restoreSeed();
        tap(main, R.id.mCaculateTv);
        Intent next = nextStarted();
        assertEquals(OrderCaculateActivity.class.getName(), next.getComponent().getClassName());
        // Each selected entry is "p_id-s_id-count", with s_id 0 for a product without a spec.
        // Deselected product 8 is absent, and the total of 55.0 is 40 for product 2 plus 15 for
        // the spec entry.
        assertEquals("2-0-2,9-91-2", next.getStringExtra("p_ids"));
        assertEquals(55.0, next.getDoubleExtra("totalPrice", 0), 0);
    }

    /** The cart's harmless mistake (jobs §21): deselect all, then 结算. */
    @Test
    public void checkoutWithNothingSelectedAsksToChoose() {
        user();
        store(item("2", 1));
        View main = openCart();
        // The stored item starts selected, so this tap deselects everything before checkout.
        tap(main, R.id.mSelectAllLL);
        tap(main, R.id.mCaculateTv);
        assertEquals("请先选择商品...", toast());
        assertNull(nextStarted());
    }

    /** The cart screen and tab: a comma-decimal locale, the fee after select-all, the total to checkout. */
    @Test
    public void cartInACommaLocale() {
        user();
        HomeList evian = item("8", 2);
        evian.setSelected(false);
        store(item("2", 2), evian);
        Locale locale = Locale.getDefault();
        // Under a German default locale, ShopCarActivity is expected to show one decimal with a
        // point and a ￥50 free-shipping threshold with a ￥4 fee. The cart tab in other tests uses
        // ￥200 and ￥20.
        Locale.setDefault(Locale.GERMANY);
        try {
            ShopCarActivity cart = start(ShopCarActivity.class);
            assertEquals("￥40.0", text(cart, R.id.mTotlaMoney));
            assertEquals("运费:￥4", text(cart, R.id.mTranspMoney));
            click(cart, R.id.mSelectAllLL);
            // After select-all the total is 40 + 2 × 8 = ￥56.0, which passes the ￥50 threshold, so
            // the fee text changes.
            assertEquals("￥56.0", text(cart, R.id.mTotlaMoney));
            assertEquals("满50免运费", text(cart, R.id.mTranspMoney));
            click(cart, R.id.mCaculateTv);
            assertEquals(56.0, nextStarted().getDoubleExtra("totalPrice", -1), 0);
            // The cart tab opened afterwards shows ￥56.00, so the selection made on
            // ShopCarActivity was saved to the stored list. Product 8 was stored unselected.
            assertEquals("￥56.00", text(openCart(), R.id.mTotlaMoney));
        } finally {
            // The default locale is restored even when an assertion fails, so later tests run
            // under the original locale.
            Locale.setDefault(locale);
        }
    }

    // ---- J-12.1 .. J-12.6: checkout and payment ----

    @Test
    public void placeAnOrderChoosingAddressDayHourRemarkAndWeChat() {
        User u = user();
        // The last argument marks the default address: "1" for the first and "0" for the second.
        // Checkout preselects the default one.
        address(u, "张三", "1");
        address(u, "李四", "0");
        store(item("2", 2), spec("9", "91", 2), item("8", 1));
        View main = openCart();
        rows(main).get(1).performClick();
        tap(main, R.id.mCaculateTv);
        // The intent the cart just started is used to open checkout, so the screen gets the cart's
        // own p_ids and totalPrice.
        OrderCaculateActivity checkout = start(OrderCaculateActivity.class, nextStarted());
        TextView notice = checkout.findViewById(R.id.text_notice);
        assertEquals("满200元免运费，不满200元收取20元配送费", notice.getText().toString());
        assertEquals(Color.parseColor("#FF6600"), notice.getCurrentTextColor());
        assertEquals("请选择送达时间", text(checkout, R.id.mTimeTv));
        assertEquals("￥55.0", text(checkout, R.id.mGoodsMoney));
        // Goods of ￥55 are under the ￥200 threshold, so ￥20 freight is added and the final amount
        // is ￥75.00. The new user is expected to have 10 points and a balance of ￥100.00.
        assertEquals("￥20", text(checkout, R.id.mTranspMoney));
        assertEquals("￥75.00", text(checkout, R.id.mFinalMoney));
        assertEquals("积分(10)分  可抵(￥10)", text(checkout, R.id.mPointsTv));
        assertEquals("（￥100.00）", text(checkout, R.id.mRemainTv));
        assertEquals("张三", text(checkout, R.id.mAddrName));

        click(checkout, R.id.mHaveAddrLL);
        AddressListActivity list = start(AddressListActivity.class, nextStarted());
        // Tapping the second row of the address list sends that address back to the checkout
        // screen, which replaces the shown name.
        tap(row(list, R.id.mAddrRv, 1), R.id.addressLL);
        assertEquals("李四", text(checkout, R.id.mAddrName));
        // Day row 1 and hour row 2 give a slot two days ahead at 3:00. The server is expected to
        // store that date as yyyy-MM-dd followed by " 03:00".
        pickTime(checkout, 1, 2);
        Calendar slot = Calendar.getInstance();
        slot.add(Calendar.DAY_OF_MONTH, 2);
        assertEquals("后天  3:00", text(checkout, R.id.mTimeTv));
        click(checkout, R.id.mOrderMarkRv);
        type(checkout, R.id.mOrderMarkEt, "放门口");
        click(checkout, R.id.mWxPayRv);
        click(checkout, R.id.mCaculateTv);

        Intent pay = nextStarted();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        OrderDetail d = (OrderDetail) pay.getSerializableExtra("orderDetail");
        // A pay_type of "2" is what the order carries after the WeChat row is chosen. The order is
        // saved on the server in state "1" before any payment.
        assertEquals("2", d.getPay_type());
        assertEquals("75.0", d.getPay_price());
        assertEquals("李四", d.getAddress_name());
        assertEquals("放门口", d.getContent());
        OrderDetail onServer = order(d);
        assertEquals("1", onServer.getState());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(slot.getTime()) + " 03:00", onServer.getDistribu_time());
        // Placing the order removes the ordered items from the stored cart, leaving only product
        // 8, which was deselected.
        assertEquals(Arrays.asList("8"), pids(stored()));
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void checkoutChecksAndFailures() {
        User u = user();
        OrderCaculateActivity checkout = checkout("12-0-1", 210);
        // With ￥210 of goods the balance of ￥100.00 cannot cover the order, so the balance row
        // refuses.
        assertEquals("（￥100.00余额不足）", text(checkout, R.id.mRemainTv));
        click(checkout, R.id.mCaculateTv);
        assertEquals("请先选择收货地址...", toast());
        click(checkout, R.id.mRemainRv);
        assertEquals("余额不足...", toast());

        address(u, "张三", "1");
        checkout = checkout("2-0-4,8-0-1", 88);
        // ￥88 of goods is still over the balance, because freight of ￥20 is added below ￥200: 88 +
        // 20 = 108 > 100.
        assertEquals("（￥100.00余额不足）", text(checkout, R.id.mRemainTv));
        click(checkout, R.id.mCaculateTv);
        assertEquals("请先选择送达时间...", toast());
        click(checkout, R.id.mRemainRv);
        assertEquals("余额不足...", toast());
        checkout = checkout("2-0-2", 40);
        click(checkout, R.id.mRemainRv);
        // With ￥40 + ￥20 = ￥60 the balance can pay. Once balance is chosen, choosing points as
        // well is refused.
        click(checkout, R.id.mPointsRv);
        assertEquals("余额支付不能抵消积分...", toast());

        checkout = checkout("2-0-2", 40);
        pickTime(checkout, 0, 0);
        String closed = closeShop();
        click(checkout, R.id.mCaculateTv);
        // Closing the shop after the checkout screen opened makes the submit show the closed
        // message in a dialog. Confirming it finishes checkout.
        confirm(closed);
        assertTrue(checkout.isFinishing());

        store(item("11", 1), item("2", 1));
        // Product 11 is sold out, so the checkout screen toasts and finishes as it opens. It also
        // clears the stored cart of both products.
        checkout = checkout("11-0-1,2-0-1", 35);
        assertEquals("对不起，有下单商品已经售尽...", toast());
        assertTrue(checkout.isFinishing());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void pointsDeductOrPayTheWholeOrder() {
        // New users get 50 points. Product 8 at ￥8 plus ￥20 freight makes an order of ￥28.
        server.data().getJSONObject("new_user").put("integral", "50");
        User rich = user();
        address(rich, "张三", "1");
        OrderCaculateActivity checkout = checkout("8-0-1", 8);
        click(checkout, R.id.mPointsRv);
        // The second tap turns points off again, so the full ￥28.0 goes to the payment screen.
        click(checkout, R.id.mPointsRv);
        assertEquals("28.0", placed(checkout).getPay_price());
        checkout = checkout("8-0-1", 8);
        click(checkout, R.id.mPointsRv);
        assertEquals("-￥28.0", text(checkout, R.id.mPointsMoney));
        // With 50 points the ￥28 is paid in full by points. No payment screen opens, and 50 − 28 =
        // 22 points remain on the server.
        assertNull(placed(checkout));
        assertEquals("22", ((User) fetch(cb -> NetUtils.getInstance().userData(rich.getU_id(), cb, User.class))).getIntegral());

        server.data().getJSONObject("new_user").put("integral", "20");
        address(user(), "张三", "1");
        checkout = checkout("8-0-1", 8);
        click(checkout, R.id.mPointsRv);
        // With only 20 points the deduction is ￥20.0, leaving 28 − 20 = ￥8 to pay. The order
        // records both parts.
        assertEquals("-￥20.0", text(checkout, R.id.mPointsMoney));
        assertEquals("￥8.00", text(checkout, R.id.mFinalMoney));
        OrderDetail d = placed(checkout);
        assertEquals("8.0", d.getPay_price());
        assertEquals("20.0", d.getIntegral_price());
    }

    @Test
    public void payWithBalanceAndThePayPassword() {
        User u = user();
        address(u, "张三", "1");
        OrderCaculateActivity checkout = checkout("2-0-2", 40);
        pickTime(checkout, 0, 0);
        click(checkout, R.id.mRemainRv);
        click(checkout, R.id.mCaculateTv);
        // The password popup shows ￥60.0, which is 2 × ￥20 goods plus ￥20 freight.
        assertEquals("￥60.0", text(popup(), R.id.orderMoney));
        // Typing six digits submits by itself. With no pay password set, the app opens the phone
        // check with pwd=true.
        type(popup(), R.id.password, "123456");
        assertEquals("您还没设置支付密码", toast());
        Intent phone = nextStarted();
        assertEquals(CheckPhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertTrue(phone.getBooleanExtra("pwd", false));

        // The password is set directly through NetUtils, so this part does not depend on the
        // screens tested in setThePayPasswordAfterCheckingThePhone.
        fetch(cb -> NetUtils.getInstance().setPwd(u.getU_id(), "123456", cb, null));
        click(checkout, R.id.mCaculateTv);
        type(popup(), R.id.password, "654321");
        assertEquals("密码错误", toast());
        // A wrong password clears the field, so the next type() starts from an empty field.
        assertEquals("", text(popup(), R.id.password));
        type(popup(), R.id.password, "123456");
        assertTrue(checkout.isFinishing());
        assertNull(nextStarted());
        // A successful balance payment finishes checkout without opening a payment screen and
        // takes 100 − 60 = ￥40.00 from the balance.
        assertEquals("40.00", ((User) fetch(cb -> NetUtils.getInstance().userData(u.getU_id(), cb, User.class))).getBalance());
    }

    @Test
    public void setThePayPasswordAfterCheckingThePhone() {
        User u = user();
        CheckPhoneActivity check = start(CheckPhoneActivity.class, new Intent(app, CheckPhoneActivity.class).putExtra("pwd", true));
        // getName() holds the phone number the user logged in with; address() passes it as the
        // phone as well.
        type(check, R.id.mPhoneEt, u.getName());
        click(check, R.id.mVertiyTv);
        assertEquals("验证码已发送", toast());
        click(check, R.id.mVertiyTv);
        assertEquals("验证码已经发送过了", toast());
        // The code typed here is the last SMS code the server issued for that number, read through
        // server.lastSmsCode.
        type(check, R.id.mVertiyEt, server.lastSmsCode(u.getName()));
        click(check, R.id.mLoginTv);
        assertEquals("验证成功", toast());
        assertTrue(check.isFinishing());

        SetPassWordActivity set = start(SetPassWordActivity.class, nextStarted());
        type(set, R.id.password, "246810");
        type(set, R.id.password_, "246810");
        click(set, R.id.next_tv);
        assertEquals("支付密码设置成功", toast());
        assertTrue(set.isFinishing());
        // checkPwd answers "1" for the password just set through the screen.
        assertEquals("1", fetch(cb -> NetUtils.getInstance().checkPwd(u.getU_id(), "246810", cb, String.class)));
    }

    @Test
    public void phoneCheckAndPasswordChecks() {
        User u = user();
        CheckPhoneActivity check = start(CheckPhoneActivity.class);
        click(check, R.id.mVertiyTv);
        assertEquals("请先输入正确的手机号码...", toast());
        type(check, R.id.mPhoneEt, u.getName());
        click(check, R.id.mLoginTv);
        assertEquals("请先输入验证码...", toast());
        type(check, R.id.mVertiyEt, "000000");
        click(check, R.id.mLoginTv);
        assertEquals("验证码错误", toast());
        // The code field still holds the wrong "000000", but the expected toast is the phone
        // mismatch, so the number is compared before the code.
        type(check, R.id.mPhoneEt, "13900000000");
        click(check, R.id.mLoginTv);
        assertEquals("绑定的手机号与输入的不符合", toast());

        SetPassWordActivity set = start(SetPassWordActivity.class);
        type(set, R.id.password, "123");
        click(set, R.id.next_tv);
        assertEquals("请先输入支付密码...", toast());
        type(set, R.id.password, "123456");
        type(set, R.id.password_, "654321");
        click(set, R.id.next_tv);
        assertEquals("两次输入的支付密码不一致...", toast());
    }

    @Test
    public void payAnOrderWithAlipayOrWeChatStaysUnpaid() {
        Intent pay = placeOrder();
        OrderDetail d = (OrderDetail) pay.getSerializableExtra("orderDetail");
        OrderPayActivity screen = start(OrderPayActivity.class, pay);
        assertEquals("￥40.00", text(screen, R.id.mGoodsMoney));
        assertEquals("￥20.00", text(screen, R.id.mTranspMoney));
        assertEquals("-￥0.00", text(screen, R.id.mPointsMoney));
        assertEquals("￥60.00", text(screen, R.id.mFinalMoney));
        assertEquals("暂无备注", text(screen, R.id.mOrderMarkEt));
        click(screen, R.id.mAliPayRv);
        click(screen, R.id.mCaculateTv);
        // The Alipay answer arrives later, so the looper runs until the toast appears. The order
        // stays in state "1".
        waitFor(() -> "支付未完成".equals(toast()));
        assertEquals("支付未完成", toast());
        assertEquals("1", state(d));

        click(screen, R.id.mWxPayRv);
        // The "wechat" entry is removed only for the next submit and put back right after it, so
        // later calls and tests find it again.
        Object wx = server.data().remove("wechat"); // the server can't make the WeChat order
        click(screen, R.id.mCaculateTv);
        server.data().put("wechat", wx);
        assertEquals("服务器数据异常", toast());
        click(screen, R.id.mCaculateTv);
        // With the entry back, the WeChat path reaches the client side, which reports WeChat as
        // not installed and finishes the screen. The order stays unpaid.
        assertEquals("未安装微信，无法支付", toast());
        assertTrue(screen.isFinishing());
        assertEquals("1", state(d));

        // Once the server marks the order "2", a new payment attempt for it fails.
        server.orderState(d.getO_id(), "2");
        screen = start(OrderPayActivity.class, pay);
        click(screen, R.id.mCaculateTv);
        assertEquals("下单失败", toast());
    }

    @Test
    public void weChatAnswersEndOnTheResultScreen() {
        OrderPayActivity screen = start(OrderPayActivity.class, placeOrder());
        String[] said = {"支付成功!", "支付失败!", "您已取消支付!", "支付失败!", "授权失败!", "微信不支持!"};
        // Error codes run from 0 down to −5, and said[-code] gives the message for each. For
        // example, code −2 selects said[2]. Codes −1 and −3 expect the same text.
        for (int code = 0; code >= -5; code--) {
            WXPayEntryActivity result = start(WXPayEntryActivity.class, weChatAnswer(code));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(said[-code], shadowOf(dialog).getMessage().toString());
            // The result screen stays open while its dialog shows and finishes only after the
            // dialog is dismissed.
            assertFalse(result.isFinishing());
            dialog.dismiss();
            settle();
            assertTrue(result.isFinishing());
        }
        assertTrue(screen.isFinishing());
    }

    // ---- helpers ----

    private User user() {
        return login(String.valueOf(++phone));
    }

    private String key() {
        // The cart list is kept per user id. It must be read after login(), which saves the user
        // whose id getUid() returns.
        return MyApplication.getInstance().getUid() + "goods";
    }

    private List<HomeList> stored() {
        return SpUtil.getDataList(app, key(), HomeList.class);
    }

    private void store(HomeList... items) {
        // Replaces the user's whole stored cart with these items, in this order.
        SpUtil.saveDataList(app, key(), Arrays.asList(items));
    }

    private static List<String> pids(List<HomeList> items) {
        List<String> ids = new ArrayList<>();
        items.forEach(h -> ids.add(h.getP_id()));
        return ids;
    }

    /** A product as the home list stores it in the cart, from the server's seed. */
    private HomeList item(String pid, int count) {
        // Looks the product up in the server's seed "products" array by p_id and throws for an
        // unknown id.
        for (Object p : server.data().getJSONArray("products")) {
            if (pid.equals(((JSONObject) p).getString("p_id"))) {
                // Serialising the seed object and parsing it again gives a separate HomeList, so
                // setPrice or setStock in a test does not alter the server's product.
                HomeList h = JSON.parseObject(((JSONObject) p).toJSONString(), HomeList.class);
                h.setCount(count);
                return h;
            }
        }
        throw new IllegalArgumentException(pid);
    }

    private HomeList spec(String pid, String sid, int pNums) {
        // The product itself gets count 0; only the spec with the matching s_id has its p_nums
        // set, and other specs keep their seed values.
        HomeList h = item(pid, 0);
        h.getSpeclist().stream().filter(s -> sid.equals(s.getS_id())).forEach(s -> s.setP_nums(pNums));
        return h;
    }

    /** Main, then the cart tab; the cart's view. */
    private View openCart() {
        // Each call starts a new MainActivity; AppTestBase closes all of them after the test.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_talent);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopCarFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no cart tab");
    }

    /** The cart's rows, top to bottom. */
    private List<View> rows(View cart) {
        // Only child views the RecyclerView has laid out are visited, which is why the class runs
        // on a tall screen. Children without a title view are skipped.
        RecyclerView list = cart.findViewById(R.id.recyclerview);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.mHomeTitle) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private View row(Activity a, int listId, int position) {
        // Returns the row's view for an adapter position. The position must already be laid out,
        // or the holder is null and this throws.
        return ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    private void confirm(String message) {
        // Checks the message of the newest dialog, presses its positive button and settles so the
        // app handles the answer.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The content of the popup shown last, laid out so that its lists hold their rows. */
    private View popup() {
        View v = shadowOf(app).getLatestPopupWindow().getContentView();
        // Measures and lays out the content at an exact 720 × 2400 px, so the RecyclerViews inside
        // bind their rows before a test looks them up.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 2400);
        return v;
    }

    private void address(User u, String name, String home) {
        // Coordinates and area match the shop.location set in AppTestBase; "3幢101室" is the detail
        // line.
        fetch(cb -> NetUtils.getInstance().addAddress("文三小区", 120.1551, 30.2741, name, u.getName(), "3幢101室", u.getU_id(),
                "浙江省杭州市西湖区", home, cb, AddrList.class));
    }

    private OrderCaculateActivity checkout(String pids, double total) {
        // Builds the same extras the cart puts on its checkout intent: p_ids in "p_id-s_id-count"
        // form and the goods total.
        return start(OrderCaculateActivity.class, new Intent(app, OrderCaculateActivity.class).putExtra("p_ids", pids).putExtra("totalPrice", total));
    }

    /** Opens the time popup, taps the day and hour rows, then 确定. */
    private void pickTime(Activity checkout, int day, int hour) {
        // The time row opens a popup. popup() is called again before each tap so the current
        // content is measured and laid out.
        click(checkout, R.id.mTwoHourLL);
        ((RecyclerView) popup().findViewById(R.id.mRecylerView1)).findViewHolderForAdapterPosition(day).itemView.performClick();
        ((RecyclerView) popup().findViewById(R.id.mRecylerView2)).findViewHolderForAdapterPosition(hour).itemView.performClick();
        tap(popup(), R.id.finishTv);
    }

    /** Picks the first slot and submits; the order handed to the payment screen, or null. */
    private OrderDetail placed(OrderCaculateActivity checkout) {
        pickTime(checkout, 0, 0);
        click(checkout, R.id.mCaculateTv);
        // Asserts that checkout finished, whether or not it opened a payment screen.
        assertTrue(checkout.isFinishing());
        Intent pay = nextStarted();
        return pay == null ? null : (OrderDetail) pay.getSerializableExtra("orderDetail");
    }

    /** A 2 × 怡宝 order (¥60 with freight) placed by Alipay; the intent that opens its payment screen. */
    private Intent placeOrder() {
        // The user is logged in here and gets a default address. 2 × ￥20 is under ￥200, so ￥20
        // freight brings the order to ￥60.
        address(user(), "张三", "1");
        store(item("2", 2));
        OrderCaculateActivity checkout = checkout("2-0-2", 40);
        pickTime(checkout, 0, 0);
        click(checkout, R.id.mCaculateTv);
        return nextStarted();
    }

    private OrderDetail order(OrderDetail d) {
        // Reads the order back from the server by o_id, so tests see the stored state, not the
        // copy in the intent.
        return (OrderDetail) fetch(cb -> NetUtils.getInstance().orderDetail(d.getO_id(), cb, OrderDetail.class));
    }

    private String state(OrderDetail d) {
        return order(d).getState();
    }

    /** Business hours that exclude now; what the server says while closed. */
    private String closeShop() {
        // Uses the current hour plus two, wrapping at 24; at 23:xx this gives "01:00". Start and
        // end are set to that same value.
        String shut = String.format("%02d:00", (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24);
        server.data().put("hours", JSONObject.parseObject("{\"start\":\"" + shut + "\",\"end\":\"" + shut + "\"}"));
        // This expected message is built from the same hour, so callers compare it with the toast
        // or dialog text.
        return "本店营业时间为" + shut + "-" + shut + "，现在暂停接单";
    }

    /** The intent WeChat sends back to WXPayEntryActivity with this pay answer. */
    private Intent weChatAnswer(int code) {
        // Puts a pay answer with this errCode into a bundle the way the WeChat SDK does.
        // MMessageActV2.send then starts WXPayEntryActivity, and Robolectric records the start, so
        // nextStarted() returns that intent.
        PayResp resp = new PayResp();
        resp.errCode = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = new android.os.Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        return nextStarted();
    }

    /** Runs one NetUtils call and returns its model, list or message. */
    private Object fetch(Consumer<NetCallBack> call) {
        Object[] out = new Object[1];
        call.accept(new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                // Keeps the single model if there is one, else the list, else the message. A
                // success with none of these leaves out[0] null.
                out[0] = model.getModel() != null ? model.getModel() : model.getModelList() != null ? model.getModelList() : msg;
            }

            @Override
            public void onFail(String result, String info, String msg) {
                // A failure is stored and not thrown, because the callback runs inside the looper.
                // The error is thrown afterwards on the test's own path.
                out[0] = new AssertionError(msg);
            }
        });
        // If no answer comes within waitFor's bound, or a success carries nothing, this returns
        // null instead of failing.
        waitFor(() -> out[0] != null);
        if (out[0] instanceof AssertionError) {
            throw (AssertionError) out[0];
        }
        return out[0];
    }
}
