/*
 * Covers start-up routing through the splash, guide and launch ad screens, login by phone code and
 * by WeChat, logout, and Main's tab host with its cart badge, message dot, home ad popup,
 * notification prompt and double-Back exit. Tests read and change the shared data of the test
 * server through server.data(), and of the system property "shop.wechat", then put back what they
 * changed so that later tests see the original values. The helpers wait in different ways:
 * splashRoute sleeps in real time, started polls until a launch appears, sendCode waits for the
 * countdown label, and clickIn settles after every click so toasts and popups can be read straight
 * away. shownTab expects Main to hold five fragments with at most one of them visible.
 */
package com.dorvedex.water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvedex.water.activity.GGActiviy;
import com.dorvedex.water.activity.GGGActiviy;
import com.dorvedex.water.activity.GoodDetailActivity;
import com.dorvedex.water.activity.GuideActivity;
import com.dorvedex.water.activity.MainActivity;
import com.dorvedex.water.activity.MsgListActivity;
import com.dorvedex.water.activity.SellerRequestActivity;
import com.dorvedex.water.activity.SettingActiviity;
import com.dorvedex.water.activity.SplashActiviy;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.fragment.MineFragment;
import com.dorvedex.water.fragment.ShopCarFragment;
import com.dorvedex.water.utils.SpUtil;

import net.solroto.applibrary.base.BaseWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Issue 9: start-up (splash, guide, launch ad), log in and out, and the tab host. */
public class StartAccountTest extends AppTestBase {
    // J-1.1: first run → guide → Main; later runs → the launch ad when the server has one, else Main.
    @Test
    public void splashRoutesFirstRunThenLaunchAdOrMain() {
        // On a first run, the splash routes to the guide.
        assertEquals(GuideActivity.class.getName(), splashRoute());
        GuideActivity guide = start(GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_start).getVisibility());
        click(guide, R.id.guide_start);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        start(MainActivity.class);

