/*
 * Handles the first remote audio frame on the UI thread: it records the sender's uid, starts the
 * call timer if needed and stops the caller's ringing tone.
 */
package com.norviza.clubprogram.view.club.activity;

class RemoteAudioFrameTask implements Runnable {
    final CallEventListener listener;
    final int uid;

    RemoteAudioFrameTask(CallEventListener listener, int uid) {
        this.listener = listener;
        this.uid = uid;
    }

    @Override
    public void run() {
        listener.activity.remoteUid = uid;  // 记录远端音频用户的uid
        // 首次接听到音频，计时未开始，则开启通话计时
        if (listener.activity.chronometer != null && !listener.activity.chronometer.isStarted()) {
            // The isStarted check keeps this from starting again a timer already started by the
            // join tasks.
            listener.activity.startChronometer();
        }
        // 主叫方收到对方音频后停止提示音
        if (!listener.activity.isIncomingCall && listener.activity.isRinging) {
            // Callees are skipped, and so is a caller whose tone is no longer ringing.
            listener.activity.soundManager.stopRinging();
        }
    }
}
