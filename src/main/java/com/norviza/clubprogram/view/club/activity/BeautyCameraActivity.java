/*
 * Records a short video from the GL camera preview, uploads it, and returns the upload address to
 * the caller. The renderer draws into the surface view and reports each frame through
 * renderListener. While drawFrames is set, each output texture goes to videoRecorder, whose
 * callbacks in recordCallback drive the timer, the progress ring and the review buttons on the UI
 * thread. One record button starts, stops or plays back, depending on recordingStarted and
 * videoPath. The commit button uploads the file and finishes with RESULT_OK, and camera use waits
 * on the runtime permissions tracked in cameraReady.
 */
package com.norviza.clubprogram.view.club.activity;

import app.util.ImageLoader;
import app.util.MediaUploader;
import app.util.StringUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.faceunity.core.faceunity.c_2;
import com.faceunity.nama.data.b1_2;
import com.faceunity.nama.data.q2_2;
import com.faceunity.nama.ui.FaceUnityView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.widget.CircularProgressView;

import java.io.File;

import gl.GlMatrix;

import render.RenderConfig;
import render.FrameMatrix;
import render.InputFrame;
import render.OutputFrame;

import enums.CameraFacing;
import enums.TransformMatrix;

import listener.RendererListener;

import video.RecordListener;
import video.VideoRecorder;

import beauty.BeautyStorage;
import beauty.BeautyCache;

import store.StoreProvider;

import app.util.DeviceInfo;

/**
 * Handles clicks itself through onClick, which switches on the view id; initCameraView registers
 * this activity as the listener for seven views.
 */
