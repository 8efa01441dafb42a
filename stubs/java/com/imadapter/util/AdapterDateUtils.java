// Stands in for the chat SDK (Hyphenate/Easemob, not served by Maven Central): its date helpers (DateUtils).
package com.imadapter.util;

public final class AdapterDateUtils {
    /** Messages closer than this share one time label. */
    private static final long INTERVAL_IN_MILLISECONDS = 30 * 1000;

    private AdapterDateUtils() {
    }

    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < INTERVAL_IN_MILLISECONDS;
    }
}
