/*
 * Asks the server for the bag's cards once per getBagList call and reports either the list or the
 * server's message to MyBagView on the main thread.
 */
package community;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.BagCardBean;

import java.util.List;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/** Loads the bag's entries: each kind of card the user holds, with how many and when they expire. */
public class MyBagPresenter extends BasePresenter<MyBagView> {

    public void getBagList() {
        addSubscription(apiService.getBagCards()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<List<BagCardBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<BagCardBean>> data) {
                        super.onNext(data);
                        // A view detached before the answer arrives gets nothing.
                        if (view == null) {
                            return;
                        }
                        // Only code 1 counts as success; any other code passes the server's
                        // message to onBagListFail. Network errors are left to SafeSubscriber.
                        if (data.getCode() == 1) {
                            view.onBagListSuccess(data.getData());
                        } else {
                            view.onBagListFail(data.getMsg());
                        }
                    }
                }));
    }
}
