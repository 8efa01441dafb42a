/*
 * Requests one red packet by its id on the IO thread. On the main thread, code 1 passes the packet
 * to onRedpacketLoaded; any other code passes the server's message to showError.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.RedpacketData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/** Loads a red packet with who got what. */
public class RedPacketDetailPresenter extends BasePresenter<RedPacketDetailView> {

    public void getRedpacketDetail(int redpacketId) {
        addSubscription(apiService.getRedpacketDetail(redpacketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<RedpacketData>>(view) {
                    @Override
                    public void onNext(BaseData<RedpacketData> data) {
                        // Nothing is called once the view is null.
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onRedpacketLoaded(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
