/*
 * Callbacks for the singer workbench: the loaded settings with the server's message, the allowed
 * price tiers, a success message after a saved change, and error toasts.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.MySingerInfoBean;

import java.util.List;

import views.BaseView;

/**
 * The singer workbench: the singer's own song-order settings.
 */
public interface SingerStatusView extends BaseView {
    void showSingerInfo(MySingerInfoBean singerInfo, String message);

    /**
     * The prices (diamonds per song) the singer's level allows.
     */
    void showSongPriceList(List<Integer> priceList);

    void showMessage(String message);

    void showErrorToast(String message);
}
