/*
 * Removes several members with one request and shows progress while it runs. Code 1 calls
 * onRemoveSuccess; any other code calls showError with the server's message.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/** Removes members from a club in one request. */
public class RemoveMembersPresenter extends BasePresenter<RemoveMembersView> {

    /** userIds: the ids of the members to remove, comma-separated. */
    public void removeMembers(String userId, String token, int clubId, String userIds) {
        // Progress opens with an empty text, and both answer paths dismiss it before they report.
        view.showProgress("");
        // userIds is sent as one string: "12,34" puts both ids in a single request that gets a
        // single answer.
        addSubscription(apiService.removeClubMembers(userId, token, clubId, userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            view.onRemoveSuccess();
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
