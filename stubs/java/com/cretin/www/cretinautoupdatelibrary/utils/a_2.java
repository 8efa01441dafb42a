// Stands in for CretinAutoUpdateLibrary's AppUpdateUtils (obfuscated utils.a_2), not served by Maven Central.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.content.Context;

import f4.b_2;

/**
 * Holds the update configuration. Nothing is checked or downloaded here.
 */
public class a_2 {
    private static Context context;
    private static b_2 config;

    /** init(context, config) */
    public static void A(Context context, b_2 config) {
        a_2.context = context.getApplicationContext();
        a_2.config = config;
    }
}
