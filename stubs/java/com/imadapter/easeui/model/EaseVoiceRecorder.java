// Stands in for the chat SDK's UI kit (EaseUI, not served by Maven Central): its voice recorder (EaseVoiceRecorder), over MediaRecorder.
package com.imadapter.easeui.model;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import com.imadapter.chat.AdapterClient;

import java.io.File;
import java.io.IOException;

/**
 * Records an AMR voice file while the handler gets a volume level (0 to 2) as {@code msg.what}
 * every 100 ms.
 */
public class EaseVoiceRecorder {
    /** What {@link #stopRecoding()} answers when no usable file was recorded (no permission). */
    public static final int FILE_INVALID = 401;

    private static final int LEVELS = 3;

    private final Handler handler;
    private volatile MediaRecorder recorder;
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
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        recorder.setAudioEncodingBitRate(64);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        recording = true;
        startTime = System.currentTimeMillis();
        final MediaRecorder current = recorder;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording && recorder == current) {
                    int level;
                    try {
                        level = current.getMaxAmplitude() * LEVELS / 0x8000;
                    } catch (RuntimeException e) {
                        return;
                    }
                    handler.sendEmptyMessage(Math.max(0, Math.min(LEVELS - 1, level)));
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
        if (recorder != null) {
            release();
            if (file != null && file.exists() && !file.isDirectory()) {
                file.delete();
            }
        }
    }

    /** Stops the recording and answers its seconds, or {@link #FILE_INVALID} without a file. */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        release();
        if (file == null || !file.isFile() || file.length() == 0) {
            if (file != null) {
                file.delete();
            }
            return FILE_INVALID;
        }
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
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

    private void release() {
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped before any audio came in
        }
        recorder.release();
        recorder = null;
    }
}
