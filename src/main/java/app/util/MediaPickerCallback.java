/*
 * Loads picker images by path with Glide. loadImage center-crops for thumbnails and loadPreImage
 * shows the whole picture; both need a non-null view.
 */
package app.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** How the media picker loads its thumbnails and previews: with Glide. */
public class MediaPickerCallback {

    public void loadImage(ImageView imageView, String path) {
        Glide.with(imageView.getContext()).load(path).centerCrop().into(imageView);
    }

    public void loadPreImage(ImageView imageView, String path) {
        Glide.with(imageView.getContext()).load(path).into(imageView);
    }
}
