/*
 * Asks the server for the intimacy between the signed-in user and targetUserId and hands the
 * result, or the server's message, to the view.
 */
package presenter;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.IntimacyData;

import subscriber.SafeSubscriber;

/**
 * Loads the intimacy between the signed-in user and another.
 */
public class IntimacyPresenter extends BasePresenter<IntimacyView> {

    public void loadIntimacy(String targetUserId) {
        addSubscription(apiService.getIntimacy(targetUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<IntimacyData>>(view) {
                    @Override
                    public void onNext(BaseData<IntimacyData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Only code 1 counts as success; its data reaches showIntimacy even when
                        // null, and every other code goes to showError with the server message.
                        if (data.getCode() == 1) {
                            view.showIntimacy(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
