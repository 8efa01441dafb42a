/*
 * Shows a live local camera preview through an Agora RtcEngine and passes each captured frame
 * through a BeautyVideoProcessor, with a FaceUnity panel for adjusting and saving the beauty
 * settings. initData calls initRtcEngine, which creates the engine from the call-kit app id, then
 * builds the processor, registers a capture-frame observer, sets the encoder format, enables video
 * and starts the preview. bindListeners wires the camera switch, shows and hides the panel, saves
 * the settings and handles the back button. The back button, the back key and onDestroy each
 * destroy the engine, release the processor and null the shared fields.
 */
package com.norviza.clubprogram.view.my.activity;

import app.dialog.MessageDialog;
import app.util.BeautyVideoProcessor;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.faceunity.nama.data.b1_2;
import com.faceunity.nama.data.q2_2;
import com.faceunity.nama.ui.FaceUnityView;
import com.imadapter.easecallkit.EaseCallKit;
import com.imadapter.easecallkit.base.EaseCallKitConfig;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;

import io.agora.base.VideoFrame;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.IVideoFrameObserver;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import beauty.AppGlobal;

import beauty.BeautyStorage;
import beauty.BeautyCache;

import store.StoreProvider;

/**
 * 美颜设置
 */
public class BeautySettingActivity extends BaseActivity {

    @BindView(R.id.ll_btn_back)
    LinearLayout rlBtnBack;

    @BindView(R.id.switch_camera_layout)
    FrameLayout switchCameraLayout;

    @BindView(R.id.fu_view)
    FaceUnityView fuView;

    @BindView(R.id.beauty_button)
    LinearLayout beautyButton;

    @BindView(R.id.local_video)
    TextureView localVideo;

    /**
     * Shared by setup, the camera-switch click and the teardown paths; it is set to null after
     * destroy so later null checks skip it.
     */
    private RtcEngine rtcEngine;
    private q2_2 beautyEffect;
    private AppGlobal beautyManager = AppGlobal.getInstance();
    private BeautyCache settings;

    private void onBackClicked(View view) {
        this.finish();
    }

