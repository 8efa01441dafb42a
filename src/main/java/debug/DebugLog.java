/*
 * Every message goes to the debug level under the fixed tag DebugLog.
 */
package debug;

import android.util.Log;

/**
 * Debug trace of the app, written to the system log.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String msg) {
        Log.d("DebugLog", msg);
    }
}
