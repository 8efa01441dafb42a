/*
 * Drives a video order screen: it loads the order and a user profile, ends the order, and forwards
 * call messages to another user, each through apiService with results on the Android main thread.
 * Code 1 is success. cvsId, isPub and the event object never go to the server; they are captured
 * by the handlers and come back unchanged in the callbacks.
 */
package presenter;

import com.imadapter.easecallkit.event.BaseEvent;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.summon.VideoOrderData;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;

import org.json.JSONObject;

/**
 * 视频约P
 */
public class VideoOrderPresenter extends BasePresenter<VideoOrderView> {

    /**
     * 加载视频约详情
     */
    public void loadVideoOrder(String videoOrderId) {
        addSubscription(apiService.getVideoOrder(videoOrderId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<VideoOrderData>>(view) {
                    @Override
                    public void onNext(BaseData<VideoOrderData> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.onVideoOrderDetail(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Network errors show a fixed toast rather than calling an error callback.
                        view.showToast("网络错误");
                    }
                }));
    }

    /**
     * 加载用户信息
     */
    public void loadUserDetail(String userId, boolean isPub) {
        // Sends the signed-in user's id and token from MyApplication, plus the target userId, to
        // loginByCode. A non-1 code produces no callback.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        String userId2 = userInfo.getUserId();
        String token = userInfo.getToken();
        addSubscription(apiService.loginByCode(userId2, token, userId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onUserDetail(data.getData(), isPub);
                        }
                    }
                }));
    }

    /**
     * 结束视频约
     */
    public void checkOrderEnd(String videoOrderId, String cvsId) {
        // Sends videoOrderId through apiService.unbindAccount; cvsId is never sent.
        addSubscription(apiService.unbindAccount(videoOrderId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.onOrderEnded(cvsId);
                        } else {
                            // A failure message containing 已结束 is treated as success and reaches
                            // onOrderEnded(cvsId); any other failure toasts the server message.
                            if (data.getMsg().contains("已结束")) {
                                view.onOrderEnded(cvsId);
                            } else {
                                view.showToast(data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showToast("网络错误");
                    }

                }));
    }

    /**
     * 转发呼叫消息给另一个用户
     */
    public void forwardCallMessage(JSONObject callMessage, String toUserId, BaseEvent event) {
        // The prefix co.user. is stripped before parsing, so co.user.42 is sent as 42L. An id that
        // is not a number after stripping makes Long.parseLong throw NumberFormatException here,
        // before any request is subscribed.
        addSubscription(apiService.sendJsonRequest(callMessage, Long.parseLong(toUserId.replace("co.user.", "")))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        // Success and failure both hand back the caller's event, so the view gets
                        // the original call event either way; a network error in onError also
                        // counts as failure.
                        if (data.getCode() == 1) { // 成功
                            view.onForwardCallMessageSuccess(event);
                        } else { // 失败
                            view.onForwardCallMessageFail(event);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.onForwardCallMessageFail(event);
                    }
                }));
    }


}
