/*
 * Carries one frame's pixel buffer and a Config describing its camera facing and its texture and
 * buffer transforms. The Config is created once with the frame and handed out by getConfig, so
 * callers change it in place.
 */
package render;

import enums.CameraFacing;
import enums.TransformMatrix;

/** One camera frame on its way into the beauty renderer. */
public class InputFrame {

    /** How the frame was taken and how it is to be turned. */
    public static class Config {
        /**
         * The defaults are the front camera and CCROT0 for both matrices.
         */
        private CameraFacing cameraFacing = CameraFacing.CAMERA_FRONT;
        private TransformMatrix textureMatrix = TransformMatrix.CCROT0;
        private TransformMatrix bufferMatrix = TransformMatrix.CCROT0;

        public CameraFacing getCameraFacing() {
            return cameraFacing;
        }

        public void setTextureMatrix(TransformMatrix textureMatrix) {
            this.textureMatrix = textureMatrix;
        }

        public void setBufferMatrix(TransformMatrix bufferMatrix) {
            this.bufferMatrix = bufferMatrix;
        }
    }

    private final Config config = new Config();
    private byte[] imageBuffer;

    public Config getConfig() {
        return config;
    }

    /** The frame's pixels in memory; null renders from the texture alone. */
    public void setImageBuffer(byte[] imageBuffer) {
        // The array is kept by reference, so the frame sees any later writes the caller makes to
        // it.
        this.imageBuffer = imageBuffer;
    }
}
