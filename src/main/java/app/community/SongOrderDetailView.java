/*
 * Holds the callbacks SongOrderPresenter makes into the song order detail screen. Only
 * onStatusUpdated has an empty default, so screens may ignore it. For onCommentDeleted, (3, -1)
 * removes comment 3 itself and (3, 1) its second reply.
 */
package app.community;

import com.norviza.clubprogram.entiy.SongOrderDynamicData;
import com.norviza.clubprogram.entiy.community.SongOrderCommentData;

import java.util.List;

import views.BaseView;

/**
 * The song order detail screen as SongOrderPresenter sees it.
 */
public interface SongOrderDetailView extends BaseView {
    void onSongOrderLoaded(SongOrderDynamicData data);

    void onCommentsLoaded(List<SongOrderCommentData> list);

    /** The comment at commentPosition (its reply at childPosition, or -1 for the comment itself) was deleted. */
    void onCommentDeleted(int commentPosition, int childPosition);

    /** The song order was removed; the screen closes. */
    void close();

    /** The song order's status was changed. */
    default void onStatusUpdated(int isLove, int isCollect) {
    }
}
