/*
 * Lists the callbacks UploadVideoAvatarPresenter reports to after loading the application result
 * and submitting the video.
 */
package mvp;

import com.norviza.clubprogram.entiy.ApplyVideoGirlResultBean;

import views.BaseView;

/**
 * The video avatar upload screen: the current application state, and the outcome of submitting a
 * video avatar.
 */
public interface UploadVideoAvatarView extends BaseView {
    /**
     * On success the presenter passes msg as an empty string.
     */
    void onApplyResult(ApplyVideoGirlResultBean resultBean, String msg);

    void onUploadSuccess();

    void onUploadError(String msg);
}
