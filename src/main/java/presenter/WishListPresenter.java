/*
 * Runs the wish-list requests for a GiftView: each method sends one API call on the IO scheduler,
 * handles the answer on the Android main thread and registers the subscription through
 * addSubscription. Every answer follows one rule: code 1 leads to the matching success callback,
 * any other code passes the server message to onGiftError or onGiftSendFail, and transport
 * failures fall to SafeSubscriber.onError. Adding or deleting a wish ends in onGiftRefresh rather
 * than handing back a changed list. Sending a gift shares its chat text and its spending step with
 * GiftChoosePresenter.
 */
package presenter;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.WishData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;

import java.util.List;

import subscriber.SafeSubscriber;

/**
 * A user's wish list: loading it, adding and deleting wishes, the ways to thank a giver, and
 * sending a gift towards a wish.
 */
public class WishListPresenter extends BasePresenter<GiftView> {

    /**
     * Fetches the wishes of targetUserId and hands the list to onWishListLoaded exactly as the
     * server sent it, with no filtering or copying here.
     */
    public void loadWishList(String targetUserId) {
        addSubscription(apiService.getWishes(targetUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<WishData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<WishData>> data) {
                        super.onNext(data);
                        // When the presenter no longer has a view by the time the answer arrives,
                        // the answer is dropped.
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onWishListLoaded(data.getData());
                        } else {
                            view.onGiftError(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Adds a wish for giftCount of the gift, thanked in the chosen way.
     */
    public void addWish(long giftTemplateId, long giftCount, String waysToThank) {
        addSubscription(apiService.inviteUser(giftTemplateId, giftCount, waysToThank)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        // On success the view gets the server's message first and then the refresh
                        // signal. On failure it gets only the message, as an error.
                        if (data.getCode() == 1) {
                            view.onGiftMessage(data.getMsg());
                            view.onGiftRefresh();
                        } else {
                            view.onGiftError(data.getMsg());
                        }
                    }
                }));
    }

    public void deleteWish(String wishlistId) {
        // wishlistId arrives as text and is parsed here. A value that is not a decimal long makes
        // Long.parseLong throw NumberFormatException before any request is made.
        addSubscription(apiService.cancelFollow(Long.parseLong(wishlistId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // Deletion only signals a refresh, and no message is shown on success.
                            view.onGiftRefresh();
                        } else {
                            view.onGiftError(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Loads the ways a wish may thank its givers.
     */
    public void getReplyIds() {
        // The options arrive as plain strings and go to onGiftIdsLoaded unchanged. These are the
        // values addWish takes as waysToThank.
        addSubscription(apiService.getStringOptions()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<String>>>(view) {
                    @Override
                    public void onNext(BaseData<List<String>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onGiftIdsLoaded(data.getData());
                        } else {
                            view.onGiftError(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Sends count of the wished gift to targetId, of targetType, as GiftChoosePresenter does.
     */
    public void sendGift(String targetUserId, String targetId, GiftTemplateData gift, int count, int targetType,
                         boolean isChat, int from) {
        // The chat text is built only for a gift sent from a chat; otherwise null goes to the API
        // in its place.
        String chatContent = isChat ? GiftChoosePresenter.giftMessageContent(gift, count) : null;
        addSubscription(apiService.sendGift(targetId, gift.getGiftTemplateId(), count, targetType, chatContent, from)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<GiftSendData>>(view) {
                    @Override
                    public void onNext(BaseData<GiftSendData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // GiftChoosePresenter.spent runs only after the server confirmed the
                            // send, so it never runs for a refused or failed send.
                            GiftChoosePresenter.spent(gift, count);
                            view.onGiftSent(gift, data.getData());
                        } else if (data.getMsg() != null && data.getMsg().contains("余额不足")) {
                            view.onGiftSendFail(data.getMsg());
                            view.onGiftBoxClosed();
                        } else {
                            view.onGiftSendFail(data.getMsg());
                        }
                    }
                }));
    }
}
