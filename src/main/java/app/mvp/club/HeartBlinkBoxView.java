package app.mvp.club;

import com.norviza.clubprogram.entiy.BlinkBoxResultBean;

import views.BaseView;

/**
 * The heart blind box screen: what a draw brought, or why it did not.
 */
public interface HeartBlinkBoxView extends BaseView {
    void showBlindBoxResult(BlinkBoxResultBean result);

    void showMessage(String msg);
}
