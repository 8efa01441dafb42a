/*
 * upload queues a job on a single worker thread. doUpload checks the file, reads its size and
 * duration with mediaInfo, enforces maxDuration and, for pictures, may shrink a copy with
 * scaleDown. send then posts a multipart form whose file part, a ProgressBody, streams the file
 * and reports progress. The reply must be JSON with code 1 and the url in data; anything else
 * becomes Rejected or a network failure. Cancellation is polled through the callback before
 * sending, before each written chunk and after the reply, and a cancelled upload ends with no
 * callback.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import presenter.BasePresenter;

/**
 * Uploads a local picture, voice or video to the server's file store (POST files/upload below
 * the API base, multipart: dir, type and the file) and hands back the url it is served under.
 * Types: 1 audio, 2 image, 3 video, 0 any other file. Uploads run one at a time on a worker thread, and the
 * callback is called on that thread.
 */
public class MediaUploader {

    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_FILE = 0;

    /** Failure codes passed to onUploadFailed. */
    public static final int ERROR_FILE = -1;
    /**
     * The duration went past maxDuration; nothing was sent.
     */
    public static final int ERROR_TOO_LONG = -2;
    /**
     * The connection failed, the upload was aborted, or the reply could not be read as the
     * expected JSON.
     */
    public static final int ERROR_NETWORK = -3;

    /** The longest side a compressed picture keeps when the caller gives no limit. */
    private static final int DEFAULT_MAX_SIZE = 1600;

    public interface UploadCallback {
        /** url: where the file is served; duration in milliseconds (0 for pictures). */
        void onUploadSuccess(String url, int type, int width, int height, int duration);

        /** rejected: the server refused the file (rather than the file or the network failing). */
        void onUploadFailed(int type, String message, boolean rejected, int code, String localPath);

        void onProgress(int type, long current, long total);

        /** Asked before the transfer starts and while it runs; true stops the upload silently. */
        boolean isCancelled();

        /** Called with false when an upload starts, clearing a cancel left from an earlier one. */
        void setCancelled(boolean cancelled);
    }

    /**
     * Created lazily under getInstance's lock. A single instance means a single worker thread, so
     * all uploads in the app queue behind one another.
     */
    private static MediaUploader instance;

