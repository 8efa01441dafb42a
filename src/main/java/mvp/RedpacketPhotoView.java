/*
 * Callbacks that RedpacketPhotoPresenter drives: the photo as loaded, and the outcome of an
 * unlock, as photo data or as error text.
 */
package mvp;

import com.norviza.clubprogram.entiy.club.RedpacketPhotoData;

import views.BaseView;

/** A red packet photo's screen (RedpacketPhotoActivity). */
public interface RedpacketPhotoView extends BaseView {
    void showPhoto(RedpacketPhotoData data);

    void onUnlockSuccess(RedpacketPhotoData data);

    void onUnlockError(String errorMessage);
}
