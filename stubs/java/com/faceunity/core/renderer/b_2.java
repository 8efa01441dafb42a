// Stands in for FaceUnity's CameraRenderer (obfuscated com.faceunity.core.renderer.b_2), not served by Maven Central.
package com.faceunity.core.renderer;

import android.opengl.GLSurfaceView;

import com.faceunity.core.camera.FUCamera;

import listener.RendererListener;
import render.RenderConfig;

/**
 * Renders the camera through the beauty engine into a GLSurfaceView. Here nothing is drawn and
 * no frames come: the listener hears only that the surface is created (on resume) and destroyed
 * (on pause or destroy).
 */
public class b_2 {
    private final GLSurfaceView surfaceView;
    private final RenderConfig config;
    private final RendererListener listener;
    private final FUCamera camera = new FUCamera();
    private float[] textureMatrix;
    private boolean surfaceCreated;
    private boolean frontCamera = true;

    public b_2(GLSurfaceView surfaceView, RenderConfig config, RendererListener listener) {
        this.surfaceView = surfaceView;
        this.config = config;
        this.listener = listener;
    }

    /** onResume() */
    public void v0() {
        if (!surfaceCreated) {
            surfaceCreated = true;
            listener.onSurfaceCreated();
        }
    }

    /** onPause() */
    public void u0() {
        destroySurface();
    }

    /** onDestroy() */
    public void t0() {
        destroySurface();
    }

    private void destroySurface() {
        if (surfaceCreated) {
            surfaceCreated = false;
            listener.onSurfaceDestroy();
        }
    }

    /** switchCamera() */
    public void y0() {
        // This only flips a flag and opens or switches no camera, unlike the library's renderer.
        frontCamera = !frontCamera;
    }

    /** setTransformMatrix(matrix): the 4x4 matrix applied to the camera texture. */
    public void x0(float[] matrix) {
        // The matrix is only stored, and nothing here applies it to a texture.
        this.textureMatrix = matrix;
    }

    /** getFUCamera() */
    public FUCamera m0() {
        return camera;
    }
}
