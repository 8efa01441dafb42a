/*
 * Loads the user's placed song orders page by page for one state, and clears one badge both on the
 * server and in the app's cached red points. Loading sends the state and page to the server and
 * advances page after each successful answer. Clearing zeroes the matching cached counts, writes
 * the list back to MyApplication and posts an OrderChangedEvent on EventBus, so any subscriber
 * learns the orders changed.
 */
package app.mvp.club;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.RedPointBean;
import com.norviza.clubprogram.entiy.SongOrderOutBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import event.OrderChangedEvent;
import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Pages through the song orders the user placed, filtered by their state (1 waiting for the
 * singer, 2 sung, others refused or expired). page is the next page to ask for; it moves on once a
 * page has been shown.
 */
public class MySongOrderOutPresenter extends BasePresenter<MySongOrderOutView> {

    /**
     * Badge type key sent to markRead and matched against each cached RedPointBean's type; both
     * uses rely on this one constant.
     */
    private static final String RED_POINT = "pubed_song_order:bean_accept";

    private int page = 1;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void loadSongOrders(int status) {
        addSubscription(apiService.getSongOrderOut(status, page)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<List<SongOrderOutBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<SongOrderOutBean>> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.onSongOrdersLoaded(data.getData());
                            // page moves on only after a shown page, so a failed load retries the
                            // same page.
                            page++;
                        } else {
                            view.onLoadFailed(data.getMsg());
                        }
                    }
                }));
    }

    /** Clears the badge of sung orders the user has not looked at yet, here and on the server. */
    public void markOrdersRead() {
        addSubscription(apiService.markRead(RED_POINT)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<RedPointBean>>(view) {
                    @Override
                    public void onNext(BaseData<RedPointBean> data) {
                        super.onNext(data);
                        // This callback never touches the view, so it has no view check; a failed
                        // code changes nothing locally.
                        if (data.getCode() != 1) {
                            return;
                        }
                        List<RedPointBean> redPoints = MyApplication.getInstance().getRedPoints();
                        // With no cached red points there is nothing to zero, and no event is
                        // posted.
                        if (redPoints == null) {
                            return;
                        }
                        // Every matching entry is zeroed, not just the first.
                        for (RedPointBean bean : redPoints) {
                            if (RED_POINT.equals(bean.getType())) {
                                bean.setCount(0);
                            }
                        }
                        // Writing the list back through setRedPoints comes before the event, so a
                        // subscriber that reads the red points sees the zeroed counts.
                        MyApplication.getInstance().setRedPoints(redPoints);
                        EventBus.getDefault().post(new OrderChangedEvent());
                    }
                }));
    }
}
