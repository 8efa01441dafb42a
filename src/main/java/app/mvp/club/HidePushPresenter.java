/*
 * Switches the user's hide-push setting on the server and tells a HidePushView which state is now
 * in effect. setHidePush encodes the flag into an UpdateUserInfoReqBean. updateHidePush sends that
 * bean with the stored user id and token, then reports back through HidePushCallback. On success
 * the view gets the requested state; on failure it gets the opposite, so a toggle can return to
 * where it was.
 */
package app.mvp.club;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

public class HidePushPresenter extends BasePresenter<HidePushView> {

    public void setHidePush(boolean isHidePush) {
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        // The server field takes a string, so true maps to "1" and false to "0".
        bean.isHidePush = isHidePush ? "1" : "0";
        updateHidePush(bean, new HidePushCallback() {
            @Override
            public void onSuccess() {
                view.showHidePushState(isHidePush);
            }

            @Override
            public void onFailure() {
                // Failure reports the negation of the request, which assumes the prior state was
                // the opposite. For example, asking for true and failing yields
                // showHidePushState(false).
                view.showHidePushState(!isHidePush);
            }
        });
    }

    private void updateHidePush(UpdateUserInfoReqBean bean, HidePushCallback callback) {
        // The stored UserInfo supplies the id and token sent with every profile update here.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        String userId = userInfo.getUserId();
        String token = userInfo.getToken();
        addSubscription(apiService.updateUserProfile(userId, token, bean)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null)
                            return;
                        if (data.getCode() == 1) {
                            // The callback runs before the toast, so the view's state is set
                            // first.
                            callback.onSuccess();
                            view.showToast("更新成功");
                        } else {
                            callback.onFailure();
                            view.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null)
                            return;
                        // A stream error shows no toast from this class, only the failure
                        // callback.
                        callback.onFailure();
                    }
                }));
    }

    interface HidePushCallback {
        void onSuccess();

        void onFailure();
    }
}
