/*
 * Ends the call on the UI thread when a remote user leaves: it leaves the channel, releases the
 * control view and reports a hangup to the call-kit listener.
 */
package com.norviza.clubprogram.view.club.activity;

import com.imadapter.easecallkit.base.EaseCallEndReason;

class UserOfflineTask implements Runnable {
    final CallEventListener listener;

    UserOfflineTask(CallEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.exitChannel(false, "1:对方退出");
        if (listener.activity.controlView != null) {
            listener.activity.controlView.release(); // 释放通话控制视图
        }
        // Unlike the connection-loss hangup, the channel exit and view release run even when
        // callEnded is already set; only the end report checks it.
        if (listener.activity.callKitListener != null && !listener.activity.callEnded) {
            long currentTime = listener.activity.getChronometerSeconds(listener.activity.chronometer);
            // Talk time is chronometer seconds times 1000, e.g. 30 s gives 30000 ms. The last
            // argument is wall-clock time since callStartTime.
            listener.activity.callKitListener.onEndCallWithReason(listener.activity.callType, listener.activity.channelName, EaseCallEndReason.EaseCallEndReasonHangup, (currentTime) * 1000,
                    listener.activity.isIncomingCall, listener.activity.peerAccount, listener.activity.callExtension, (System.currentTimeMillis() - listener.activity.callStartTime));
        }
    }
}
