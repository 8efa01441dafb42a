/*
 * Callbacks for the song order list and the money load; error messages may be null.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.SongOrderInBean;

import views.BaseView;

import java.util.List;

public interface SongOrderView extends BaseView {
    void showSongOrders(List<SongOrderInBean> list);

    void showOrderError(String msg);

    void onMoneyLoaded();

    void showMoneyError(String msg);
}
