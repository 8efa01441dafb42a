/*
 * Reacts to an incoming call broadcast by opening CallActivity as an incoming call for the sender
 * named in the "from" extra. Broadcasts that arrive while no user is logged in are ignored. On
 * Android 10 and later, when the app is not in the foreground, it also posts a notification
 * carrying an equivalent CallActivity intent. In both branches it then starts the activity
 * directly.
 */
package com.norviza.clubprogram.easemob.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.imadapter.util.AdapterLog;
import com.imadapter.util.AdapterUtils;
import com.norviza.clubprogram.view.club.activity.CallActivity;

import manager.AppManager;

/**
 * Incoming call receiver
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns before any extras are read, so a logged-out app never shows a call screen.
        if (!AppManager.getInstance().isLoggedIn()) {
            return;
        }
        //拨打方username
        final String from = intent.getStringExtra("from");
        //call type
        final String type = intent.getStringExtra("type");
        boolean isForeground = AdapterUtils.isAppRunningForeground(context);
        // Only this branch posts the notification; a foreground app or an older Android version
        // goes straight to the call screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isForeground) {
            Intent newIntent = new Intent(context, CallActivity.class);
            newIntent.putExtra("username", from)
                    .putExtra("isComingCall", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //弹出通知
            AppManager.getInstance().getNotifier().showNotification(newIntent, "语音邀请", "向你发起了语音邀请");
            startCallActivity(context, from, type);
        } else {
            startCallActivity(context, from, type);
        }
        AdapterLog.d("CallReceiver", "app received a incoming call");
    }

    /**
     * 跳转到通话界面
     */
    private void startCallActivity(Context context, String from, String type) {
        Intent callIntent = new Intent(context, CallActivity.class);
        callIntent.putExtra("username", from)
                .putExtra("isComingCall", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callIntent);
    }

}
