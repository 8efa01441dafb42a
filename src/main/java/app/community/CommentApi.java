package app.community;

import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.SongOrderGrabData;

import views.BaseView;

/**
 * A comment input dialog as CommentPresenter sees it: the comment that was posted comes back.
 */
public interface CommentApi extends BaseView {
    /**
     * A comment on a dynamic was posted.
     */
    void onGrabResult(GrabData grabData);

    /**
     * A comment on a song order was posted.
     */
    void onSongOrderResult(SongOrderGrabData grabData);
}
