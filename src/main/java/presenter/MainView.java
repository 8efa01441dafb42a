/*
 * Receives the red point list that MainPresenter has just stored.
 */
package presenter;

import com.norviza.clubprogram.entiy.RedPointBean;

import java.util.List;

import views.BaseView;

public interface MainView extends BaseView {
    void showRedPoints(List<RedPointBean> redPoints);
}
