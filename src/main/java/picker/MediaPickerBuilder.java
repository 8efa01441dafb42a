/*
 * Configures and launches the media picker through one shared builder. getInstance and its aliases
 * reset every option to the defaults and return that same object. The setters change it in place.
 * start turns the options into an ImagePickerActivity intent and starts it for a result. Because
 * the builder is shared, set the options and call start in one chain: a getInstance call in
 * between wipes them. Many setters are only second names that forward to one real setter.
 */
package picker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;

import app.util.MediaPickerCallback;

/**
 * Sets up the media picker (ImagePickerActivity) and opens it. Each getInstance() starts from
 * the defaults: images and videos, no camera, gifs filtered out, one item. The picked files
 * come back in the result under "selectMedias".
 */
public class MediaPickerBuilder {

    /**
     * Created once with the class and shared by every caller.
     */
    private static final MediaPickerBuilder INSTANCE = new MediaPickerBuilder();

    private String title;
    private boolean showCamera;
    private boolean showImage;
    private boolean showVideo;
    /**
     * Holds the inverse of the gif setting, so showGif and filterGif both write this one field.
     */
    private boolean filterGif;
    private boolean singleType;
    /**
     * When false, the intent carries a count of 1 and maxCount is kept but not sent.
     */
    private boolean multiSelect;
    private int maxCount;
    private long minDuration;
    private long maxDuration;
    private boolean crop;
    private boolean compress;
    private boolean preview;
    private boolean finishOnSelect;
    private MediaPickerCallback imageLoader;

    public static MediaPickerBuilder getInstance() {
        return INSTANCE.reset();
    }

    public static MediaPickerBuilder create() {
        return getInstance();
    }

    public static MediaPickerBuilder builder() {
        return getInstance();
    }

    /**
     * Every field is written, the loader included, so nothing from an earlier chain survives. It
     * is synchronized like intent, so a reset cannot interleave with an intent build.
     */
    private synchronized MediaPickerBuilder reset() {
        title = "";
        showCamera = false;
        showImage = true;
        showVideo = true;
        filterGif = true;
        singleType = false;
        multiSelect = true;
        // With the default of 1, multi mode still allows only one item.
        maxCount = 1;
        minDuration = 0;
        maxDuration = 0;
        crop = false;
        compress = false;
        preview = false;
        finishOnSelect = false;
        imageLoader = null;
        return this;
    }

    public MediaPickerBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Another name for setTitle; both write the same title.
     */
    public MediaPickerBuilder setBackText(String title) {
        return setTitle(title);
    }

    public MediaPickerBuilder setBackButtonText(String title) {
        return setTitle(title);
    }

    public MediaPickerBuilder showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public MediaPickerBuilder setShowCamera(boolean showCamera) {
        return showCamera(showCamera);
    }

    public MediaPickerBuilder showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public MediaPickerBuilder setShowImage(boolean showImage) {
        return showImage(showImage);
    }

    public MediaPickerBuilder setShowImages(boolean showImage) {
        return showImage(showImage);
    }

    public MediaPickerBuilder showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public MediaPickerBuilder setShowVideo(boolean showVideo) {
        return showVideo(showVideo);
    }

    public MediaPickerBuilder setShowVideos(boolean showVideo) {
        return showVideo(showVideo);
    }

    /** true lists gifs too. */
    public MediaPickerBuilder showGif(boolean showGif) {
        // showGif(true) stores filterGif false, the same as filterGif(false).
        this.filterGif = !showGif;
        return this;
    }

    public MediaPickerBuilder setShowGif(boolean showGif) {
        return showGif(showGif);
    }

    /** true leaves gifs out. */
    public MediaPickerBuilder filterGif(boolean filterGif) {
        this.filterGif = filterGif;
        return this;
    }

    /** Pictures and videos may not be picked together. */
    public MediaPickerBuilder setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    public MediaPickerBuilder setSingleMode(boolean singleType) {
        return setSingleType(singleType);
    }

    /** false picks one item whatever the max count. */
    public MediaPickerBuilder setMultiMode(boolean multiSelect) {
        // Example: setMaxCount(9) with setMultiMode(false) sends a count of 1; with true it sends
        // 9.
        this.multiSelect = multiSelect;
        return this;
    }

    public MediaPickerBuilder setMultiSelect(boolean multiSelect) {
        return setMultiMode(multiSelect);
    }

    /**
     * No range check is made; the value is sent as given while multi mode is on.
     */
    public MediaPickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Videos shorter than this (ms) cannot be picked. */
    public MediaPickerBuilder setMinDuration(long minDuration) {
        this.minDuration = minDuration;
        return this;
    }

    public MediaPickerBuilder setMinVideoDuration(long minDuration) {
        return setMinDuration(minDuration);
    }

    /** Videos longer than this (ms, 0 = any) cannot be picked. */
    public MediaPickerBuilder setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
        return this;
    }

    public MediaPickerBuilder setMaxVideoDuration(long maxDuration) {
        return setMaxDuration(maxDuration);
    }

    /**
     * crop, compress and preview are only passed on as intent extras.
     */
    public MediaPickerBuilder setCrop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public MediaPickerBuilder setCropEnabled(boolean crop) {
        return setCrop(crop);
    }

    public MediaPickerBuilder setCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public MediaPickerBuilder setPreview(boolean preview) {
        this.preview = preview;
        return this;
    }

    /** The picker closes as soon as an item is picked. */
    public MediaPickerBuilder setFinishOnSelect(boolean finishOnSelect) {
        this.finishOnSelect = finishOnSelect;
        return this;
    }

    /**
     * The loader is kept on the builder and is cleared by the next reset.
     */
    public MediaPickerBuilder setImageLoader(MediaPickerCallback imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public MediaPickerBuilder setCallback(MediaPickerCallback imageLoader) {
        return setImageLoader(imageLoader);
    }

    /**
     * requestCode comes back with the result in the activity's onActivityResult.
     */
    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent(activity), requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        // requireContext throws when the fragment is not attached; the result returns to the
        // fragment.
        fragment.startActivityForResult(intent(fragment.requireContext()), requestCode);
    }

    /**
     * Each option goes under its field's name. maxCount is the only derived extra.
     */
    private synchronized Intent intent(android.content.Context context) {
        return new Intent(context, ImagePickerActivity.class)
                .putExtra("title", title)
                .putExtra("showCamera", showCamera)
                .putExtra("showImage", showImage)
                .putExtra("showVideo", showVideo)
                .putExtra("filterGif", filterGif)
                .putExtra("singleType", singleType)
                .putExtra("maxCount", multiSelect ? maxCount : 1)
                .putExtra("minDuration", minDuration)
                .putExtra("maxDuration", maxDuration)
                .putExtra("crop", crop)
                .putExtra("compress", compress)
                .putExtra("preview", preview)
                .putExtra("finishOnSelect", finishOnSelect);
    }
}
