/*
 * Holds the two views it is given and writes fixed status texts into the state view as the call
 * moves on. After release, onChannelJoined and startTiming do nothing, so the ended text stays.
 * showCalling does not check the flag.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.TextView;

/**
 * The call screen's state line and buttons: what the call is doing (calling, connected, ended)
 * and the hang-up button, which stops working once the call is over.
 */
class CallControlView {
    private final TextView stateView;
    private final View hangupView;
    private boolean released;

    CallControlView(TextView stateView, View hangupView) {
        this.stateView = stateView;
        this.hangupView = hangupView;
    }

    void showCalling(boolean video) {
        stateView.setText(video ? "正在发起视频通话，等待对方接听..." : "正在呼叫，等待对方接听...");
    }

    /** This side is in the channel: a caller waits for the answer, a callee is connecting. */
    void onChannelJoined(boolean incoming) {
        if (!released) {
            stateView.setText(incoming ? "连接中..." : "等待对方接听...");
        }
    }

    /** Both sides are in: the talk time runs. */
    void startTiming() {
        if (!released) {
            stateView.setText("通话中");
        }
    }

    void release() {
        // release may run more than once, and each run writes the same text and disables the
        // button again.
        released = true;
        stateView.setText("通话已结束");
        hangupView.setEnabled(false);
    }
}
