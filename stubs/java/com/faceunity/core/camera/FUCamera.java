// Stands in for FaceUnity's camera (com.faceunity.core.camera), not served by Maven Central; members keep the obfuscated names the app uses.
package com.faceunity.core.camera;

/**
 * The camera behind the renderer, with its preview size. There is no camera here; the size is the
 * library's default preview size.
 */
public class FUCamera {
    private final int width = 1280;
    private final int height = 720;

    /** Preview width. */
    public int v() {
        return width;
    }

    /** Preview height. */
    public int w() {
        return height;
    }
}
