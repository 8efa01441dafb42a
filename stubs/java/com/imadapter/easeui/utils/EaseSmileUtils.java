// Stands in for the chat SDK's UI kit (EaseUI, not served by Maven Central): its emoji text helper (EaseSmileUtils).
package com.imadapter.easeui.utils;

import android.content.Context;
import android.text.Spannable;

/** The app defines no emoji images, so text comes back as it is, as a Spannable. */
public final class EaseSmileUtils {
    private EaseSmileUtils() {
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return Spannable.Factory.getInstance().newSpannable(text);
    }
}
