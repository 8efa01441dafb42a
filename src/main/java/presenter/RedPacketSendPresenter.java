/*
 * Makes one call that pays for a club red packet, with progress shown until the server answers. On
 * success it updates the app's own balance before handing the red packet id to the view.
 */
package presenter;

import com.norviza.clubprogram.entiy.BaseData;

import app.util.AppUtils;
import event.BalanceChangeEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import subscriber.SafeSubscriber;

/** Sends a club red packet; the diamonds leave the sender's balance. */
public class RedPacketSendPresenter extends BasePresenter<RedPacketSendView> {

    /**
     * diamonds and count go to the server as the Strings the caller gives, and the same diamonds
     * String is used for the local balance change.
     */
    public void sendRedPacket(int clubId, String diamonds, String count) {
        view.showProgress("");
        addSubscription(apiService.sendClubRedpacket(clubId, diamonds, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<String>>(view) {
                    @Override
                    public void onNext(BaseData<String> data) {
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            // the balance kept in the app follows the server's
                            AppUtils.applyBalanceChange(new BalanceChangeEvent(2, diamonds));
                            // Runs after the call to applyBalanceChange, so the view's callback
                            // comes after the app balance has been told of the change.
                            view.onRedPacketConfirmed(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
