/*
 * Keeps at most one wait dialog in a static field; showDialog dismisses any earlier dialog before
 * showing a new one.
 */
package com.dorvedex.water.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one modal wait dialog of the app.
 */
public class Tools {

    private static ProgressDialog waitDialog;

    public static void showDialog(Context context) {
        dismissWaitDialog();
        waitDialog = new ProgressDialog(context);
        waitDialog.setMessage("加载中...");
        // A tap outside does not close it, though the back key still can.
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();
    }

    public static void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        // Cleared even when not showing, so a repeat call does nothing and the old Context is no
        // longer referenced.
        waitDialog = null;
    }
}
