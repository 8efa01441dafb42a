/*
 * Receives either a page of singers or an error text for each getSingerList call.
 */
package app.community;

import com.norviza.clubprogram.entiy.SingerInfoBean;

import java.util.List;

import views.BaseView;

/**
 * The KTV singers page as KTVTalentPresenter sees it.
 */
public interface KTVTalentView extends BaseView {
    void showSingers(List<SingerInfoBean> list);

    void showError(String message);
}
