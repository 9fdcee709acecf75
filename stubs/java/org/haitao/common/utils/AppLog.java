// Stand-in for AppLog of the org.haitao.common utility library (not obtainable): error-level logging
// through android.util.Log.
package org.haitao.common.utils;

import android.util.Log;

public class AppLog {
    private static final String TAG = "AppLog";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
