// Stands in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer), not served by Maven Central.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Reads SVGA files. This build has no SVGA decoder: an asset that exists is handed back as an
 * entity that draws nothing; a missing one reports an error.
 */
public class SVGAParser {

    public interface ParseCallback {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<? extends File> files);
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(String name, ParseCallback callback, PlayCallback playCallback) {
        try {
            // The callbacks run at once on the caller's thread, whereas SVGAPlayer decodes on a
            // worker thread and calls back later.
            context.getAssets().open(name).close();
        } catch (Exception e) {
            callback.onError();
            return;
        }
        callback.onComplete(new SVGAVideoEntity(name));
        if (playCallback != null) {
            playCallback.onPlay(Collections.<File>emptyList());
        }
    }
}
