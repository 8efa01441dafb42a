/*
 * Sends one create-order request with the chosen chat type, the topic and an optional card id. On
 * a code-1 answer that carries data, it marks the card as spent locally before telling the view.
 */
package presenter;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.summon.CardBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

import app.util.AppUtils;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Starts a voice chat order, paid by a voice-order card the user holds or else in diamonds.
 */
public class SummonPresenter extends BasePresenter<SummonView> {

    /** type: 0 text summon, 1 pub order, 2 voice order. */
    public void createChatOrder(String chatTypeId, String topicId, String topicName, CardBean card, int type) {
        view.showProgress("");
        // With no card, a null card id is sent.
        addSubscription(apiService.createChatOrder(chatTypeId, topicId, topicName, card == null ? null : card.getCardId(), type)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<ChatOrderBean>>(view) {
                    @Override
                    public void onNext(BaseData<ChatOrderBean> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        // Dismissed before the result check so the progress closes on both
                        // outcomes.
                        view.dismissProgress();
                        if (data.getCode() == 1 && data.getData() != null) {
                            // The card is consumed locally only after the server has accepted the
                            // order, so a refused or failed order leaves the card untouched.
                            if (card != null) {
                                AppUtils.consumeCard(card);
                            }
                            view.onCreateOrderSuccess(data.getData());
                        } else {
                            view.onCreateOrderFailed(data.getMsg());
                        }
                    }
                }));
    }
}
