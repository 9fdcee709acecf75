package com.dorvedex.water.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.dorvedex.water.event.EventBuss;

import org.greenrobot.eventbus.EventBus;

/**
 * A message pushed to the user (alias = u_id) lights the unread-message dot on the Mine tab and
 * in the Mine screen (RED_DOT_SHOW); the message list clears it with RED_DOT_HIDE.
 */
public class MyJPushMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "MyJPushMessageReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive " + intent.getAction());
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            EventBus.getDefault().post(new EventBuss(EventBuss.RED_DOT_SHOW));
        }
    }
}
