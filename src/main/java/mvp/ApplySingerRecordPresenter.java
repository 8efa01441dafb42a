/*
 * Posts the three values on the io scheduler and reports on the main thread through AvatarView:
 * onAvatarSuccess for code 1, or showAvatarError with the server's msg otherwise.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;

import app.mvp.club.AvatarView;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Sends the application to become a singer.
 */
public class ApplySingerRecordPresenter extends BasePresenter<AvatarView> {

    /**
     * songName is the song sung, recordUrl the uploaded recording and songListUrl the uploaded
     * photo.
     */
    public void submitApplication(String songName, String recordUrl, String songListUrl) {
        // Shown before the request and dismissed in onNext before either outcome is reported.
        view.showProgress("");
        addSubscription(apiService.uploadAvatar(songName, recordUrl, songListUrl)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        // Runs SafeSubscriber's own onNext before this presenter's handling.
                        super.onNext(data);
                        // With no view there is no screen to update, so the answer is dropped.
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            view.onAvatarSuccess();
                        } else {
                            view.showAvatarError(data.getMsg());
                        }
                    }
                }));
    }
}
