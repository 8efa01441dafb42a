/*
 * Runs on the UI thread after the local user joins the channel, starting the call timer for an
 * incoming call and telling the control view about the join.
 */
package com.norviza.clubprogram.view.club.activity;

class CallJoinedTask implements Runnable {
    final CallEventListener listener;

    CallJoinedTask(CallEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.isIncomingCall) { // 被叫方加入频道后开始计时
            if (listener.activity.chronometer != null && !listener.activity.chronometer.isStarted()) {
                listener.activity.startChronometer(); // 启动通话计时
            }
        }
        // Called for both caller and callee; for the caller the timer is started later, by the
        // remote audio or peer-joined tasks.
        listener.activity.controlView.onChannelJoined(listener.activity.isIncomingCall);
    }
}
