/*
 * Hands out the permission arrays PermissionGroups defines; each pair of methods (getPermissions
 * and cameraPermissions, getRecordPermissions and recordAudioPermissions) returns the same group
 * under two names, so callers of either name ask for the same permissions.
 */
package util;

import app.util.PermissionGroups;

/** The runtime permissions the camera and recording features ask for before they start. */
public final class CameraPermissionTransformer {

    private CameraPermissionTransformer() {
    }

    /** Taking a picture or video. */
    public static String[] getPermissions() {
        return PermissionGroups.cameraPermissions();
    }

    public static String[] cameraPermissions() {
        return PermissionGroups.cameraPermissions();
    }

    /** Recording a voice. */
    public static String[] getRecordPermissions() {
        return PermissionGroups.recordAudioPermissions();
    }

    public static String[] recordAudioPermissions() {
        return PermissionGroups.recordAudioPermissions();
    }
}
