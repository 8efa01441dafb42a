/*
 * Both requests send the user's id and token and the club id. They share one helper that runs the
 * call off the main thread, turns a code-1 answer into the matching success callback, and turns
 * any other code into showError with the server's message.
 */
package presenter;

import com.norviza.clubprogram.entiy.BaseData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import subscriber.SafeSubscriber;

/** Makes a club member the club's secretary (its admin), or leaves the club without one. */
public class SelectAdminPresenter extends BasePresenter<SelectAdminView> {

    public void setSecretary(String userId, String token, int clubId, String targetUserId) {
        // The lambda reads view when the answer arrives, not now; by then change has already
        // checked that view is not null.
        change(apiService.setClubSecretary(userId, token, clubId, targetUserId), () -> view.onSetSecretarySuccess());
    }

    public void cancelSecretary(String userId, String token, int clubId) {
        change(apiService.cancelClubSecretary(userId, token, clubId), () -> view.onCancelSecretarySuccess());
    }

    private void change(Observable<BaseData> call, Runnable done) {
        addSubscription(call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            done.run();
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
