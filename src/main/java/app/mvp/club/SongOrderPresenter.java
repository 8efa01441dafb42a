/*
 * Pages through song orders for a SongOrderView, loads a money value, clears the unread badge for
 * orders waiting to be accepted, and accepts an order with a recording. The page field is the only
 * state. loadSongOrders sends it and advances it only after a code-1 response, so callers reset it
 * with setPage before reloading from the top. markOrdersRead zeroes the matching entry in the
 * application-wide red point list and posts an OrderChangedEvent on EventBus. acceptSongOrder
 * reports only when the view also implements MessageView.
 */
package app.mvp.club;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.MoneyValueBean;
import com.norviza.clubprogram.entiy.RedPointBean;
import com.norviza.clubprogram.entiy.SongOrderInBean;

import event.OrderChangedEvent;
import subscriber.SafeSubscriber;
import presenter.BasePresenter;

import java.util.List;

public class SongOrderPresenter extends BasePresenter<SongOrderView> {

    /**
     * Next page to request, starting at 1; changed only by setPage and by a successful
     * loadSongOrders.
     */
    private int page = 1;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * index is sent as-is next to the current page. Example: with page 1, a code-1 reply shows the
     * list and moves page to 2, so the next call fetches page 2. A rejected code or an error
     * leaves page at 1, so a retry asks for the same page again.
     */
    public void loadSongOrders(int index) {
        addSubscription(apiService.getSongOrders(index, page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<SongOrderInBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<SongOrderInBean>> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.showSongOrders(data.getData());
                            // Incremented after showSongOrders, so a view that reads getPage
                            // during that callback still sees the page just loaded.
                            page++;
                        } else {
                            view.showOrderError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Throwable.getMessage can return null, so showOrderError may receive
                        // null.
                        view.showOrderError(throwable.getMessage());
                    }
                }));
    }

    /**
     * Sends money to getMoney; on success only onMoneyLoaded is signalled, and the returned
     * MoneyValueBean is not passed on.
     */
    public void loadMoney(long money) {
        addSubscription(apiService.getMoney(money)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<MoneyValueBean>>(view) {
                    @Override
                    public void onNext(BaseData<MoneyValueBean> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.onMoneyLoaded();
                        } else {
                            view.showMoneyError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showMoneyError(throwable.getMessage());
                    }
                }));
    }

    public void markOrdersRead() {
        // This type key and the one compared in the loop below are the same literal and must stay
        // in step.
        addSubscription(apiService.markRead("received_song_order:wait_for_accept")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<RedPointBean>>(view) {
                    @Override
                    public void onNext(BaseData<RedPointBean> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            List<RedPointBean> redPoints = MyApplication.getInstance().getRedPoints();
                            // With no cached red points there is nothing to clear locally, even
                            // though the server call succeeded.
                            if (redPoints == null) {
                                return;
                            }

                            // Each entry of that type is zeroed, and for each such entry the list
                            // is saved back and one event is posted.
                            for (RedPointBean bean : redPoints) {
                                if ("received_song_order:wait_for_accept".equals(bean.getType())) {
                                    bean.setCount(0);
                                    MyApplication.getInstance().setRedPoints(redPoints);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new OrderChangedEvent());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    /**
     * Accepts a song order with the recording the singer made for it. The recorder screen that
     * asks is a MessageView and hears the outcome; the order then shows among the sung ones.
     */
    public void acceptSongOrder(long songOrderId, String songRecording) {
        // The view is read once here, so the reply goes to the view attached at call time even if
        // the presenter's view changes later.
        Object target = view;
        addSubscription(apiService.acceptSongOrder(songOrderId, songRecording)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<MoneyValueBean>>((views.BaseView) target) {
                    @Override
                    public void onNext(BaseData<MoneyValueBean> data) {
                        super.onNext(data);
                        // A view that is not also a MessageView gets no callback, on success or
                        // failure.
                        if (!(target instanceof MessageView)) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            ((MessageView) target).onMessageSuccess();
                        } else {
                            ((MessageView) target).showMessageError(data.getMsg());
                        }
                    }
                }));
    }
}
