/*
 * Drives a one-to-one call on the server through three steps that report back to RtcCallView:
 * startCall opens the order and returns the order number, channel name and token; connectCall
 * marks the answer; endCall closes the order and reports the talk time and cost. Each request runs
 * on the io scheduler and answers on the Android main thread. addSubscription hands each
 * subscription to the base presenter. Only a server code of 1 counts as success. The order number
 * from onCallStarted is what connectCall and endCall must later be given.
 */
package presenter;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.community.VoiceData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.summon.VideoOrderBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import subscriber.SafeSubscriber;

/**
 * A one-to-one call on the server: voice calls are voice orders (voices), video calls video
 * orders (videoorders). Started when the caller dials, connected when the other side answers,
 * over when either hangs up; the server then charges the caller by the talk time.
 */
public class RtcCallPresenter extends BasePresenter<RtcCallView> {

    /**
     * Fetches the other user's profile for the call screen; only a code-1 answer reaches the view,
     * and anything else is dropped without a message.
     */
    public void loadUserDetail(String userId) {
        UserInfo me = MyApplication.getInstance().getUserInfo();
        // Sends the signed-in user's id and token, read from the application at call time,
        // together with the requested user's id.
        addSubscription(apiService.loginByCode(me.getUserId(), me.getToken(), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        if (view != null && data.getCode() == 1) {
                            view.onUserDetail(data.getData());
                        }
                    }
                }));
    }

    /**
     * Asks the server to open a call order. The video request does not take chatSkillId, while the
     * voice request passes it on. The view receives the channel name from the server's answer,
     * which may differ from the channelName that was sent.
     */
    public void startCall(String targetUserId, boolean video, String channelName, int sourceType, long chatSkillId) {
        if (video) {
            addSubscription(apiService.startVideoCall(targetUserId, channelName, sourceType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new SafeSubscriber<BaseData<VideoOrderBean>>(view) {
                        @Override
                        public void onNext(BaseData<VideoOrderBean> data) {
                            // The view may have detached before the answer arrives; in that case
                            // the answer is dropped.
                            if (view == null) return;
                            if (data.getCode() == 1) {
                                // Video and voice answers have different types, but the view gets
                                // the same three values, so the screen joins the RTC channel the
                                // same way for both.
                                view.onCallStarted(data.getData().getOrderNum(), data.getData().getChannelName(), data.getData().getToken());
                            } else {
                                // Any code other than 1 reaches the screen as a refusal carrying
                                // the server's message.
                                view.onCallRefused(data.getMsg());
                            }
                        }
                    }));
        } else {
            addSubscription(apiService.startVoiceCall(targetUserId, channelName, sourceType, chatSkillId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new SafeSubscriber<BaseData<VoiceData>>(view) {
                        @Override
                        public void onNext(BaseData<VoiceData> data) {
                            if (view == null) return;
                            if (data.getCode() == 1) {
                                view.onCallStarted(data.getData().getOrderNum(), data.getData().getChannelName(), data.getData().getToken());
                            } else {
                                view.onCallRefused(data.getMsg());
                            }
                        }
                    }));
        }
    }

    /** The other side answered: the server starts counting the talk time. */
    public void connectCall(String targetUserId, String orderNum, boolean video) {
        // Both endpoints are typed as Observable<?> so a single ternary can choose between them;
        // the answer itself is never read.
        io.reactivex.Observable<?> call = video ? apiService.connectVideoCall(targetUserId, orderNum)
                : apiService.connectVoiceCall(targetUserId, orderNum);
        // The subscriber overrides nothing, so an answer calls nothing on the view and only
        // SafeSubscriber's own behaviour applies.
        addSubscription(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<Object>(view) {
                }));
    }

    /**
     * Closes the order named by the orderNum that startCall returned. Whenever an answer arrives
     * and the view is still attached, onCallOver is called, so the screen can leave the call even
     * when the server refuses.
     */
    public void endCall(String orderNum, boolean video) {
        if (video) {
            addSubscription(apiService.finishVideoCall(orderNum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new SafeSubscriber<BaseData<VideoOrderBean>>(view) {
                        @Override
                        public void onNext(BaseData<VideoOrderBean> data) {
                            if (view == null) return;
                            if (data.getCode() == 1) {
                                // On success, the duration and cost both come from the order the
                                // server has just closed.
                                view.onCallOver(data.getData().getDuration(), data.getData().getCost());
                            } else {
                                view.showToast(data.getMsg());
                                // On refusal, the message is shown and the call still ends with
                                // zero seconds and a null cost, so the view must accept a null
                                // cost.
                                view.onCallOver(0, null);
                            }
                        }
                    }));
        } else {
            addSubscription(apiService.finishVoiceCall(orderNum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new SafeSubscriber<BaseData<VoiceData>>(view) {
                        @Override
                        public void onNext(BaseData<VoiceData> data) {
                            if (view == null) return;
                            if (data.getCode() == 1) {
                                view.onCallOver(data.getData().getDuration(), data.getData().getCost());
                            } else {
                                view.showToast(data.getMsg());
                                view.onCallOver(0, null);
                            }
                        }
                    }));
        }
    }
}
