/*
 * Two paths run through this class. reportEvent, logEvent, put and record all go to send, which
 * calls updateSetting with the event type, the parameter and an optional target id, ignores the
 * answer and prints any error. The two chat reports call the server on io and handle the answer on
 * the main thread. On a refusal or failure they set the message's status through markFailed, which
 * also posts a ChatRefreshEvent. Every result leaves this class as an EventBus event; nothing is
 * returned to the caller.
 */
package cache;

import com.imadapter.chat.AdapterMessage;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.MessageResultBean;

import org.greenrobot.eventbus.EventBus;

import app.util.AppUtils;
import event.ChatActionEvent;
import event.ChatRefreshEvent;
import event.InsufficientBalanceEvent;
import event.TalkCountEvent;
import event.IntimacyChangeEvent;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;

/**
 * Sends what the app reports to the server outside of any screen's presenter: client events
 * (event/clientEvent, fire and forget) and the chat messages sent from a private chat
 * (pms/pmAndEasemob), whose answer marks the local message as failed and tells the chat screen
 * why.
 */
public class CacheManager {

    /** The status a chat message gets when the server refused it. */
    private static final int STATUS_FAILED = 2;

    /**
     * The overloads without targetId send null for it.
     */
    public void reportEvent(String eventType, String eventParam) {
        send(eventType, eventParam, null);
    }

    public void reportEvent(String eventType, String eventParam, Long targetId) {
        send(eventType, eventParam, targetId);
    }

    public void logEvent(String eventType, String eventParam) {
        send(eventType, eventParam, null);
    }

    public void put(String eventType, String eventParam) {
        send(eventType, eventParam, null);
    }

    public void record(String eventType, String eventParam, Long targetId) {
        send(eventType, eventParam, targetId);
    }

    private void send(String eventType, String eventParam, Long targetId) {
        fireAndForget(BasePresenter.api().updateSetting(eventType, eventParam, targetId));
    }

    /**
     * Reports a message just sent to targetUserId: msg is its text (or the media url), content
     * the chat message as JSON, fromType where the chat was opened from. When the server refuses
     * it, the message is marked failed and the chat screen shows why: a balance that is too low
     * goes out as InsufficientBalanceEvent, a message flagged as violating as ChatActionEvent 5,
     * anything else as ChatActionEvent 8 with the server's text. An accepted message updates the
     * intimacy with that user.
     */
    public void sendChatMessage(final String targetUserId, String msg, final AdapterMessage message, String content, int fromType) {
        // postMessage gets null as its third argument. Code 1 means accepted; any other code is a
        // refusal, with the reason in msg.
        BasePresenter.api().postMessage(targetUserId, msg, null, content, fromType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseData<MessageResultBean>>() {
                    @Override
                    public void accept(BaseData<MessageResultBean> data) {
                        if (data.getCode() == 1) {
                            if (data.getData() != null) {
                                // The new intimacy from the answer goes out with the target id. An
                                // accepted answer without data posts nothing.
                                EventBus.getDefault().post(new IntimacyChangeEvent(targetUserId, AppUtils.toInt(data.getData().getIntimacy())));
                            }
                            return;
                        }
                        // A null message becomes empty text, so the contains checks never throw.
                        // Such a refusal falls through to ChatActionEvent 8 with an empty message.
                        String reason = data.getMsg() == null ? "" : data.getMsg();
                        // The message is marked failed before the event is chosen, so the
                        // ChatRefreshEvent from markFailed is posted ahead of the event that
                        // explains it.
                        markFailed(message);
                        // The balance check comes first, so a reason holding both markers counts
                        // as low balance.
                        if (reason.contains("余额不足")) {
                            EventBus.getDefault().post(new InsufficientBalanceEvent(targetUserId, reason));
                        } else if (reason.contains("涉嫌违规")) {
                            EventBus.getDefault().post(new ChatActionEvent(5));
                        } else {
                            ChatActionEvent event = new ChatActionEvent(8);
                            event.setMessage(reason);
                            EventBus.getDefault().post(event);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A request that got no answer is marked failed in the same way, but
                        // reported as ChatActionEvent 6 with no server text.
                        markFailed(message);
                        EventBus.getDefault().post(new ChatActionEvent(6));
                    }
                });
    }

    /**
     * Reports a message just sent in a pub chat (pms/pubPmAndEasemob): msg its text, content the
     * chat message as JSON, chatOrderId the pub order. An accepted message counts as one more
     * talk with that user (TalkCountEvent); a refused one is marked failed as in sendChatMessage.
     */
    public void cacheMessage(final long targetUserId, String msg, final AdapterMessage message, String content, long chatOrderId) {
        // getBalance gets null as its fourth argument. Success depends on the code alone, and the
        // Integer in the answer is not read.
        BasePresenter.api().getBalance(targetUserId, msg, content, null, chatOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseData<Integer>>() {
                    @Override
                    public void accept(BaseData<Integer> data) {
                        if (data.getCode() == 1) {
                            EventBus.getDefault().post(new TalkCountEvent(targetUserId));
                            return;
                        }
                        String reason = data.getMsg() == null ? "" : data.getMsg();
                        markFailed(message);
                        if (reason.contains("余额不足")) {
                            // InsufficientBalanceEvent takes the id as text, so the long id is
                            // turned into a String here.
                            EventBus.getDefault().post(new InsufficientBalanceEvent(String.valueOf(targetUserId), reason));
                        } else if (reason.contains("涉嫌违规")) {
                            EventBus.getDefault().post(new ChatActionEvent(5));
                        } else {
                            ChatActionEvent event = new ChatActionEvent(8);
                            event.setMessage(reason);
                            EventBus.getDefault().post(event);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        markFailed(message);
                        EventBus.getDefault().post(new ChatActionEvent(6));
                    }
                });
    }

    /**
     * A null message is skipped, but the refresh event is posted either way, after the status
     * change so redraws see it.
     */
    private static void markFailed(AdapterMessage message) {
        if (message != null) {
            message.setStatus(STATUS_FAILED);
        }
        EventBus.getDefault().post(new ChatRefreshEvent());
    }

    /**
     * Only subscribeOn is set, so the empty success handler and the error print run on an io
     * thread. The subscription is not kept and cannot be cancelled.
     */
    private static void fireAndForget(Observable<?> call) {
        call.subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
