// Stands in for CretinAutoUpdateLibrary's AppUpdateUtils, not served by Maven Central.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.content.Context;

import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;

/**
 * Holds the update configuration. Nothing is checked or downloaded here.
 */
public class AppUpdateUtils {
    private static Context context;
    private static UpdateConfig config;

    public static void init(Context context, UpdateConfig config) {
        AppUpdateUtils.context = context.getApplicationContext();
        AppUpdateUtils.config = config;
    }

    private static final AppUpdateUtils INSTANCE = new AppUpdateUtils();
    /** The update description last handed to checkUpdate. */
    private String lastUpdateJson;

    public static AppUpdateUtils getInstance() {
        return INSTANCE;
    }

    /** The update described is only noted; nothing is downloaded. */
    public void checkUpdate(String updateJson) {
        lastUpdateJson = updateJson;
    }
}
