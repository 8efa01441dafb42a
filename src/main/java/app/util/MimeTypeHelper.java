/*
 * Finds a MIME type in two steps: MimeTypeMap takes the extension from the url, and the
 * lower-cased extension is then matched against the platform's table.
 */
package app.util;

import android.webkit.MimeTypeMap;

/** The MIME type of a file from the extension of its url or path. */
public class MimeTypeHelper {

    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // No extension and an extension the table does not know both fall back to the generic
        // binary type.
        if (extension == null || extension.isEmpty()) {
            return "application/octet-stream";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "application/octet-stream" : type;
    }
}
