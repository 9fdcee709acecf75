/*
 * Robolectric tests that drive the Mine tab and the screens it opens. Each test logs in with
 * AppTestBase's helpers, acts on real views, then checks toasts, the intents the screens started
 * and the data the in-process server holds. The private helpers do the glue. net runs one NetUtils
 * call outside the UI and blocks until its callback answers. row finds a view by its exact text.
 * chooseFromDialog taps an item in the newest dialog. clearStarted empties the queue of started
 * intents, so the next nextStarted belongs to the very next click.
 */
package com.dorvedex.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.dorvedex.water.activity.AddressListActivity;
import com.dorvedex.water.activity.MainActivity;
import com.dorvedex.water.activity.MsgListActivity;
import com.dorvedex.water.activity.OrderDetailActivity_;
import com.dorvedex.water.activity.PersonalActivity;
import com.dorvedex.water.activity.RemainsActivity;
import com.dorvedex.water.activity.SellerRequestActivity;
import com.dorvedex.water.activity.SettingActiviity;
import com.dorvedex.water.activity.SpecailActivity;
import com.dorvedex.water.activity.SuggestBackActivity;
import com.dorvedex.water.activity.UpdatePhoneActivity;
import com.dorvedex.water.entity.AddrList;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.fragment.MineFragment;
import com.dorvedex.water.http.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sun.net.httpserver.HttpServer;

import net.solroto.applibrary.base.BaseWebActivity;
import net.solroto.applibrary.base.MyBaseAdapter;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/** Mine tab, profile, phone, wallet, messages, seller request, feedback and settings (jobs.md §8, §13–16, §18). */
public class MineTest extends AppTestBase {

