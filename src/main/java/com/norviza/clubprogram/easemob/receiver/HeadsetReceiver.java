/*
 * Turns headset plug broadcasts into a HeadsetEvent on the default EventBus, carrying only whether
 * a headset is plugged in; the microphone flag is only logged.
 */
package com.norviza.clubprogram.easemob.receiver;

import org.greenrobot.eventbus.EventBus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.imadapter.util.AdapterLog;

import event.HeadsetEvent;

public class HeadsetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to 0, which reads as unplugged.
        int state = intent.getIntExtra("state", 0);
        // Any nonzero state counts as plugged, e.g. 1.
        final boolean plugged = state != 0;
        String name = intent.getStringExtra("name");
        int microphone = intent.getIntExtra("microphone", 0);
        final boolean hasMicrophone = microphone != 0;
        AdapterLog.d("HeadsetReceiver", String.format("耳机插入: %b, 有麦克风: %b", plugged, hasMicrophone));
        EventBus.getDefault().post(new HeadsetEvent(plugged));
    }

}
