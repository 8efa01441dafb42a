/*
 * Chat camera screen that takes a photo or records a video of at most 45 seconds from frames
 * rendered into a GLSurfaceView, with a beauty panel over the preview. The "isVideo" extra chooses
 * the mode: the record button either flags the next rendered frame for PhotoTaker or starts and
 * stops VideoRecorder. Renderer and recorder callbacks pass UI work through runOnUiThread, and the
 * flags read during rendering are volatile. Each capture is stored in mediaPath and opened in
 * MultiMediaPreviewActivity, with 2 after a photo and 3 after a video. An OK result for request
 * code 1004 returns the path to the caller, and any other result deletes the file and resets the
 * controls.
 */
package com.norviza.clubprogram.view.club.activity;

import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.BitmapSaver;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import beauty.BeautyCache;
import beauty.BeautyStorage;

import butterknife.BindView;

import com.faceunity.core.faceunity.c_2;
import com.faceunity.nama.data.b1_2;
import com.faceunity.nama.data.q2_2;
import com.faceunity.nama.ui.FaceUnityView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.widget.CircularProgressView;

import device.DeviceUtils;

import java.io.File;

import gl.GlMatrix;

import render.FrameMatrix;
import render.InputFrame;
import render.OutputFrame;
import render.RenderConfig;

import enums.CameraFacing;
import enums.TransformMatrix;

import listener.RendererListener;

import photo.PhotoCallback;
import photo.PhotoTaker;

import store.StoreProvider;

import video.RecordListener;
import video.VideoRecorder;

