package com.dorvedex.water;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.Tools;

import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.OkHttpUtils;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import shopserver.ShopServer;

/**
 * What the job tests share: the shop server stand-in in-process, the app pointed at it, a location
 * fix, the permissions a user grants, and the looper run while the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ShopServer server;
    protected Application app;
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUpApp() {
        if (server == null) {
            server = ShopServer.start(0);
        }
        System.setProperty("shop.server", server.url());
        System.setProperty("shop.location", "30.2741,120.1551,浙江省,杭州市,西湖区,文三路90号");
        System.setProperty("shop.wechat", "wx-openid-1,微信用户,");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
    }

    /**
     * Runs the main looper for about a second of app time, then on, without moving the app's clock,
     * while a request to the server is still out (a slow machine answers later).
     */
    protected void settle() {
        for (int i = 0; i < 10; i++) {
            pause();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        for (int i = 0; i < 500 && requestsOut(); i++) {
            pause();
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pause() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean requestsOut() {
        try {
            Field f = OkHttpUtils.class.getDeclaredField("client");
            f.setAccessible(true);
            return ((OkHttpClient) f.get(OkHttpUtils.getInstance())).dispatcher().runningCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Points the app at a closed port: its requests fail as with no network, until online(). */
    protected static void offline() {
        System.setProperty("shop.server", "http://127.0.0.1:1");
    }

    /** Points the app back at the shop server. */
    protected static void online() {
        System.setProperty("shop.server", server.url());
    }

    /** Runs the main looper until the condition holds (at most about 5 s of real time). */
    protected void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle();
        }
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        return open(cls, intent).get();
    }

    protected <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        settle();
        return c;
    }

    /** Closes the screens a test opened, and drops what they left registered: EventBus outlives a test. */
    @After
    public void closeScreens() throws Exception {
        Tools.dismissWaitDialog();
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // the test closed it
            }
        }
        Field f = EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        for (Object s : new ArrayList<>(((Map<?, ?>) f.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(s);
        }
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    /** The next activity that the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    /** Types into the field and lets the screen answer (a full password submits itself). */
    protected void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        settle();
    }

    protected void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        v.performClick();
        settle();
    }

    /** Logs a user in through the app's own NetUtils (SMS code from the server) and keeps it. */
    protected User login(String tel) {
        final User[] user = new User[1];
        NetUtils.getInstance().verify(tel, "1", "1", com.dorvedex.water.utils.MD5Util.getMD5Str(tel + "&1&1"), callback(null), null);
        settle();
        NetUtils.getInstance().login(tel, server.lastSmsCode(tel), "1", callback(user), User.class);
        waitFor(() -> user[0] != null);
        MyApplication.getInstance().saveUser(user[0]);
        return user[0];
    }

    private static NetCallBack callback(final User[] into) {
        return new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                if (into != null) {
                    into[0] = (User) model.getModel();
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {
                throw new AssertionError(msg);
            }
        };
    }
}
