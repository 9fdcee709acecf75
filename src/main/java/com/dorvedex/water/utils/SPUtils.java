/*
 * Reads and writes strings and booleans in the private "water" preferences file, using the
 * application instance as the Context.
 */
package com.dorvedex.water.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvedex.water.appliction.MyApplication;

/**
 * App settings in SharedPreferences, without a Context (uses the application's).
 */
public class SPUtils {

    /**
     * Package-private so that SpUtil uses the same file.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("water", Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(MyApplication.getInstance());
    }

    public static String getStringSP(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void saveStringToSP(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBooleanSP(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void saveBooleanToSP(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
