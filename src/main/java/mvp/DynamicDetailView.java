/*
 * A presenter despite its name. It loads one accost list and hands it to a DynamicFeedView, or
 * passes on the server's message when the load fails.
 */
package mvp;

import com.norviza.clubprogram.entiy.AccostsListData;
import com.norviza.clubprogram.entiy.BaseData;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Presenter of an accost list tab: loads the users of one list (1 new, 2 old, 3 newest) that the
 * user may greet.
 */
public class DynamicDetailView extends BasePresenter<DynamicFeedView> {

    public void getAccostsList(int type) {
        // The current time in milliseconds goes with every request, so each request carries the
        // moment it was made.
        addSubscription(apiService.getAccostsList(System.currentTimeMillis(), type)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<AccostsListData>>(view) {
                    @Override
                    public void onNext(BaseData<AccostsListData> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.onAccostsLoaded(data.getData());
                        } else {
                            // Progress is hidden only on this failure path; on success the view is
                            // left to handle it.
                            view.dismissProgress();
                            view.onLoadFailed(data.getMsg());
                        }
                    }
                }));
    }
}
