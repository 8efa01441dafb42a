/*
 * Uploads a list of media items strictly one at a time, so at most one upload is in flight. next
 * uploads the item at index and, from the callback, calls itself with index + 1. The failed count
 * is carried through the calls, and when the index passes the end, onFinished receives it.
 */
package presenter;

import android.app.Activity;

import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;

import java.util.List;

import app.util.MediaUploader;

/**
 * Uploads picked media one after another and fills in each item's url. Results are handed over
 * on the activity's main thread.
 */
final class MediaListUpload {
    /**
     * The upload types MediaUploader takes for pictures and videos.
     */
    private static final int TYPE_IMAGE = 2;
    private static final int TYPE_VIDEO = 3;

    interface Listener {
        /**
         * One item is uploaded; its url is set.
         */
        void onUploaded(DynamicMediaData item);

        /**
         * All items were tried; failed of them could not be uploaded.
         */
        void onFinished(int failed);
    }

    private MediaListUpload() {
    }

    static void upload(Activity activity, String dir, List<DynamicMediaData> items, Listener listener) {
        // Starts at index 0 with no failures; an empty list calls onFinished(0) at once.
        next(activity, dir, items, 0, 0, listener);
    }

    private static void next(Activity activity, String dir, List<DynamicMediaData> items, int index, int failed,
                             Listener listener) {
        if (index >= items.size()) {
            listener.onFinished(failed);
            return;
        }
        DynamicMediaData item = items.get(index);
        MediaUploader.getInstance().upload(dir, item.getPath(), item.isVideo() ? TYPE_VIDEO : TYPE_IMAGE,
                new MediaUploader.UploadCallback() {
                    @Override
                    public void onUploadSuccess(String url, int type, int width, int height, int duration) {
                        activity.runOnUiThread(() -> {
                            // The url is set before onUploaded so the listener sees the finished
                            // item, and the next upload starts only after that.
                            item.setUrl(withSize(url, item));
                            listener.onUploaded(item);
                            next(activity, dir, items, index + 1, failed, listener);
                        });
                    }

                    @Override
                    public void onUploadFailed(int type, String message, boolean rejected, int code, String localPath) {
                        // A failed item keeps its url unset and is not retried; the count grows by
                        // one and the next item starts.
                        activity.runOnUiThread(() -> next(activity, dir, items, index + 1, failed + 1, listener));
                    }

                    @Override
                    public void onProgress(int type, long current, long total) {
                    }

                    @Override
                    public boolean isCancelled() {
                        // Always reports not cancelled, so once started the chain runs to the end
                        // of the list.
                        return false;
                    }

                    @Override
                    public void setCancelled(boolean cancelled) {
                    }
                });
    }

    /**
     * Appends the picture's size when known, as the other uploads of the app do: "p.jpg" at
     * 640x480 becomes "p.jpg?width=640&height=480".
     */
    private static String withSize(String url, DynamicMediaData item) {
        // A width or height of 0 means the size is unknown, and the url is returned unchanged.
        if (item.getWidth() == 0 || item.getHeight() == 0) {
            return url;
        }
        return url + "?width=" + item.getWidth() + "&height=" + item.getHeight();
    }
}
