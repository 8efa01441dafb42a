/*
 * Resolves a named folder under the app's external files folder, or under the internal files
 * folder when external storage is unavailable, and creates it and any missing parents on first
 * use.
 */
package util;

import android.content.Context;

import java.io.File;

/** Folders of the app's own storage (no permission needed), made when first asked for. */
public final class StorageHelper {

    private StorageHelper() {
    }

    /** The path of the folder dir below the app's files folder, e.g. ".../files/audio". */
    public static String getDirPath(Context context, String dir) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = new File(base, dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }
}