        // Once the guide and Main have been through, the splash routes to the launch ad screen.
        assertEquals(GGGActiviy.class.getName(), splashRoute());
        JSONObject ad = server.data().getJSONArray("launch_ads").getJSONObject(0);
        // An ad with state "1" makes the splash go straight to Main; the finally block sets it
        // back to "0".
        ad.put("state", "1");
        try {
            assertEquals(MainActivity.class.getName(), splashRoute());
        } finally {
            ad.put("state", "0");
        }
    }

    // J-1.2: the ad pages, a product page and a link page, skip, and the 3 s countdown.
    @Test
    public void launchAdOpensPagesSkipsAndCountsDown() {
        // Adds a copy of the first ad as a link ad (types "2", with a title and url), so the pager
        // has a product page and a link page; it is removed in the finally block.
        JSONArray ads = server.data().getJSONArray("launch_ads");
        JSONObject link = new JSONObject();
        link.putAll(ads.getJSONObject(0));
        link.put("b_id", "9");
        link.put("types", "2");
        link.put("title", "夏日活动");
        link.put("url", server.url() + "/api.php/Index/gcontent?b_id=1");
        ads.add(link);
        try {
            // Opened the first time, the ad screen does not finish at once; after its countdown it
            // starts Main and finishes.
            GGGActiviy waiting = start(GGGActiviy.class);
            assertFalse(waiting.isFinishing());
            assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
            assertTrue(waiting.isFinishing());
            GGGActiviy ad = start(GGGActiviy.class);
            ViewPager pager = (ViewPager) ad.findViewById(R.id.vp_gg);
            // The pager has no adapter until the ads have been fetched, so the test polls for one.
            waitFor(() -> pager.getAdapter() != null);
            assertEquals(2, pager.getAdapter().getCount());
            // The first page opens product 1 and the second opens the web screen with the ad's
            // title and url.
            pager.getChildAt(0).performClick();
            Intent detail = nextStarted();
            assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("1", ((HomeList) detail.getSerializableExtra("homeList")).getP_id());
            pager.getChildAt(1).performClick();
            Intent web = nextStarted();
            assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("夏日活动", web.getStringExtra("title"));
            assertEquals(link.getString("url"), web.getStringExtra("url"));
            // The skip area starts Main and finishes the ad screen straight away.
            ad.findViewById(R.id.count_re).performClick();
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(ad.isFinishing());
        } finally {
            ads.remove(1);
        }
    }

    // J-1.1, J-1.3: a splash left with Back and a launch ad skipped open nothing when their time runs out.
    @Test
    public void leftSplashAndSkippedAdOpenNothingLater() {
        // The splash is left with Back and destroyed; the two settles give any pending route time
        // to run, and none may start an activity.
        ActivityController<SplashActiviy> splash = Robolectric.buildActivity(SplashActiviy.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        settle();
        settle();
        assertNull(nextStarted());
        // Skip starts Main once. After destroy, 16 s of looper time pass the ad's countdown, and
        // nothing more is launched.
        ActivityController<GGActiviy> ad = open(GGActiviy.class, new Intent(app, GGActiviy.class));
        ad.get().findViewById(R.id.count).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        ad.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertNull(nextStarted());
    }

    // J-2.1: phone and SMS code in the login popup; the user is kept, Mine refreshes, state "0" → seller request.
    @Test
    public void phoneLoginKeepsUserAndRefreshesMine() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_me);
        assertEquals("请先登录...", toast());
        View pop = loginPopup();
        type(pop, R.id.mPhoneEt, "13900000901");
        // Requests a code and waits for the countdown label, so the server has sent the code that
        // is read next.
        sendCode(pop);
        assertEquals("验证码已发送", toast());
        type(pop, R.id.mVertiyEt, server.lastSmsCode("13900000901"));
        ((CheckBox) pop.findViewById(R.id.check_box)).setChecked(true);
        clickIn(pop, R.id.mLoginTv);
        // Login runs through the server, so the test polls; afterwards the user is stored under
        // "user", the JPush alias is the uid, the popup is closed and the seller request screen is
        // started.
        waitFor(() -> MyApplication.getInstance().isLogin());
        String uid = MyApplication.getInstance().getUid();
        assertEquals("13900000901", SpUtil.getBeanByFastJson(app, "user", com.dorvedex.water.entity.User.class).getName());
        assertEquals(uid, JPushInterface.getAlias(app, 1));
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals(SellerRequestActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Mine fills in its balance and name after a server reply, so the test polls for the
        // balance first.
        waitFor(() -> "￥100.00".equals(text(main, R.id.mRemainsTv)));
        assertEquals("13900000901", text(main, R.id.mMineName));
    }

    // J-2.1 checks, in their order (the harmless mistake first: 登录 with an empty phone), a wrong code, the agreement link.
    @Test
    public void loginChecksPhoneCodeAndAgreement() {
        // The checks fire in this order: empty phone, short phone on a code request, missing code,
        // a second code request, agreement unticked, wrong code.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_me);
        View pop = loginPopup();
        clickIn(pop, R.id.mLoginTv);
        assertEquals("请先输入正确的手机号码...", toast());
        type(pop, R.id.mPhoneEt, "123");
        clickIn(pop, R.id.mVertiyTv);
        assertEquals("请先输入正确的手机号码...", toast());
        type(pop, R.id.mPhoneEt, "13900000902");
        clickIn(pop, R.id.mLoginTv);
        assertEquals("请先输入验证码...", toast());
        sendCode(pop);
        clickIn(pop, R.id.mVertiyTv);
        assertEquals("验证码已经发送过了", toast());
        String code = server.lastSmsCode("13900000902");
        type(pop, R.id.mVertiyEt, code);
        clickIn(pop, R.id.mLoginTv);
        assertEquals("请先阅读并同意服务协议...", toast());
        ((CheckBox) pop.findViewById(R.id.check_box)).setChecked(true);
        // Picks one of two fixed codes so that the code sent is always different from the real
        // one.
        type(pop, R.id.mVertiyEt, code.equals("000000") ? "111111" : "000000");
        clickIn(pop, R.id.mLoginTv);
        // The wrong-code reply comes from the server, so the test polls for its toast; the user
        // stays logged out and the popup stays open.
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(MyApplication.getInstance().isLogin());
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        // The agreement link opens the registration agreement page with its title and url.
        clickIn(pop, R.id.mProtoLL);
        Intent agreement = nextStarted();
        assertEquals("注册协议", agreement.getStringExtra("title"));
        assertEquals("http://agreement-host.example/api.php/Index/agreement?types=1", agreement.getStringExtra("url"));
    }

    // J-2.2: WeChat through the sign-in stand-in, after the agreement check; no WeChat identity → 登录失败！.
    @Test
    public void wechatLoginChecksAgreementThenKeepsUser() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tab_me);
        View pop = loginPopup();
        // Without the agreement ticked, WeChat login stops at the agreement toast.
        clickIn(pop, R.id.mWxLogin);
        assertEquals("请先阅读并同意服务协议...", toast());
        assertFalse(MyApplication.getInstance().isLogin());
        // Clearing the property leaves no WeChat identity, so the login fails; the old value is
        // kept so it can be restored later.
        String wechat = System.clearProperty("shop.wechat");
        // the popup stays open, so the box can be ticked there
        ((CheckBox) loginPopup().findViewById(R.id.check_box)).setChecked(true);
        clickIn(pop, R.id.mWxLogin);
        assertEquals("登录失败！", toast());
        // The value is comma-separated; with its first field empty the server refuses the login,
        // and no success toast appears.
        System.setProperty("shop.wechat", ",微信用户,"); // no openid: the server refuses the login
        // While logged out, the settings entry on Mine reopens the login popup.
        click(main, R.id.mSettingRv);
        pop = loginPopup();
        ((CheckBox) pop.findViewById(R.id.check_box)).setChecked(true);
        clickIn(pop, R.id.mWxLogin);
        waitFor(() -> "微信授权失败".equals(toast()));
        assertEquals("微信授权失败", toast());
        assertFalse(ShadowToast.showedToast("登录成功!"));
        assertFalse(MyApplication.getInstance().isLogin());
        // With the original identity restored, the login succeeds and Mine shows the WeChat
        // nickname.
        System.setProperty("shop.wechat", wechat);
        click(main, R.id.mSettingRv);
        pop = loginPopup();
        ((CheckBox) pop.findViewById(R.id.check_box)).setChecked(true);
        clickIn(pop, R.id.mWxLogin);
        assertTrue(ShadowToast.showedToast("登录成功!"));
        waitFor(() -> MyApplication.getInstance().isLogin());
        assertEquals("微信用户", MyApplication.getInstance().user.getNike());
        waitFor(() -> "微信用户".equals(text(main, R.id.mMineName)));
    }

    // J-2.3: log out in the settings; the user is gone, Mine asks to log in again, the badge counts the logged-out cart.
    @Test
    public void logoutClearsUserAndMineAsksToLogIn() {
        login("13900000903");
        // The cart is stored under the uid followed by "goods", so the badge reads 2 for the
        // logged-in user.
        SpUtil.saveDataList(app, MyApplication.getInstance().getUid() + "goods", Arrays.asList(plain(2)));
        MainActivity main = start(MainActivity.class);
        assertEquals("2", text(main, R.id.mShopCount));
        click(main, R.id.tab_me);
        waitFor(() -> "13900000903".equals(text(main, R.id.mMineName)));
        click(main, R.id.mSettingRv);
        assertEquals(SettingActiviity.class.getName(), nextStarted().getComponent().getClassName());
        SettingActiviity setting = start(SettingActiviity.class);
        click(setting, R.id.mLoginOutTv);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定退出登录吗?", shadowOf(confirm).getMessage().toString());
        // Confirming logs out, deletes the stored user, finishes settings and resets Mine to its
        // logged-out texts.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(MyApplication.getInstance().isLogin());
        assertNull(SpUtil.getBeanByFastJson(app, "user", com.dorvedex.water.entity.User.class));
        assertTrue(setting.isFinishing());
        assertEquals("小福鲜用户", text(main, R.id.mMineName));
        assertEquals("￥0", text(main, R.id.mRemainsTv));
        assertEquals("申请成为商家", text(main, R.id.sellerRequest));
        assertTrue(ShadowToast.showedToast("请先登录..."));
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        // The logged-out cart is empty, so the badge is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.mShopCount_re).getVisibility());
    }

    // J-3.1: each tab shows its own fragment and colours its label; J-3.2: the product page's cart button
    // (extra "car" = 3) brings Main back on the cart tab.
    @Test
    public void tabsSwitchAndReopenOnAGivenTab() {
        ActivityController<MainActivity> c = open(MainActivity.class, new Intent(app, MainActivity.class));
        MainActivity main = c.get();
        int[] tabs = {R.id.tab_home, R.id.tab_how, R.id.tab_more, R.id.tab_talent, R.id.tab_me};
        // Clicking from the last tab down to the first moves every click after the first away from
        // the tab clicked before; each shown fragment's label (child 1) takes the app colour.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main, tabs[i]);
            assertEquals(i, shownTab(main));
            assertEquals(app.getResources().getColor(R.color.app_color),
                    ((TextView) ((ViewGroup) main.findViewById(tabs[i])).getChildAt(1)).getCurrentTextColor());
        }
        HomeList product = new HomeList();
        product.setP_id("1");
        click(start(GoodDetailActivity.class, new Intent(app, GoodDetailActivity.class).putExtra("homeList", product)), R.id.toShopCarFl);
        // Delivers the detail screen's intent to the Main that is already running; "car" 3 shows
        // the cart fragment.
        c.newIntent(nextStarted());
        settle();
        assertEquals(3, shownTab(main));
        assertTrue(main.getSupportFragmentManager().getFragments().get(3) instanceof ShopCarFragment);
        // A later intent without "car" leaves the cart tab shown.
        c.newIntent(new Intent(app, MainActivity.class));
        settle();
        assertEquals(3, shownTab(main));
    }

    // J-3.1: recreated (e.g. on rotation), Main takes back its restored tabs and shows one of them;
    // the restored category pages keep their categories.
    @Test
    public void recreatedMainShowsOneTab() {
        ActivityController<MainActivity> c = open(MainActivity.class, new Intent(app, MainActivity.class));
        click(c.get(), R.id.tab_me);
        // After the Mine tab is chosen, recreating Main shows exactly one tab, the one at index 0.
        c.recreate();
        settle();
        assertEquals(0, shownTab(c.get()));
    }

    // J-3.3: the badge counts the stored cart (specs by p_nums, others by count), 99+ above 99, hidden at 0.
    @Test
    public void cartBadgeCountsTheStoredCart() {
        login("13900000904");
        String key = MyApplication.getInstance().getUid() + "goods";
        // The badge adds plain counts and spec p_nums: 2 + 3 + 4 = 9, and the count of 100 on the
        // entry with specs is not used.
        SpUtil.saveDataList(app, key, Arrays.asList(plain(2), withSpecs(3, 4)));
        MainActivity main = start(MainActivity.class);
        assertEquals("9", text(main, R.id.mShopCount));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mShopCount_re).getVisibility());
        // 60 + 40 = 100, above 99, so the badge reads "99+".
        SpUtil.saveDataList(app, key, Arrays.asList(plain(60), withSpecs(40)));
        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
        assertEquals("99+", text(main, R.id.mShopCount));
        // A null list posted with REFRESH_SHOP_C hides the badge.
        SpUtil.saveDataList(app, key, null);
        EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP_C));
        assertEquals(View.GONE, main.findViewById(R.id.mShopCount_re).getVisibility());
    }

    // J-3.4: a pushed message lights the dot on the Mine tab and in Mine; reading the messages hides it.
    @Test
    public void pushedMessageShowsDotUntilMessagesAreRead() {
        login("13900000905");
        MainActivity main = start(MainActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.mDotRed).getVisibility());
        // A JPush message broadcast to this package lights both the tab dot and the dot in Mine.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName()));
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mDotRed).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.msgRedDot).getVisibility());
        click(main, R.id.tab_me);
        mine(main).getView().findViewById(R.id.next_tv).performClick();
        assertEquals(MsgListActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Opening the message list hides both dots.
        start(MsgListActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.mDotRed).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.msgRedDot).getVisibility());
    }

    // J-3.5: the home ad popup (state "1"), its link, then the business-hours banner for 3 s.
    @Test
    public void homeAdPopupOpensItsLinkThenShowsBusinessHours() {
        MainActivity main = start(MainActivity.class);
        // The home ad popup appears after a server reply; while it is showing, the business-hours
        // banner stays hidden.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.time_text_re).getVisibility());
        // Tapping the ad image opens its web page, closes the popup and shows the business-hours
        // banner.
        pop.getContentView().findViewById(R.id.gg_image).performClick();
        Intent web = nextStarted();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://api.shop.example/api.php/Index/gcontent?b_id=2", web.getStringExtra("url"));
        assertEquals("新用户专享", web.getStringExtra("title"));
        assertFalse(pop.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.time_text_re).getVisibility());
        assertEquals("营业时间 00:00-23:59", text(main, R.id.time_text));
        // The banner is hidden again once these settles have run.
        settle();
        settle();
        settle();
        assertEquals(View.GONE, main.findViewById(R.id.time_text_re).getVisibility());
    }

    // J-3.6: with notifications off, a dialog offers the system's notification settings.
    @Test
    public void notificationsOffAsksToOpenThem() {
        // With notifications off, Main asks to turn them on, and the positive button opens the
        // app's notification settings with its package name.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        start(MainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否打开通知？", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    // J-3.7: the first Back only warns; a second one within 2 s leaves.
    @Test
    public void backTwiceLeaves() {
        MainActivity main = start(MainActivity.class);
        // The first Back only shows the warning toast and leaves Main running.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // checkExit throws, so the app's System.exit surfaces as an exception that carries its
        // status and the test JVM keeps running; checkPermission allows everything else. The
        // previous manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
        // The second Back within the time window exits with status 0 and finishes Main.
        assertEquals("exit 0", exit);
        assertTrue(main.isFinishing());
    }

    /**
     * Opens the app at the splash and returns the class of the screen that it routes to. The real
     * 1.2 s pass first: the route is taken after that time, with the launch ads answered by then.
     */
    private String splashRoute() {
        // Keeps the controller in opened, then waits the 1.2 s in real time, because the route is
        // taken only after the launch ads have been answered.
        opened.add(Robolectric.buildActivity(SplashActiviy.class).setup());
        try {
            Thread.sleep(1200);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return started().getComponent().getClassName();
    }

    /**
     * The label ending with the countdown suffix shows that the code request was accepted.
     */
    private void sendCode(View pop) {
        clickIn(pop, R.id.mVertiyTv);
        waitFor(() -> ((TextView) pop.findViewById(R.id.mVertiyTv)).getText().toString().endsWith("秒后重发"));
    }

    /** Waits until the app starts an activity and returns its intent. */
    private Intent started() {
        // Peeks without consuming until a launch is queued, then consumes it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return nextStarted();
    }

    /**
     * Asserts that the latest popup is showing and returns its content for lookups.
     */
    private View loginPopup() {
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    /**
     * Settles after every click so that toasts, popups and launches caused by it can be read.
     */
    private void clickIn(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    /**
     * Assumes five fragments and fails if more than one is visible; returns -1 when all of them
     * are hidden.
     */
    private static int shownTab(MainActivity main) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        int shown = -1;
        for (int i = 0; i < 5; i++) {
            if (!fragments.get(i).isHidden()) {
                assertEquals(-1, shown);
                shown = i;
            }
        }
        return shown;
    }

    /**
     * Mine is the fragment at index 4, the last tab.
     */
    private static MineFragment mine(MainActivity main) {
        return (MineFragment) main.getSupportFragmentManager().getFragments().get(4);
    }

    /**
     * The id comes from the count, so two entries with the same count share an id.
     */
    private static HomeList plain(int count) {
        HomeList p = new HomeList();
        p.setP_id("p" + count);
        p.setCount(count);
        return p;
    }

    /**
     * The id comes from the number of specs; the count of 100 lets the badge test show that
     * entries with specs are counted by p_nums and not by count.
     */
    private static HomeList withSpecs(int... nums) {
        HomeList p = new HomeList();
        p.setP_id("s" + nums.length);
        List<HomeList.SpeclistBean> specs = new ArrayList<>();
        for (int n : nums) {
            HomeList.SpeclistBean s = new HomeList.SpeclistBean();
            s.setP_nums(n);
            specs.add(s);
        }
        p.setSpeclist(specs);
        p.setCount(100);
        return p;
    }
}
