/*
 * A Runnable that carries the listener and the remote uid. When run, it builds a
 * RemoteVideoShowTask from itself and runs that task straight away on the same thread.
 */
package com.norviza.clubprogram.view.club.activity;

/**
 * Posted to the UI thread when the first frame of the remote user's video is decoded; shows that
 * video through RemoteVideoShowTask.
 */
class RemoteVideoDecodedTask implements Runnable {
    final CallEventListener listener;
    final int uid;

    RemoteVideoDecodedTask(CallEventListener listener, int uid) {
        this.listener = listener;
        this.uid = uid;
    }

    @Override
    public void run() {
        new RemoteVideoShowTask(this).run();
    }
}