    /**
     * Created in initFaceUnity and read by the capture observer on every frame; each teardown path
     * disables it, releases it and sets it to null.
     */
    private BeautyVideoProcessor frameProcessor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beauty_setting;
    }

    @Override
    protected void initData() {
        initRtcEngine();
    }

    @Override
    protected void initView() {

    }

    /**
     * Has to run before the frame observer is registered, because the observer calls
     * frameProcessor without a null check.
     */
    private void initFaceUnity() {
        frameProcessor = new BeautyVideoProcessor();
        FaceUnityView faceUnityView = findViewById(R.id.fu_view);
        beautyEffect = new q2_2(0);
        faceUnityView.d(beautyEffect);
        // The processor's start callback calls a() on the effect, and its stop callback calls
        // release() on beautyManager.
        frameProcessor.setCallback(new BeautyVideoProcessor.BeautyCallback() {
            @Override
            public void onStart() {
                beautyEffect.a();
            }

            @Override
            public void onStop() {
                beautyManager.release();
            }
        });
    }

    private void initRtcEngine() {
        EaseCallKitConfig callKitConfig = EaseCallKit.getInstance().getCallKitConfig();
        // Without a call-kit config there is no app id, so no engine is created and no preview
        // starts.
        if (callKitConfig == null) {
            return;
        }
        try {
            rtcEngine = RtcEngine.create(getApplicationContext(), callKitConfig.getAgoraAppId(), new IRtcEngineEventHandler() {
                @Override
                public void onError(int err) {
                    super.onError(err);
                }
            });
        } catch (Exception e) {
            // A failed create becomes an unchecked exception, so the activity stops here instead
            // of going on with no engine.
            throw new RuntimeException(e);
        }
        if (rtcEngine == null) {
            return;
        }
        // Runs only once the engine exists, and before the observer that depends on
        // frameProcessor.
        initFaceUnity();
        rtcEngine.enableExtension("agora_video_filters_clear_vision", "clear_vision", true);
        rtcEngine.registerVideoFrameObserver(new IVideoFrameObserver() {
            @Override
            public boolean onCaptureVideoFrame(int sourceType, VideoFrame videoFrame) {
                // The processor's boolean result is returned as the observer's result for each
                // captured frame.
                return frameProcessor.processFrame(videoFrame);
            }

            @Override
            public boolean onMediaPlayerVideoFrame(VideoFrame videoFrame, int i) {
                return false;
            }

            @Override
            public boolean onRenderVideoFrame(String s, int i, VideoFrame videoFrame) {
                return false;
            }

            @Override
            public int getVideoFrameProcessMode() {
                // Read-write mode lets the processor change the captured frame before it reaches
                // the preview.
                return PROCESS_MODE_READ_WRITE;
            }

            @Override
            public int getVideoFormatPreference() {
                return IVideoFrameObserver.VIDEO_PIXEL_DEFAULT;
            }

            @Override
            public boolean getRotationApplied() {
                return false;
            }

            @Override
            public boolean getMirrorApplied() {
                return false;
            }

            @Override
            public int getObservedFramePosition() {
                // The observer is placed just after capture, so the only frames it handles arrive
                // through onCaptureVideoFrame.
                return POSITION_POST_CAPTURER;
            }

            @Override
            public boolean onPreEncodeVideoFrame(int i, VideoFrame videoFrame) {
                return false;
            }
        });
        // Encodes at 1280x720 and 15 fps with the standard bitrate, and keeps the output in
        // portrait.
        rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_1280x720,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        // Video is enabled before startLocalPreview sets up the canvas and starts the preview.
        rtcEngine.enableVideo();
        startLocalPreview();
    }

    private void startLocalPreview() {
        // Hidden mode fills the TextureView and crops the overflow; uid 0 selects the local user.
        VideoCanvas localCanvas = new VideoCanvas(localVideo, VideoCanvas.RENDER_MODE_HIDDEN, 0);
        localCanvas.mirrorMode = 0;
        rtcEngine.setupLocalVideo(localCanvas);
        rtcEngine.startPreview();
    }

    @Override
    public void onBackPressed() {
        RtcEngine.destroy();
        rtcEngine = null;
        if (frameProcessor != null) {
            frameProcessor.setEnabled(false);
            frameProcessor.release();
            frameProcessor = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // An earlier back path may already have destroyed the engine and set it to null, and this
        // check skips destroying it again.
        if (rtcEngine != null) {
            RtcEngine.destroy();
            rtcEngine = null;
        }
        if (frameProcessor != null) {
            frameProcessor.setEnabled(false);
            frameProcessor.release();
            frameProcessor = null;
        }
        super.onDestroy();
    }

    @Override
    protected void bindListeners() {
        // Only a dialog is shown here; the rest of the listener setup still runs.
        if (!AppGlobal.beautyState.isReady()) {
            new MessageDialog(this, null,
                    "抱歉美颜功能未能正常启动，请尝试关闭应用后台重新进入，开启美颜后再发起视频哦~").show();
        }

        // On save, the current settings are stored with b1_2.g through StoreProvider, and the
        // panel closes back to the beauty button.
        fuView.setSaveCallback(new FaceUnityView.b_2() {
            @Override
            public void a() {
                BeautyStorage.save(settings, b1_2.g, StoreProvider.get());
                showToast("保存成功");
                beautyButton.setVisibility(View.VISIBLE);
                fuView.setVisibility(View.GONE);
            }
        });
        switchCameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The engine is null when no call-kit config was found or after a teardown path
                // has run.
                if (rtcEngine == null) {
                    return;
                }
                rtcEngine.switchCamera();
            }
        });

        beautyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beautyButton.setVisibility(View.GONE);
                fuView.setVisibility(View.VISIBLE);
            }
        });

        // Tapping the preview closes the panel and shows the beauty button again.
        localVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beautyButton.setVisibility(View.VISIBLE);
                fuView.setVisibility(View.GONE);
            }
        });

        // Replaced right away by the listener below
        rlBtnBack.setOnClickListener(view -> onBackClicked(view));

        // Runs the same teardown as onBackPressed before finishing the activity.
        rlBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtcEngine.destroy();
                rtcEngine = null;
                if (frameProcessor != null) {
                    frameProcessor.setEnabled(false);
                    frameProcessor.release();
                    frameProcessor = null;
                }
                finish();
            }
        });
        // Created last, so the save callback, which reads it only when it fires, sees a non-null
        // object.
        settings = new BeautyCache();
    }

}
