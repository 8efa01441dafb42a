/*
 * Drives the gift dialog. The setters configure it, loadGiftSceneTemplates fills it, and sendGift
 * or sendChatOrderGift spend diamonds. A successful send first lowers the stored balance and
 * announces it. It then rereads the balance from the server, sends a gift chat message when the
 * gift belongs to a chat, and finally tells the view. A refusal shows the server message and may
 * close the dialog. giftMessageContent builds the JSON that accompanies a chat gift to the server.
 */
package presenter;

import com.norviza.clubprogram.easemob.domain.EaseUser;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.PubGiftResultBean;
import com.norviza.clubprogram.entiy.club.GiftSceneTemplateData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.util.AppUtils;
import event.BalanceChangeEvent;
import im.ChatMessageFactory;

import org.greenrobot.eventbus.EventBus;

import subscriber.SafeSubscriber;

/**
 * Loads the gift templates and sends gifts, to a user or a target (dynamic, comment ...) or within
 * a chat order. A send refused for lack of diamonds leads the view to a recharge.
 */
public class GiftChoosePresenter extends BasePresenter<GiftChooseView> {
    /**
     * The chat partner when the dialog was opened from a chat; kept for the dialog's lifetime.
     */
    private EaseUser easeUser;
    /**
     * The platform whose gift list is asked for, or null for the default list.
     */
    private Long targetPlatformId;

    public void setEaseUser(EaseUser easeUser) {
        this.easeUser = easeUser;
    }

    public void setTargetPlatformId(Long targetPlatformId) {
        this.targetPlatformId = targetPlatformId;
    }

    public void loadGiftSceneTemplates() {
        // Uses whatever targetPlatformId holds at call time, so set it first; null asks for the
        // default scenes.
        addSubscription(apiService.getGiftScenes(targetPlatformId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<GiftSceneTemplateData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<GiftSceneTemplateData>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // On code 1 the list is passed on as given, even if it is null.
                        if (data.getCode() == 1) {
                            view.onSceneTemplates(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Sends count of the gift to targetId, of targetType. Sent from a chat, the gift also goes to
     * the partner as a chat message. from names the screen the gift was sent from.
     */
    public void sendGift(String targetUserId, String targetId, GiftTemplateData gift, int count, int targetType,
                         boolean isChat, int from) {
        // Outside a chat no message content is built; giftMessageContent can also return null, in
        // which case the request carries null just as it does outside a chat.
        String chatContent = isChat ? giftMessageContent(gift, count) : null;
        // The progress shown here is dismissed in onNext whichever code comes back.
        view.showProgress("");
        addSubscription(apiService.sendGift(targetId, gift.getGiftTemplateId(), count, targetType, chatContent, from)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<GiftSendData>>(view) {
                    @Override
                    public void onNext(BaseData<GiftSendData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            // The local deduction comes before the server reread, so the balance
                            // drops at once; loadDiamond then replaces it with the server's
                            // figure.
                            spent(gift, count);
                            loadDiamond();
                            // The chat message goes out only after the server accepted the
                            // payment, so a refused gift never appears in the chat.
                            if (isChat) {
                                sendChatMessage(targetUserId, gift, count);
                            }
                            view.onGiftSendData(gift, data.getData());
                        } else {
                            refused(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Sends count of the gift to the user within the chat order.
     */
    public void sendChatOrderGift(long targetUserId, GiftTemplateData gift, int count, long chatOrderId) {
        view.showProgress("");
        addSubscription(apiService.sendPubGift(targetUserId, gift.getGiftTemplateId(), count,
                        giftMessageContent(gift, count), chatOrderId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<PubGiftResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<PubGiftResultBean> data) {
                        super.onNext(data);
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            spent(gift, count);
                            loadDiamond();
                            // A chat-order gift always goes to the partner's chat as well, with
                            // the numeric id converted to the string form sendChatMessage takes.
                            sendChatMessage(String.valueOf(targetUserId), gift, count);
                            view.onGiftSendResult(gift, data.getData());
                        } else {
                            refused(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * The price the server took leaves the stored balance at once (the dialog may close before the
     * balance is read again), and screens showing it hear of it.
     */
    static void spent(GiftTemplateData gift, int count) {
        // Multiplying as long keeps a large price times count from wrapping around int; a
        // 520-diamond gift sent 3 times posts "1560". The event goes both to the bus subscribers
        // and to AppUtils, which applies it to the stored balance.
        BalanceChangeEvent event = new BalanceChangeEvent(2, String.valueOf((long) gift.getDiamond() * count));
        EventBus.getDefault().post(event);
        AppUtils.applyBalanceChange(event);
    }

    /**
     * The gift, once paid, goes to the partner as a gift chat message through the chat SDK; the
     * open chat shows it as sent.
     */
    private void sendChatMessage(String targetUserId, GiftTemplateData gift, int count) {
        // The diamond value is the unit price and count goes separately, matching the gift_diamond
        // and count fields of giftMessageContent; easeUser is null unless setEaseUser was called.
        ChatMessageFactory.sendGiftMessage(gift.getName(), gift.getLogo(), String.valueOf(gift.getDiamond()), count,
                gift.getCartoonUrl(), targetUserId, easeUser, null);
    }

    private void refused(String msg) {
        view.showToast(msg);
        // Only a message containing this exact phrase, the server's wording for an insufficient
        // balance, closes the dialog for a recharge; other refusals just leave the toast.
        if (msg != null && msg.contains("余额不足")) {
            view.onGiftDialogClosed();
        }
    }

    /**
     * Reads the balance again after a gift, so the dialog and the stored user show what is left.
     */
    private void loadDiamond() {
        addSubscription(apiService.getUserInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserInfo>>(view) {
                    @Override
                    public void onNext(BaseData<UserInfo> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // A failed or empty reply is ignored, leaving only the local deduction
                        // made by spent.
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.updateDiamond(data.getData().getAssetDiamond());
                        }
                    }
                }));
    }

    /**
     * The chat message that shows the gift to the partner: message_type "gift" with the fields
     * the gift chat row reads (EaseGift).
     */
    static String giftMessageContent(GiftTemplateData gift, int count) {
        // Nests the gift fields under message_content, for example
        // {"message_type":"gift","message_content":{"gift_id":…,"count":2,…}}; a JSONException
        // yields null rather than partial content.
        try {
            JSONObject content = new JSONObject();
            content.put("gift_id", gift.getGiftTemplateId());
            content.put("gift_name", gift.getName());
            content.put("gift_url", gift.getLogo());
            content.put("gift_diamond", gift.getDiamond());
            content.put("count", count);
            content.put("cartoonUrl", gift.getCartoonUrl());
            JSONObject message = new JSONObject();
            message.put("message_type", "gift");
            message.put("message_content", content);
            return message.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
