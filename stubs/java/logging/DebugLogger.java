// Stands in for the AndroidPicker address picker library (com.github.gzu-liyujiang), which Maven Central does not serve.
package logging;

import android.util.Log;

/** The picker library's debug log. */
public final class DebugLogger {

    private DebugLogger() {
    }

    public static void log(Object message) {
        Log.d("AndroidPicker", String.valueOf(message));
    }
}
