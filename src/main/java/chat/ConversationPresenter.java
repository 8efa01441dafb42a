/*
 * Asks the server for one user's profile, sending the signed-in user's id and token with the
 * wanted user's id. The request runs on the io scheduler and the answer is handled on the main
 * thread. Only a reply with code 1 reaches onUserDataLoaded. Other codes and failures are left to
 * SafeSubscriber, whose onNext runs first.
 */
package chat;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Loads the profiles of the people in the conversation list (users/v6, as the viewer sees them).
 */
public class ConversationPresenter extends BasePresenter<ConversationView> {

    public void requestUserData(String userId) {
        // Requires a signed-in user, since that user's id and token go with the request.
        UserInfo me = MyApplication.getInstance().getUserInfo();
        addSubscription(apiService.loginByCode(me.getUserId(), me.getToken(), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (view != null && data.getCode() == 1) {
                            view.onUserDataLoaded(data.getData());
                        }
                    }
                }));
    }
}
