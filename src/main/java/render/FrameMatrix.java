/*
 * Wraps the texture matrix array as given; the getter returns that same array, not a copy.
 */
package render;

/** The texture matrix a rendered frame is to be drawn with. */
public class FrameMatrix {

    private final float[] textureMatrix;

    public FrameMatrix(float[] textureMatrix) {
        this.textureMatrix = textureMatrix;
    }

    public float[] getTextureMatrix() {
        return textureMatrix;
    }
}
