/*
 * Two constants with no attached data; CCROT0 is the unchanged case.
 */
package enums;

/** How a camera frame is turned before rendering: no change, or rotated 90 degrees and flipped vertically. */
public enum TransformMatrix {
    CCROT0,
    CCROT90_FLIPVERTICAL
}
