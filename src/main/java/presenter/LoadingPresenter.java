/*
 * Runs the loading screen's startup requests on the io scheduler and delivers their results on
 * Android's main thread. loadStartupData fires two independent requests. The forward platform list
 * is stored in MyApplication when it arrives, while the version request alone decides which
 * LoadingView callback the screen gets. uploadDeviceInfo sends the device identifiers in one call
 * and reports success, failure and completion separately. Every subscription is handed to
 * addSubscription in the base presenter.
 */
package presenter;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.my.ForwardPlatformBean;

import java.util.List;

import subscriber.SafeSubscriber;

/**
 * Startup work of the loading screen: the app's version data and forward platforms, and the
 * device identifiers the server counts activations by.
 */
public class LoadingPresenter extends BasePresenter<LoadingView> {

    /**
     * Both requests start at once and nothing orders them, so onStartupDataLoaded can arrive
     * before the forward platforms are stored.
     */
    public void loadStartupData() {
        addSubscription(apiService.getForwardPlatforms()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<ForwardPlatformBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<ForwardPlatformBean>> data) {
                        super.onNext(data);
                        // Platforms are stored only on code 1; any other code leaves MyApplication
                        // as it was and tells the view nothing.
                        if (data.getCode() == 1) {
                            MyApplication.getInstance().setForwardPlatforms(data.getData());
                        }
                    }

                    // An error of the platform request is swallowed and no view callback follows;
                    // the screen's outcome comes only from the version request.
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
        addSubscription(apiService.getAppVersion()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<VersionData>>(view) {
                    @Override
                    public void onNext(BaseData<VersionData> data) {
                        super.onNext(data);
                        // The version data is stored before the view is told, so it can already be
                        // read from MyApplication inside onStartupDataLoaded.
                        if (data.getCode() == 1) {
                            MyApplication.getInstance().setVersionData(data.getData());
                            view.onStartupDataLoaded();
                        } else {
                            view.onStartupDataFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A transport error goes to onNetworkError, while a non-1 code goes to
                        // onStartupDataFailed.
                        view.onNetworkError();
                    }
                }));
    }

    public void uploadDeviceInfo(String imei, String oaid, String deviceId, String model,
                                 String appVersion, String userAgent, String androidId) {
        // The seven identifiers go to apiService.submitFeedback in the same order the method
        // receives them.
        addSubscription(apiService.submitFeedback(imei, oaid, deviceId, model, appVersion, userAgent, androidId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.onDeviceInfoUploaded();
                        } else {
                            view.onDeviceInfoFailed(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // e.getMessage() can be null, so onDeviceInfoFailed must accept a null
                        // message.
                        view.onDeviceInfoFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Under RxJava's contract onComplete never follows onError, so
                        // onRequestComplete comes only after a response was delivered, whatever
                        // its code.
                        view.onRequestComplete();
                    }
                }));
    }
}
