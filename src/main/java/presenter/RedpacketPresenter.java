/*
 * Loads red packet details and grabs or opens a red packet, each call run on the io scheduler and
 * answered on the main thread. Grabbing and opening share one private handler that differs only in
 * the Observable passed in, so both answers reach the same view callback.
 */
package presenter;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.RedpacketData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import subscriber.SafeSubscriber;

/** Loads a red packet and grabs a share of it (opens it, for a game red packet). */
public class RedpacketPresenter extends BasePresenter<RedpacketView> {

    public void loadRedpacket(int redpacketId) {
        addSubscription(apiService.getRedpacketDetail(redpacketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<RedpacketData>>(view) {
                    @Override
                    public void onNext(BaseData<RedpacketData> data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.showRedpacket(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * The id is a String here but an int for loadRedpacket and openRedpacket; each endpoint gets
     * it as given.
     */
    public void grabRedpacket(String redpacketId) {
        grab(apiService.grabRedpacket(redpacketId));
    }

    public void openRedpacket(int redpacketId) {
        grab(apiService.openRedpacket(redpacketId));
    }

    private void grab(Observable<BaseData<GrabData>> call) {
        addSubscription(call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<GrabData>>(view) {
                    @Override
                    public void onNext(BaseData<GrabData> data) {
                        if (view == null) return;
                        // The whole answer is handed over unchecked, whatever its code, so the
                        // view decides on its code and message.
                        view.onGrabResult(data);
                    }
                }));
    }
}
