/*
 * Receives RTC engine events for one VideoCallActivity and turns them into call-state changes.
 * Most callbacks wrap their work in a small Runnable task and post it with runOnUiThread. These
 * tasks cover hangup, local join, peer join, peer offline, first audio frame and first video
 * frame, and they read and update shared activity fields such as chronometer, remoteUid and
 * callEnded. Errors, connection changes and some events are also written to the application's
 * cache manager under fixed keys. Remote video state changes call the activity directly on the
 * callback thread.
 */
package com.norviza.clubprogram.view.club.activity;

import com.imadapter.easecallkit.EaseCallKit;
import com.imadapter.util.AdapterLog;
import com.norviza.clubprogram.application.MyApplication;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;

import logging.LogUtil;

class CallEventListener extends IRtcEngineEventHandler {
    /**
     * The owning call screen; every posted task reaches the activity through this field.
     */
    final VideoCallActivity activity;

    CallEventListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    /**
     * 网络连接状态回调
     *
     * @param state  通道连接状态, see {@link Constants#CONNECTION_STATE_DISCONNECTED}
     * @param reason 通道连接状态变化原因, see {@link Constants#CONNECTION_CHANGED_CONNECTING}
     */
    @Override
    public void onConnectionStateChanged(int state, int reason) {
        super.onConnectionStateChanged(state, reason);
        // State and reason are stored together in one value, e.g. state 5 and reason 3 become
        // "state:5reason:3".
        MyApplication.getInstance().getCacheManager().put("Call onConnectionStateChanged", "state:"+String.valueOf(state)+"reason:"+reason);
        LogUtil.debug("state====", String.valueOf(state));
        LogUtil.debug("reason====", String.valueOf(reason));
        // 连接断开或失败时挂断
        if (state == Constants.CONNECTION_STATE_FAILED
                || state == Constants.CONNECTION_STATE_DISCONNECTED) {
            // Only the failed and disconnected states end the call; any other state is just
            // logged. The hangup task is posted because it touches views and the timer.
            activity.runOnUiThread(new CallHangupTask(this));
        }
    }

    /**
     * 发生错误回调
     */
    @Override
    public void onError(int err) {
        super.onError(err);

        AdapterLog.d(VideoCallActivity.TAG, "IRtcEngineEventHandler onError:" + err);
        MyApplication.getInstance().getCacheManager().put("Call onError", "err:"+String.valueOf(err));
        if (activity.callKitListener != null) {
            // The raw engine code is forwarded under the RTC_ERROR category; with no listener set,
            // the error is only logged and cached and the call goes on.
            activity.callKitListener.onCallError(EaseCallKit.EaseCallError.RTC_ERROR, err, "rtc error");
        }
    }

    /**
     * 显示第一帧远端视频回调
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        // Only the uid is passed on; the frame size and elapsed time are ignored.
        activity.runOnUiThread(new RemoteVideoDecodedTask(this, uid));
    }

    /**
     * 远端视频状态回调
     */
    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        // States other than stopped and starting leave the avatar or video display as it is.
        if (state == Constants.REMOTE_VIDEO_STATE_STOPPED) {
            // 对方关闭视频，开始展示头像
            activity.showRemoteVideo(false);
        } else if (state == Constants.REMOTE_VIDEO_STATE_STARTING) {
            // 对方开启视频，停止展示头像，展示视频画面
            activity.showRemoteVideo(true);
        }
    }

    /**
     * 用户离开房间回调
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        // uid and reason are not checked, so any remote user leaving, for any reason, ends the
        // call.
        activity.runOnUiThread(new UserOfflineTask(this));
    }

    /**
     * 远端用户开启音频流回调
     */
    @Deprecated
    @Override
    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
        MyApplication.getInstance().getCacheManager().put("Call Event", "event:onFirstRemoteAudioFrame");
        activity.runOnUiThread(new RemoteAudioFrameTask(this, uid));
    }

    /**
     * 加入频道回调
     *
     * @param channel 频道 id
     * @param uid     uid
     * @param elapsed 从 joinChannel 开始到触发该回调的延迟, 单位为毫秒
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        MyApplication.getInstance().getCacheManager().put("Call Event", "event:onJoinChannelSuccess");
        AdapterLog.d(VideoCallActivity.TAG, "onJoinChannelSuccess channel:" + channel + " uid" + uid);
        // Sound and progress are handled here on the callback thread before the UI task is posted;
        // the posted task starts the timer only for the callee.
        activity.soundManager.onSelfJoined();
        activity.dismissProgress();
        activity.runOnUiThread(new CallJoinedTask(this));
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
        activity.soundManager.onPeerJoined();
        // The peer-joined sound runs first; timing and the peer view change are left to the
        // UI-thread task.
        activity.runOnUiThread(new UserJoinedTask(this));
    }
}
