// Stands in for Agora RTC's TextureBufferHelper (io.agora.base), not served by Maven Central.
package io.agora.base;

import android.graphics.Matrix;

import io.agora.base.internal.video.EglBase;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A thread for texture work: invoke runs a task on it and waits for the result. There is no GL
 * context on the thread here.
 */
public class TextureBufferHelper {
    private final ExecutorService thread;

    private TextureBufferHelper(final String threadName) {
        thread = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, threadName));
    }

    /**
     * sharedContext is ignored and the thread gets no EGL context, so tasks run here cannot make
     * GL calls. Agora's helper creates a context on this thread that shares sharedContext.
     */
    public static TextureBufferHelper create(String threadName, EglBase.Context sharedContext) {
        return new TextureBufferHelper(threadName);
    }

    public <V> V invoke(Callable<V> callable) {
        try {
            return thread.submit(callable).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    /** A buffer over a texture made on this thread. */
    public VideoFrame.TextureBuffer wrapTextureBuffer(final int width, final int height, final VideoFrame.TextureBuffer.Type type,
                                                      final int textureId, final Matrix transformMatrix) {
        return new VideoFrame.TextureBuffer() {
            @Override
            public int getTextureId() {
                return textureId;
            }

            @Override
            public Matrix getTransformMatrix() {
                return transformMatrix;
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public VideoFrame.I420Buffer toI420() {
                throw new UnsupportedOperationException("no GL here to read the texture back");
            }

            @Override
            public void release() {
            }
        };
    }

    public void dispose() {
        thread.shutdown();
    }
}
