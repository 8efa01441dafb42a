/*
 * Opens the chosen camera once the preview surface exists. A tap takes one JPEG, and a new thread
 * then turns it upright and mirrors it to match the preview, checks front-camera shots for a face,
 * and writes it to the cache folder. The result is then returned, or uploaded first when a folder
 * was given. Every result and retry goes back to the main thread through runOnUiThread. The
 * capturing flag allows one shot at a time and is cleared only by retry, which also restarts the
 * preview. Subclasses change the layout, the camera and the result key by overriding three hooks.
 */
package com.norviza.clubprogram.view.main.activity;

import app.util.MediaUploader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes one photo and returns it to the caller under "intent_path": the local file, or, when an
 * upload folder was given, the address the uploaded photo is served under. Photos from the front
 * camera are selfies (face checks, club photos, holding an ID card) and must show a face; when none
 * is found the result is RESULT_FACE_NOT_FOUND (999). Only photos are taken; no caller asks for
 * video.
 */
@SuppressWarnings("deprecation")
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * A custom result code, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so callers can
     * tell a face-less photo from the user closing the screen.
     */
    public static final int RESULT_FACE_NOT_FOUND = 999;
    private static final String EXTRA_FRONT = "front_camera";
    private static final String EXTRA_UPLOAD_DIR = "upload_dir";

    private Camera camera;
    private int cameraId;
    private boolean frontCamera;
    private String uploadDir;
    /**
     * True from the tap until a result or a retry; it blocks a second tap while takePicture and
     * the save thread run.
     */
    private boolean capturing;

    public static void startForResult(Fragment fragment, boolean frontCamera, boolean recordVideo, int maxDuration,
                                      int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), CameraActivity.class)
                .putExtra(EXTRA_FRONT, frontCamera), requestCode);
    }

    public static void startFromFragment(Fragment fragment, boolean frontCamera, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), CameraActivity.class)
                .putExtra(EXTRA_FRONT, frontCamera), requestCode);
    }

    /**
     * Only this starter passes an upload folder; with it, the result is the uploaded photo's
     * address instead of a local path.
     */
    public static void startWithUploadPath(Activity activity, boolean frontCamera, int requestCode, String uploadDir) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class)
                .putExtra(EXTRA_FRONT, frontCamera)
                .putExtra(EXTRA_UPLOAD_DIR, uploadDir), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView() {
        // Read through the hook rather than straight from the intent, so a subclass can force the
        // camera. It must be set before surfaceCreated picks the camera id.
        frontCamera = useFrontCamera();
        uploadDir = getIntent().getStringExtra(EXTRA_UPLOAD_DIR);
        SurfaceView surfaceView = findViewById(R.id.surface_view);
        // The camera is opened only in surfaceCreated, because setPreviewDisplay needs a live
        // surface.
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        findViewById(R.id.iv_capture).setOnClickListener(this::onCaptureClick);
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // findCamera falls back to camera 0 when no camera faces the wanted way. frontCamera keeps
        // its value, so the face check still follows it.
        cameraId = findCamera(frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(displayOrientation());
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
            showToast("无法打开相机");
            finish();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // The camera is released whenever the surface goes away, and reopened by surfaceCreated if
        // the surface comes back. releaseCamera does nothing when camera is already null, so the
        // later call in onDestroy is harmless.
        releaseCamera();
    }

    private void onCaptureClick(View view) {
        // camera is null before the surface exists, after it is destroyed, and after a failed
        // open.
        if (camera == null || capturing) {
            return;
        }
        capturing = true;
        // The JPEG callback arrives on the looper of the thread that opened the camera, here the
        // main thread. So decoding, the face search and writing the file move to a new thread.
        camera.takePicture(null, null, (data, cam) -> new Thread(() -> savePhoto(data)).start());
    }

    /** Runs off the main thread: turns the JPEG upright, checks for a face, stores and returns it. */
    private void savePhoto(byte[] jpeg) {
        Bitmap bitmap = uprightBitmap(jpeg);
        if (bitmap == null) {
            runOnUiThread(() -> retry("拍照失败，请重试"));
            return;
        }
        // Only front-camera photos are checked. A face-less one ends the screen with
        // RESULT_FACE_NOT_FOUND and no data, instead of offering a retry.
        if (frontCamera && !hasFace(bitmap)) {
            runOnUiThread(() -> {
                setResult(RESULT_FACE_NOT_FOUND);
                finish();
            });
            return;
        }
        // The millisecond timestamp gives each shot its own file name in the cache folder.
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The rotated bitmap is encoded again at quality 90; the camera's original bytes are
            // not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            runOnUiThread(() -> retry("保存照片失败"));
            return;
        }
        // Without an upload folder, the local path is the result. With one, upload runs on the
        // main thread, where showProgress can touch the views.
        if (uploadDir == null) {
            runOnUiThread(() -> finishWith(file.getAbsolutePath()));
        } else {
            runOnUiThread(() -> upload(file.getAbsolutePath()));
        }
    }

    private void upload(String path) {
        showProgress("正在上传...");
        // Each callback branch switches to the main thread before it changes views or ends the
        // screen. A failed upload shows the uploader's message and lets the user shoot again.
        MediaUploader.getInstance().upload(uploadDir, path, MediaUploader.TYPE_IMAGE, new MediaUploader.UploadCallback() {
            private boolean cancelled;

            @Override
            public void onUploadSuccess(String url, int type, int width, int height, int duration) {
                runOnUiThread(() -> {
                    dismissProgress();
                    finishWith(url);
                });
            }

            @Override
            public void onUploadFailed(int type, String message, boolean rejected, int code, String localPath) {
                runOnUiThread(() -> {
                    dismissProgress();
                    retry(message);
                });
            }

            @Override
            public void onProgress(int type, long current, long total) {
            }

            @Override
            public boolean isCancelled() {
                // Counts as cancelled after setCancelled(true) and also as soon as this screen is
                // finishing.
                return cancelled || isFinishing();
            }

            @Override
            public void setCancelled(boolean cancelled) {
                this.cancelled = cancelled;
            }
        });
    }

    /** takePicture stops the preview; it is started again for another try. */
    private void retry(String message) {
        capturing = false;
        showToast(message);
        if (camera != null) {
            camera.startPreview();
        }
    }

    private void finishWith(String path) {
        // resultExtraName is a hook, so RealCertificationActivity returns the same value under its
        // own key.
        setResult(RESULT_OK, new Intent().putExtra(resultExtraName(), path));
        finish();
    }

    protected boolean useFrontCamera() {
        return getIntent().getBooleanExtra(EXTRA_FRONT, false);
    }

    /** The extra the photo's path or address is returned under. */
    protected String resultExtraName() {
        return "intent_path";
    }

    private Bitmap uprightBitmap(byte[] jpeg) {
        // decodeByteArray returns null for bytes it cannot decode; savePhoto then offers a retry.
        Bitmap raw = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (raw == null) {
            return null;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Matrix matrix = new Matrix();
        // info.orientation is the clockwise turn the sensor image needs to be upright. For
        // example, 90 turns a 4000x3000 shot into 3000x4000.
        matrix.postRotate(info.orientation);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The preview of the front camera is a mirror; the photo is made to match it.
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight(), matrix, true);
    }

    private static boolean hasFace(Bitmap bitmap) {
        // The detector wants RGB_565 and an even width.
        int width = bitmap.getWidth() & ~1;
        Bitmap rgb565 = Bitmap.createBitmap(bitmap, 0, 0, width, bitmap.getHeight()).copy(Bitmap.Config.RGB_565, false);
        // Room for one face is enough, since only "at least one found" matters.
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        return new FaceDetector(rgb565.getWidth(), rgb565.getHeight(), faces.length).findFaces(rgb565, faces) > 0;
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // Returns 0 when no camera has the wanted facing.
        return 0;
    }

    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For the front camera the preview is mirrored, so the angle is summed and then
            // reversed. For example, orientation 270 with rotation 0 gives (360 - 270) % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // For the back camera, orientation 90 with rotation 90 gives (90 - 90 + 360) % 360 = 0.
        // Adding 360 keeps the result from going negative.
        return (info.orientation - degrees + 360) % 360;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Clearing the field makes later taps and repeat release calls see null.
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The camera is released before super.onDestroy as a last resort in case surfaceDestroyed
        // did not run.
        releaseCamera();
        super.onDestroy();
    }
}
