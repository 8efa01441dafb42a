/*
 * showRankResult takes a successful ranking; showMessage takes the server's text when loading
 * fails.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.RankResultBean;

import views.BaseView;

public interface GiftCollectionRankView extends BaseView {
    void showRankResult(RankResultBean result);

    void showMessage(String msg);
}