    /**
     * With one thread, a second upload waits until the first one, including its network time, has
     * finished.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * The long write timeout leaves time to stream large videos; connecting may take 30 s and
     * reading the reply 60 s.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();

    public static synchronized MediaUploader getInstance() {
        if (instance == null) {
            instance = new MediaUploader();
        }
        return instance;
    }

    public void upload(String dir, String localPath, int type, UploadCallback callback) {
        // A value of -1 means the default picture size and no duration limit.
        upload(dir, localPath, type, false, -1, -1, callback);
    }

    public void upload(String dir, String localPath, int type, boolean compress, UploadCallback callback) {
        upload(dir, localPath, type, compress, -1, -1, callback);
    }

    public void uploadImage(String dir, String localPath, int type, boolean compress, UploadCallback callback) {
        upload(dir, localPath, type, compress, -1, -1, callback);
    }

    public void uploadFile(String dir, String localPath, int type, UploadCallback callback) {
        upload(dir, localPath, type, false, -1, -1, callback);
    }

    public void uploadVoice(String dir, String localPath, int type, UploadCallback callback) {
        upload(dir, localPath, type, false, -1, -1, callback);
    }

    public void uploadAudio(String dir, String localPath, int type, UploadCallback callback) {
        upload(dir, localPath, type, false, -1, -1, callback);
    }

    public void uploadFile(String dir, String localPath, int type, boolean compress, int maxSize, int maxDuration, UploadCallback callback) {
        upload(dir, localPath, type, compress, maxSize, maxDuration, callback);
    }

    public void uploadVideo(String dir, String localPath, int type, boolean compress, int maxSize, int maxDuration, UploadCallback callback) {
        upload(dir, localPath, type, compress, maxSize, maxDuration, callback);
    }

    public void uploadCompressed(String dir, String localPath, int type, boolean compress, int maxSize, int maxDuration, UploadCallback callback) {
        upload(dir, localPath, type, compress, maxSize, maxDuration, callback);
    }

    /**
     * compress: pictures are scaled down to maxSize on their longest side (1600 when maxSize is
     * not positive) and sent as JPEG; maxDuration (ms, not positive = no limit) refuses longer
     * voices and videos before anything is sent.
     */
    public void upload(final String dir, final String localPath, final int type, final boolean compress,
                       final int maxSize, final int maxDuration, final UploadCallback callback) {
        // The flag is reset on the caller's thread before queueing, so an earlier cancel no longer
        // applies. A cancel made while the job waits in the queue still stops it.
        callback.setCancelled(false);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                doUpload(dir, localPath, type, compress, maxSize, maxDuration, callback);
            }
        });
    }

    private void doUpload(String dir, String localPath, int type, boolean compress, int maxSize, int maxDuration,
                          UploadCallback callback) {
        File file = TextUtils.isEmpty(localPath) ? null : new File(localPath);
        // An empty path, a missing file or a folder fails at once with ERROR_FILE, before any
        // reading or sending.
        if (file == null || !file.isFile()) {
            callback.onUploadFailed(type, "文件不存在", false, ERROR_FILE, localPath);
            return;
        }
        int[] info = mediaInfo(file, type);
        int width = info[0];
        int height = info[1];
        int duration = info[2];
        // An unknown duration (0) always passes. For example, maxDuration 60000 refuses a 61000 ms
        // video and lets a 59000 ms one through.
        if (maxDuration > 0 && duration > maxDuration) {
            callback.onUploadFailed(type, "时长超出限制", false, ERROR_TOO_LONG, localPath);
            return;
        }
        File toSend = file;
        // Only pictures are shrunk. scaleDown returns null when the picture already fits or cannot
        // be decoded, and the original is sent then.
        if (compress && type == TYPE_IMAGE) {
            File scaled = scaleDown(file, maxSize > 0 ? maxSize : DEFAULT_MAX_SIZE);
            if (scaled != null) {
                toSend = scaled;
                // Width and height are read again so the callback reports the size of the picture
                // actually sent; duration stays as it was.
                int[] scaledInfo = mediaInfo(scaled, type);
                width = scaledInfo[0];
                height = scaledInfo[1];
            }
        }
        // A cancel before sending ends the job with no callback.
        if (callback.isCancelled()) {
            return;
        }
        try {
            String url = send(dir, toSend, type, callback);
            // null means the upload was cancelled after the reply arrived, so no callback is made.
            if (url == null) {
                return;
            }
            callback.onUploadSuccess(url, type, width, height, duration);
        } catch (Rejected e) {
            callback.onUploadFailed(type, e.getMessage(), true, e.code, localPath);
        } catch (IOException e) {
            // Aborts caused by a cancel, such as ProgressBody throwing mid-write, stay silent.
            if (!callback.isCancelled()) {
                callback.onUploadFailed(type, "上传失败，请检查网络", false, ERROR_NETWORK, localPath);
            }
        } finally {
            // Only the temporary scaled copy is deleted, never the caller's file.
            if (toSend != file) {
                toSend.delete();
            }
        }
    }

    /** Returns the file's url, or null when the upload was cancelled on the way. */
    private String send(String dir, File file, final int type, final UploadCallback callback) throws IOException {
        HttpUrl base = HttpUrl.get(BasePresenter.baseUrl());
        // addPathSegments appends files and upload as two segments after the base path.
        HttpUrl.Builder url = base.newBuilder().addPathSegments("files/upload");
        UserInfo user = MyApplication.getInstance() == null ? null : MyApplication.getInstance().getUserInfo();
        // The credentials go in the query only when a token exists; otherwise the request is sent
        // without them.
        if (user != null && !TextUtils.isEmpty(user.getToken())) {
            url.addQueryParameter("userId", user.getUserId());
            url.addQueryParameter("token", user.getToken());
        }
        RequestBody fileBody = new ProgressBody(file, contentType(file, type), type, callback);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("dir", dir == null ? "" : dir)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        Request request = new Request.Builder().url(url.build()).post(body).build();
        // execute blocks the worker thread until the reply arrives; try-with-resources closes the
        // response on every path.
        try (Response response = client.newCall(request).execute()) {
            if (callback.isCancelled()) {
                return null;
            }
            String text = response.body() == null ? "" : response.body().string();
            // A non-2xx status is treated as a refusal carrying the HTTP code, so a 500 reply
            // gives Rejected(500, ...).
            if (!response.isSuccessful()) {
                throw new Rejected(response.code(), "上传失败");
            }
            try {
                JsonObject json = gson.fromJson(text, JsonObject.class);
                // A missing or null code reads as 0, which then fails the code != 1 test below.
                int code = json != null && json.has("code") && !json.get("code").isJsonNull() ? json.get("code").getAsInt() : 0;
                String msg = json != null && json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "上传失败";
                // Success needs code 1 and a non-null data; otherwise the server's msg, or a
                // generic text, becomes the failure message.
                if (code != 1 || !json.has("data") || json.get("data").isJsonNull()) {
                    throw new Rejected(code, msg);
                }
                // data must be a JSON primitive; getAsString on a JSON object throws, and the
                // catch below reports that as a network failure.
                return json.get("data").getAsString();
            } catch (RuntimeException e) {
                throw new IOException("unexpected upload reply", e);
            }
        }
    }

    /** width, height and duration (ms) of the file, 0 where unknown. */
    static int[] mediaInfo(File file, int type) {
        // The slots hold width, height and duration in ms, in that order.
        int[] info = new int[3];
        if (type == TYPE_IMAGE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds only the header is read and no pixels are allocated.
            // outWidth and outHeight are -1 when decoding fails, and Math.max turns that into 0.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            info[0] = Math.max(options.outWidth, 0);
            info[1] = Math.max(options.outHeight, 0);
            return info;
        }
        // TYPE_FILE and any unknown type get all zeros.
        if (type != TYPE_AUDIO && type != TYPE_VIDEO) {
            return info;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // Audio gets only a duration; its width and height stay 0.
            if (type == TYPE_VIDEO) {
                info[0] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                info[1] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            }
            info[2] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            // not a media file the device can read: sizes stay unknown
        } finally {
            // release is guarded separately so a failure while freeing the retriever cannot
            // replace the result already gathered.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    /**
     * Metadata values arrive as text; null, empty or non-numeric text gives 0.
     */
    private static int parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A JPEG copy no larger than maxSize on its longest side, or null when none is needed. */
    private static File scaleDown(File file, int maxSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        // A file that cannot be decoded has -1 bounds, so longest is -1 and no copy is made.
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        if (longest <= maxSize) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles while the subsampled longest side stays at least maxSize, so the
        // decoded bitmap is never below maxSize. With longest 5000 and maxSize 1600: 5000/2 = 2500
        // ≥ 1600 gives 2, then 5000/4 = 1250 < 1600 stops, and the decode comes out near 2500.
        while (longest / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        // This is the remaining exact shrink: for the 2500 px decode, scale = 1600/2500 = 0.64,
        // which brings the longest side to 1600.
        float scale = Math.min(1f, maxSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            // Math.max(1, …) keeps a very thin picture from rounding to zero pixels, a size
            // createScaledBitmap would reject.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap may return the same bitmap, and recycling it then would destroy
            // the result.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        try {
            // The temporary file lives in the app cache; doUpload deletes it after the attempt.
            File out = File.createTempFile("upload", ".jpg", MyApplication.getInstance().getCacheDir());
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            }
            return out;
        } catch (IOException e) {
            return null;
        } finally {
            // The bitmap is recycled both after writing and after a failed write, since only the
            // file is used from here on.
            bitmap.recycle();
        }
    }

    private static MediaType contentType(File file, int type) {
        // The type and the file extension pick the content type: a .png picture is image/png,
        // while other pictures, including scaled .jpg copies, are image/jpeg. A .amr voice is
        // audio/amr, other audio is audio/mpeg, and a video is always video/mp4.
        String name = file.getName().toLowerCase();
        if (type == TYPE_IMAGE) {
            return MediaType.parse(name.endsWith(".png") ? "image/png" : "image/jpeg");
        }
        if (type == TYPE_VIDEO) {
            return MediaType.parse("video/mp4");
        }
        if (type == TYPE_AUDIO) {
            return MediaType.parse(name.endsWith(".amr") ? "audio/amr" : "audio/mpeg");
        }
        return MediaType.parse("application/octet-stream");
    }

    /** The server refused the file: code and msg of its answer. */
    private static class Rejected extends IOException {
        /**
         * Holds the server's code field, or the HTTP status for a non-2xx reply, and is handed to
         * onUploadFailed.
         */
        final int code;

        Rejected(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The file as a request body that reports how much of it was written. */
    private static class ProgressBody extends RequestBody {
        private final File file;
        private final MediaType contentType;
        private final int type;
        private final UploadCallback callback;

        ProgressBody(File file, MediaType contentType, int type, UploadCallback callback) {
            this.file = file;
            this.contentType = contentType;
            this.type = type;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return contentType;
        }

        @Override
        public long contentLength() {
            // This matches the bytes writeTo sends, so the multipart body can state its full
            // length.
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long written = 0;
            try (Source source = Okio.source(file)) {
                Buffer buffer = new Buffer();
                long read;
                // Reads up to 8192 bytes at a time. The cancel check runs before each chunk is
                // written, and throwing aborts the request, which doUpload then treats silently.
                while ((read = source.read(buffer, 8192)) != -1) {
                    if (callback.isCancelled()) {
                        throw new IOException("upload cancelled");
                    }
                    sink.write(buffer, read);
                    written += read;
                    // Progress is reported on the worker thread after each chunk. With full
                    // 8192-byte reads, a 20000-byte file reports 8192, 16384 and then 20000 of
                    // 20000.
                    callback.onProgress(type, written, total);
                }
            }
        }
    }
}
