/*
 * Reads the video-girl application status and submits a new application, keeping the cached
 * UserExtInfo in step with the server. loadVideoGirlStatus copies the status and the video-avatar
 * status from the response into MyApplication's UserExtInfo. applyVideoGirl sets the check status
 * to 1 after a successful submit. Both update the cache before notifying the view, so a view that
 * reads MyApplication during its callback sees the new values.
 */
package app.mvp.club;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.ApplyVideoGirlResultBean;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserExtInfo;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

public class VideoGirlApplyPresenter extends BasePresenter<VideoGirlApplyView> {

    public void loadVideoGirlStatus() {
        addSubscription(apiService.getApplyVideoGirl()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<ApplyVideoGirlResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<ApplyVideoGirlResultBean> data) {
                        super.onNext(data);
                        if (view == null)
                            return;
                        if (data.getCode() == 1) {
                            // The cache is updated only when a UserExtInfo exists. Without one,
                            // the view is still notified but nothing is stored.
                            UserExtInfo userExtInfo = MyApplication.getInstance().getUserExtInfo();
                            if (userExtInfo != null) {
                                userExtInfo.setVideoCheckStatus(data.getData().getStatus());
                                userExtInfo.setVideoAvatarStatus(data.getData().getVideoAvatarStatus());
                                // The changed object is written back through setUserExtInfo, not
                                // only mutated in place.
                                MyApplication.getInstance().setUserExtInfo(userExtInfo);
                            }
                            view.showApplyResult(data.getData(), "");
                        } else {
                            // Failure passes a null bean with the server's message, the
                            // counterpart of the success call with an empty message.
                            view.showApplyResult(null, data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showApplyResult(null, "加载失败");
                    }
                }));
    }

    /**
     * Sends the application with the video the recording screen uploaded (its url). The view hears
     * onApplySuccess, or showError with the server's reason.
     */
    public void applyVideoGirl(String videoUrl) {
        // The progress dialog opens before the request is even subscribed.
        view.showProgress("提交中");
        addSubscription(apiService.setSignature(videoUrl)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null)
                            return;
                        // dismissProgress runs only in this onNext and only when view is non-null.
                        // No onError override exists here, so a stream error goes only to
                        // SafeSubscriber's own onError.
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            UserExtInfo userExtInfo = MyApplication.getInstance().getUserExtInfo();
                            if (userExtInfo != null) {
                                // Status 1 is written locally at once, so the cache reflects the
                                // submission without a fresh status load.
                                userExtInfo.setVideoCheckStatus(1);
                                MyApplication.getInstance().setUserExtInfo(userExtInfo);
                            }
                            view.onApplySuccess();
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }

}
