/*
 * Loads the collection-rewards list for one show id and routes the outcome to a
 * CollectionRewardsView. The request runs on IoScheduler and its result arrives on MainScheduler,
 * so the view callbacks run there, and the subscription is handed to addSubscription. A response
 * code of 1 passes the list through; any other code or a stream error ends in showLoadError.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.CollectionRewardsData;

import java.util.List;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

public class CollectionRewardsPresenter extends BasePresenter<CollectionRewardsView> {

    public void loadCollectionRewards(String showId) {
        addSubscription(apiService.getCollectionRewards(showId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<List<CollectionRewardsData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<CollectionRewardsData>> data) {
                        super.onNext(data);
                        if (view == null)
                            return;
                        // Only code 1 counts as success, and whatever data.getData() holds, null
                        // or empty included, goes to the view unchanged.
                        if (data.getCode() == 1) {
                            view.showCollectionRewards(data.getData());
                        } else {
                            view.showLoadError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A stream error has no server message to show, so a fixed text is used
                        // instead.
                        view.showLoadError("加载失败");
                    }
                }));
    }
}
