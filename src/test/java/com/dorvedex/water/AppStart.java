package com.dorvedex.water;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import shopserver.ShopServer;

/**
 * The app's start under Robolectric, outside the normal test run (the name matches none of
 * Surefire's default includes):  mvn -q test -Dtest=AppStart
 * Starts the shop server stand-in, points the app at it, starts the manifest's launcher activity,
 * follows every activity that the app itself starts, and prints each screen it reaches.
 * -Dclick=id1,id2 taps the views with these ids, in order, on the screen (or popup) shown at that moment.
 * -Dshop.location and -Dshop.wechat set the device and sign-in stand-ins (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private Activity current;

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start(0);
        System.setProperty("shop.server", server.url());
        if (System.getProperty("shop.location") == null) {
            System.setProperty("shop.location", "30.2741,120.1551,浙江省,杭州市,西湖区,文三路90号");
        }
        if (System.getProperty("shop.wechat") == null) {
            System.setProperty("shop.wechat", "wx-openid-1,微信用户,");
        }
        Application app = RuntimeEnvironment.getApplication();
        // the user grants what the app asks for
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        for (String id : System.getProperty("click", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            int res = app.getResources().getIdentifier(id, "id", app.getPackageName());
            PopupWindow pop = shadowOf(app).getLatestPopupWindow();
            View v = pop != null && pop.isShowing() ? pop.getContentView().findViewById(res) : null;
            v = v != null ? v : current.findViewById(res);
            System.out.println("== tap @id/" + id + (v == null ? ": not on this screen" : ""));
            if (v != null) {
                v.performClick();
                settle();
            }
        }
        server.stop();
    }

    /** Starts the activity of the intent, then follows the activities that it starts in turn. */
    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
    }

    /** Lets the main looper run the app's own delays and the server's answers, then follows a started activity. */
    private void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(current).getNextStartedActivity();
        }
        System.out.println("== screen " + current.getClass().getName());
        dump(current.getWindow().getDecorView(), "");
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (pop != null && pop.isShowing()) {
            System.out.println("== popup over it");
            dump(pop.getContentView(), "");
        }
        if (next != null && next.getComponent() != null) {
            open(next);
        }
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                line.append(" @id/").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
                // generated id
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