    @Test
    public void mineShowsProfileAndOpensEachScreen() throws Exception {
        // The returned User supplies the id for the direct NetUtils calls made later in this test.
        User user = login("13900001501");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_me);
        // The tab loads asynchronously after it opens, so this waits for the balance to appear;
        // the checks below read the screen only after that point.
        waitFor(() -> text(main, R.id.mRemainsTv).equals("￥100.00"));
        assertEquals("13900001501", text(main, R.id.mMineName));
        assertEquals("申请成为商家", text(main, R.id.sellerRequest));
        assertEquals("￥10", text(main, R.id.mPointsTv));
        // pull-to-refresh shows what the server holds now
        net(cb -> NetUtils.getInstance().editData(user.getU_id(), "阿福", "", cb, null));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipeLayout);
        // SwipeRefreshLayout keeps its listener in the private field mListener; reading it by
        // reflection and calling onRefresh runs the tab's refresh code without simulating a drag.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> text(main, R.id.mMineName).equals("阿福"));
        assertEquals("阿福", text(main, R.id.mMineName));
        // each item opens its screen
        clearStarted();
        // ids and screens are parallel arrays: ids[i] must open screens[i]. The balance and points
        // rows both lead to the wallet screen. A new item needs an entry in both arrays at the
        // same index.
        int[] ids = {R.id.mMineHeadRv, R.id.mReminsLL, R.id.mPointsLL, R.id.mAddressRv, R.id.mSuggestRv, R.id.mSettingRv, R.id.sellerRequest};
        Class<?>[] screens = {PersonalActivity.class, RemainsActivity.class, RemainsActivity.class, AddressListActivity.class,
                SuggestBackActivity.class, SettingActiviity.class, SellerRequestActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        // customer service: a confirm dialog, then the dialer with the number
        click(main, R.id.mContactKFRv);
        // The customer-service row shows an AlertDialog rather than dialling at once; this takes
        // the dialog that the click just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定拨打电话0000-5550100吗?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the positive button's handler run, so the dial intent is queued before nextStarted
        // reads it.
        settle();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0000-5550100", dial.getDataString());
    }

    @Test
    public void mineLoggedOutGatesEachItemThenLoadsAfterLogin() {
        // No login here, so the tab opens with no session and shows its placeholder name and zero
        // balance.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_me);
        assertEquals("请先登录...", toast());
        assertEquals("小福鲜用户", text(main, R.id.mMineName));
        assertEquals("￥0", text(main, R.id.mRemainsTv));
        // pull-to-refresh after the prompt: the spinner stops
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipeLayout);
        // Forces the spinner on first, so the assertFalse below proves the refresh handler stopped
        // it rather than that it never started.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertFalse(swipe.isRefreshing());
        clearStarted();
        // With no session, a gated item shows the login toast and starts nothing, so nextStarted
        // returns null after clearStarted.
        click(main, R.id.mSettingRv);
        assertEquals("请先登录...", toast());
        assertNull(nextStarted());
        // log in through the prompt: the tab fills from the server
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.mPhoneEt)).setText("13900001509");
        popup.findViewById(R.id.mVertiyTv).performClick();
        // Asking for a code makes the server record one; settle lets that request finish before
        // lastSmsCode reads it.
        settle();
        ((EditText) popup.findViewById(R.id.mVertiyEt)).setText(server.lastSmsCode("13900001509"));
        ((CheckBox) popup.findViewById(R.id.check_box)).setChecked(true);
        popup.findViewById(R.id.mLoginTv).performClick();
        // A successful login reloads the tab, which is waited on through the name; the balance is
        // then checked against the server's new-user value.
        waitFor(() -> text(main, R.id.mMineName).equals("13900001509"));
        assertEquals("￥100.00", text(main, R.id.mRemainsTv));
    }

    @Test
    public void personalUploadsAvatarAndSavesNickname() throws Exception {
        User user = login("13900001502");
        // Puts a JPEG in the Pictures folder before the screen opens, so the gallery choice below
        // has a file to return.
        putPicture();
        PersonalActivity p = start(PersonalActivity.class);
        // The focus callback is called by hand, then settle runs what it started; the phone number
        // is expected on screen only after both.
        p.onWindowFocusChanged(true);
        settle();
        assertEquals("13900001502", text(p, R.id.mPhoneNum));
        click(p, R.id.mImgRv);
        chooseFromDialog("相册");
        // The album choice leads to an upload; the test waits for its success toast before going
        // on.
        waitFor(() -> "上传成功!".equals(toast()));
        type(p, R.id.mNickName, "小明");
        click(p, R.id.next_tv);
        assertEquals("修改成功", toast());
        assertTrue(p.isFinishing());
        // Reads the profile back through NetUtils; net returns the parsed User because User.class
        // is passed as the model type.
        User saved = (User) net(cb -> NetUtils.getInstance().userData(user.getU_id(), cb, User.class));
        assertEquals("小明", saved.getNike());
        // The stored image must match the server's upload path pattern u<digits>.jpg; the actual
        // value is the assertion message, so a mismatch shows it.
        assertTrue(saved.getImage(), saved.getImage().matches(".*/upload/u\\d+\\.jpg"));
    }

    @Test
    public void personalSaveKeepsTheLoadedImage() {
        User user = login("13900001510");
        String image = server.url() + "/img/new.png";
        // An empty nickname with a known image URL sets the stored picture to a value the test can
        // compare later.
        net(cb -> NetUtils.getInstance().editData(user.getU_id(), "", image, cb, null));
        PersonalActivity p = start(PersonalActivity.class);
        p.onWindowFocusChanged(true);
        settle();
        type(p, R.id.mNickName, "小红");
        click(p, R.id.next_tv);
        // Saving with only a new nickname typed must send back the image the screen had loaded, so
        // the stored URL stays unchanged.
        assertEquals(image, ((User) net(cb -> NetUtils.getInstance().userData(user.getU_id(), cb, User.class))).getImage());
    }

    /** An upload reply without info, or a refusal: the wait dialog closes and the failure shows. */
    @Test
    public void uploadReplyWithoutInfoShowsFailure() throws Exception {
        login("13900001511");
        putPicture();
        PersonalActivity p = start(PersonalActivity.class);
        // Both screens are opened before the replies are swapped, so each upload below meets the
        // fixed answer.
        SellerRequestActivity s = start(SellerRequestActivity.class);
        // Status 1 with an empty msg and no info field.
        serverAnswering("{\"status\":1,\"msg\":\"\"}");
        click(p, R.id.mImgRv);
        chooseFromDialog("相册");
        assertEquals("上传失败!", toast());
        // getLatestDialog returns the last dialog shown, here the one opened for the upload, which
        // must be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Status 0 with msg and info set; for this refusal only the closing of the dialog is
        // checked.
        serverAnswering("{\"status\":0,\"msg\":\"图片过大\",\"info\":\"图片过大\"}");
        click(s, R.id.sellerImg1);
        chooseFromDialog("相册");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void updatePhoneWithSmsCode() {
        User user = login("13900001503");
        PersonalActivity p = start(PersonalActivity.class);
        click(p, R.id.mPhoneRv);
        assertTrue(p.isFinishing());
        // The phone row finishes the profile screen; its started intent is handed to start, so the
        // update screen receives the same extras.
        UpdatePhoneActivity u = start(UpdatePhoneActivity.class, nextStarted());
        type(u, R.id.mPhoneEt, "13900001513");
        click(u, R.id.mVertiyTv);
        assertEquals("验证码已发送", toast());
        // A second tap while a code is pending gives the already-sent toast instead of sending
        // again.
        click(u, R.id.mVertiyTv);
        assertEquals("验证码已经发送过了", toast());
        click(u, R.id.mLoginTv);
        assertEquals("请先输入验证码...", toast());
        // Types a code that must be wrong: if the real code is 000000 it types 111111, otherwise
        // 000000.
        type(u, R.id.mVertiyEt, "000000".equals(server.lastSmsCode("13900001513")) ? "111111" : "000000");
        click(u, R.id.mLoginTv);
        assertEquals("验证码错误", toast());
        // A wrong code leaves the screen open so the user can retry.
        assertFalse(u.isFinishing());
        type(u, R.id.mVertiyEt, server.lastSmsCode("13900001513"));
        click(u, R.id.mLoginTv);
        assertEquals("手机号修改成功", toast());
        assertTrue(u.isFinishing());
        User saved = (User) net(cb -> NetUtils.getInstance().userData(user.getU_id(), cb, User.class));
        // getName holds the account's phone number, so it must now equal the new one.
        assertEquals("13900001513", saved.getName());
    }

    /** Left while the code is on its way: no countdown starts on the closed screen. */
    @Test
    public void updatePhoneLeftBeforeTheCodeStartsNoCountdown() {
        login("13900001512");
        // open returns the ActivityController, so the lifecycle can be driven by hand below.
        ActivityController<UpdatePhoneActivity> c = open(UpdatePhoneActivity.class, new Intent(app, UpdatePhoneActivity.class));
        ((EditText) c.get().findViewById(R.id.mPhoneEt)).setText("13900001522");
        // The code request is sent, then the screen is finished and destroyed before settle, so
        // the server's reply reaches a screen that is already gone.
        c.get().findViewById(R.id.mVertiyTv).performClick();
        c.get().finish();
        c.pause().stop().destroy();
        settle();
        // The sent toast still shows, but the code button must not switch to the countdown text.
        assertEquals("验证码已发送", toast());
        assertFalse(text(c.get(), R.id.mVertiyTv).endsWith("秒后重发"));
    }

    @Test
    public void walletShowsBalanceAndPointsWithHistory() {
        login("13900001504");
        RemainsActivity r = start(RemainsActivity.class);
        assertEquals("我的钱包", text(r, R.id.title_tv));
        // Fragment 0 is the balance page and fragment 1 the points page, in the order the fragment
        // manager lists them.
        View balance = r.getSupportFragmentManager().getFragments().get(0).getView();
        View points = r.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("100.00", text(balance, R.id.mRemainsPointsTv));
        // row finds history entries by their exact text, so the label and the amount are checked
        // as separate views.
        assertNotNull(row(balance, "新用户赠送"));
        assertNotNull(row(balance, "+100.00"));
        assertEquals("我的积分", text(points, R.id.mRemainsTitle));
        assertEquals("10", text(points, R.id.mRemainsPointsTv));
        assertNotNull(row(points, "+10"));
        clearStarted();
        // The rules link opens BaseWebActivity with url and title extras; the balance page uses
        // the agreement with types=3.
        balance.findViewById(R.id.mRulesTv).performClick();
        Intent web = nextStarted();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://agreement-host.example/api.php/Index/agreement?types=3", web.getStringExtra("url"));
        assertEquals("余额说明", web.getStringExtra("title"));
        points.findViewById(R.id.mRulesTv).performClick();
        assertEquals("积分说明", nextStarted().getStringExtra("title"));
    }

    @Test
    public void messagesOpenDeleteAndHideTheDot() {
        User user = login("13900001505");
        // An address and an order are created directly on the server, so the order-message list
        // has an entry to open.
        AddrList a = (AddrList) net(cb -> NetUtils.getInstance().addAddress("西湖区", 120.15, 30.27, "张三", "13900001505",
                "文三路90号", user.getU_id(), "浙江省杭州市西湖区", "1", cb, AddrList.class));
        // Positional orderAdd arguments; the last number is the delivery time, one hour from now
        // in epoch seconds.
        JSONObject order = (JSONObject) net(cb -> NetUtils.getInstance().orderAdd("120.15", "30.27", user.getU_id(), "2", "1-1",
                a.getA_id(), "", 2, 0, 20, 19.9, 39.9, System.currentTimeMillis() / 1000 + 3600, cb, JSONObject.class));
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_me);
        // A JPush message-received broadcast makes the open main screen show the red dot.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED));
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.msgRedDot).getVisibility());
        clearStarted();
        // Index 4 of MainActivity's fragments is taken to be the Mine fragment.
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().getFragments().get(4);
        mine.getView().findViewById(R.id.next_tv).performClick();
        // Starting the message list from Mine's next_tv hides the red dot on the main screen.
        MsgListActivity m = start(MsgListActivity.class, nextStarted());
        assertEquals(View.GONE, main.findViewById(R.id.msgRedDot).getVisibility());
        // Fragment 0 holds system messages and fragment 1 order messages.
        View system = m.getSupportFragmentManager().getFragments().get(0).getView();
        View orders = m.getSupportFragmentManager().getFragments().get(1).getView();
        row(system, "欢迎使用").performClick();
        assertEquals(SpecailActivity.class.getName(), nextStarted().getComponent().getClassName());
        row(orders, "订单待支付").performClick();
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity_.class.getName(), detail.getComponent().getClassName());
        // The order message opens the order detail screen with the placed order's o_id as its
        // extra.
        assertEquals(order.getString("o_id"), detail.getStringExtra("o_id"));
        // A long press asks for confirmation; the positive button deletes, and the test waits
        // until the row leaves the list.
        row(system, "欢迎使用").performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> row(system, "欢迎使用") == null);
        assertEquals("删除成功", toast());
        assertNull(row(system, "欢迎使用"));
    }

    /** A load-more that fails (no network) is asked for again by the next one: points history, order messages. */
    @Test
    public void failedLoadMoreIsLoadedAgain() {
        User user = login("13900001510");
        AddrList a = (AddrList) net(cb -> NetUtils.getInstance().addAddress("西湖区", 120.15, 30.27, "张三", "13900001510",
                "文三路90号", user.getU_id(), "浙江省杭州市西湖区", "1", cb, AddrList.class));
        for (int i = 0; i < 5; i++) { // each: placed, done (+points), cancelled (-points); a message each
            JSONObject o = (JSONObject) net(cb -> NetUtils.getInstance().orderAdd("", "", user.getU_id(), "2", "1-0-1", a.getA_id(), "",
                    1, 0, 0, 0, 0, System.currentTimeMillis() / 1000 + 3600, cb, JSONObject.class));
            // Setting state 5 and then 6 on the server adds one points entry each and one message
            // each.
            server.orderState(o.getString("o_id"), "5");
            server.orderState(o.getString("o_id"), "6");
        }
        // Index 1 is the points history in the wallet and the order messages in the message list.
        Fragment points = start(RemainsActivity.class).getSupportFragmentManager().getFragments().get(1);
        Fragment msgs = start(MsgListActivity.class).getSupportFragmentManager().getFragments().get(1);
        // For each list: a load-more fails while offline, then a load-more online must request the
        // same page again, or the totals below fall short.
        for (Fragment f : new Fragment[]{points, msgs}) {
            offline();
            ((XRecyclerView.LoadingListener) f).onLoadMore();
            settle();
            online();
            ((XRecyclerView.LoadingListener) f).onLoadMore();
            settle();
        }
        // 5 orders times 2 points changes, plus the one entry a new account already has, gives 11;
        // 5 orders times 3 messages gives 15. The adapter is read from the private field adapter.
        assertEquals(11, ((MyBaseAdapter<?, ?>) ReflectionHelpers.getField(points, "adapter")).getItemCount());
        assertEquals(15, ((MyBaseAdapter<?, ?>) ReflectionHelpers.getField(msgs, "adapter")).getItemCount());
    }

    @Test
    public void sellerRequestUploadsLicenceAndSubmits() throws Exception {
        login("13900001506");
        putPicture();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_me);
        clearStarted();
        // sellerRequest is the Mine item that starts the form; its intent is passed to start.
        click(main, R.id.sellerRequest);
        SellerRequestActivity s = start(SellerRequestActivity.class, nextStarted());
        type(s, R.id.sellerName, "福鲜水站");
        type(s, R.id.sellerAddr, "文三路90号");
        type(s, R.id.sellerPhone, "13900001516");
        type(s, R.id.sellerLawName, "王五");
        type(s, R.id.sellerLawPhone, "13900001526");
        click(s, R.id.next_tv);
        // The text fields are filled, so this refusal is about the missing licence image alone.
        assertEquals("请先上传营业执照...", toast());
        click(s, R.id.sellerImg1);
        chooseFromDialog("相册");
        waitFor(() -> "上传成功!".equals(toast()));
        click(s, R.id.next_tv);
        assertEquals("申请已提交，请等待审核", toast());
        assertTrue(s.isFinishing());
        // Mine reloads: under review, and the text no longer opens the form
        waitFor(() -> text(main, R.id.sellerRequest).equals("商家申请审核中"));
        assertEquals("商家申请审核中", text(main, R.id.sellerRequest));
        clearStarted();
        click(main, R.id.sellerRequest);
        assertNull(nextStarted());
    }

    /** The harmless mistake of the area: 提交 on an empty seller form. */
    @Test
    public void sellerRequestOnAnEmptyFormAsksForTheName() {
        login("13900001507");
        SellerRequestActivity s = start(SellerRequestActivity.class);
        click(s, R.id.next_tv);
        assertEquals("请先输入商家姓名...", toast());
        assertFalse(s.isFinishing());
    }

    @Test
    public void feedbackIsSent() {
        login("13900001508");
        SuggestBackActivity s = start(SuggestBackActivity.class);
        assertEquals("13900001508", text(s, R.id.mSuggestPhoneEt));
        type(s, R.id.mSuggestEt, "送水很快");
        click(s, R.id.next_tv);
        assertEquals("感谢您的反馈", toast());
        assertTrue(s.isFinishing());
    }

    @Test
    public void settingsChecksForUpdate() {
        SettingActiviity s = start(SettingActiviity.class);
        // The server's version_code is 1, so the first check reports the latest version.
        assertEquals("V1.0", text(s, R.id.mVersionTv));
        click(s, R.id.mUpdateRv);
        assertEquals("已是最新版本", toast());
        // server.data() is read live, so raising version_code to 2 with a download URL makes the
        // next check offer an update; finally puts the old values back even if the click throws.
        JSONObject version = server.data().getJSONObject("version");
        version.put("version_code", "2");
        version.put("url", "http://download.example/app.apk");
        try {
            click(s, R.id.mUpdateRv);
        } finally {
            version.put("version_code", "1");
            version.put("url", "");
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        // The positive button opens the download URL as the intent's data.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("http://download.example/app.apk", nextStarted().getDataString());
    }

    /** Points the app at a server on 127.0.0.1 that answers every call with this body (one the stand-in never gives). */
    private static void serverAnswering(String body) throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress; backlog 0 takes
        // the system default.
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", ex -> {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // Every path gets status 200, with the content length given as the UTF-8 byte count.
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        s.start();
        // The server is started before the property is set, so the chosen port is already known.
        // The property stays set when this method returns.
        System.setProperty("shop.server", "http://127.0.0.1:" + s.getAddress().getPort());
    }

    private void clearStarted() {
        // nextStarted removes one intent per call; the loop ends at null with the queue empty.
        while (nextStarted() != null) {
            // drop what the screens started so far
        }
    }

    /** Runs one NetUtils call and returns its model (or raw result), failing on a failure answer. */
    private Object net(Consumer<NetCallBack> call) {
        // A one-slot array lets the anonymous callback hand back its value; waitFor polls the slot
        // until it is filled.
        final Object[] out = new Object[1];
        call.accept(new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                // Prefers the parsed model and falls back to the raw result string, so callers
                // cast to the type they passed.
                out[0] = model != null && model.getModel() != null ? model.getModel() : result;
            }

            @Override
            public void onFail(String result, String info, String msg) {
                // A failure answer fails the test at once with the server's msg.
                throw new AssertionError(msg);
            }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    /** A small photo in the device's Pictures folder, which the gallery stand-in hands back. */
    private static void putPicture() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The folder may not exist in a fresh test environment; the mkdirs result is not checked.
        dir.mkdirs();
        // A 40x30 RGB image, all black, written as licence.jpg.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "licence.jpg"));
    }

    private void chooseFromDialog(String item) {
        // The item is found by text in the dialog's decor view; row returns its list row so the
        // click reaches the list's item handler.
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
        settle();
    }

    /** The view showing this text (its list row when it sits in a list), or null. */
    private static View row(View root, String text) {
        // Only an exact match of the whole text counts.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            // Climbs until the parent is a RecyclerView or not a View. For a label inside a row
            // layout, the row layout is returned; outside any list, the TextView itself.
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            return v.getParent() instanceof RecyclerView ? v : root;
        }
        // Depth-first in child order; the first match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
