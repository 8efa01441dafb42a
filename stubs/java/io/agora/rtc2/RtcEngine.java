// Stands in for Agora RTC's RtcEngine (io.agora.rtc2), not served by Maven Central.
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.agora.rtc2.video.IVideoFrameObserver;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

/**
 * The RTC engine as a plain device: it keeps what it is told (video on, the local canvas, the
 * camera side, the channel) and calls its handler back as the real engine would, on the main
 * thread, but captures, sends and renders nothing. One engine exists at a time; destroy() ends it.
 */
public class RtcEngine {

    private static RtcEngine engine;

    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());

    private boolean videoEnabled;
    private boolean previewing;
    private boolean frontCamera = true;
    private VideoCanvas localCanvas;
    private VideoEncoderConfiguration encoderConfiguration;
    private IVideoFrameObserver videoFrameObserver;
    private String channel;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (engine != null) {
            engine.leaveChannel();
        }
        engine = new RtcEngine(context.getApplicationContext(), appId, handler);
        return engine;
    }

    public static synchronized void destroy() {
        if (engine != null) {
            engine.leaveChannel();
            engine.previewing = false;
            engine = null;
        }
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int enableExtension(String provider, String extension, boolean enable) {
        return 0;
    }

    public int registerVideoFrameObserver(IVideoFrameObserver observer) {
        videoFrameObserver = observer;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    /** Starts the camera preview into the local canvas; needs video enabled. */
    public int startPreview() {
        if (!videoEnabled) {
            return -1;
        }
        previewing = true;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    /** Joins the channel with the token the app server issued; onJoinChannelSuccess follows. */
    public int joinChannel(String token, String channelName, String optionalInfo, final int uid) {
        // token and optionalInfo are ignored, so any token joins, and uid 0 is passed back as 0.
        // Agora's engine checks the token and assigns a uid when given 0.
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        if (channel != null) {
            return -17;
        }
        channel = channelName;
        final String joined = channelName;
        // Only onJoinChannelSuccess is posted, while Agora's engine also calls
        // onConnectionStateChanged with CONNECTED and JOIN_SUCCESS.
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onJoinChannelSuccess(joined, uid, 0);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        // No callback follows here, while Agora's engine calls onConnectionStateChanged with
        // DISCONNECTED and LEAVE_CHANNEL.
        channel = null;
        remoteCanvas = null;
        return 0;
    }

    /** Where a remote user's video is drawn. */
    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvas = canvas;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        // Does nothing in this stub, while Agora's engine stops sending the microphone.
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    private VideoCanvas remoteCanvas;

    /** The channel this device is in, or null. */
    public String getChannel() {
        return channel;
    }

    /** The engine in use, or null (for RtcServer, which tells it about the other side). */
    static synchronized RtcEngine current() {
        return engine;
    }

    /** The other side of the channel joined: its first audio follows, as from a real peer. */
    void remoteJoined(final int uid) {
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onUserJoined(uid, 0);
                handler.onFirstRemoteAudioFrame(uid, 0);
                if (videoEnabled) {
                    // Only STARTING is reported, with no DECODING after it, and the first frame
                    // comes with size 0 by 0, while Agora's engine gives the decoded size.
                    handler.onRemoteVideoStateChanged(uid, Constants.REMOTE_VIDEO_STATE_STARTING, 0, 0);
                    handler.onFirstRemoteVideoDecoded(uid, 0, 0, 0);
                }
            }
        });
    }

    void remoteLeft(final int uid) {
        main.post(new Runnable() {
            @Override
            public void run() {
                handler.onUserOffline(uid, Constants.USER_OFFLINE_QUIT);
            }
        });
    }
}
