/*
 * Creates a chat order in one request and shows progress until the answer arrives. A card, if
 * given, is sent by its id and spent through AppUtils.consumeCard only after the server accepted
 * the order, so a refused order never consumes it. Success ends in onOrderSent, a refusal in
 * onSummonError.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.summon.CardBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

import app.util.AppUtils;
import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Starts a chat order: a chat type, the topic picked (or none) and the text. A free-use card the
 * user holds pays for it, and leaves the user's cards once the server took it; without one the
 * server takes diamonds.
 */
public class SummonPresenter extends BasePresenter<SummonView> {

    /** type: 0 text summon, 1 pub order, 2 voice order. */
    public void createChatOrder(String chatTypeId, String topicId, String topicName, CardBean card, int type) {
        view.showProgress("");
        // A null card sends null as the card id.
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
                        // Progress closes before either outcome is reported.
                        view.dismissProgress();
                        // Success needs both code 1 and an order. Code 1 with no data counts as an
                        // error, shows the server's message and does not consume the card.
                        if (data.getCode() == 1 && data.getData() != null) {
                            if (card != null) {
                                AppUtils.consumeCard(card);
                            }
                            view.onOrderSent(data.getData());
                        } else {
                            view.onSummonError(data.getMsg());
                        }
                    }
                }));
    }
}
