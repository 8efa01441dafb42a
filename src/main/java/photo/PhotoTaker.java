/*
 * Reads a texture back into a bitmap. It wraps the texture in a temporary framebuffer and reads
 * width×height RGBA pixels. Then it deletes the framebuffer, restores the default binding, flips
 * the rows upright and hands the bitmap to the callback synchronously.
 */
package photo;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Takes a picture of a rendered frame: reads the texture's pixels back through a framebuffer.
 * Must be called on the GL thread that owns the texture.
 */
public class PhotoTaker {

    private final PhotoCallback callback;

    public PhotoTaker(PhotoCallback callback) {
        this.callback = callback;
    }

    /** texMatrix and mvp are how the frame is shown; the picture is the texture as stored. */
    public void takePhoto(int textureId, float[] texMatrix, float[] mvp, int width, int height) {
        int[] framebuffer = new int[1];
        GLES20.glGenFramebuffers(1, framebuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        // Four bytes per RGBA pixel, so a 2×2 read needs 16 bytes. The buffer is direct so GL can
        // write into it.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        // Binding 0 restores the default framebuffer before the temporary one is deleted, so later
        // drawing is not left pointing at it.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, framebuffer, 0);
        // Rewinds to the first byte so copyPixelsFromBuffer reads the whole image.
        pixels.rewind();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        // GL rows start at the bottom
        android.graphics.Matrix flip = new android.graphics.Matrix();
        // Scaling y by -1 mirrors the rows; createBitmap applies it to build the flipped copy.
        flip.preScale(1f, -1f);
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, width, height, flip, false);
        // Only the unflipped source is recycled, never the bitmap handed to the callback.
        if (upright != bitmap) {
            bitmap.recycle();
        }
        callback.onPhotoTaken(upright);
    }
}
