/*
 * Callbacks SendGiftPresenter uses to show the flattened gift list, report that it is empty, and
 * finish a send, whether it went through the server or was free.
 */
package presenter;

import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;

import java.util.List;

import views.BaseView;

/**
 * The club invite gift dialog (widget.SendGiftDialogFragment) as SendGiftPresenter sees it.
 */
public interface SendGiftView extends BaseView {
    /**
     * The server offers no gifts.
     */
    void onDataEmpty();

    /**
     * Receives every scene's gifts as one non-empty list.
     */
    void showGiftTemplates(List<GiftTemplateData> datas);

    /**
     * The gift was sent and paid for; sendData is the server's answer.
     */
    void onGiftSendSuccess(GiftTemplateData gift, GiftSendData sendData);

    /**
     * The free gift (template id 0) goes without a server call: the selected gift counts as sent.
     */
    void sendSelectedGift();
}
