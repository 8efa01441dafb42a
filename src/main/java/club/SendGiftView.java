/*
 * Callbacks of the gift dialog: one merged gift list, then, for each send, exactly one of sent,
 * confirmed locally or refused.
 */
package club;

import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;

import java.util.List;

import views.BaseView;

/**
 * The dialog that sends a gift to a club member (widget.SendClubGiftDialogFragment) as
 * SendGiftPresenter sees it.
 */
public interface SendGiftView extends BaseView {
    /**
     * Gets every scene's gifts in one list, which may be empty.
     */
    void onGiftsLoaded(List<GiftTemplateData> gifts);

    /**
     * The gift was sent and paid for.
     */
    void onGiftSent(GiftTemplateData gift, GiftSendData giftSendData);

    /**
     * The free gift (template id 0) needs no server: the selected gift counts as sent.
     */
    void onConfirmSend();

    /**
     * The server refused the gift; its reason was shown.
     */
    void onSendFailed();
}
