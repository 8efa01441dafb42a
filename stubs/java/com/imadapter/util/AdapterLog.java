// Stands in for the chat SDK (Hyphenate/Easemob, not served by Maven Central): its logger (EMLog), over android.util.Log.
package com.imadapter.util;

import android.util.Log;

public final class AdapterLog {
    private AdapterLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
