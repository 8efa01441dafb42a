/*
 * Passes the tag and message straight to Android's debug-level log.
 */
package logging;

import android.util.Log;

/** The app's debug log. */
public class LogUtil {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
