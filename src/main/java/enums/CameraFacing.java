/*
 * Holds just two constants, front and back, with no further data.
 */
package enums;

/** Which camera feeds the beauty renderer. */
public enum CameraFacing {
    CAMERA_FRONT,
    CAMERA_BACK
}
