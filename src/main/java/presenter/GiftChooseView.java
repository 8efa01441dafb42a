package presenter;

import com.norviza.clubprogram.entiy.PubGiftResultBean;
import com.norviza.clubprogram.entiy.club.GiftSceneTemplateData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;

import java.util.List;

import views.BaseView;

/**
 * A gift dialog as GiftChoosePresenter sees it.
 */
public interface GiftChooseView extends BaseView {
    /**
     * The gift templates, grouped by scene.
     */
    void onSceneTemplates(List<GiftSceneTemplateData> data);

    /**
     * A gift was sent; result comes from the gift endpoint.
     */
    void onGiftSendData(GiftTemplateData target, GiftSendData result);

    /**
     * A gift was sent within a chat order.
     */
    void onGiftSendResult(GiftTemplateData target, PubGiftResultBean result);

    /**
     * The user's diamond balance after a gift.
     */
    void updateDiamond(String diamond);

    /**
     * The balance does not cover the gift: the dialog gives way to a recharge.
     */
    void onGiftDialogClosed();
}
