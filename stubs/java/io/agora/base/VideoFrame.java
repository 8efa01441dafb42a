// Stands in for Agora RTC's VideoFrame (io.agora.base), not served by Maven Central.
package io.agora.base;

import android.graphics.Matrix;

import java.nio.ByteBuffer;

/**
 * One video frame: its pixel buffer, rotation, time and the camera it came from.
 */
public class VideoFrame {

    public interface Buffer {
        int getWidth();

        int getHeight();

        /** The frame as I420 planes; release it when done. */
        I420Buffer toI420();

        void release();
    }

    public interface I420Buffer extends Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }

    public interface TextureBuffer extends Buffer {
        enum Type {OES, RGB}

        int getTextureId();

        Matrix getTransformMatrix();
    }

    public enum SourceType {kFrontCamera, kBackCamera, kUnspecified}

    private Buffer buffer;
    private int rotation;
    private long timestampNs;
    private final SourceType sourceType;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs, SourceType sourceType) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
        this.sourceType = sourceType;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    /** Puts another buffer in place of this frame's, releasing the old one. */
    public void replaceBuffer(Buffer buffer, int rotation, long timestampNs) {
        if (this.buffer != null && this.buffer != buffer) {
            this.buffer.release();
        }
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }
}
