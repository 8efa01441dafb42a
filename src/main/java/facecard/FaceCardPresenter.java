/*
 * Each method sends one apiService request on the IO scheduler, receives the reply on the main
 * scheduler and routes it to the FaceCardView. A code of 1 calls the success callback; any other
 * code passes the server's msg to an error callback. Subscriptions go through addSubscription, so
 * the BasePresenter holds their lifetime, and every reply checks the view for null before using
 * it. A successful compareFace ends in submitFaceCard, the view's cue to go on with saveFaceCard.
 */
package facecard;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.face.FaceData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * The user's face card: loads it, saves a new photo or video for review, checks the photo
 * against the real-person verification, and hides or shows the card on the home page.
 */
public class FaceCardPresenter extends BasePresenter<FaceCardView> {

    /**
     * A success needs both code 1 and non-null data; a code 1 reply with no card still goes to
     * onError with the server's msg.
     */
    public void getFaceCard(String userId, String token) {
        addSubscription(apiService.getFaceCard(userId, token)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<FaceData>>(view) {
                    @Override
                    public void onNext(BaseData<FaceData> data) {
                        super.onNext(data);
                        // The view may have been detached while the request ran, so it is checked
                        // only after super.onNext has run.
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.showFaceCard(data.getData());
                        } else {
                            view.onError(data.getMsg());
                        }
                    }
                }));
    }

    /** Saves the uploaded photo or video (with its cover) as the new card, to be reviewed. */
    public void saveFaceCard(String userId, String token, String beautyVideo, String beautyCover) {
        // On code 1 the view is only told that the upload succeeded; the card is not reloaded
        // here, so a refreshed card needs another getFaceCard.
        addSubscription(apiService.saveFaceCard(userId, token, beautyVideo, beautyCover)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.onVideoUploadSuccess();
                        } else {
                            view.onError(data.getMsg());
                        }
                    }
                }));
    }

    /** Checks the uploaded photo against the user's real-person verification. */
    public void compareFace(String mobile, String faceUrl) {
        // Only faceUrl goes to the server; mobile is not sent. A refusal goes to
        // onFaceCompareFailed rather than onError, so the screen can handle a mismatch apart from
        // other failures.
        addSubscription(apiService.compareFaceCard(faceUrl)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.submitFaceCard();
                        } else {
                            view.onFaceCompareFailed(data.getMsg());
                        }
                    }
                }));
    }

    /** Verifies a liveness capture as the user's real-person face. */
    public void verifyFace(String mobile, String faceUrl) {
        // Sends the mobile and capture URL through apiService.login; the returned UserData is not
        // read, and only the code picks between the two verify callbacks.
        addSubscription(apiService.login(mobile, faceUrl)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.onFaceVerifySuccess();
                        } else {
                            view.onFaceVerifyFailed(data.getMsg());
                        }
                    }
                }));
    }

    /** hide: the card is no longer shown on the home page (isHideBeauty 1). */
    public void setHideBeauty(boolean hide) {
        // The bean is new, so only isHideBeauty is set by this method: true sends "1", false sends
        // "0".
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        bean.isHideBeauty = hide ? "1" : "0";
        // The request is made for the signed-in user held by the application, using its id and
        // token.
        com.norviza.clubprogram.entiy.login.UserInfo me = com.norviza.clubprogram.application.MyApplication.getInstance().getUserInfo();
        addSubscription(apiService.updateUserProfile(me.getUserId(), me.getToken(), bean)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            // toggleHideBeauty takes no argument, so the view flips its own
                            // switch; it runs only after the server accepted the change.
                            view.toggleHideBeauty();
                        } else {
                            view.onError(data.getMsg());
                        }
                    }
                }));
    }
}
