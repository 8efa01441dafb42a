/*
 * Every string loader leads to request, which builds a Glide request from the reference resolved
 * by MediaUrlResolver and adds the optional placeholder and error drawables. loadCircle and the
 * video-frame loaders use builder directly with their own options. The many named variants differ
 * only in which placeholder and error they pass. A null view, an empty url or a finishing or
 * destroyed activity stops a load before Glide.with is called, since Glide.with throws for a
 * destroyed activity. Resource-id variants set the drawable directly without Glide, so a Glide
 * load still pending on that view may later replace it.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.penfeizhou.animation.apng.APNGDrawable;

import java.io.File;

/**
 * Puts pictures into image views: urls (and local paths) through Glide, drawable resources
 * directly. Server references that are not urls are resolved by MediaUrlResolver. A view whose
 * screen is already gone is left alone.
 */
public class ImageLoader {

    /** Told when an animated picture (cartoon) is ready to play. */
    public interface CartoonLoadCallback {
        void onLoaded();
    }

    // ---- urls ----

    public static void load(ImageView view, String url) {
        // A value of 0 means no drawable, so request adds neither a placeholder nor an error
        // picture.
        request(view, url, 0, 0);
    }

    public static void load(ImageView view, String url, int placeholder) {
        // One drawable serves as both the placeholder and the error picture.
        request(view, url, placeholder, placeholder);
    }

    public static void load(ImageView view, String url, int placeholder, int error) {
        request(view, url, placeholder, error);
    }

    public static void loadImage(ImageView view, String url) {
        request(view, url, 0, 0);
    }

    /** loadImage(view, url); the context is the view's own. */
    public static void loadImage(Context context, ImageView view, String url) {
        // The context argument is not used; Glide binds to the view itself.
        request(view, url, 0, 0);
    }

    public static void loadImage(ImageView view, String url, int placeholder) {
        request(view, url, placeholder, placeholder);
    }

    public static void loadImage(ImageView view, String url, int placeholder, int error) {
        request(view, url, placeholder, error);
    }

    public static void loadImageWithPlaceholder(ImageView view, String url, int placeholder) {
        request(view, url, placeholder, placeholder);
    }

    public static void loadImageWithPlaceholder(ImageView view, String url, int placeholder, int error) {
        request(view, url, placeholder, error);
    }

    public static void loadImageWithPlaceholderAndError(ImageView view, String url, int placeholder, int error) {
        request(view, url, placeholder, error);
    }

    public static void loadWithPlaceholder(ImageView view, String url, int placeholder) {
        request(view, url, placeholder, placeholder);
    }

    public static void display(ImageView view, String url) {
        request(view, url, 0, 0);
    }

    public static void displayImage(ImageView view, String url) {
        request(view, url, 0, 0);
    }

    public static void displayImage(ImageView view, String url, int placeholder) {
        request(view, url, placeholder, placeholder);
    }

    public static void displayImage(ImageView view, String url, int placeholder, int error) {
        request(view, url, placeholder, error);
    }

    public static void loadUrl(ImageView view, String url) {
        request(view, url, 0, 0);
    }

    public static void loadAvatar(ImageView view, String url) {
        request(view, url, 0, 0);
    }

    public static void loadAvatar(ImageView view, String url, int placeholder) {
        request(view, url, placeholder, placeholder);
    }

    public static void loadCommentAvatar(ImageView view, String url) {
        request(view, url, 0, 0);
    }

    public static void loadReplyAvatar(ImageView view, String url) {
        request(view, url, 0, 0);
    }

    public static void loadBackground(ImageView view, String url) {
        request(view, url, 0, 0);
    }

    public static void loadCover(ImageView view, String url) {
        request(view, url, 0, 0);
    }

    public static void loadIcon(ImageView view, String url) {
        request(view, url, 0, 0);
    }

    public static void loadLogo(ImageView view, String url) {
        request(view, url, 0, 0);
    }

    public static void loadPreview(ImageView view, String url) {
        request(view, url, 0, 0);
    }

    public static void loadThumbnail(ImageView view, String url) {
        request(view, url, 0, 0);
    }

    /**
     * Makes the same request as load(view, url).
     */
    public static void loadImageForDelete(ImageView view, String url) {
        request(view, url, 0, 0);
    }

    public static void showImage(ImageView view, String url) {
        request(view, url, 0, 0);
    }

    public static void showLabel(ImageView view, String url) {
        request(view, url, 0, 0);
    }

    /**
     * Despite the name, this loads a picture into the view exactly like load(view, url).
     */
    public static void setText(ImageView view, String url) {
        request(view, url, 0, 0);
    }

