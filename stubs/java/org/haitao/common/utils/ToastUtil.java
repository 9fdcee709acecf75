// Stand-in for ToastUtil of the org.haitao.common utility library (not obtainable): shows an Android Toast
// without a Context argument, using the application Context handed to init() once at start-up.
package org.haitao.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Context context;

    /** Keeps the application Context the toasts are shown with; call once, e.g. from Application.onCreate. */
    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void shortShowToast(Object msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void longShowToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(Object msg, int duration) {
        Toast.makeText(context, String.valueOf(msg), duration).show();
    }
}
