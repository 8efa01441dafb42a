/*
 * Chains MediaUploader calls: each success records the url on the item and in the result list,
 * then starts the next index, so only one file is in flight at a time. The chain ends with
 * onSuccess after the last item, or stops at the first failure.
 */
package util;

import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;

import java.util.ArrayList;
import java.util.List;

import app.util.MediaUploader;

/**
 * Uploads several pictures or videos one after another through MediaUploader. Each item's url
 * is set as it is uploaded; the listener gets all urls in the list's order, or the first
 * failure's message.
 */
public class MultiMediaUploader {

    public interface MultiUploadListener {
        void onSuccess(List<String> urls);

        void onFailure(String message);
    }

    private static MultiMediaUploader instance;

    public static synchronized MultiMediaUploader getInstance() {
        if (instance == null) {
            instance = new MultiMediaUploader();
        }
        return instance;
    }

    public void uploadFiles(String dir, List<DynamicMediaData> items, boolean compress, MultiUploadListener listener) {
        // The list is copied so that the caller adding or removing items cannot shift indices
        // mid-chain; the items themselves are shared and receive their urls.
        next(dir, new ArrayList<>(items), 0, compress, new ArrayList<String>(), listener);
    }

    private void next(final String dir, final List<DynamicMediaData> items, final int index, final boolean compress,
                      final List<String> urls, final MultiUploadListener listener) {
        // An empty list reports onSuccess with no urls at once, before uploadFiles returns.
        if (index >= items.size()) {
            listener.onSuccess(urls);
            return;
        }
        final DynamicMediaData item = items.get(index);
        int type = item.isVideo() ? MediaUploader.TYPE_VIDEO : MediaUploader.TYPE_IMAGE;
        MediaUploader.getInstance().upload(dir, item.getPath(), type, compress, new MediaUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String url, int type, int width, int height, int duration) {
                item.setUrl(url);
                urls.add(url);
                next(dir, items, index + 1, compress, urls, listener);
            }

            @Override
            public void onUploadFailed(int type, String message, boolean rejected, int code, String localPath) {
                // Later items are never uploaded, while items already uploaded keep their urls;
                // e.g. with three items and a failing second one, only the first has a url.
                listener.onFailure(message);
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
}
