/*
 * Callbacks through which a wish list dialog hears of the wish list, the thank-you options, each
 * gift sent towards a wish and the server's answers to its changes.
 */
package presenter;

import com.norviza.clubprogram.entiy.WishData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;

import java.util.List;

import views.BaseView;

/**
 * A wish list dialog as WishListPresenter sees it.
 */
public interface GiftView extends BaseView {
    void onWishListLoaded(List<WishData> wishDataList);

    /**
     * The ways to thank a giver that a wish may offer.
     */
    void onGiftIdsLoaded(List<String> ids);

    /**
     * A wish was added or deleted, so the list should be loaded again.
     */
    void onGiftRefresh();

    /**
     * A message from the server after a change was accepted.
     */
    void onGiftMessage(String message);

    void onGiftError(String message);

    /**
     * Carries the chosen template with the server's send result, so the dialog knows which gift
     * the result belongs to.
     */
    void onGiftSent(GiftTemplateData giftTemplate, GiftSendData giftSendData);

    void onGiftSendFail(String message);

    /**
     * A gift towards a wish was refused for lack of diamonds.
     */
    void onGiftBoxClosed();

    void onGiftUnused(String message);

    void onGiftSendStart();
}
