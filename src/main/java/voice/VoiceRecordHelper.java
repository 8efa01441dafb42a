/*
 * Keeps one recorder and its output file for the whole process. getInstance hands out the shared
 * object, isRecording reads whether a recorder is held, and discardRecording tears both down. All
 * three methods lock on the class or the same instance, so a check and a discard from different
 * threads never interleave.
 */
package voice;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;

/** The one voice recording of the app that may be running; a new recording discards it first. */
public class VoiceRecordHelper {

    private static VoiceRecordHelper instance;

    private MediaRecorder recorder;
    private File file;

    public static synchronized VoiceRecordHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceRecordHelper();
        }
        return instance;
    }

    public synchronized boolean isRecording() {
        return recorder != null;
    }

    /** Stops the running recording and deletes what it recorded. */
    public synchronized void discardRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stopped before any data was recorded
            }
            // Released even when stop threw, so the recorder's resources never outlive a discard;
            // nulling it afterwards is what makes isRecording answer false.
            recorder.release();
            recorder = null;
        }
        if (file != null) {
            file.delete();
            file = null;
        }
    }
}
