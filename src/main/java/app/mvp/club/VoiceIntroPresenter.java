/*
 * Submits a recorded voice for review and saves a voice introduction to the user profile. On code
 * 1, submitVoiceCheck sets the cached UserData's skill check status to 2, saves it and posts a
 * CoinBalanceChangedEvent on the default EventBus before telling the view. updateVoiceIntroduce
 * sends the path through updateUserInfo with the stored user id and token. That method toasts a
 * success text chosen by isUpdate, then calls back so the cached voice introduction is updated and
 * the view refreshed.
 */
package app.mvp.club;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.community.SkillStatus;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;

import org.greenrobot.eventbus.EventBus;
import event.CoinBalanceChangedEvent;
import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

public class VoiceIntroPresenter extends BasePresenter<VoiceIntroView> {

    public void submitVoiceCheck(String path) {
        addSubscription(apiService.getSongOrderReview(path)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            UserData userData = MyApplication.getInstance().getUserData();
                            SkillStatus skillCheck = userData.getSkillCheck();
                            // A missing SkillStatus is created here, so the status can always be
                            // written.
                            if (skillCheck == null) {
                                skillCheck = new SkillStatus();
                            }
                            skillCheck.setSkillCheckStatus(2);
                            userData.setSkillCheck(skillCheck);
                            MyApplication.getInstance().saveUserData(userData);
                            // The event is posted regardless of view, so subscribers hear of the
                            // change even after the screen is gone.
                            EventBus.getDefault().post(new CoinBalanceChangedEvent(true, ""));
                            if (view != null)
                                view.showVoiceSubmitted(path);
                        } else if (view != null) {
                            // A rejected review shows the server's message, and the cached status
                            // stays untouched.
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    public void updateVoiceIntroduce(String path, boolean isUpdate) {
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        // Only voiceIntroduce is set on the request bean; no other field is filled in here.
        bean.voiceIntroduce = path;
        updateUserInfo(bean, isUpdate, new VoiceUpdateCallback() {
            @Override
            public void onSuccess() {
                UserData userData = MyApplication.getInstance().getUserData();
                // The local copy changes only after the server accepts the path, so a failed
                // request leaves the cached introduction as it was.
                userData.getUserInfo().setVoiceIntroduce(path);
                MyApplication.getInstance().setUserData(userData);
                view.showIntroUpdated();
            }

            @Override
            public void onFailure(String msg) {
                view.showToast(msg);
            }
        });
    }

    private void updateUserInfo(UpdateUserInfoReqBean bean, boolean isUpdate, VoiceUpdateCallback callback) {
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
                            if (isUpdate) {
                                // isUpdate only picks the toast text: an update, as against a
                                // first submission for review.
                                view.showToast("更新成功");
                            } else {
                                view.showToast("提交审核成功");
                            }
                            // The toast is shown before the callback, which then updates the cache
                            // and the view.
                            callback.onSuccess();
                        } else {
                            // A rejected update passes the server's message to onFailure, which
                            // the caller shows as a toast.
                            callback.onFailure(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null)
                            return;
                        // A stream error goes through the same onFailure path with a fixed text.
                        callback.onFailure("设置失败");
                    }
                }));
    }

    interface VoiceUpdateCallback {
        void onSuccess();

        void onFailure(String msg);
    }

}
