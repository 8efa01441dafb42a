/*
 * Converts between bitmaps and the forms the app passes around: a base64 string is decoded into a
 * bitmap, and a bitmap is written as a JPEG file under the cache folder.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps to and from what the app sends: a base64 text, or a JPEG file in the app's cache.
 */
public final class ImageFileUtils {

    private ImageFileUtils() {
    }

    /** A base64 image (as the liveness screen returns it), or null when it is not one. */
    public static Bitmap stringToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            // Invalid base64 throws IllegalArgumentException, caught below; bytes that are not an
            // image make decodeByteArray return null, so both cases end in null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Writes the bitmap as a JPEG of that quality into the cache; returns its path, or null. */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName, int quality) {
        if (bitmap == null) {
            return null;
        }
        // A file of the same name in the cache is overwritten; quality is the 0 to 100 JPEG
        // quality that Bitmap.compress takes.
        File file = new File(context.getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
