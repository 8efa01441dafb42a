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

    private static final a_2 INSTANCE = new a_2();
    /** The update description last handed to checkUpdate. */
    private String lastUpdateJson;

    /** getInstance() */
    public static a_2 y() {
        return INSTANCE;
    }

    /** checkUpdate(updateJson): the update described is only noted; nothing is downloaded. */
    public void n(String updateJson) {
        lastUpdateJson = updateJson;
    }
}
