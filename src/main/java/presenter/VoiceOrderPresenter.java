/*
 * Drives a voice order screen: it loads the order, a pub user's info and a user profile, ends the
 * order, and forwards call messages, each via apiService with results on the Android main thread.
 * Code 1 counts as success. cvsId, isPub and the event are never sent; they are captured by the
 * handlers and returned unchanged through VoiceOrderView. Order loading and ending show a fixed
 * toast on network errors, while forwarding reports failure with the original event.
 */
package presenter;

import com.imadapter.easecallkit.event.BaseEvent;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.PubUserInfoBean;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.summon.VoiceOrderData;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;

import org.json.JSONObject;

/**
 * 语音约P
 */
public class VoiceOrderPresenter extends BasePresenter<VoiceOrderView> {

    /**
     * 加载语音约详情
     */
    public void loadVoiceOrder(String voiceOrderId) {
        addSubscription(apiService.getVoiceOrder(voiceOrderId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<VoiceOrderData>>(view) {
                    @Override
                    public void onNext(BaseData<VoiceOrderData> data) {
                        super.onNext(data);
                        // Any other code toasts the server's message instead of calling a detail
                        // callback.
                        if (data.getCode() == 1) {
                            view.onVoiceOrderDetail(data.getData());
                        } else {
                            view.showToast(data.getMsg());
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
     * 加载约主信息
     */
    public void loadPubUserInfo(String userId, boolean isPub) {
        // userId must be a decimal number. "123" becomes 123L, while anything else makes
        // Long.valueOf throw NumberFormatException before a request is made.
        long userId2 = Long.valueOf(userId);
        addSubscription(apiService.getPubUserInfo(userId2, 0L)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<PubUserInfoBean>>(view) {
                    @Override
                    public void onNext(BaseData<PubUserInfoBean> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Other codes produce no callback.
                        if (data.getCode() == 1) {
                            view.onPubUserInfo(data.getData());
                        }
                    }
                }));
    }

    /**
     * 加载用户信息
     */
    public void loadUserDetail(String userId, boolean isPub) {
        // Sends the signed-in user's id and token from MyApplication, plus the target userId, to
        // loginByCode, and passes isPub back with the result.
        UserInfo userInfo2 = MyApplication.getInstance().getUserInfo();
        String userId2 = userInfo2.getUserId();
        String token = userInfo2.getToken();
        addSubscription(apiService.loginByCode(userId2, token, userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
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
     * 语音约结束
     */
    public void endVoiceOrder(String orderId, String cvsId) {
        // Sends orderId to apiService.endVoiceOrder; cvsId stays local and is only echoed back.
        addSubscription(apiService.endVoiceOrder(orderId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.onVoiceOverSuccess(cvsId);
                        } else {
                            // A failure message containing 已结束 is handled like success, so
                            // onVoiceOverSuccess(cvsId) still fires; any other failure shows the
                            // server message.
                            if (data.getMsg().contains("已结束")) {
                                view.onVoiceOverSuccess(cvsId);
                            } else {
                                view.showToast(data.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Transport failures show a fixed network-error toast.
                        view.showToast("网络错误");
                    }

                }));
    }

    /**
     * 呼叫模块 消息转发接口
     */
    public void forwardCallMessage(JSONObject callMessage, String toUserId, BaseEvent event) {
        // Strips the co.user. prefix and parses the rest as a long, so co.user.42 targets 42L. A
        // non-numeric remainder throws NumberFormatException before subscribing.
        addSubscription(apiService.sendJsonRequest(callMessage, Long.parseLong(toUserId.replace("co.user.", "")))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        // Both outcomes return the caller's event unchanged, and network errors in
                        // onError also go to onForwardCallMessageFail.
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
