/*
 * View contract that shows a song's dynamics or an error text.
 */
package app.community;

import com.norviza.clubprogram.entiy.SongDynamicBean;

import java.util.List;

import views.BaseView;

public interface SongDynamicView extends BaseView {
    void showSongDynamics(List<SongDynamicBean> songDynamics);
    void showError(String message);
}
