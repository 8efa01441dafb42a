/*
 * Writes messages under the tag VideoPlayer, info at info level and log at debug level.
 */
package common;

import android.util.Log;

/** Debug log of the video player views. */
public class Logger {

    private static final String TAG = "VideoPlayer";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
