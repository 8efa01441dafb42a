/*
 * Callbacks for VideoUserPresenter: the video user list on success, or an error message.
 */
package app.community;

import com.norviza.clubprogram.entiy.VideoUserData;

import java.util.List;

import views.BaseView;

public interface VideoUserView extends BaseView {
    void showVideoUsers(List<VideoUserData> list);
    void showError(String message);
}
