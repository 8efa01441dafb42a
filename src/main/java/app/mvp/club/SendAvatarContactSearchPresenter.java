/*
 * Drives the friend picker used when giving something away. It loads or searches friends, sorts
 * them with ContactPresenter.sortByLetter, and sends one of three kinds of gift to the friend
 * chosen. Each request runs on the io scheduler and reports on the Android main thread. Code 1
 * means success, and any other code passes the server's message to the view. The chosen friend's
 * id comes back in the success callbacks, so the view knows who received the gift.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.ContactMemberData;
import com.norviza.clubprogram.entiy.FriendListData;
import com.norviza.clubprogram.entiy.my.ShopOrderBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import presenter.ContactPresenter;
import subscriber.SafeSubscriber;

/**
 * Lists the user's friends (all of them, or those the server finds by id, nickname or remark) and
 * gives one of them an avatar frame, a chat bubble or a shop product, paid from the user's
 * diamonds.
 */
public class SendAvatarContactSearchPresenter extends BasePresenter<SendAvatarContactSearchView> {

    /**
     * The three friend groups are joined in the order close, normal, public, and each is skipped
     * when null; the whole list is then sorted. Nothing removes duplicates, so a friend present in
     * two groups appears twice.
     */
    public void loadContacts() {
        addSubscription(apiService.getFriendList(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<FriendListData>>(view) {
                    @Override
                    public void onNext(BaseData<FriendListData> data) {
                        if (view == null) return;
                        // A refused request, or one without data, shows the server's message and
                        // leaves the list already shown unchanged.
                        if (data.getCode() != 1 || data.getData() == null) {
                            view.showMessage(data.getMsg());
                            return;
                        }
                        FriendListData friends = data.getData();
                        List<ContactMemberData> all = new ArrayList<>();
                        if (friends.getCloseFriends() != null) all.addAll(friends.getCloseFriends());
                        if (friends.getNormalFriends() != null) all.addAll(friends.getNormalFriends());
                        if (friends.getPubFriends() != null) all.addAll(friends.getPubFriends());
                        view.showContacts(ContactPresenter.sortByLetter(all));
                    }
                }));
    }

    /** Finds friends by keyword; showProgress shows the progress dialog while the server looks. */
    public void searchContacts(String keyword, final boolean showProgress) {
        // showProgress is captured, so the dialog is closed only by a call that opened it.
        if (showProgress) {
            view.showProgress("搜索中...");
        }
        addSubscription(apiService.searchFriends(keyword, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<ContactMemberData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<ContactMemberData>> data) {
                        if (view == null) return;
                        if (showProgress) {
                            view.dismissProgress();
                        }
                        // The dialog is closed before the code is checked, so it also closes when
                        // the server refuses the search.
                        if (data.getCode() != 1) {
                            view.showMessage(data.getMsg());
                            return;
                        }
                        view.showContacts(ContactPresenter.sortByLetter(data.getData()));
                    }
                }));
    }

    /**
     * userId goes to the server as a string and is handed back unchanged to onAvatarSendSuccess.
     */
    public void sendAvatar(long avatarFrameId, final String userId) {
        addSubscription(apiService.updateLabel(avatarFrameId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onAvatarSendSuccess(userId);
                        } else {
                            view.onAvatarSendFailed(data.getMsg());
                        }
                    }
                }));
    }

    public void sendBubble(long bubbleId, final String userId) {
        // userId must be a decimal number. Long.parseLong turns "1024" into 1024 but throws
        // NumberFormatException for "abc", before any request is made.
        addSubscription(apiService.transferMoney(bubbleId, Long.parseLong(userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onBubbleSendSuccess(userId);
                        } else {
                            view.onBubbleSendFailed(data.getMsg());
                        }
                    }
                }));
    }

    /** Places a shop order of orderType 2 (a gift): the product goes to targetUserId, unaddressed. */
    public void sendCommodity(long orderType, long skuId, int quantity, long addressId, final long targetUserId) {
        // The progress dialog opens as the request starts. The failure branch below closes it
        // before reporting the server's message.
        view.showProgress("赠送中...");
        addSubscription(apiService.getShopOrder(orderType, skuId, quantity, addressId, targetUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<ShopOrderBean>>(view) {
                    @Override
                    public void onNext(BaseData<ShopOrderBean> data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // targetUserId is turned into its decimal string, so the view gets the
                            // same kind of id as from the other gift callbacks; for example, 1024
                            // becomes "1024".
                            view.onCommoditySendSuccess(String.valueOf(targetUserId));
                        } else {
                            view.dismissProgress();
                            view.onCommodityFailed(data.getMsg());
                        }
                    }
                }));
    }
}