public class ChatLiveCameraActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Path of the latest photo or video. It is written by the photo-saving thread or
     * onRecordFinish, returned on an OK preview result, and nulled by deleteTempFile and
     * resetRecordState.
     */
    private String mediaPath;
    @BindView(R.id.progress_bar_record)
    CircularProgressView progressBarRecord;
    @BindView(R.id.img_record_action)
    ImageView recordActionImg;
    @BindView(R.id.img_beauty_action)
    ImageView beautyActionImg;
    @BindView(R.id.fu_bv_level)
    FaceUnityView faceUnityView;
    @BindView(R.id.img_back)
    ImageView mBackView;
    @BindView(R.id.img_camera_change)
    ImageView mCameraChange;
    @BindView(R.id.gl_surface_view)
    GLSurfaceView mSurfaceView;
    @BindView(R.id.l_bottom_view)
    LinearLayout bottomView;
    @BindView(R.id.tv_time_tip)
    TextView timeTipTv;
    /**
     * All three are requested together with code 10001 as soon as any one of them is missing.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Set once every permission is held; onResume calls renderer.v0() only when it is true.
     */
    private boolean permissionGranted = false;
    private com.faceunity.core.renderer.b_2 renderer;
    private c_2 faceUnityController = c_2.h();
    private q2_2 faceUnityData;
    /**
     * Empty until initData reads the device model, so the model-specific checks do nothing before
     * then.
     */
    private String deviceModel = "";
    private VideoRecorder videoRecorder;
    private PhotoTaker photoTaker;
    private BeautyCache mediaSaver;
    /**
     * The bitmap is saved on a new thread, and previewPhoto then posts the preview launch to the
     * UI thread.
     */
    private final PhotoCallback photoCallback = new PhotoCallback() {
        @Override
        public void onPhotoTaken(Bitmap bitmap) {
            new Thread(() -> savePhoto(bitmap)).start();
        }

        private void savePhoto(Bitmap bitmap) {
            mediaPath = BitmapSaver.save(ChatLiveCameraActivity.this, bitmap);
            previewPhoto();
        }
    };
    /**
     * One-shot capture request. The record button sets it on the UI thread in photo mode, and
     * processFrame reads and resets it on the render thread, so the next valid frame becomes the
     * photo.
     */
    private volatile Boolean takePhotoPending = Boolean.FALSE;
    private boolean isVideoMode = false;
    /**
     * True only from onRecordStart until onRecordFinish, and frames are fed to the recorder only
     * while it is set. isRecording, by contrast, follows the button.
     */
    private volatile boolean isRecordingActive = false;
    /**
     * Render-thread hooks: input frames get the per-model rotation fix, and output frames feed
     * recording and photo capture.
     */
    private final RendererListener renderCallback = new RendererListener() {
        @Override
        public void onSurfaceCreated() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createFaceUnityData();

                }
            });
        }

        @Override
        public void onSurfaceDestroy() {
            faceUnityController.m();
        }

        @Override
        public void onRenderAfter(@NonNull OutputFrame outputFrame, FrameMatrix readBackImg) {
            processFrame(outputFrame, readBackImg.getTextureMatrix());
        }

        @Override
        public void onDrawFrameAfter() {

        }

        @Override
        public void onSurfaceChanged(int width, int height) {
        }

        @Override
        public void onRenderBefore(InputFrame inputFrame) {
            fixFrontCameraRotation(inputFrame);
            inputFrame.setImageBuffer(null);
        }

        private void processFrame(OutputFrame outputFrame, float[] latestTextureMatrix) {
            // 如果输出纹理有效，则把纹理填入数据流
            if (outputFrame != null && outputFrame.getTexture() != null && outputFrame.getTexture().getTextureId() > 0) {
                if (isRecordingActive) {
                    // 把每帧数据传入视频录制模块
                    videoRecorder.frameAvailable(outputFrame.getTexture().getTextureId(), latestTextureMatrix, GlMatrix.MVP);
                }
                // The flag is cleared before capturing, so one request produces one photo, sized
                // from the texture's own width and height.
                if (takePhotoPending) {
                    takePhotoPending = Boolean.FALSE;
                    // 拍照，取当前帧
                    photoTaker.takePhoto(outputFrame.getTexture().getTextureId(), latestTextureMatrix, GlMatrix.MVP, outputFrame.getTexture().getWidth(), outputFrame.getTexture().getHeight());
                }
            }
        }
    };
    private boolean isRecording = false;
    /**
     * Last recorded length in milliseconds reported by the recorder; it drives the timer text and
     * the progress ring.
     */
    private volatile long recordDuration = 0L;
    private RecordListener recordCallback = new RecordListener() {

        @Override
        public void onRecordStart() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isRecordingActive = true;
                }
            });
        }

        @Override
        public void onRecordFinish(File video) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isRecordingActive = false;
                    // The finished file becomes mediaPath so that an OK preview result can return
                    // it.
                    mediaPath = video.getPath();
                    MultiMediaPreviewActivity.start(ChatLiveCameraActivity.this, mediaPath,
                            3);
                }
            });
        }

        @Override
        public void onRecordProgress(Long duration) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Example: 12345 ms shows "00:12" and 5000 ms shows "00:05"; the extra 0 is
                    // added below 10 seconds.
                    recordDuration = duration;
                    if (recordDuration >= 10000) {
                        timeTipTv.setText("00:" + recordDuration / 1000);
                    } else {
                        timeTipTv.setText("00:0" + recordDuration / 1000);
                    }
                    // Progress is a percentage of 45000 ms: 22500 gives 22500 * 100 / 45000 = 50,
                    // and 45000 gives 100, at which point recording is stopped.
                    progressBarRecord.setProgress((int) recordDuration * 100 / 45000);
                    // 录制45秒自动停止
                    if (recordDuration >= 45000) {
                        stopRecord();
                    }
                }
            });
        }
    };


    /**
     * 返回拍摄的文件路径
     */
    private void returnResult(String path) {
        // The caller reads the capture path under "intent_path".
        Intent intent = new Intent();
        intent.putExtra("intent_path", path);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void initFaceUnity() {
        // 创建渲染器
        renderer = new com.faceunity.core.renderer.b_2(mSurfaceView, createRenderConfig(), renderCallback);
        // Needs the renderer, so it runs only after the renderer is built.
        applyDeviceRotation();

        mCameraChange.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        recordActionImg.setOnClickListener(this);
        beautyActionImg.setOnClickListener(this);
        mSurfaceView.setOnClickListener(this);

        // Saving on the beauty panel calls BeautyStorage.save with mediaSaver and the
        // StoreProvider store, then hides the panel and shows the bottom controls again.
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
     * A grant calls renderer.v0() straight away; a denial only shows the "缺少权限" toast and leaves
     * permissionGranted false.
     */
    private void onPermissionResult(boolean granted) {
        if (granted) {
            permissionGranted = true;
            renderer.v0();
        } else {
            showToast("缺少权限");
        }
    }

    /**
     * 检查权限
     *
     * @param permissions 检查的权限
     */
    private boolean checkPermissions(String[] permissions) {
        // Stops at the first permission not held, requests the whole array with code 10001 and
        // returns false; the answer arrives in onRequestPermissionsResult. Example: camera and
        // storage held, audio missing gives one request for all three and false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 10001);
                return false;
            }
        }
        return true;
    }

    private void applyDeviceRotation() {
        // Only one device model gets this fixed 4x4 matrix through renderer.x0; on every other
        // model the renderer is left as built.
        if (deviceModel.equals("Nexus 6P")) {
            float[] matrix = new float[]{
                    0f, 1f, 0f, 0f,
                    -1f, 0f, 0f, 0f,
                    0f, 0f, 1f, 0f,
                    1f, 0f, 0f, 1f
            };
            renderer.x0(matrix);
        }
    }

    /**
     * Nexus 6P 前置摄像头画面方向修正
     */
    private void fixFrontCameraRotation(InputFrame inputFrame) {
        if (deviceModel.equals("Nexus 6P")) {
            // Back-camera frames on that model pass through untouched.
            if (inputFrame.getConfig().getCameraFacing() == CameraFacing.CAMERA_FRONT) {
                inputFrame.getConfig().setTextureMatrix(TransformMatrix.CCROT90_FLIPVERTICAL);
                inputFrame.getConfig().setBufferMatrix(TransformMatrix.CCROT90_FLIPVERTICAL);
            }
        }
    }

    /**
     * 渲染初始化完成后创建美颜数据并绑定到美颜面板
     */
    private void createFaceUnityData() {
        // Runs on the UI thread after the surface is created; onResume also rebinds the panel,
        // with argument 1 instead of 0.
        faceUnityData = new q2_2(0);
        faceUnityView.d(faceUnityData);
    }

    private void deleteTempFile() {
        // Nothing is deleted when the path does not name an existing regular file, but a non-null
        // path is nulled either way.
        if (mediaPath != null) {
            File file = new File(mediaPath);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            mediaPath = null;
        }

    }

    private void previewPhoto() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MultiMediaPreviewActivity.start(ChatLiveCameraActivity.this, mediaPath,
                        2);
            }
        });

    }

    /**
     * 生成渲染器默认配置
     *
     * @return 渲染器配置
     */
    private RenderConfig createRenderConfig() {
        return new RenderConfig();
    }

    /**
     * Restores the idle record icon, empties the progress ring and duration, and shows the 45 s
     * hint only in video mode.
     */
    private void resetRecordState() {
        mediaPath = null;
        ImageLoader.setImageResource(recordActionImg, R.mipmap.bg_chat_video_record);
        progressBarRecord.setProgress(0);
        this.recordDuration = 0;
        if (isVideoMode) {
            timeTipTv.setText("点击开始录制，最长45s");
            timeTipTv.setVisibility(View.VISIBLE);
        } else {
            timeTipTv.setVisibility(View.GONE);
        }
    }

    private void startRecord() {
        // Presses while already recording do not start a second recording; the beauty button stays
        // hidden until stopRecord.
        if (!isRecording) {
            isRecording = true;
            beautyActionImg.setVisibility(View.GONE);
            ImageLoader.setImageResource(recordActionImg, R.mipmap.bg_chat_video_record_do);
            videoRecorder.startRecording(mSurfaceView, renderer.m0().v(), renderer.m0().w());
        }
    }

    private void stopRecord() {
        // The controls flip back at once; the finished file arrives later through onRecordFinish,
        // which opens the preview.
        isRecording = false;
        beautyActionImg.setVisibility(View.VISIBLE);
        ImageLoader.setImageResource(recordActionImg, R.mipmap.bg_chat_video_record);
        videoRecorder.stopRecording();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1004 is handled: OK with a path returns it and closes, OK with no path
        // does nothing, and any other result deletes the capture and resets the controls for
        // another try.
        if (requestCode == 1004) {
            if (resultCode == RESULT_OK) {
                if (StringUtils.isEmptyOrNull(mediaPath)) {
                    return;
                }
                returnResult(mediaPath);
            } else {
                deleteTempFile();
                resetRecordState();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gl_surface_view:
                // Tapping the preview closes the beauty panel and brings back the bottom controls.
                if (faceUnityView.getVisibility() == View.VISIBLE) faceUnityView.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
                break;
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_camera_change:
                if (renderer != null) {
                    renderer.y0();
                }
                break;
            case R.id.img_beauty_action:
                faceUnityView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.GONE);
                break;
            case R.id.img_record_action:
                // In video mode the button toggles recording; in photo mode it only raises
                // takePhotoPending, and the render thread takes the photo.
                if (isVideoMode) {
                    if (isRecording) {
                        stopRecord();
                    } else {
                        startRecord();
                    }
                } else {
                    // 拍照
                    takePhotoPending = Boolean.TRUE;
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (renderer != null) {
            renderer.t0();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // An active recording is stopped when the activity pauses, before renderer.u0() is called.
        if (isRecording) {
            isRecording = false;
            stopRecord();
        }
        renderer.u0();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result equal to -1 (PERMISSION_DENIED) counts as a denial; an empty results array
        // counts as granted.
        Boolean denied = Boolean.FALSE;
        for (int grantResult : grantResults) {
            if (grantResult == -1) {
                denied = Boolean.TRUE;
            }
        }
        if (denied) {
            onPermissionResult(false);
        } else {
            onPermissionResult(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The renderer resumes only when permissions are known to be held, and the beauty panel
        // gets a new data object with argument 1 on every resume.
        if (permissionGranted) {
            renderer.v0();
        }
        faceUnityData = new q2_2(1);
        faceUnityView.d(faceUnityData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_record;
    }

    @Override
    protected void initView() {
        initFaceUnity();
        // The assignment inside the condition stores the "isVideo" extra (default false) and then
        // tests it.
        if (isVideoMode = getIntent().getBooleanExtra("isVideo", false)) {
            timeTipTv.setVisibility(View.VISIBLE);
        } else {
            timeTipTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // While a request is pending, permissionGranted stays false until
        // onRequestPermissionsResult reports a grant. The recorder, photo taker, device model and
        // beauty cache are all created here.
        if (checkPermissions(permissions)) {
            permissionGranted = true;
        }
        videoRecorder = new VideoRecorder(this, recordCallback);
        photoTaker = new PhotoTaker(photoCallback);
        deviceModel = DeviceUtils.getDeviceModel();
        mediaSaver = new BeautyCache();
    }
}
