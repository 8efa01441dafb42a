/*
 * Drives one call from start to summary. initData reads the intent and asks RtcCallPresenter to
 * start the call, and onCallStarted creates the RtcEngine with a CallEventListener and joins the
 * channel. hangUp or EndReporter then asks the presenter to end the call, and onCallOver opens
 * CallEndActivity and finishes. Many members are package-private so the package's other classes
 * can use them; for example, CallSoundManager reads isIncomingCall and sets isRinging. exitChannel
 * destroys the engine and nulls it, so onDestroy only repeats the leave while an engine still
 * exists.
 */
package com.norviza.clubprogram.view.club.activity;

import app.util.ImageLoader;

import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.imadapter.easecallkit.EaseCallKit;
import com.imadapter.easecallkit.base.EaseCallEndReason;
import com.imadapter.easecallkit.base.EaseCallKitConfig;
import com.imadapter.easecallkit.base.EaseCallKitListener;
import com.imadapter.easecallkit.base.EaseCallType;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.club.dialog.ChatNoDiamondDialog;
import com.norviza.clubprogram.widget.CallChronometer;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import java.util.HashMap;
import java.util.Map;

import floatwindow.FloatWindowManager;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoCanvas;
import presenter.RtcCallPresenter;
import presenter.RtcCallView;

/**
 * The call screen, opened by EaseCallKit with the other side ("username", the chat id
 * "co.user.<id>") and the kind of call ("type", an EaseCallType code) in its extras; a video call
 * and a voice call (VoiceCallActivity) work alike. The server starts the call and gives the RTC
 * channel, this device joins it, the caller hears the ringback tone until the other side joins,
 * and the talk timer runs from then on. Hanging up, or the other side leaving, tells the server,
 * which reports the talk time; CallEndActivity then shows it. A call the server refuses for the
 * balance offers to recharge (ChatNoDiamondDialog).
 */
public class VideoCallActivity extends BaseMvpActivity<RtcCallPresenter> implements RtcCallView {
    static final String TAG = "VideoCallActivity";

    private ImageView ivAvatar;
    private TextView tvNickname;
    private FrameLayout remoteContainer;
    private FrameLayout localContainer;

    CallChronometer chronometer;
    CallControlView controlView;
    /**
     * Built with this activity so it can read and set isRinging and isIncomingCall directly.
     */
    final CallSoundManager soundManager = new CallSoundManager(this);
    EaseCallKitListener callKitListener;
    View floatWindowView;

    /**
     * Stays a voice call unless initData finds an EaseCallType whose code matches the type extra.
     */
    EaseCallType callType = EaseCallType.SINGLE_VOICE_CALL;
    String peerAccount;
    /**
     * Taken from the intent or generated in initData, then replaced in onCallStarted when the
     * server gives a name.
     */
    String channelName;
    Map<String, Object> callExtension;
    boolean isIncomingCall;
    boolean isRinging;
    boolean remoteVideoDecoded;
    /**
     * The remote RTC uid that setupRemoteVideo binds the remote canvas to.
     */
    int remoteUid;
    /** Set once this side hung up: nothing reports the end a second time. */
    boolean callEnded;
    /**
     * Wall-clock milliseconds taken in initData; it is also the last part of a generated channel
     * name.
     */
    long callStartTime;

