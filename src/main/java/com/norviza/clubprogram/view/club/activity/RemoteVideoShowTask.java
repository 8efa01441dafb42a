/*
 * Applies the first decoded remote video frame on the UI thread, using the uid and listener held
 * by the RemoteVideoDecodedTask that created it. It flags the activity as having remote video and
 * stores the uid. It then sends the picture either to the floating window or to the full-screen
 * remote view.
 */
package com.norviza.clubprogram.view.club.activity;

import com.imadapter.easecallkit.base.EaseCallType;

import floatwindow.FloatWindowManager;

class RemoteVideoShowTask implements Runnable {
    final RemoteVideoDecodedTask decodedTask;

    RemoteVideoShowTask(RemoteVideoDecodedTask decodedTask) {
        this.decodedTask = decodedTask;
    }

    @Override
    public void run() {
        decodedTask.listener.activity.remoteVideoDecoded = true;
        decodedTask.listener.activity.remoteUid = decodedTask.uid;  // 记录远端视频用户的uid
        // UI显示远端视频画面
        if (decodedTask.listener.activity.isFloatWindowShowing()) {
            // While the floating window is shown, it is refreshed and given the remote uid instead
            // of the full-screen view being set up.
            FloatWindowManager.getInstance().updateView(decodedTask.listener.activity.floatWindowView);
            FloatWindowManager.getInstance().setRemoteUid(decodedTask.listener.activity.remoteUid);
        } else {
            // Only single video calls set up the remote view; other call types keep the flag and
            // uid but draw nothing here.
            if (decodedTask.listener.activity.callType == EaseCallType.SINGLE_VIDEO_CALL) {
                decodedTask.listener.activity.setupRemoteVideo();
            }
        }
    }
}
