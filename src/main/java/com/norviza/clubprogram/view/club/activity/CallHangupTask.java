/*
 * Ends the call on the UI thread after the RTC connection fails or drops: it leaves the channel,
 * releases the control view and reports the end to the call-kit listener.
 */
package com.norviza.clubprogram.view.club.activity;

import com.imadapter.easecallkit.base.EaseCallEndReason;

class CallHangupTask implements Runnable {
    final CallEventListener listener;

    CallHangupTask(CallEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Once the activity has marked the call ended, a late connection callback does nothing
        // more.
        if (listener.activity.callEnded) {
            return;
        }
        listener.activity.exitChannel(false, "1:对方退出");
        if (listener.activity.controlView != null) {
            listener.activity.controlView.release();
        }
        if (listener.activity.callKitListener != null) {
            long currentTime = listener.activity.getChronometerSeconds(listener.activity.chronometer);
            // The talk time is the chronometer's seconds in milliseconds, e.g. 42 s gives 42000.
            // The last argument is wall-clock milliseconds since callStartTime.
            listener.activity.callKitListener.onEndCallWithReason(listener.activity.callType, listener.activity.channelName, EaseCallEndReason.EaseCallEndReasonHangup, (currentTime) * 1000, listener.activity.isIncomingCall, listener.activity.peerAccount, listener.activity.callExtension, (System.currentTimeMillis() - listener.activity.callStartTime));
        }
    }
}
