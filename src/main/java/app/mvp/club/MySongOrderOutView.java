/*
 * The song-orders-placed screen's callbacks: one loaded page of SongOrderOutBean records, or the
 * failure message.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.SongOrderOutBean;

import java.util.List;

import views.BaseView;

/** The song orders the user placed with singers, one page at a time. */
public interface MySongOrderOutView extends BaseView {

    void onSongOrdersLoaded(List<SongOrderOutBean> records);

    void onLoadFailed(String msg);
}
