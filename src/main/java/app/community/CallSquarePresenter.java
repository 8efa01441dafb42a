/*
 * Fetches pages of voice users for the square, talent and skill lists, reports the privacy
 * consent, and uploads the device description. Each is a server call on the io scheduler, answered
 * on the main thread through SafeSubscriber, and each answer is dropped once the view has been
 * detached. loadVoiceUsers sorts an answer into a server message, an empty state or the list. The
 * three list loaders share loadPage, which reports success, failure and completion separately. The
 * device upload always leads on to navigateToLogin while the view is attached.
 */
package app.community;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.VoiceUserData;

import java.util.List;

import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Drives the square shown before login: the voice users, the privacy consent report and the
 * device upload that follows it.
 */
public class CallSquarePresenter extends BasePresenter<CallSquareView> {
    /**
     * The client event that records the privacy consent.
     */
    private static final String EVENT_PRIVACY_AGREED = "privacy_agreed";

    public void loadVoiceUsers(int page) {
        addSubscription(apiService.getVoiceRecommend(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<VoiceUserData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<VoiceUserData>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Checked in order: a refused call shows the server's message, and an
                        // accepted call with null or empty data shows the empty state instead of
                        // an empty list.
                        if (data.getCode() != 1) {
                            view.onMessage(data.getMsg());
                        } else if (data.getData() == null || data.getData().isEmpty()) {
                            view.onEmptyState();
                        } else {
                            view.showVoiceUsers(data.getData());
                        }
                    }
                }));
    }

    /**
     * Reports the consent as a client event. The answer changes nothing on the screen.
     */
    public void agreePrivacy() {
        // Sent through the settings update with the event name and two null values. The subscriber
        // adds no handling beyond SafeSubscriber's own.
        addSubscription(apiService.updateSetting(EVENT_PRIVACY_AGREED, null, null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                }));
    }

    /**
     * Sends the device description that follows the consent, then leads to login whatever the
     * outcome, since the upload is not the user's concern.
     */
    public void uploadDeviceInfo(String imei, String oaid, String deviceId, String model, String version,
                                 String userAgent, String androidId) {
        // The seven device values are passed to the submitFeedback call in this order.
        addSubscription(apiService.submitFeedback(imei, oaid, deviceId, model, version, userAgent, androidId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Both a server answer and a transport error lead to login, so the
                        // upload's outcome never keeps the user on this screen.
                        view.navigateToLogin();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.navigateToLogin();
                    }
                }));
    }

    /** One page (from 1) of the call square: the women taking voice calls. */
    public void loadSquareList(int page) {
        // The three list loaders differ only in the server call, and loadPage handles all their
        // answers the same way.
        loadPage(apiService.getVoiceRecommend(page));
    }

    /** One page of the call talents: the voice champions. */
    public void loadTalentList(int page) {
        loadPage(apiService.getVoiceUsersByType(page));
    }

    /** One page of the women offering the chat skill. */
    public void loadSkillUserList(long skillId, int page) {
        loadPage(apiService.getVoiceUsers(skillId, page));
    }

    /**
     * Delivers one page. Code 1 passes the data on, with null turned into an empty list so the
     * view needs no null check. Any other code passes the server's message on.
     */
    private void loadPage(io.reactivex.Observable<BaseData<List<VoiceUserData>>> call) {
        addSubscription(call
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<VoiceUserData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<VoiceUserData>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onLoadSuccess(data.getData() == null ? new java.util.ArrayList<>() : data.getData());
                        } else {
                            view.onLoadFail(data.getMsg());
                        }
                        // Called after both success and refusal. A transport error gives only
                        // onLoadFail, without onLoadComplete.
                        view.onLoadComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            // After SafeSubscriber's own error handling, the view gets a fixed
                            // network-error text instead of a server message.
                            view.onLoadFail("网络异常，请重试");
                        }
                    }
                }));
    }
}
