/*
 * Handles login and avatar change for a LoginView. login posts the credentials and maps code 1 to
 * onLoginSuccess. For the avatar, uploadAvatar hands the file to MediaUploader. Only the second
 * request, run from the uploader's success callback, delivers the final url to the view.
 */
package app.mvp.club;

import android.app.Activity;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserData;

import app.util.MediaUploader;
import subscriber.SafeSubscriber;
import presenter.BasePresenter;

public class UserProfilePresenter extends BasePresenter<LoginView> {

    public void login(String account, String password) {
        addSubscription(apiService.login(account, password)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.onLoginSuccess();
                        } else {
                            view.showLoginError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Stream errors show a fixed network-error text rather than a server
                        // message.
                        view.showLoginError("网络异常，请重试");
                    }
                }));
    }

    /**
     * Avatar change in two steps. First the local file is uploaded, then the resulting url is sent
     * with updateAvatar. Progress is shown at the start and dismissed when either step ends.
     */
    public void uploadAvatar(final Activity activity, String localPath) {
        // The progress stays open until either the upload failure path or updateAvatarUrl's reply
        // dismisses it.
        view.showProgress("正在上传...");
        // "avatar" and 2 are passed to the uploader as fixed values.
        MediaUploader.getInstance().upload("avatar", localPath, 2,
                new MediaUploader.UploadCallback() {

                    @Override
                    public void setCancelled(boolean paused) {
                    }

                    // Progress updates are ignored; the dialog only shows its fixed text.
                    @Override
                    public void onProgress(int percent, long currentBytes, long totalBytes) {
                    }

                    @Override
                    public void onUploadSuccess(String downloadUrl, int type, int width, int height, int duration) {
                        // Starts the second step; no thread switch is needed because
                        // updateAvatarUrl observes on the main thread before touching the view.
                        updateAvatarUrl(downloadUrl);
                    }

                    @Override
                    public void onUploadFailed(int type, String description, boolean cancelable, int errorCode, String detailDescription) {
                        if (view == null) return;
                        // Posts the view calls to the activity's UI thread, since this path does
                        // not go through the main-thread scheduler.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.dismissProgress();
                                view.showToast(description);
                            }
                        });
                    }

                    @Override
                    public boolean isCancelled() {
                        // Always false, so nothing in this presenter cancels the upload.
                        return false;
                    }
                });
    }

    /**
     * Sends the uploaded url to the server; onAvatarUploaded receives the string from the
     * response, not the url that was sent.
     */
    private void updateAvatarUrl(final String avatarUrl) {
        addSubscription(apiService.getUploadToken(avatarUrl)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<String>>(view) {
                    @Override
                    public void onNext(BaseData<String> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Dismissed before the code check, so the progress closes on success and
                        // on a rejected code alike.
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            view.onAvatarUploaded(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view == null) return;
                        view.dismissProgress();
                        view.showToast("更新失败");
                    }
                }));
    }
}
