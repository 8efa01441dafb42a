/*
 * Runs each video frame through a beauty filter on a dedicated GL thread. processFrame copies the
 * frame into an NV12 byte array, passes it with the frame's texture to AppGlobal.processTexture
 * inside a TextureBufferHelper, and swaps the frame's buffer for the returned RGB texture. The
 * helper is created on the first enabled frame, and the callback's onStart runs on its thread;
 * release runs onStop there and then disposes the helper. processFrame returns true when disabled
 * (frame untouched) or after a replacement; false means the frame was left as it was.
 */
package app.util;

import android.graphics.Matrix;

import beauty.AppGlobal;
import beauty.BeautyConfig;

import com.faceunity.core.faceunity.a_2;
import com.faceunity.core.faceunity.c_2;

import io.agora.base.TextureBufferHelper;
import io.agora.base.VideoFrame;
import io.agora.base.internal.video.YuvHelper;
import io.agora.rtc2.gl.EglBaseProvider;

import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

public class BeautyVideoProcessor {
    public interface BeautyCallback {
        void onStart();

        void onStop();
    }

    private BeautyCallback callback;
    /**
     * Shared singleton that receives camera state and does the texture processing.
     */
    private AppGlobal engine = AppGlobal.getInstance();
    private boolean enabled = true;
    /**
     * Created lazily in processFrame and set back to null by release; its GL thread runs all
     * processing and both callbacks.
     */
    private TextureBufferHelper textureHelper;
    /**
     * Starts at 0 and is compared with each frame's rotation, so the first frame with a nonzero
     * rotation is skipped.
     */
    private int lastRotation;
    private int textureId;
    private ByteBuffer yuvBuffer;
    private byte[] nv12Bytes;

    public boolean processFrame(VideoFrame videoFrame) {
        // 没开美颜直接返回
        if (!enabled) {
            return true;
        }
        if (textureHelper == null) {
            textureHelper = TextureBufferHelper.create("STRender", EglBaseProvider.instance().getRootEglBase().getEglBaseContext());
            if (textureHelper != null) {
                TextureBufferHelper textureBufferHelper = this.textureHelper;
                Callable<Object> startCallable = () -> {
                    if (callback != null) {
                        callback.onStart();
                    }
                    return null;
                };
                textureBufferHelper.invoke(startCallable);
            }
        }
        //获取视频帧
        int src = -1;
        boolean isReloadBitmap = false;
        int width = videoFrame.getBuffer().getWidth();
        int height = videoFrame.getBuffer().getHeight();
        int rotation = videoFrame.getRotation();
        Matrix matrix = new Matrix();
        // NV12 size is a full Y plane plus a half-size interleaved chroma plane, for example
        // 1280x720 gives 921600 * 1.5 = 1382400 bytes; the +0.5 rounds when width*height is odd.
        int size = (int) (width * height * 3f / 2f + 0.5f);
        // Buffers are reallocated only when the size changes, and the frame that triggers this
        // returns false without being processed.
        if (this.yuvBuffer == null || this.yuvBuffer.capacity() != size) {
            if (this.yuvBuffer != null) {
                this.yuvBuffer.clear();
            }
            this.yuvBuffer = ByteBuffer.allocateDirect(size);
            this.nv12Bytes = new byte[size];
            isReloadBitmap = true;
        }
        VideoFrame.I420Buffer i420Buffer = videoFrame.getBuffer().toI420();
        int strides[] = {i420Buffer.getStrideY(), i420Buffer.getStrideU(), i420Buffer.getStrideV()};
        YuvHelper.I420ToNV12(
                i420Buffer.getDataY(), strides[0],
                i420Buffer.getDataV(), strides[2],
                i420Buffer.getDataU(), strides[1],
                this.yuvBuffer, width, height);
        // Rewinding is needed because get copies from the current position, and nv12Bytes has the
        // same length as the buffer, so it is filled completely.
        this.yuvBuffer.position(0);
        this.yuvBuffer.get(nv12Bytes);
        // toI420 hands back a buffer the caller has to release; the bytes were already copied into
        // nv12Bytes.
        i420Buffer.release();
        // A rotation change skips this frame, and processing resumes with the next frame at the
        // new rotation.
        if (lastRotation != rotation) {
            lastRotation = rotation;
            isReloadBitmap = true;
        }
        if (isReloadBitmap) {
            return false;
        }
        // 	设备方向
        boolean frontCamera = videoFrame.getSourceType() == VideoFrame.SourceType.kFrontCamera;
        engine.setCameraState(videoFrame.getRotation(), frontCamera);
        //根据美颜设置更新美颜状态
        if (BeautyConfig.level > 1) {
            applyFaceUnityState();
        }
        textureId = 0;
        System.nanoTime();
        // Only texture-backed frames are processed; for any other buffer type src stays -1 and the
        // method returns false below.
        if (textureHelper != null && videoFrame.getBuffer() instanceof VideoFrame.TextureBuffer) {
            textureId = ((VideoFrame.TextureBuffer) videoFrame.getBuffer()).getTextureId();
            if (textureId == 0) {
                return false;
            }
            // invoke runs the call on the helper's GL thread and waits for its result, which is
            // the output texture id (0 or less on failure).
            src = (int) textureHelper.invoke(() -> engine.processTexture(nv12Bytes, textureId, width, height));
            // The source frame's transform matrix is reused so the wrapped output keeps the same
            // orientation.
            matrix = ((VideoFrame.TextureBuffer) videoFrame.getBuffer()).getTransformMatrix();
        }
        if (src <= 0) {//如果失败，返回原图
            return false;
        }
        if (textureHelper != null) {
            // lastRotation equals this frame's rotation here, because a change would have returned
            // earlier.
            videoFrame.replaceBuffer(
                    textureHelper.wrapTextureBuffer(width, height, VideoFrame.TextureBuffer.Type.RGB, src, matrix),
                    lastRotation, videoFrame.getTimestampNs());
        }
        return true;
    }

    /**
     * Compares a_2.g().f(0) with 0.95: at or above it, sets h0(3) and y0(true) on c_2.h().g();
     * below it, sets h0(2) and y0(false). Each branch writes only when c_2.h() and its g() are
     * non-null and p() differs from the target, so repeated frames with the same result make no
     * calls.
     */
    private void applyFaceUnityState() {
        if (a_2.g().f(0) >= 0.95) {
            if (c_2.h() != null && c_2.h().g() != null && c_2.h().g().p() != 3) {
                c_2.h().g().h0(3);
                c_2.h().g().y0(true);
            }
        } else {
            if (c_2.h() != null && c_2.h().g() != null && c_2.h().g().p() != 2) {
                c_2.h().g().h0(2);
                c_2.h().g().y0(false);
            }
        }
    }

    public void release() {
        // Cleared first, so frames that arrive during teardown return early instead of recreating
        // the helper.
        enabled = false;
        if (textureHelper != null) {
            textureHelper.invoke(() -> {
                if (callback != null) {
                    callback.onStop();
                }
                return null;
            });
            boolean isRelease = false;
            // Dispose is retried every 200 ms until it stops throwing, so the caller blocks until
            // it succeeds; interrupts are swallowed and the loop keeps going.
            while (!isRelease) {
                try {
                    textureHelper.dispose();
                    isRelease = true;
                } catch (Exception e) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException interruptedException) {
                        //ignore
                    }
                }
            }
            textureHelper = null;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCallback(BeautyCallback callback) {
        this.callback = callback;
    }
}
