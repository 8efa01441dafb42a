/*
 * Measures and empties the internal cache folder and, when the device has one, the external cache
 * folder. getCacheSize adds up file lengths in both folders with the recursive sizeOf and turns
 * the byte count into short text with format. clearCache walks the same folders with
 * deleteContents.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The app's caches on the device (its internal and external cache folders): their size as the
 * settings screen shows it, and clearing them.
 */
public class CacheUtils {

    /** The caches' total size, e.g. "0K", "512.0K", "1.25M". */
    public static String getCacheSize(Context context) throws Exception {
        long size = sizeOf(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += sizeOf(external);
        }
        return format(size);
    }

    /** Deletes what the caches hold; the folders themselves stay. */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            deleteContents(external);
        }
    }

    /**
     * A file counts its length and a folder counts the sum of its children. A null path, a missing
     * path or a folder whose listing fails (listFiles returns null) counts as 0.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Subfolders are emptied first because File.delete cannot remove a non-empty
                // folder; a failed delete is ignored and the loop goes on.
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Anything under 1024 bytes shows as 0K. Larger sizes keep two decimals rounded half up with
     * trailing zeros dropped: 1536 bytes gives 1.5K and 1310720 bytes (1280 KB) gives 1.25M.
     */
    private static String format(long bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            // toPlainString keeps a stripped value out of exponent form, so 1000 KB shows as 1000K
            // rather than 1E+3K.
            return new BigDecimal(kb).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "K";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return new BigDecimal(mb).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "M";
        }
        return new BigDecimal(mb / 1024).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "G";
    }
}
