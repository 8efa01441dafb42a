/*
 * Callbacks follow the GL surface's life: created, sized, then per frame before render, after
 * render and after drawing, and finally destroyed.
 */
package listener;

import render.FrameMatrix;
import render.InputFrame;
import render.OutputFrame;

/** What the beauty renderer tells its screen, on the GL thread. */
public interface RendererListener {

    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onRenderBefore(InputFrame inputFrame);

    void onRenderAfter(OutputFrame outputFrame, FrameMatrix frameMatrix);

    void onDrawFrameAfter();

    void onSurfaceDestroy();
}
