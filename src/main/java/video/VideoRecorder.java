/*
 * Tracks one recording at a time: startRecording names an output file and notes the start time,
 * frameAvailable reports the elapsed time for each frame while recording, and stopRecording ends
 * the recording and hands over the file.
 */
package video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.io.File;

/**
 * Records the rendered camera frames of the beauty camera into a video file in the app's cache.
 * Plain stand-in for the beauty SDK's recorder: it keeps the recording's timing and file and
 * reports start, progress and finish as the SDK does, but does not encode the frames.
 */
public class VideoRecorder {

    private final Context context;
    private final RecordListener listener;
    private File output;
    private long startedAt;
    private boolean recording;

    public VideoRecorder(Context context, RecordListener listener) {
        // The application context keeps the recorder from holding on to an activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void startRecording(GLSurfaceView surfaceView, int width, int height) {
        // A second start while recording is ignored, as is a stop when nothing is recording.
        if (recording) {
            return;
        }
        File dir = new File(context.getCacheDir(), "record");
        dir.mkdirs();
        output = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        startedAt = SystemClock.elapsedRealtime();
        recording = true;
        listener.onRecordStart();
    }

    /** A rendered frame to record (GL thread). */
    public void frameAvailable(int textureId, float[] texMatrix, float[] mvp) {
        if (!recording) {
            return;
        }
        // Reported on the calling GL thread, so listeners that touch views must post to the main
        // thread.
        listener.onRecordProgress(SystemClock.elapsedRealtime() - startedAt);
    }

    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            // createNewFile makes the file only if it is absent; an IOException is printed, and
            // the listener still receives the File.
            output.createNewFile();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        listener.onRecordFinish(output);
    }
}
