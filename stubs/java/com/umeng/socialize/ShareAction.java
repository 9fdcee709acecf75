// Stand-in for Umeng Share's ShareAction (share SDK, not obtainable): open() shows a share board listing
// the display platforms; picking one reports onStart and then onResult for it on the callback.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] platforms = {};
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** The share goes nowhere (there is no WeChat), so the content is not kept. */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        String[] labels = new String[platforms.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = platforms[i].getLabel();
        }
        new AlertDialog.Builder(activity).setTitle("分享到").setItems(labels, (dialog, which) -> share(platforms[which])).show();
    }

    private void share(final SHARE_MEDIA platform) {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(platform));
    }
}
