/*
 * Runs the steps of creating and verifying an account against the server, each reported through
 * PerfectInformationView on the main thread. verifyInviteCode checks the invite code and
 * getInviter looks up its owner. register then sends the profile together with the device's IMEI
 * and OAID. uploadFaceImage is a two-stage chain: MediaUploader stores the photo, then submitFace
 * sends its url. Progress is dismissed at whichever stage ends the chain.
 */
package presenter;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.SimpleUserData;
import com.norviza.clubprogram.entiy.login.CheckData;
import com.norviza.clubprogram.entiy.login.UserData;

import android.content.Context;

import app.util.DeviceIdentity;
import app.util.MediaUploader;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Registration of a new account from the profile it was given, with the invite code checks that
 * come before it; and the face photo a signed-in user sends for verification.
 */
public class PerfectInformationPresenter extends BasePresenter<PerfectInformationView> {

    /**
     * Asks the server whether inviteCode may be used by this mobile number (GET
     * users/verifyInviteCode).
     */
    public void verifyInviteCode(String mobile, String inviteCode) {
        // Progress is shown before the request and dismissed in onNext on either code. No onError
        // is overridden here, so an error takes SafeSubscriber's own path instead of that
        // dismissProgress.
        view.showProgress("");
        addSubscription(apiService.checkIdentity(mobile, inviteCode)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<CheckData>>(view) {
                    @Override
                    public void onNext(BaseData<CheckData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            view.onCheckDataLoaded(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Looks up who owns inviteCode (GET invites/byInviteCode).
     */
    public void getInviter(String inviteCode) {
        addSubscription(apiService.getSimpleUser(inviteCode)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<SimpleUserData>>(view) {
                    @Override
                    public void onNext(BaseData<SimpleUserData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Found only when the code is 1 and data exists; otherwise the view
                        // receives false and null, the same as for a failed request below.
                        boolean found = data.getCode() == 1 && data.getData() != null;
                        view.onUserStatusChanged(found, found ? data.getData() : null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The inviter is only shown as a courtesy; a failed look-up is not an error
                        // for the user.
                        if (view != null) {
                            view.onUserStatusChanged(false, null);
                        }
                    }
                }));
    }

    /**
     * Creates the account (POST users/register/v3). sex is "1" or "2"; avatar and inviteCode may be
     * null. The device's IMEI and OAID go with it, as the server expects for every new account.
     */
    public void register(String mobile, String code, String nickname, String avatar, String sex, String inviteCode) {
        // onLoadStart comes before the request. On success dismissProgress is not called here,
        // only onUserDataLoaded.
        view.onLoadStart();
        Context context = MyApplication.getInstance();
        // null goes in the sixth place, after sex. The IMEI and OAID are read from the application
        // context at call time.
        addSubscription(apiService.registerAccount(mobile, code, nickname, avatar, sex, null, inviteCode,
                DeviceIdentity.getImei(context), DeviceIdentity.getOaid(context))
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.onUserDataLoaded(data.getData());
                        } else {
                            // Only the failure branch dismisses progress, and it does so before
                            // reporting the server's message.
                            view.dismissProgress();
                            view.onSubmitFailed(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Sends a face photo for review: the file is uploaded, then its address is submitted with the
     * account's mobile number (POST faces).
     */
    public void uploadFaceImage(final String mobile, String facePath) {
        // Uploads the file as an image under the "face-verification" dir; submitFace runs only
        // after a successful upload.
        MediaUploader.getInstance().upload("face-verification", facePath, MediaUploader.TYPE_IMAGE,
                new MediaUploader.UploadCallback() {
                    // Set through setCancelled; isCancelled also reports true while the view is
                    // null, so a null view counts as cancelled.
                    private boolean cancelled;

                    @Override
                    public void onUploadSuccess(String url, int type, int width, int height, int duration) {
                        // Called straight from the upload callback; submitFace observes on
                        // MainScheduler, so its view calls still land on the main thread.
                        submitFace(mobile, url);
                    }

                    @Override
                    public void onUploadFailed(int type, String message, boolean rejected, int code, String localPath) {
                        // The failure is moved to the main thread before it touches the view, and
                        // the view is checked for null there rather than at upload time.
                        MainScheduler.mainThread().scheduleDirect(() -> {
                            if (view != null) {
                                view.dismissProgress();
                                view.onSubmitFailed(message);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int type, long current, long total) {
                    }

                    @Override
                    public boolean isCancelled() {
                        return cancelled || view == null;
                    }

                    @Override
                    public void setCancelled(boolean cancelled) {
                        this.cancelled = cancelled;
                    }
                });
    }

    /**
     * Sends the uploaded url with the mobile number; success and failure both dismiss progress
     * before reporting.
     */
    private void submitFace(String mobile, String faceUrl) {
        // ClubApi.login is the POST faces call.
        addSubscription(apiService.login(mobile, faceUrl)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            view.onSubmitSuccess();
                        } else {
                            view.onSubmitFailed(data.getMsg());
                        }
                    }
                }));
    }
}
