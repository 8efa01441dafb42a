/*
 * Sends the answer to a chat order to the server and reports the outcome to the view. replyOrder
 * turns the optional voice description into JSON with Gson, makes the updateRecord call on the IO
 * scheduler and handles the answer on the main thread; sendReply is a second entry to the same
 * call. The subscription is registered through addSubscription on the base presenter.
 */
package voicereply;

import com.google.gson.Gson;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.entiy.summon.VoiceMessageBean;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Answers a chat order the user took: a text (contentType 1) or a voice clip (contentType 2, its
 * length and paths going along as the chat message's content), with an optional photo. The server
 * passes the answer on to the one who ordered it.
 */
public class VoiceReplyPresenter extends BasePresenter<VoiceReplyView> {

    public void replyOrder(ChatOrderBean order, String content, int contentType, String photo, VoiceMessageBean voice) {
        // Without a voice clip the field is null, not the JSON text that Gson would produce for a
        // null object.
        String easemobContent = voice == null ? null : new Gson().toJson(voice);
        addSubscription(apiService.updateRecord(order.getChatOrderId(), content, contentType, photo, easemobContent)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        // The view may have gone while the request was in flight; nothing is shown
                        // then.
                        if (view == null) {
                            return;
                        }
                        view.dismissProgress();
                        // Only code 1 counts as success. A success fires both onReplySuccess and
                        // onReplyFinished, and a failure fires the toast, onReplyFailed and
                        // onErrorMessage, so each dialog reacts only through the default methods
                        // it overrides.
                        if (data.getCode() == 1) {
                            view.onReplySuccess(data.getCode());
                            view.onReplyFinished(order.getType());
                        } else {
                            view.showToast(data.getMsg());
                            view.onReplyFailed(data.getMsg());
                            view.onErrorMessage(data.getMsg());
                        }
                    }
                }));
    }

    public void sendReply(ChatOrderBean order, String content, int contentType, String photo, VoiceMessageBean voice) {
        replyOrder(order, content, contentType, photo, voice);
    }
}
