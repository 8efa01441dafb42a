// Stands in for Agora RTC's IRtcEngineEventHandler (io.agora.rtc2), not served by Maven Central.
package io.agora.rtc2;

/**
 * The engine's callbacks; each does nothing unless overridden.
 */
public abstract class IRtcEngineEventHandler {

    public void onError(int err) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
    }
}
