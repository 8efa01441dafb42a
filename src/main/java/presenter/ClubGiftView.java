/*
 * Declares callbacks for a gift box: loaded wish lists and gift id strings, error and plain
 * messages, a send id reported as unused, refresh, send start, success with template and send
 * data, send failure and box closing.
 */
package presenter;

import com.norviza.clubprogram.entiy.WishData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;

import views.BaseView;

import java.util.List;

public interface ClubGiftView extends BaseView {
    void onWishListLoaded(List<WishData> wishList);

    void onGiftIdsLoaded(List<String> strings);

    void onGiftError(String msg);

    void onGiftMessage(String message);

    void onGiftUnused(String sendId);

    void onGiftRefresh();

    void onGiftSent(GiftTemplateData templateData, GiftSendData sendData);

    void onGiftSendFail(String msg);

    void onGiftSendStart();

    void onGiftBoxClosed();
}
