/*
 * Callbacks a VideoRecorder invokes on start, on each recorded frame, and on stop with the file.
 */
package video;

import java.io.File;

/** What VideoRecorder reports while it records. */
public interface RecordListener {

    void onRecordStart();

    /** Elapsed recording time in milliseconds. */
    void onRecordProgress(Long duration);

    void onRecordFinish(File video);
}
