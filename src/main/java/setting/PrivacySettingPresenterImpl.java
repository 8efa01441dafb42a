/*
 * Each public method fills one flag of a fresh UpdateUserInfoReqBean. It hands update both the
 * bean and an Applied that calls the matching view setter with the same hide value. update
 * attaches the signed-in user's id and token, sends the bean, and runs the Applied only for code
 * 1.
 */
package setting;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;
import com.norviza.clubprogram.application.MyApplication;

import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Each switch goes to the server as its profile flag ("1" hidden, "0" shown, PUT users); the view
 * stores the new state once the server accepted it, and shows the server's reason otherwise.
 */
public class PrivacySettingPresenterImpl extends BasePresenter<PrivacySettingView> implements PrivacySettingPresenter {

    /**
     * Defers the view change: the lambda is built when the switch is sent but runs only inside
     * onNext for a success, on the main thread.
     */
    private interface Applied {
        void apply(PrivacySettingView view);
    }

    @Override
    public void updateHidePush(boolean hide) {
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        // Only this flag is set; the bean's other fields stay as the constructor left them.
        bean.isHidePush = flag(hide);
        update(bean, view -> view.setHidePush(hide));
    }

    @Override
    public void updateHidePosition(boolean hide) {
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        // For example, updateHidePosition(true) sends isHidePosition "1" and, on success, calls
        // setHidePosition(true).
        bean.isHidePosition = flag(hide);
        update(bean, view -> view.setHidePosition(hide));
    }

    @Override
    public void updateHideOnline(boolean hide) {
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        bean.isHideOnline = flag(hide);
        update(bean, view -> view.setHideOnlineStatus(hide));
    }

    @Override
    public void updateHideIdentity(boolean hide) {
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        bean.isHideIdentity = flag(hide);
        update(bean, view -> view.setHideIdentity(hide));
    }

    private static String flag(boolean hide) {
        return hide ? "1" : "0";
    }

    private void update(UpdateUserInfoReqBean bean, Applied applied) {
        // The user id and token are read when the switch is sent, so the request uses whoever is
        // signed in at that moment. userInfo must not be null here.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        addSubscription(apiService.updateUserProfile(userInfo.getUserId(), userInfo.getToken(), bean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            applied.apply(view);
                        } else {
                            // A refusal only shows the server's message. No setter is called, so
                            // the view is told of no new state.
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }
}
