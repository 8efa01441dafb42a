/*
 * Loads users for voice search and sends a voice message to one of them, spending a card when the
 * sender's getSex() returns 1. sendVoiceMessage picks a card from AppUtils.getCard(1) before the
 * request. It consumes the card only after the server accepts the message, so a failed send does
 * not use it up. The AdapterMessage passed in is marked with status 2 when the send fails. On
 * success the item position is echoed back to the view.
 */
package app.mvp.club;

import com.imadapter.chat.AdapterMessage;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.MessageResultBean;
import com.norviza.clubprogram.entiy.VoiceSearchUserBean;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.summon.CardBean;

import java.util.List;

import app.util.AppUtils;
import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

public class VoiceSearchPresenter extends BasePresenter<VoiceSearchView> {

    public void loadVoiceSearchUsers() {
        addSubscription(apiService.getVoiceSearchUsers()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<List<VoiceSearchUserBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<VoiceSearchUserBean>> data) {
                        super.onNext(data);
                        // Non-1 codes and errors both pass null, so null is the view's failure
                        // signal.
                        if (data.getCode() == 1) {
                            view.showVoiceSearchResults(data.getData());
                        } else {
                            view.showVoiceSearchResults(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showVoiceSearchResults(null);
                    }
                }));
    }

    public void sendVoiceMessage(String toUserId, String content, AdapterMessage adapterMessage, String sessionId, int quality, int itemPosition) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        CardBean card = null;
        String cardId = null;
        // A card is looked up only when getSex() returns 1. Otherwise cardId stays null and the
        // request goes out without one.
        if (userInfo.getSex() == 1) {
            card = AppUtils.getCard(1);
            if (card != null) {
                cardId = card.getCardId();
            }
        }
        // A final copy is needed because card is assigned more than once above, and the anonymous
        // subscriber captures it.
        CardBean finalCard = card;
        addSubscription(apiService.postMessage(toUserId, content, cardId, sessionId, quality)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<MessageResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<MessageResultBean> data) {
                        super.onNext(data);
                        if (view == null)
                            return;
                        if (data.getCode() == 1) {
                            // A code-1 response still counts as failed when its data's toString
                            // contains "error". The message is then marked with status 2 and the
                            // view is not told.
                            if (data.getData().toString().contains("error")) {
                                adapterMessage.setStatus(2);
                            } else {
                                if (userInfo.getSex() == 1) {
                                    if (finalCard != null) {
                                        // The card is consumed only after a clean success, and
                                        // only if one was found before sending.
                                        AppUtils.consumeCard(finalCard);
                                    }
                                }
                                view.showSendSuccess(itemPosition);
                            }
                        } else {
                            // The view shows the server's message before the message item is
                            // marked failed.
                            view.showSendError(data.getMsg());
                            adapterMessage.setStatus(2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Uses the exception's own message, which may be null.
                        view.showSendError(e.getMessage());
                        adapterMessage.setStatus(2);
                    }
                }));
    }

}
