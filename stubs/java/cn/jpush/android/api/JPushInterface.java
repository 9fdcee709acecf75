// Stand-in for the JPush SDK's JPushInterface (push service, not obtainable): keeps the device's push
// alias in SharedPreferences; also names the intent action of a received custom message.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    private static final String PREFS = "jpush";
    private static final String ALIAS = "alias";

    /** sequence identifies the call in the real SDK's asynchronous answer; the stand-in stores at once. */
    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(ALIAS, alias).apply();
    }

    /** The alias last set, or null. */
    public static String getAlias(Context context, int sequence) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(ALIAS, null);
    }
}
