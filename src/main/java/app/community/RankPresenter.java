/*
 * Fetches four kinds of ranking data: game ranks, a rank list by id, a weekly rank by type, and
 * the running activity's rank. Each request runs on the io scheduler, and its result is delivered
 * on the Android main thread. Each subscription is registered with the base presenter. A response
 * with code 1 hands its data to the matching view method, and any other code shows the server
 * message as a toast. No state is kept between calls, so the methods can be called in any order.
 */
package app.community;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.GameRankInfoData;
import com.norviza.clubprogram.entiy.community.ActivityRankData;
import com.norviza.clubprogram.entiy.RankResultBean;
import com.norviza.clubprogram.entiy.WeeklyRankResultBean;

import java.util.List;

import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * @desc 榜单
 */
public class RankPresenter extends BasePresenter<RankView> {

    /**
     * Requests the game rank list; it takes no paging or filter argument.
     */
    public void loadGameRankList() {
        addSubscription(apiService.getGameRanks()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<GameRankInfoData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<GameRankInfoData>> rankData) {
                        super.onNext(rankData);
                        // If the view is null when the response arrives, the response is dropped
                        // and no toast is shown.
                        if (view == null) return;
                        if (rankData.getCode() == 1) {
                            view.showGameRankList(rankData.getData());
                        } else {
                            // Any code other than 1 counts as a server-side refusal, and its
                            // message is shown as it is.
                            view.showToast(rankData.getMsg());
                        }
                    }
                }));
    }

    /**
     * rankId goes to the API unchanged, and the result is a single rank object rather than a list.
     */
    public void loadRank(int rankId) {
        addSubscription(apiService.getRankList(rankId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<RankResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<RankResultBean> rankData) {
                        super.onNext(rankData);
                        if (view == null) return;
                        if (rankData.getCode() == 1) {
                            view.showRank(rankData.getData());
                        } else {
                            view.showToast(rankData.getMsg());
                        }
                    }
                }));
    }

    /**
     * type is passed as it is and selects which weekly rank the server returns.
     */
    public void loadWeeklyRank(int type) {
        addSubscription(apiService.getWeeklyRank(type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<WeeklyRankResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<WeeklyRankResultBean> rankData) {
                        super.onNext(rankData);
                        if (view == null) return;
                        if (rankData.getCode() == 1) {
                            view.showWeeklyRank(rankData.getData());
                        } else {
                            view.showToast(rankData.getMsg());
                        }
                    }
                }));
    }

    /** The game income rank of the running activity. */
    public void loadActivityRank() {
        addSubscription(apiService.getActivityRank()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<ActivityRankData>>(view) {
                    @Override
                    public void onNext(BaseData<ActivityRankData> rankData) {
                        super.onNext(rankData);
                        if (view == null) return;
                        if (rankData.getCode() == 1) {
                            // Unlike the other loaders, this result goes to showRankData.
                            view.showRankData(rankData.getData());
                        } else {
                            view.showToast(rankData.getMsg());
                        }
                    }
                }));
    }
}
