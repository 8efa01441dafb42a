/*
 * Loads the dynamics of the signed-in user for a ProfileDynamicsView. The user id and token come
 * from the application-wide user info at the moment of the call, not from the caller. The request
 * runs on the IO scheduler and the reply is handled on the main thread. Only a code 1 reply
 * reaches the view; anything else, including a network error, leaves the view unchanged here.
 */
package app.community;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.List;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;
import ui.MainScheduler;
import scheduler.IoScheduler;

public class MyDynamicsPresenter extends BasePresenter<ProfileDynamicsView> {
    public void loadMyDynamics() {
        // Reads the current user on every call. getUserInfo must not return null, or the next
        // line throws.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // The user id is passed in both the first and third positions, with the token between
        // them, followed by the fixed values "0" and 0.
        addSubscription(apiService.getDynamicListByTag(userInfo.getUserId(), userInfo.getToken(), userInfo.getUserId(), "0", 0)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<DynamicData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<DynamicData>> entiy) {
                        super.onNext(entiy);
                        if (view == null) {
                            return;
                        }
                        // Codes other than 1 are ignored without a message.
                        if (entiy.getCode() == 1) {
                            view.showDynamics(entiy.getData());
                        }
                    }
                }));
    }
}
