/*
 * Resolves a per-app folder path. Every public method is an alias of getDir, so all of them give
 * the same absolute path for the same name.
 */
package app.util;

import android.content.Context;

import java.io.File;

/**
 * The app's own folders: a named folder below the app's external files directory, or below its
 * internal files directory when no external storage is mounted. The folder is made when missing.
 */
public class StorageUtils {

    public static String getDir(Context context, String name) {
        // getExternalFilesDir(null) returns null when shared storage is unavailable, which is the
        // case the internal fallback covers.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            // mkdirs also makes any missing parent folders. Its result is not checked, and the
            // path is returned either way.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getDirectory(Context context, String name) {
        return getDir(context, name);
    }

    public static String getAppDirectory(Context context, String name) {
        return getDir(context, name);
    }

    public static String getDirPath(Context context, String name) {
        return getDir(context, name);
    }

    public static String getDirectoryPath(Context context, String name) {
        return getDir(context, name);
    }

    public static String getPath(Context context, String name) {
        return getDir(context, name);
    }

    public static String getExternalDir(Context context, String name) {
        return getDir(context, name);
    }
}
