// Stand-in for Umeng Share's UMShareAPI (WeChat sign-in through the share SDK, not obtainable).
// getPlatformInfo answers on the main looper: onStart, then onComplete with "openid", "name" and
// "iconurl" taken from the system property shop.wechat = "openid,name,iconurl", or onError when it is unset.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_INFO = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            String setting = System.getProperty("shop.wechat");
            if (setting == null || setting.trim().isEmpty()) {
                listener.onError(platform, ACTION_INFO, new IllegalStateException("没有微信账号 (shop.wechat 未设置)"));
                return;
            }
            String[] f = setting.split(",", 3);
            Map<String, String> data = new HashMap<>();
            data.put("openid", f[0].trim());
            data.put("name", f.length > 1 ? f[1].trim() : "");
            data.put("iconurl", f.length > 2 ? f[2].trim() : "");
            listener.onComplete(platform, ACTION_INFO, data);
        });
    }

    /** The stand-in answers without leaving the app, so there is no activity result to take over. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
