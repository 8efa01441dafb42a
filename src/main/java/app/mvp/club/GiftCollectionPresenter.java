/*
 * Loads gift collections filtered by a gender string, and the info of a single gift, and reports
 * each to a GiftCollectionView. Both requests run on IoScheduler, deliver on MainScheduler, are
 * registered through addSubscription and return early when view is null. The two calls are
 * independent of each other. The list load has an error path for non-1 codes and stream errors,
 * while the gift-info call only ever reports code 1.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.BaseGiftInfoData;
import com.norviza.clubprogram.entiy.GiftCollectionData;

import java.util.List;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

public class GiftCollectionPresenter extends BasePresenter<GiftCollectionView> {

    public void loadGiftCollections(String gender) {
        addSubscription(apiService.getGiftCollection(gender)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<List<GiftCollectionData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<GiftCollectionData>> data) {
                        super.onNext(data);
                        if (view == null)
                            return;
                        // Code 1 shows the list; any other code shows the server's message through
                        // showGiftError.
                        if (data.getCode() == 1) {
                            view.showGiftCollections(data.getData());
                        } else {
                            view.showGiftError(data.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A stream error carries no server message, so a fixed text is shown.
                        view.showGiftError("加载失败");

                    }
                }));
    }

    public void loadGiftInfo(String id) {
        addSubscription(apiService.getGiftInfo(id)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<BaseGiftInfoData>>(view) {
                    @Override
                    public void onNext(BaseData<BaseGiftInfoData> data) {
                        super.onNext(data);
                        if (view == null)
                            return;
                        // Only code 1 reaches the view. A different code or a stream error gets no
                        // callback from this method, so the view keeps what it had.
                        if (data.getCode() == 1) {
                            view.showGiftInfo(data.getData());
                        }
                    }
                }));
    }
}
