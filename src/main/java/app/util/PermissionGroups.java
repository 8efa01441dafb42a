/*
 * Returns a fresh array of runtime permission names for each request type: camera, audio
 * recording, external storage read and write, and camera with audio together. Each call builds a
 * new array, so a caller can modify it without affecting other callers.
 */
package app.util;

import android.Manifest;

public class PermissionGroups {
    public static String[] cameraPermissions() {
        String[] permissions = {Manifest.permission.CAMERA};
        return permissions;
    }

    public static String[] recordAudioPermissions() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        return permissions;
    }

    public static String[] storagePermissions() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        return permissions;
    }

    public static String[] cameraAndAudioPermissions() {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        return permissions;
    }
}
