/*
 * Runs on the UI thread when a remote user joins: it updates the activity's peer state, starts the
 * call timer if it has not started yet, and starts the control view's timing display.
 */
package com.norviza.clubprogram.view.club.activity;

class UserJoinedTask implements Runnable {
    final CallEventListener listener;

    UserJoinedTask(CallEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.onRemoteUserJoined();
        if (listener.activity.chronometer != null && !listener.activity.chronometer.isStarted()) {  // 如果计时没有开始
            listener.activity.startChronometer(); // 启动通话计时
        }
        listener.activity.controlView.startTiming();
    }
}