    private RtcEngine rtcEngine;
    /**
     * The server's id for this call, set in onCallStarted; while it is null, hangUp and
     * EndReporter just finish without asking the server.
     */
    private String orderNum;
    /**
     * Set once the other side joins and passed to CallEndActivity to tell an answered call from an
     * unanswered one.
     */
    private boolean peerJoined;
    /**
     * The last byMe given to exitChannel, passed on to CallEndActivity.
     */
    private boolean hangUpByMe;
    private String peerAvatar;
    private String peerNickname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rtc_call;
    }

    @Override
    protected RtcCallPresenter createPresenter() {
        return new RtcCallPresenter();
    }

    @Override
    protected void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        remoteContainer = findViewById(R.id.fl_remote_video);
        localContainer = findViewById(R.id.fl_local_video);
        chronometer = findViewById(R.id.call_chronometer);
        controlView = new CallControlView(findViewById(R.id.tv_call_state), findViewById(R.id.iv_hangup));
        callKitListener = new EndReporter();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_hangup).setOnClickListener(v -> hangUp());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        peerAccount = getIntent().getStringExtra(EaseCallKit.EXTRA_USER);
        // Without a peer there is nothing to call, so the screen closes before any presenter
        // request goes out.
        if (peerAccount == null) {
            finish();
            return;
        }
        int type = getIntent().getIntExtra(EaseCallKit.EXTRA_TYPE, EaseCallType.SINGLE_VOICE_CALL.code);
        // Scans every constant with no break, so a later match would win; if none matches, the
        // voice-call default stays.
        for (EaseCallType value : EaseCallType.values()) {
            if (value.code == type) {
                callType = value;
            }
        }
        Object ext = getIntent().getSerializableExtra(EaseCallKit.EXTRA_EXT);
        // A missing or non-map extension becomes an empty map, so later lookups need no null
        // check.
        callExtension = ext instanceof Map ? (Map<String, Object>) ext : new HashMap<>();
        isIncomingCall = getIntent().getBooleanExtra("isComingCall", false);
        callStartTime = System.currentTimeMillis();
        controlView.showCalling(isVideo());
        // The reply arrives in onUserDetail, which fills the avatar and nickname used later by the
        // dialogs and the end screen.
        presenter.loadUserDetail(peerId());

        channelName = getIntent().getStringExtra(EaseCallKit.EXTRA_CHANNEL);
        if (channelName == null) {
            // For example, user 12 calling "co.user.34" gets "call_12_34_" followed by
            // callStartTime.
            channelName = "call_" + MyApplication.getInstance().getUserInfo().getUserId() + "_" + peerId() + "_" + callStartTime;
        }
        Object skill = callExtension.get("chatSkillId");
        // Any Number is accepted, whatever boxed type deserialization produced; an absent or
        // non-numeric value sends 0.
        long chatSkillId = skill instanceof Number ? ((Number) skill).longValue() : 0;
        presenter.startCall(peerId(), isVideo(), channelName,
                getIntent().getIntExtra(EaseCallKit.EXTRA_CALL_SCENE, 0), chatSkillId);
    }

    private boolean isVideo() {
        return callType == EaseCallType.SINGLE_VIDEO_CALL;
    }

    private String peerId() {
        // replace drops every occurrence, not only a leading one: "co.user.34" gives "34".
        return peerAccount.replace("co.user.", "");
    }

    @Override
    public void onUserDetail(UserData userData) {
        peerAvatar = userData.getUserInfo().getAvatar();
        peerNickname = userData.getUserInfo().getNickname();
        ImageLoader.loadAvatar(ivAvatar, peerAvatar);
        tvNickname.setText(peerNickname);
    }

    @Override
    public void onCallStarted(String orderNum, String channelName, String token) {
        this.orderNum = orderNum;
        // A null channel from the server keeps the one chosen in initData.
        if (channelName != null) {
            this.channelName = channelName;
        }
        EaseCallKitConfig config = EaseCallKit.getInstance().getCallKitConfig();
        try {
            // A missing config passes a null app id; any exception while creating the engine ends
            // the screen with a toast before a join is tried.
            rtcEngine = RtcEngine.create(getApplicationContext(), config == null ? null : config.getAgoraAppId(),
                    new CallEventListener(this));
        } catch (Exception e) {
            showToast("通话启动失败");
            finish();
            return;
        }
        // Video is enabled and the local surface is bound before joining, so the preview runs from
        // the start; uid 0 in the canvas is the local user.
        if (isVideo()) {
            rtcEngine.enableVideo();
            SurfaceView local = new SurfaceView(this);
            localContainer.addView(local);
            rtcEngine.setupLocalVideo(new VideoCanvas(local, VideoCanvas.RENDER_MODE_HIDDEN, 0));
            rtcEngine.startPreview();
        }
        // The RTC uid is this user's numeric id, parsed as a long and cast to int.
        int myUid = (int) Long.parseLong(MyApplication.getInstance().getUserInfo().getUserId());
        rtcEngine.joinChannel(token, this.channelName, null, myUid);
    }

    @Override
    public void onCallRefused(String message) {
        showToast(message);
        // A refusal whose message mentions the balance keeps the screen open behind
        // ChatNoDiamondDialog, whose action opens recharge; any other refusal closes the screen.
        if (message != null && message.contains("余额不足")) {
            ChatNoDiamondDialog dialog = ChatNoDiamondDialog.newInstance(peerAvatar);
            dialog.setListener(() -> {
                RechargeDialogFragment recharge = new RechargeDialogFragment();
                recharge.show(getSupportFragmentManager(), "RechargeDialogFragment");
            });
            dialog.show(getSupportFragmentManager(), "ChatNoDiamondDialog");
        } else {
            finish();
        }
    }

    /** The other side is in the channel: the call is answered. */
    void onRemoteUserJoined() {
        // Stopping the ring here also covers a listener path that skips
        // CallSoundManager.onPeerJoined; connectCall needs the order id, so it is skipped while
        // orderNum is null.
        peerJoined = true;
        soundManager.stopRinging();
        if (orderNum != null) {
            presenter.connectCall(peerId(), orderNum, isVideo());
        }
    }

    void startChronometer() {
        // The base is elapsedRealtime, so the count starts at zero and ignores wall-clock changes.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.setVisibility(View.VISIBLE);
        chronometer.start();
    }

    long getChronometerSeconds(CallChronometer chronometer) {
        // Gives 0 when there is no chronometer; onCallOver uses it when the server reports no
        // duration.
        return chronometer == null ? 0 : chronometer.getElapsedSeconds();
    }

    /**
     * Leaves the RTC channel and stops the sounds and the timer. reason: "0:..." this side hung up,
     * "1:..." the other side left.
     */
    void exitChannel(boolean byMe, String reason) {
        // This can run more than once, because stopping the ring repeats harmlessly and the engine
        // is destroyed only while non-null.
        hangUpByMe = byMe;
        soundManager.stopRinging();
        if (chronometer != null) {
            chronometer.stop();
        }
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            RtcEngine.destroy();
            rtcEngine = null;
        }
    }

    /** The hang-up button: leaves the channel and tells the server, which reports the call. */
    private void hangUp() {
        // A tap after hang-up, or after EndReporter has run, returns here.
        if (callEnded) {
            return;
        }
        exitChannel(true, "0:主动挂断");
        controlView.release();
        callEnded = true;
        // With no order the server has nothing to close, so the screen just finishes; otherwise it
        // stays open until onCallOver.
        if (orderNum == null) {
            finish();
            return;
        }
        presenter.endCall(orderNum, isVideo());
    }

    void showRemoteVideo(boolean show) {
        remoteContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        ivAvatar.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    void setupRemoteVideo() {
        // After exitChannel the engine is gone, so a late decode does nothing.
        if (rtcEngine == null) {
            return;
        }
        SurfaceView remote = new SurfaceView(this);
        // An earlier surface is cleared first, so a second decode replaces the view instead of
        // stacking a new one.
        remoteContainer.removeAllViews();
        remoteContainer.addView(remote);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remote, VideoCanvas.RENDER_MODE_HIDDEN, remoteUid));
        showRemoteVideo(true);
    }

    boolean isFloatWindowShowing() {
        return FloatWindowManager.getInstance().isShowing();
    }

    @Override
    public void onCallOver(long duration, String cost) {
        // The server's duration wins, and zero or less falls back to the local timer: duration 0
        // with the timer at 125 s gives 125 and "02:05".
        long seconds = duration > 0 ? duration : getChronometerSeconds(chronometer);
        // Minutes do not wrap at 60, so 3725 s shows "62:05".
        CallEndActivity.startCallEnd(peerAvatar, peerNickname, seconds,
                String.format("%02d:%02d", seconds / 60, seconds % 60), peerId(), hangUpByMe, peerJoined,
                orderNum, callType.code);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen any other way, such as back or the system, still leaves the channel
        // and counts as this side ending the call.
        if (rtcEngine != null) {
            exitChannel(true, "0:离开");
        }
        super.onDestroy();
    }

    /** How this screen reports an end it did not cause itself (the other side left or dropped). */
    private class EndReporter implements EaseCallKitListener {
        @Override
        public void onEndCallWithReason(EaseCallType callType, String channelName, EaseCallEndReason reason, long callTime,
                                        boolean isIncoming, String peer, Map<String, Object> ext, long elapsed) {
            // Unlike hangUp, this does not leave the channel here; that happens in onDestroy once
            // finish or onCallOver closes the screen.
            callEnded = true;
            if (orderNum == null) {
                finish();
                return;
            }
            presenter.endCall(orderNum, isVideo());
        }

        @Override
        public void onCallError(EaseCallKit.EaseCallError type, int errorCode, String description) {
            // Only shows a toast, so the call itself keeps going.
            showToast("通话出错：" + description);
        }
    }
}
