/*
 * Builds one identity matrix when the class loads and shares it as a constant.
 */
package gl;

import android.opengl.Matrix;

/** Matrices shared by the GL drawing of camera frames. */
public class GlMatrix {

    /** The model-view-projection matrix frames are drawn with: the identity. */
    public static final float[] MVP = identity();

    private static float[] identity() {
        // Sixteen floats hold a 4x4 matrix in the layout android.opengl.Matrix expects.
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }
}
