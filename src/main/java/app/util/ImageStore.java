/*
 * Saves bitmaps as JPEG files, decodes Base64 image data, and maps files to URIs that other apps
 * can open. On API 24 and above, URIs go through FileProvider, which needs a provider with the
 * matching authority declared in the manifest.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.norviza.clubprogram.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageStore {

    /**
     * This absolute path ends in a separator and sits under the first external DCIM files
     * directory. It is computed at class load, so MyApplication must be initialised first.
     */
    public static final String imageDirectory = ContextCompat.getExternalFilesDirs(MyApplication.getInstance().getApplicationContext(), Environment.DIRECTORY_DCIM)[0].getAbsolutePath() +
            File.separator + "Ateen" +
            File.separator + "Image" +
            File.separator;

    public static Uri getFileUriFromPath(Context context, String path) {
        File file = new File(path);
        return getFileUri(context, file);
    }

    /**
     * Writes into StorageUtils.getDirectory(context, "/image"), replacing any file with the same
     * name. q is the JPEG quality passed to Bitmap.compress, from 0 to 100. Returns the absolute
     * path, or an empty string when the bitmap is null or opening the file fails.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String filename, int q) {
        FileOutputStream fos = null;
        String filePath = "";
        if (bitmap == null) {
            return filePath;
        }
        try {
            File file = new File(StorageUtils.getDirectory(context, "/image"), filename);
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            Uri.fromFile(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, q, fos);
            filePath = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filePath;
    }

    /**
     * Expects Base64 without line breaks. Base64.decode throws IllegalArgumentException on
     * malformed input, and the result is null when the bytes are not a decodable image.
     */
    public static Bitmap decodeBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Uri getFileUri(Context context, File file) {
        if (context == null || file == null) throw new NullPointerException();
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.norviza.clubprogram.FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }


}
