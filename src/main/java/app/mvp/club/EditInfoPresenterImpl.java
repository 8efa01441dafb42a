/*
 * Talks to the server for the profile screen: it loads the current user and the modify config, and
 * saves single fields. Age, height, weight, profession and measurements each fill one field of a
 * fresh UpdateUserInfoReqBean and go through updateProfile. updateProfile shows progress, sends
 * the bean with the stored user id and token, and on success calls the field's onXSaved with the
 * value it was given. The nickname and the cover picture each use their own requests.
 */
package app.mvp.club;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.ProfileModifyConfigBean;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;

import app.util.MediaUploader;
import subscriber.SafeSubscriber;

/**
 * Loads the profile and saves one field at a time. A saved field is handed back to the view as
 * the value that was sent.
 */
public class EditInfoPresenterImpl extends EditInfoPresenter {

    /**
     * Which onXSaved call a profile update ends in.
     */
    private interface SavedCallback {
        /**
         * Keeps updateProfile the same for every field: each caller passes a lambda naming its own
         * onXSaved method.
         */
        void onSaved(String value);
    }

    @Override
    public void loadUserInfo() {
        addSubscription(apiService.getCurrentUser()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserInfo>>(view) {
                    @Override
                    public void onNext(BaseData<UserInfo> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // A non-1 code shows the server message as a toast instead of the user.
                        if (data.getCode() == 1) {
                            view.showUserInfo(data.getData());
                        } else {
                            view.showToastMessage(data.getMsg());
                        }
                    }
                }));
    }

    @Override
    public void loadModifyConfig() {
        addSubscription(apiService.getProfileModifyConfig()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<ProfileModifyConfigBean>>(view) {
                    @Override
                    public void onNext(BaseData<ProfileModifyConfigBean> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // A failed config load is silent; the view is not told.
                        if (data.getCode() == 1) {
                            view.showModifyConfig(data.getData());
                        }
                    }
                }));
    }

    /**
     * The nickname has its own endpoint, since a change may cost diamonds.
     */
    @Override
    public void updateNickname(String nickname) {
        // Progress is shown before the request, and a received answer dismisses it whether or not
        // the save succeeded, but only while the view is still attached.
        view.showProgress("");
        addSubscription(apiService.getOssSignature(nickname)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<String>>(view) {
                    @Override
                    public void onNext(BaseData<String> data) {
                        super.onNext(data);
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            // On success the view gets back the nickname passed in, not a value
                            // from the server.
                            view.onNicknameSaved(nickname);
                        } else {
                            view.showToastMessage(data.getMsg());
                        }
                    }
                }));
    }

    @Override
    public void updateAge(String age) {
        // A new bean per call, so only this one field is set by the caller before sending.
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        bean.age = age;
        updateProfile(bean, age, value -> view.onAgeSaved(value));
    }

    @Override
    public void updateHeight(String height) {
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        bean.height = height;
        updateProfile(bean, height, value -> view.onHeightSaved(value));
    }

    @Override
    public void updateWeight(String weight) {
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        bean.weight = weight;
        updateProfile(bean, weight, value -> view.onWeightSaved(value));
    }

    @Override
    public void updateProfession(String profession) {
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        bean.profession = profession;
        updateProfile(bean, profession, value -> view.onProfessionSaved(value));
    }

    @Override
    public void updateBwh(String bwh) {
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        // The bwh value goes into the bean's measurement field; onBwhSaved still receives it
        // unchanged.
        bean.measurement = bwh;
        updateProfile(bean, bwh, value -> view.onBwhSaved(value));
    }

    /**
     * Uploads the picked picture, then saves its url as the avatar. The upload answers off the
     * main thread, which the view's onModify callbacks allow for.
     */
    @Override
    public void submitSelectedItem(String localPath) {
        view.showProgress("上传中");
        // The upload runs first, and only its success url is passed to saveAvatar, so the profile
        // is never updated when the upload fails.
        MediaUploader.getInstance().upload("avatar", localPath, 2, new MediaUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String url, int type, int width, int height, int duration) {
                saveAvatar(url);
            }

            @Override
            public void onUploadFailed(int type, String message, boolean rejected, int code, String localPath) {
                // The upload failure is reported through onModifyFailed with the uploader's
                // message; the view may have been detached by then, hence the null check.
                if (view != null) view.onModifyFailed(message);
            }

            @Override
            public void onProgress(int type, long current, long total) {
            }

            // The upload is never cancelled and its progress is ignored, so it always runs to its
            // end and the screen shows no percentage.
            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public void setCancelled(boolean cancelled) {
            }
        });
    }

    /**
     * Second step of submitSelectedItem: it sends the uploaded url to the server and ends the flow
     * in onModifySucceeded or onModifyFailed.
     */
    private void saveAvatar(String url) {
        addSubscription(apiService.getUploadToken(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<String>>(view) {
                    @Override
                    public void onNext(BaseData<String> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onModifySucceeded();
                        } else {
                            view.onModifyFailed(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Sends the bean as a profile update of the signed-in user.
     */
    private void updateProfile(UpdateUserInfoReqBean bean, String value, SavedCallback callback) {
        // The stored signed-in user supplies the id and token, so updateProfile requires that a
        // user is signed in.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        view.showProgress("");
        addSubscription(apiService.updateUserProfile(userInfo.getUserId(), userInfo.getToken(), bean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            // callback gets the value the caller passed, so the view shows exactly
                            // what was sent; e.g. updateAge("25") ends in onAgeSaved("25").
                            callback.onSaved(value);
                        } else {
                            view.showToastMessage(data.getMsg());
                        }
                    }
                }));
    }
}
