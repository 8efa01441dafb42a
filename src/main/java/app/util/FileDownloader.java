/*
 * Downloads a URL into a directory with OkHttp and names the file after the last segment of the
 * URL path. download enqueues the request and reports through a DownloadListener on OkHttp's
 * callback thread: onProgress after each chunk, then onComplete with the saved path, or onError. A
 * single shared instance holds one OkHttpClient.
 */
package app.util;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    private static FileDownloader instance;

    private FileDownloader(){

    }

    /**
     * The instance is created lazily on the first call and then reused for the rest of the
     * process.
     */
    public static FileDownloader getInstance() {
        if (instance == null){
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * This client is shared by every download, so OkHttp can reuse its connections and threads.
     */
    private final OkHttpClient httpClient = new OkHttpClient();

    public interface DownloadListener {
        void onComplete(String filename);
        void onProgress(int progress);
        void onError();
    }

    /**
     * Takes the text after the last '/' of the URI path; for example, "/files/v2/app.apk" yields
     * "app.apk", and a path ending in '/' yields an empty name.
     */
    @NonNull
    public static String getFileName(String resource){
        Uri uri = Uri.parse(resource);
        return uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
    }

    /**
     * Creates any missing parent directories. A failed mkdirs is not reported here, so a missing
     * directory shows up later as an error when the file is opened.
     */
    private String ensureDirectory(String path) throws IOException{
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return path;
    }

    /**
     * Returns at once. The listener methods run later on OkHttp's background thread, so any UI
     * work in them must be posted to the main thread.
     */
    public void download(final String resource, final String destination, DownloadListener listener){
        Request build = new Request.Builder().url(resource).build();
        httpClient.newCall(build).enqueue(new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses are closed and reported as errors without touching the disk.
                if (!response.isSuccessful()) {
                    response.close();
                    listener.onError();
                    return;
                }
                InputStream inputStream = null;
                long total = 0;

                byte[] buffer = new byte[2048];
                FileOutputStream fileOutputStream = null;
                long contentLength;
                String destination1 = ensureDirectory(destination);
                try {
                    try {
                        inputStream = response.body().byteStream();
                        contentLength = response.body().contentLength();

                        File file = new File(destination1, getFileName(resource));

                        // An existing file with the same name is overwritten.
                        fileOutputStream = new FileOutputStream(file);

                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                            total += (long) read;
                            // This is the percentage of bytes received out of the declared length;
                            // for example, 1,024 of 4,096 bytes gives 25.
                            int progress = (int) ((((float) total * 1.0f) / ((float) contentLength)) * 100.0f);
                            listener.onProgress(progress);
                        }
                        fileOutputStream.flush();
                        // onComplete is called inside the try, so an exception it throws is also
                        // reported through onError.
                        listener.onComplete(file.getPath());
                    } catch (Exception ignored) {
                        listener.onError();
                    }
                } finally {
                    // Both streams are closed whatever happened, and errors while closing are
                    // ignored.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignore) {
                        }
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignore) {
                        }
                    }
                }
            }
        });
    }
}
