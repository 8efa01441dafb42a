/*
 * Wraps a BeautyVideoProcessor and relays its start event and every processed frame to one
 * optional Callback; setRunning switches the processing on or off, and release frees the wrapped
 * processor.
 */
package util;

import app.util.BeautyVideoProcessor;

import io.agora.base.VideoFrame;

/**
 * The live set-up screen's beauty pass over the captured frames: the app's BeautyVideoProcessor,
 * with a callback when the beauty engine starts (onInit) and after each frame (onFrame).
 */
public class BeautyFrameProcessor {

    public interface Callback {
        void onInit();

        void onFrame();
    }

    private final BeautyVideoProcessor processor = new BeautyVideoProcessor();
    /**
     * Read by the start listener registered in the constructor, so a callback set later still
     * hears onInit if the engine starts after it was set.
     */
    private Callback callback;

    public BeautyFrameProcessor() {
        processor.setCallback(new BeautyVideoProcessor.BeautyCallback() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onInit();
                }
            }

            @Override
            public void onStop() {
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** false: frames pass through untouched. */
    public void setRunning(boolean running) {
        processor.setEnabled(running);
    }

    /** Whether the frame goes on (with the beauty applied when the engine could). */
    public boolean processFrame(VideoFrame videoFrame) {
        boolean result = processor.processFrame(videoFrame);
        if (callback != null) {
            // onFrame fires after every frame, whatever the processor returned.
            callback.onFrame();
        }
        return result;
    }

    public void release() {
        processor.release();
    }
}