    /** Cropped to a circle. */
    public static void loadCircle(ImageView view, String url) {
        // There is no placeholder or error drawable. When builder returns null the view is left as
        // it is, whereas request would clear it.
        RequestBuilder<Drawable> builder = builder(view, url);
        if (builder != null) {
            builder.apply(RequestOptions.circleCropTransform()).into(view);
        }
    }

    /** Animated pictures (gif, webp, apng) play as they load. */
    public static void loadAnimatedImage(ImageView view, String url) {
        // Makes the same request as load(view, url); any animation comes from what Glide decodes
        // for that url.
        request(view, url, 0, 0);
    }

    /**
     * An animated picture (APNG); the callback hears when it is ready. Its file is downloaded and
     * played as an APNGDrawable, which can play a set number of passes and tell when it ends.
     */
    public static void loadCartoon(ImageView view, String url, final CartoonLoadCallback callback) {
        // Nothing is loaded and the callback is not called when the view is null, the url is empty
        // or the screen is gone.
        if (!loadable(view, url)) {
            return;
        }
        // downloadOnly yields the cached file instead of a decoded drawable, so APNGDrawable can
        // read it from disk. The target is a plain CustomTarget rather than the view, so a later
        // load into the same view does not cancel this one.
        Glide.with(view).downloadOnly().load(MediaUrlResolver.getInstance().resolve(url)).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                // Glide calls onResourceReady on the main thread, so the view can be touched here.
                // The callback may be null.
                view.setImageDrawable(APNGDrawable.fromFile(resource.getAbsolutePath()));
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    // ---- videos ----

    /** A frame one second into the video. */
    public static void loadVideoCover(ImageView view, String videoUrl) {
        RequestBuilder<Drawable> builder = builder(view, videoUrl);
        if (builder != null) {
            // frameOf takes microseconds, so 1000000 picks the frame one second in. centerCrop
            // fills the view.
            builder.apply(RequestOptions.frameOf(1000000L)).centerCrop().into(view);
        }
    }

    /** The cover picture when there is one, else a frame of the video. */
    public static void loadVideoCover(ImageView view, String videoUrl, String coverUrl) {
        // A non-empty cover goes through request with no placeholder; an empty or null cover falls
        // back to a video frame.
        if (!TextUtils.isEmpty(coverUrl)) {
            request(view, coverUrl, 0, 0);
        } else {
            loadVideoCover(view, videoUrl);
        }
    }

    public static void loadVideoCoverForDelete(ImageView view, String videoUrl) {
        // Same as loadVideoCover(view, videoUrl).
        loadVideoCover(view, videoUrl);
    }

    public static void loadVideoFrame(ImageView view, String videoUrl) {
        loadVideoCover(view, videoUrl);
    }

    public static void loadVideoThumb(ImageView view, String videoUrl) {
        loadVideoCover(view, videoUrl);
    }

    // ---- drawable resources ----

    public static void load(ImageView view, int resId) {
        // This is a plain setImageResource with no Glide call and no screen check; view must not
        // be null.
        view.setImageResource(resId);
    }

    public static void loadImage(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void loadIcon(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void loadResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void loadCoverResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void loadImageRes(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void loadImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void setImageRes(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void setImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void setResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void showImage(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    // ----

    private static void request(ImageView view, String url, int placeholder, int error) {
        // When there is nothing to load, any earlier Glide request on the view is cleared so a
        // recycled view stops showing the old picture. The error drawable is then shown if one was
        // given.
        RequestBuilder<Drawable> builder = builder(view, url);
        if (builder == null) {
            // Clearing is skipped for a gone screen because Glide.with would throw there.
            if (view != null && !isDestroyed(view.getContext())) {
                Glide.with(view).clear(view);
            }
            if (view != null && error != 0) {
                // The error drawable is set directly, even when the screen is gone.
                view.setImageResource(error);
            }
            return;
        }
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder);
        }
        if (error != 0) {
            builder = builder.error(error);
        }
        builder.into(view);
    }

    /** null when there is nothing to load or the view's screen is gone. */
    private static RequestBuilder<Drawable> builder(ImageView view, String url) {
        // Glide.with(view) ties the request to the lifecycle of the fragment or activity that
        // holds the view.
        return loadable(view, url) ? Glide.with(view).load(MediaUrlResolver.getInstance().resolve(url)) : null;
    }

    /** Whether there is something to load and the view's screen is still there. */
    private static boolean loadable(ImageView view, String url) {
        return view != null && !TextUtils.isEmpty(url) && !isDestroyed(view.getContext());
    }

    private static boolean isDestroyed(Context context) {
        // Unwraps layers of ContextWrapper, such as a themed wrapper around the activity, until an
        // Activity is found. An application context or any other non-activity context counts as
        // alive.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // isFinishing stops loads as soon as the activity starts closing, before
                // isDestroyed turns true.
                return activity.isFinishing() || activity.isDestroyed();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }
}
