// Stands in for the chat SDK's UI kit (EaseUI, not served by Maven Central): its voice recorder (EaseVoiceRecorder), on a device stand-in.
package com.imadapter.easeui.model;

import android.content.Context;
import android.os.Handler;

import com.imadapter.chat.AdapterClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records an AMR-NB voice file while the handler gets a volume level (0 to 2) as {@code msg.what}
 * every 100 ms. The device here is a stand-in whose microphone hears silence: the file holds one
 * silent 20 ms AMR frame for every 20 ms recorded.
 */
public class EaseVoiceRecorder {
    /** What {@link #stopRecoding()} answers when no usable file was recorded. */
    public static final int FILE_INVALID = 401;

    /** The AMR-NB file header, and a silent frame (mode 7, 12.2 kbit/s, all bits zero). */
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();
    private static final byte[] SILENT_FRAME = new byte[32];

    static {
        SILENT_FRAME[0] = 0x3C;
    }

    private final Handler handler;
    private volatile boolean recording;
    private long startTime;
    private File file;
    private String fileName;

    public EaseVoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Starts a new recording and answers its file path. */
    public String startRecording(Context context) throws IOException {
        discardRecording();
        File dir = new File(context.getFilesDir(), "voice");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        String user = AdapterClient.getInstance().getCurrentUser();
        fileName = (user == null ? "" : user) + System.currentTimeMillis() + ".amr";
        file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(AMR_HEADER);
        }
        recording = true;
        startTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    // silence: the lowest level
                    handler.sendEmptyMessage(0);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "voice-level").start();
        return file.getAbsolutePath();
    }

    /** Stops a running recording and deletes its file. */
    public void discardRecording() {
        if (recording) {
            recording = false;
            if (file != null && file.exists() && !file.isDirectory()) {
                file.delete();
            }
        }
    }

    /** Stops the recording and answers its seconds, or {@link #FILE_INVALID} without a file. */
    public int stopRecoding() {
        if (!recording) {
            return 0;
        }
        recording = false;
        long millis = System.currentTimeMillis() - startTime;
        try (OutputStream out = new FileOutputStream(file, true)) {
            for (long t = 0; t < millis; t += 20) {
                out.write(SILENT_FRAME);
            }
        } catch (IOException e) {
            file.delete();
            return FILE_INVALID;
        }
        return (int) (millis / 1000);
    }

    public boolean isRecording() {
        return recording;
    }

    public String getVoiceFileName() {
        return fileName;
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }
}
