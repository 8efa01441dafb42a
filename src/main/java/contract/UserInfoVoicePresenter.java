/*
 * Builds a profile update carrying the voice url, sends it off the main thread and handles the
 * reply on the main thread. On a reply with code 1 it writes the same url into the cached user
 * data and saves it, so later reads of the profile see the new voice without reloading, and then
 * tells the view. Any other code shows the server's message instead.
 */
package contract;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Saves an uploaded voice as the user's voice introduction (the profile's voiceIntroduce), and
 * keeps the cached user info in step.
 */
public class UserInfoVoicePresenter extends BasePresenter<UserInfoVoiceView> {

    /** showToast: whether the view also tells the user that it was saved. */
    public void saveVoice(String voiceUrl, boolean showToast) {
        UserInfo info = MyApplication.getInstance().getUserInfo();
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        bean.voiceIntroduce = voiceUrl;
        // The user id and token come from the application's cached user info read just above.
        addSubscription(apiService.updateUserProfile(info.getUserId(), info.getToken(), bean)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        // The view may have gone away while the request ran; then nothing is done,
                        // and the cached user data is not updated either.
                        if (view == null)
                            return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            UserData userData = MyApplication.getInstance().getUserData();
                            // Without cached user data or user info the local copy is left as it
                            // is, but the view is still told that the voice was saved.
                            if (userData != null && userData.getUserInfo() != null) {
                                userData.getUserInfo().setVoiceIntroduce(voiceUrl);
                                MyApplication.getInstance().saveUserData(userData);
                            }
                            if (showToast) {
                                view.showToast("保存成功");
                            }
                            view.onVoiceSaved(voiceUrl);
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }
}
