/*
 * Uploads one local file at a time through MediaUploader and reports the stored url, or the
 * failure message, to the single listener currently set. The upload kind is taken from the file
 * extension unless the caller marks the file as a video, and compression is requested only for
 * pictures. Progress is ignored, and uploads cannot be cancelled from here.
 */
package util;

import app.util.MediaUploader;

/**
 * The shared one-file uploader of the screens that upload a picture, voice or video: one listener
 * at a time hears the url of the stored file (or why it failed), on the uploading thread.
 */
public class FileUploader {

    public interface FileUploadListener {
        void onUploadSuccess(String url);

        void onUploadFailed(String message);
    }

    private static FileUploader instance;

    private FileUploader() {
    }

    public static synchronized FileUploader getInstance() {
        if (instance == null) {
            instance = new FileUploader();
        }
        return instance;
    }

    /**
     * Volatile so a listener set on one thread is seen by callbacks on another; setting a new one
     * redirects uploads already running, and null silences them.
     */
    private volatile FileUploadListener listener;

    public void setListener(FileUploadListener listener) {
        this.listener = listener;
    }

    public void setUploadListener(FileUploadListener listener) {
        this.listener = listener;
    }

    /** The file's kind follows from its name: a voice, a video or else a picture. */
    public void upload(String dir, String localPath) {
        upload(dir, localPath, typeOf(localPath));
    }

    public void upload(String dir, String localPath, boolean isVideo) {
        // isVideo true forces the video kind; false still lets the extension decide, so a ".mp4"
        // path uploads as video either way.
        upload(dir, localPath, isVideo ? MediaUploader.TYPE_VIDEO : typeOf(localPath));
    }

    private void upload(String dir, String localPath, int type) {
        // The compress flag is true only for the picture kind, so voice and video uploads never
        // ask for compression.
        MediaUploader.getInstance().upload(dir, localPath, type, type == MediaUploader.TYPE_IMAGE,
                new MediaUploader.UploadCallback() {
                    @Override
                    public void onUploadSuccess(String url, int type, int width, int height, int duration) {
                        // Read into a local once, so a listener cleared between the null check and
                        // the call cannot cause a NullPointerException.
                        FileUploadListener current = listener;
                        if (current != null) {
                            current.onUploadSuccess(url);
                        }
                    }

                    @Override
                    public void onUploadFailed(int type, String message, boolean rejected, int code, String localPath) {
                        FileUploadListener current = listener;
                        if (current != null) {
                            current.onUploadFailed(message);
                        }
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

    private static int typeOf(String path) {
        // A null path reads as empty and so counts as a picture; matching is case-insensitive,
        // e.g. "CLIP.MOV" gives video and "note.m4a" gives audio.
        String name = path == null ? "" : path.toLowerCase();
        if (name.endsWith(".mp3") || name.endsWith(".aac") || name.endsWith(".amr") || name.endsWith(".m4a")
                || name.endsWith(".wav")) {
            return MediaUploader.TYPE_AUDIO;
        }
        if (name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mov")) {
            return MediaUploader.TYPE_VIDEO;
        }
        return MediaUploader.TYPE_IMAGE;
    }
}
