/*
 * Writes a bitmap as a JPEG at quality 90 into a photo folder under the app's cache, named by the
 * current time in milliseconds, and returns its absolute path, or null when writing fails.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves a captured picture as a JPEG in the app's cache and returns its path (null on failure). */
public class BitmapSaver {

    public static String save(Context context, Bitmap bitmap) {
        File dir = new File(context.getCacheDir(), "photo");
        // mkdirs returns false when the folder already exists, so its result is ignored; a folder
        // that cannot be made shows up as the IOException below.
        dir.mkdirs();
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
