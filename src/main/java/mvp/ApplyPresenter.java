/*
 * Each method starts an apiService call on the io scheduler, handles its BaseData answer on the
 * main thread and keeps the subscription through addSubscription. Code 1 means success, and any
 * other code hands the server's msg to showError.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.ApplyData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * The applications sent to the user: friend requests, applications to join the user's club and
 * invitations to other clubs; accepting one makes the friend or the member.
 */
public class ApplyPresenter extends BasePresenter<ApplyView> {

    public void getApplyList(String userId, String token, int page) {
        addSubscription(apiService.getClubApplyList(userId, token, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<ApplyData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<ApplyData>> data) {
                        // Skips the answer when no view is attached any more, as after the screen
                        // has gone.
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // A null data field becomes an empty list, which the view takes as the
                            // end of the list.
                            view.showApplies(data.getData() == null ? new ArrayList<>() : data.getData());
                        } else {
                            view.showError(data.getMsg());
                            // An empty page also follows an error, so the list stops loading
                            // instead of waiting.
                            view.showApplies(new ArrayList<>());
                        }
                    }
                }));
    }

    public void agreeApply(int applyId) {
        addSubscription(apiService.agreeClubApply(applyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // Only reports success; reloading the list to drop the accepted entry
                            // is left to the view.
                            view.onApplyAccepted();
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
