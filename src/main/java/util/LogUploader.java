/*
 * Dumps this process's recent logcat output into a timestamped text file in the cache folder on a
 * background thread named "log-upload", then uploads it to the "logs" folder through
 * MediaUploader. The file is deleted once the upload succeeds or fails, and nothing is uploaded
 * when the dump fails or comes out empty.
 */
package util;

import android.os.Process;

import com.norviza.clubprogram.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.MediaUploader;

/**
 * Sends this app's recent log to the server when the server asks for it (a "tim_log_upload"
 * chat command): the process's log is written to a file and uploaded to the "logs" folder.
 */
public class LogUploader {

    public static void upload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = dumpLog();
                if (file == null) {
                    return;
                }
                final File dumped = file;
                // The upload starts from this worker thread; the callbacks only remove the dumped
                // file.
                MediaUploader.getInstance().upload("logs", file.getAbsolutePath(), MediaUploader.TYPE_FILE, new MediaUploader.UploadCallback() {
                    @Override
                    public void onUploadSuccess(String url, int type, int width, int height, int duration) {
                        dumped.delete();
                    }

                    @Override
                    public void onUploadFailed(int type, String message, boolean rejected, int code, String localPath) {
                        dumped.delete();
                    }

                    @Override
                    public void onProgress(int type, long current, long total) {
                    }

                    @Override
                    public boolean isCancelled() {
                        return false;
                    }

                    @Override
                    public void setCancelled(boolean cancelled) {
                    }
                });
            }
        }, "log-upload").start();
    }

    private static File dumpLog() {
        String name = "log_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date()) + ".txt";
        File file = new File(MyApplication.getInstance().getCacheDir(), name);
        try {
            // -d dumps the buffered log and exits instead of following it, -t 5000 keeps only the
            // last 5000 lines, and --pid limits the output to this app's process.
            java.lang.Process logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-t", "5000", "--pid=" + Process.myPid()});
            try (InputStream in = logcat.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // Called only after the stream is fully read, so logcat cannot block on a full output
            // pipe before it exits.
            logcat.waitFor();
            return file.length() > 0 ? file : null;
        } catch (Exception e) {
            // Any failure, including a failed exec or write, removes the partial file and skips
            // the upload.
            file.delete();
            return null;
        }
    }
}