public class BeautyCameraActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.circularProgressView)
    CircularProgressView progressBarRecord;
    @BindView(R.id.tip_record_action)
    ImageView recordActionImg;
    @BindView(R.id.tip_record_beauty)
    ImageView beautyActionImg;
    @BindView(R.id.faceUnityView)
    FaceUnityView faceUnityView;
    @BindView(R.id.iv_back)
    ImageView mBackView;
    @BindView(R.id.camera_change_img)
    ImageView mCameraChange;
    @BindView(R.id.surface_view)
    GLSurfaceView mSurfaceView;
    @BindView(R.id.bottom_view)
    LinearLayout bottomView;

    @BindView(R.id.img_re_record)
    ImageView reRecordActionImg;
    @BindView(R.id.img_commit)
    ImageView commitActionImg;

    @BindView(R.id.tv_time_tip)
    TextView timeTipTv;

    @BindView(R.id.tip_re_record)
    TextView commitTipTv;
    @BindView(R.id.tip_commit)
    TextView reRecordTipTv;


    /**
     * Path of the last finished recording. While it is null or empty the record button starts a
     * new take instead of playing back; onRecordFinish sets it and re-record clears it.
     */
    private String videoPath;
    private VideoRecorder videoRecorder;
    /**
     * The whole array is requested together, with request code 10001, as soon as any one of these
     * is missing.
     */
    private String[] permissions = new String[]{
        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Set once every permission is granted; onResume calls v0 on the renderer only while this is
     * true.
     */
    private boolean cameraReady = false;
    private com.faceunity.core.renderer.b_2 renderer; //渲染器
    private c_2 faceUnityCore = c_2.h();
    /**
     * Compared exactly with "Nexus 6P" to decide the orientation fixes; while it is still empty,
     * no fix applies.
     */
    private String deviceModel = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beauty_camera;
    }

    @Override
    protected void initData() {
        // If a permission is missing, the request dialog is shown and cameraReady stays false
        // until handlePermissionResult reports a grant.
        if (checkAndRequestPermissions(permissions)) {
            cameraReady = true;
        }
        videoRecorder = new VideoRecorder(this, recordCallback);
        deviceModel = DeviceInfo.getModel();
        mediaSaver = new BeautyCache();
    }

    @Override
    protected void initViews() {
        initCameraView();
    }

    @Override
    protected void initListener() {

    }


    /**
     * Ends the screen with RESULT_OK and the path under the extra key "intent_path"; it is reached
     * only from a successful upload.
     */
    private void finishWithPath(String path) {
        Intent data = new Intent();
        data.putExtra("intent_path", path);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private q2_2 faceUnityData;

    /**
     * 初始化视图
     */
    private void initCameraView() {
        // The renderer is built around the surface view with renderListener as its callback, so
        // surface and frame events flow back into this class.
        renderer = new com.faceunity.core.renderer.b_2(mSurfaceView, createRenderConfig(), renderListener);
        applyDeviceOrientationFix();

        mCameraChange.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        recordActionImg.setOnClickListener(this);
        beautyActionImg.setOnClickListener(this);
        mSurfaceView.setOnClickListener(this);
        commitActionImg.setOnClickListener(this);
        reRecordActionImg.setOnClickListener(this);

        // When the panel's save action fires, the settings are stored through BeautyStorage, then
        // the panel is hidden and the bottom bar returns, which reverses the beauty button.
        faceUnityView.setSaveCallback(new FaceUnityView.b_2() {
            @Override
            public void a() {
                BeautyStorage.save(mediaSaver, b1_2.g, StoreProvider.get());
                showToast("保存成功");
                faceUnityView.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Called from onRequestPermissionsResult. A grant marks the camera ready and calls v0 on the
     * renderer directly; a denial only shows a toast and leaves cameraReady false.
     */
    private void handlePermissionResult(boolean granted) {
        if (granted) {
            cameraReady = true;
            renderer.v0();
        } else {
            showToast("缺少权限");
        }
    }

    /**
     * Returns true only when every permission is already held, and an empty array returns true. At
     * the first missing one it requests the full array, not just the missing entries, and returns
     * false at once.
     */
    private boolean checkAndRequestPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 10001);
                return false;
            }
        }
        return true;
    }

    /**
     * Nexus 6P 需要单独修正画面方向
     */
    private void applyDeviceOrientationFix() {
        // Only this exact model string gets the fixed 4x4 matrix passed to x0; every other device
        // skips the call.
        if (deviceModel.equals("Nexus 6P")) {
            renderer.x0(new float[]{
                0.0F, 1.0F, 0.0F, 0.0F,
                -1.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 1.0F, 0.0F,
                1.0F, 0.0F, 0.0F, 1.0F
            });
        }
    }

    /**
     * Nexus 6P 前置摄像头需要单独修正输入方向
     */
    private void fixFrontCameraOrientation(InputFrame state) {
        // Runs on every frame before rendering, but changes only front-camera frames on that
        // model; back-camera frames pass through untouched.
        if (deviceModel.equals("Nexus 6P") && state.getConfig().getCameraFacing() == CameraFacing.CAMERA_FRONT) {
            state.getConfig().setTextureMatrix(TransformMatrix.CCROT90_FLIPVERTICAL);
            state.getConfig().setBufferMatrix(TransformMatrix.CCROT90_FLIPVERTICAL);
        }
    }


    // ---------------------------------FaceUnity 美颜--------------------------------

    /**
     * 绑定FaceUnityData
     */
    private void bindFaceUnityData() {
        // Replaces faceUnityData with a q2_2 built from 0 and hands it to the panel. onResume does
        // the same with 1, so whichever runs last decides what the panel holds.
        faceUnityData = new q2_2(0);
        faceUnityView.d(faceUnityData);
    }

    /**
     * 创建渲染配置
     *
     * @return 渲染配置
     */
    private RenderConfig createRenderConfig() {
        return new RenderConfig();
    }

    // ---------------------------RECORD----------------------------


    private BeautyCache mediaSaver;


    /**
     * Time of the last upload progress update shown, used to throttle updates to one per 200 ms.
     */
    private long lastProgressTime = 0;
    /**
     * Makes the record button act as stop while true and guards against starting twice; it is
     * written only on the UI thread.
     */
    private boolean recordingStarted = false;
    /**
     * Set in onRecordStart and cleared in onRecordFinish; renderFrame forwards textures only while
     * it is true. It is volatile so a write made on the UI thread is seen by whichever thread runs
     * the render callbacks.
     */
    private volatile boolean drawFrames = false;
    /**
     * Latest elapsed time from the recorder, which drives the timer text, the progress ring and
     * the stop at 40000; re-record resets it to 0.
     */
    private volatile long recordDuration = 0;


    private void startRecording() {
        if (!recordingStarted) {
            recordingStarted = true;
            ImageLoader.loadResource(recordActionImg, R.mipmap.icon_record_ing);
            // The recorder gets the surface view plus two values read from renderer.m0(). Frames
            // only reach it later, once onRecordStart sets drawFrames.
            videoRecorder.startRecording(mSurfaceView, renderer.m0().v(), renderer.m0().w());
        }
    }

    private void stopRecording() {
        // Resets the flag and the button image before asking the recorder to stop; the path and
        // the review buttons appear only when onRecordFinish reports the file.
        recordingStarted = false;
        ImageLoader.loadResource(recordActionImg, R.mipmap.icon_record_start);
        videoRecorder.stopRecording();
    }

    /**
     * 以下方法为Renderer构建时传入的回调。
     */
    private final RendererListener renderListener = new RendererListener() {

        @Override
        public void onSurfaceDestroy() {
            faceUnityCore.m();
        }

        @Override
        public void onSurfaceCreated() {
            // Posted to the UI thread because binding touches faceUnityView, while this callback
            // comes from the renderer.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bindFaceUnityData();
                }
            });
        }


        private void renderFrame(OutputFrame frame, float[] matrix) {
            // Skips null frames, frames without a texture, and texture id 0 or below, which is not
            // a usable OpenGL texture name. It also skips every frame while drawFrames is false,
            // that is, before onRecordStart and after onRecordFinish.
            if (frame != null && frame.getTexture() != null && frame.getTexture().getTextureId() > 0 && drawFrames) {
                videoRecorder.frameAvailable(frame.getTexture().getTextureId(), matrix, GlMatrix.MVP);
            }
        }


        @Override
        public void onRenderAfter(@NonNull OutputFrame frame, FrameMatrix info) {
            renderFrame(frame, info.getTextureMatrix());
        }

        @Override
        public void onRenderBefore(InputFrame state) {
            // The orientation fix reads the camera facing from the frame config, so it runs first;
            // the image buffer is then set to null on every frame, on every device.
            fixFrontCameraOrientation(state);
            state.setImageBuffer(null);
        }

        @Override
        public void onDrawFrameAfter() {
        }

        @Override
        public void onSurfaceChanged(int width, int height) {
        }
    };

    private RecordListener recordCallback = new RecordListener() {


        @Override
        public void onRecordProgress(Long duration) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recordDuration = duration;
                    // Pads single-digit seconds: 9500 gives 9500 / 1000 = 9 and "00:09", while
                    // 12000 gives "00:12". Recording stops at 40000, so the text never passes
                    // "00:40".
                    if (recordDuration >= 10 * 1000) {
                        timeTipTv.setText("00:" + recordDuration / 1000);
                    } else {
                        timeTipTv.setText("00:0" + recordDuration / 1000);
                    }
                    // Maps 0 to 40000 onto 0 to 100, so 20000 * 100 / 40000 = 50. The cast binds
                    // to recordDuration, so the rest is int arithmetic.
                    progressBarRecord.setProgress((int) (recordDuration) * 100 / (40000));
                    // Automatic stop at the limit; onRecordFinish then switches the screen into
                    // its review state.
                    if (recordDuration >= 40 * 1000) {
                        stopRecording();
                    }
                }
            });
        }

        @Override
        public void onRecordFinish(File file) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    drawFrames = false;
                    videoPath = file.getPath();
                    beautyActionImg.setVisibility(View.GONE);
                    reRecordActionImg.setVisibility(View.VISIBLE);
                    commitActionImg.setVisibility(View.VISIBLE);
                    reRecordTipTv.setVisibility(View.VISIBLE);
                    commitTipTv.setVisibility(View.VISIBLE);
                    ImageLoader.loadResource(recordActionImg, R.mipmap.icon_record_play);

                }
            });
        }



        @Override
        public void onRecordStart() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    drawFrames = true;
                }
            });
        }


    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.camera_change_img:
                if (renderer != null) {
                    renderer.y0();
                }
                break;
            case R.id.tip_record_action:
                // Three-way toggle: stop while recording, start when no video exists yet,
                // otherwise open VideoActivity to play the saved file with type 1.
                if (recordingStarted) {
                    stopRecording();
                } else if (StringUtils.isEmptyOrNull(videoPath)) {
                    startRecording();
                } else {
                    VideoActivity.launchWithVideoUrlAndType(this, videoPath, 1);
                }
                break;
            case R.id.tip_record_beauty:
                faceUnityView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.GONE);
                break;
            case R.id.surface_view:
                // Tapping the preview closes the panel if it is open and always brings back the
                // bottom bar.
                if (faceUnityView.getVisibility() == View.VISIBLE) {
                    faceUnityView.setVisibility(View.GONE);
                }
                bottomView.setVisibility(View.VISIBLE);
                break;
            case R.id.img_re_record:
                // Clearing videoPath makes the next record tap start a new take. The ring, the
                // duration and the hint text return to their initial state.
                videoPath = null;
                reRecordActionImg.setVisibility(View.GONE);
                commitActionImg.setVisibility(View.GONE);
                commitTipTv.setVisibility(View.GONE);
                reRecordTipTv.setVisibility(View.GONE);
                beautyActionImg.setVisibility(View.VISIBLE);
                ImageLoader.loadResource(recordActionImg, R.mipmap.icon_record_start);
                progressBarRecord.setProgress(0);
                recordDuration = 0;
                timeTipTv.setText("点击开始录制，最长40s");
                break;
            case R.id.img_commit:
                // Nothing is uploaded until a recording has finished.
                if (StringUtils.isEmptyOrNull(videoPath)) {
                    break;
                }
                // Uploads the file under "videogirl/video"; every UI change made from these
                // callbacks is posted with runOnUiThread.
                MediaUploader.getInstance().upload("videogirl/video", videoPath, 3, true, new MediaUploader.UploadCallback() {
                    @Override
                    public boolean isCancelled() {
                        // Always false, so this screen never cancels an upload once it has
                        // started.
                        return false;
                    }

                    @Override
                    public void onProgress(int index, final long current, final long total) {
                        // Updates only when total is non-zero, which avoids dividing by zero, when
                        // current does not exceed total, and at most every 200 ms. For example,
                        // 512 of 2048 shows 25%.
                        if (current <= total && total != 0 && System.currentTimeMillis() - lastProgressTime >= 200) {
                            lastProgressTime = System.currentTimeMillis();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showProgress("上传中" + current * 100 / total + "%");
                                }
                            });
                        }
                    }

                    @Override
                    public void setCancelled(boolean getTheFirstUrl) {
                    }

                    @Override
                    public void onUploadFailed(int failedIndex, String uploadedUrl, boolean mandatory, int failedCount, String errorMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The user stays on the screen with videoPath intact, so commit
                                // can be tapped again.
                                dismissProgress();
                                showToast("上传失败，请重新提交");
                            }
                        });
                    }

                    @Override
                    public void onUploadSuccess(final String url, int allCount, int newCount, int updatedCount, int duration) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                // Integer division by 1000, so a duration of 12500 yields url +
                                // "?duration=12"; this string becomes the result path.
                                String path = url + "?duration=" + (duration / 1000);
                                finishWithPath(path);
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // v0 is called only once permissions are known to be granted, but the panel gets a fresh
        // q2_2(1) on every resume.
        if (cameraReady) {
            renderer.v0();
        }
        faceUnityData = new q2_2(1);
        faceUnityView.d(faceUnityData);
    }

    @Override
    public void onDestroy() {
        // 释放Renderer
        renderer.t0();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // An active recording is stopped before u0 is called on the renderer, whenever the screen
        // leaves the foreground.
        if (recordingStarted) {
            recordingStarted = false;
            stopRecording();
        }
        renderer.u0();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] perms) {
        super.onRequestPermissionsResult(requestCode, permissions, perms);
        // A single denial marks the whole request as failed. An empty results array counts as
        // granted, and every request code is handled the same way.
        Boolean mediaPermissionFlag = false;
        for (int grantResult : perms) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                mediaPermissionFlag = true;
            }
        }
        if (mediaPermissionFlag) {
            handlePermissionResult(false);
            return;
        } else {
            handlePermissionResult(true);
        }
    }


}
