/*
 * Single callback for PhotoTaker; the bitmap arrives on the thread that called takePhoto.
 */
package photo;

import android.graphics.Bitmap;

/** Receives the picture PhotoTaker read from a rendered frame (on the GL thread). */
public interface PhotoCallback {

    void onPhotoTaken(Bitmap bitmap);
}
