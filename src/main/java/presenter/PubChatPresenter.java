/*
 * Turns each pub chat action into one server call and passes the reply to a PubChatView callback.
 * Each call runs on the io scheduler, answers on the Android main thread and counts code 1 as
 * success. Every subscription goes through addSubscription, and an answer is dropped when no view
 * is attached. The invite and skill calls tell a low balance apart by the message text. Clearing
 * the record touches only the local conversation and then broadcasts a redraw.
 */
package presenter;

import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterConversation;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.PubUserInfoBean;
import com.norviza.clubprogram.entiy.login.UserInfo;

import org.greenrobot.eventbus.EventBus;

import event.ChatRefreshEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import subscriber.SafeSubscriber;

/**
 * The pub chat with one user: who that user is in the pub (pubs/info), the open invite and its
 * answer, dice and finger-guess rounds (sent as pub messages, which cost diamonds), the remark,
 * and the user's diamond balance.
 */
public class PubChatPresenter extends BasePresenter<PubChatView> {

    /**
     * targetUserId arrives as a String and is parsed to long here, so a non-numeric id throws
     * NumberFormatException before any request is made.
     */
    public void loadPubUserInfo(String targetUserId, long chatOrderId) {
        addSubscription(apiService.getPubUserInfo(Long.parseLong(targetUserId), chatOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<PubUserInfoBean>>(view) {
                    @Override
                    public void onNext(BaseData<PubUserInfoBean> data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onPubUserInfoLoaded(data.getData());
                        } else {
                            view.onLoadFailed(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Reads the whole user info only for its diamond balance. A refused answer is ignored without
     * a message, so the shown balance keeps its old value.
     */
    public void loadDiamondBalance() {
        addSubscription(apiService.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserInfo>>(view) {
                    @Override
                    public void onNext(BaseData<UserInfo> data) {
                        if (view != null && data.getCode() == 1) {
                            view.onDiamondUpdated(data.getData().getAssetDiamond());
                        }
                    }
                }));
    }

    public void updateRemark(long targetUserId, String remark) {
        addSubscription(apiService.setFriendNote(targetUserId, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // Echoes the remark that was sent rather than one from the answer, so
                            // the view shows exactly what the user typed.
                            view.onRemarkUpdated(remark);
                        } else {
                            view.onRemarkUpdateFailed(data.getMsg());
                        }
                    }
                }));
    }

    /** type: 1 accept the open invite, 2 refuse it. */
    public void replyOpenInvite(long targetUserId, int type) {
        addSubscription(apiService.updateStatus(targetUserId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // type is handed back as received, so the view learns whether it was
                            // an accept (1) or a refusal (2) without keeping its own state.
                            view.onInviteReplied(type);
                        } else {
                            view.onActionFailed(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * The open invite goes out through apiService.deleteFavorite. A refusal whose message contains
     * 余额不足 is reported as a low balance; every other refusal goes through onActionFailed.
     */
    public void sendOpenInvite(long targetUserId) {
        addSubscription(apiService.deleteFavorite(targetUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onOpenInviteSent();
                        } else if (data.getMsg() != null && data.getMsg().contains("余额不足")) {
                            view.onBalanceNotEnough();
                        } else {
                            view.onActionFailed(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * A dice (type 5) or finger-guess (7) round: the drawn number goes to the server as a pub
     * message (content the chat message's JSON); once accepted the view sends the round.
     */
    public void sendSkill(long targetUserId, int type, String content, int number, long chatOrderId) {
        // The pub message label follows type: 5 sends "[骰子]" and any other value sends "[猜拳]", so
        // a type outside 5 and 7 is still labelled as a finger guess. The fourth argument is
        // always null.
        addSubscription(apiService.getBalance(targetUserId, type == 5 ? "[骰子]" : "[猜拳]", content, null, chatOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<Integer>>(view) {
                    @Override
                    public void onNext(BaseData<Integer> data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // number is the value drawn before the call and comes back unchanged,
                            // so the round the view sends matches the one paid for.
                            view.onSkillSent(type, number);
                        } else if (data.getMsg() != null && data.getMsg().contains("余额不足")) {
                            view.onBalanceNotEnough();
                        } else {
                            view.onActionFailed(data.getMsg());
                        }
                    }
                }));
    }

    /** Clears this device's record of the pub chat with the user; open chats redraw. */
    public void clearChatRecord(long targetUserId) {
        // The conversation id is the prefix co.user. followed by the user id, so user 42 gives
        // co.user.42. When this device has no such conversation, nothing is cleared.
        AdapterConversation conversation = AdapterClient.getInstance().chatManager().getConversation("co.user." + targetUserId);
        if (conversation != null) {
            conversation.clearAllMessages();
        }
        // The refresh event is posted even when no conversation existed, so every listening chat
        // redraws either way.
        EventBus.getDefault().post(new ChatRefreshEvent());
    }
}
