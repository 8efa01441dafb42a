/*
 * Runs two server calls for the video avatar screen. Each call runs on the IO scheduler and is
 * delivered on the main scheduler. Its subscription goes to addSubscription, so the base presenter
 * holds it. loadApplyResult hands a code-1 answer that carries data to onApplyResult; any other
 * answer becomes a toast of the server message. submitVideoAvatar shows a progress note and sends
 * the video URL. On code 1 it updates the cached extended user info before telling the view. Both
 * answers are dropped when the view has gone by the time they arrive.
 */
package mvp;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.ApplyVideoGirlResultBean;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserExtInfo;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Reads the video application state (with its video avatar part) and submits an uploaded video as
 * the user's video avatar for review.
 */
public class UploadVideoAvatarPresenter extends BasePresenter<UploadVideoAvatarView> {

    public void loadApplyResult() {
        addSubscription(apiService.getApplyVideoGirl()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<ApplyVideoGirlResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<ApplyVideoGirlResultBean> data) {
                        super.onNext(data);
                        // The view may be null when the answer arrives, so nothing below may touch
                        // it then.
                        if (view == null)
                            return;
                        // Code 1 alone is not enough: a success without data also ends in the
                        // toast.
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.onApplyResult(data.getData(), "");
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * The avatar goes under review (status 1) once the server has it; the cached extended info
     * follows.
     */
    public void submitVideoAvatar(String videoUrl) {
        // Progress is shown before the call and closed in onNext, before either outcome is
        // reported.
        view.showProgress("提交中");
        addSubscription(apiService.unfollowTag(videoUrl)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null)
                            return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            // Only an existing cached object is changed. With none cached, success
                            // is still reported but no status is stored.
                            UserExtInfo ext = MyApplication.getInstance().getUserExtInfo();
                            if (ext != null) {
                                ext.setVideoAvatarStatus(1);
                                // The changed object is handed back through setUserExtInfo, so the
                                // application's stored value carries status 1.
                                MyApplication.getInstance().setUserExtInfo(ext);
                            }
                            view.onUploadSuccess();
                        } else {
                            view.onUploadError(data.getMsg());
                        }
                    }
                }));
    }
}
