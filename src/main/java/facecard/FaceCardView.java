/*
 * Callbacks the FaceCardPresenter makes on the main thread, one per outcome of its requests; each
 * String argument is the server's msg.
 */
package facecard;

import com.norviza.clubprogram.entiy.face.FaceData;

import views.BaseView;

/**
 * The face card screen: the card and its review state, and the results of uploading a new one.
 */
public interface FaceCardView extends BaseView {
    /**
     * Called only when the load returned code 1 with a non-null card.
     */
    void showFaceCard(FaceData faceData);

    /** The real-person photo matched: the card may be saved with it. */
    void submitFaceCard();

    /** The server took the new hide setting: the switch follows. */
    void toggleHideBeauty();

    void onError(String message);

    /** The new card was saved and waits for review. */
    void onVideoUploadSuccess();

    void onFaceVerifySuccess();

    void onFaceVerifyFailed(String message);

    void onFaceCompareFailed(String message);
}
