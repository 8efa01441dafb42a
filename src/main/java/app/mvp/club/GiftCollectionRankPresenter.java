/*
 * Fetches the weekly ranks on the io scheduler and shows them on the main thread. A code of 1
 * hands the whole RankResultBean to showRankResult; any other code shows the server message.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.RankResultBean;

import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Loads the gift collection ranking.
 */
public class GiftCollectionRankPresenter extends BasePresenter<GiftCollectionRankView> {

    public void loadGiftRank() {
        addSubscription(apiService.getWeeklyRanks()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<RankResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<RankResultBean> data) {
                        super.onNext(data);
                        // Skipped when the view has detached before the answer, so nothing is
                        // drawn onto a closed screen.
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.showRankResult(data.getData());
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                }));
    }
}
