/*
 * Fetches three things for one bag template, each as its own request: the bag's detail, its
 * fragment shop, and the user's own state. It also drives a two-step exchange. checkExchange hands
 * the server's text and the shop item id to showExchangeConfirm, and a confirmed exchange is then
 * made with exchangeFragment. Every response is handled on the main thread and skipped when the
 * view is null. Otherwise it is split on code 1 into a Success or Fail callback, with the server's
 * message on failure.
 */
package presenter;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.LuckyBagDetailBean;
import com.norviza.clubprogram.entiy.LuckyBagFragmentBean;
import com.norviza.clubprogram.entiy.UserLuckyBagDetailBean;

import subscriber.SafeSubscriber;

/**
 * Loads the three tabs of a lucky bag and exchanges fragments for rewards: first the exchange is
 * checked (the server describes it), then, once confirmed, made.
 */
public class LuckyBagDetailPresenter extends BasePresenter<LuckyBagDetailView> {

    /**
     * The three loaders are independent and may be called in any order; each reports to its own
     * pair of callbacks, so one tab failing leaves the others alone.
     */
    public void getLuckyBagDetail(long bagTemplateId) {
        addSubscription(apiService.getLuckyBagDetail(bagTemplateId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<LuckyBagDetailBean>>(view) {
                    @Override
                    public void onNext(BaseData<LuckyBagDetailBean> data) {
                        super.onNext(data);
                        // Returns early when the view is null, so a late response never reaches a
                        // missing view; every handler in this presenter has the same guard.
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // data.getData() is passed without a null check, so the view must cope
                            // with null on code 1.
                            view.onLuckyBagDetailSuccess(data.getData());
                        } else {
                            view.onLuckyBagDetailFail(data.getMsg());
                        }
                    }
                }));
    }

    public void getLuckyBagFragment(long bagTemplateId) {
        addSubscription(apiService.getLuckyBagFragments(bagTemplateId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<LuckyBagFragmentBean>>(view) {
                    @Override
                    public void onNext(BaseData<LuckyBagFragmentBean> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onLuckyBagFragmentSuccess(data.getData());
                        } else {
                            view.onLuckyBagFragmentFail(data.getMsg());
                        }
                    }
                }));
    }

    public void getUserLuckyBagDetail(long bagTemplateId) {
        addSubscription(apiService.getUserLuckyBag(bagTemplateId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserLuckyBagDetailBean>>(view) {
                    @Override
                    public void onNext(BaseData<UserLuckyBagDetailBean> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onUserLuckyBagDetailSuccess(data.getData());
                        } else {
                            view.onUserLuckyBagDetailFail(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Asks what exchanging the shop item would take; the answer is shown for confirmation.
     */
    public void checkExchange(long giftFragmentsShopId) {
        // The check goes through apiService.getShareLink. The handler captures the item id and
        // hands it back with the server's text, so the confirm dialog knows which item it is
        // about.
        addSubscription(apiService.getShareLink(giftFragmentsShopId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<String>>(view) {
                    @Override
                    public void onNext(BaseData<String> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.showExchangeConfirm(data.getData(), giftFragmentsShopId);
                        } else {
                            view.onExchangeCheckFail(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Makes the exchange through apiService.likeComment with the bag template and shop item ids.
     * Nothing here checks that checkExchange ran first, so the caller keeps that order.
     */
    public void exchangeFragment(long bagTemplateId, long giftFragmentsShopId) {
        addSubscription(apiService.likeComment(bagTemplateId, giftFragmentsShopId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // The response body is not read on success, so any changed fragment
                            // counts must be fetched again with the loaders above.
                            view.onExchangeSuccess();
                        } else {
                            view.onExchangeFail(data.getMsg());
                        }
                    }
                }));
    }
}
