/*
 * Runs the club list page's server calls. getClubList fetches one page and always ends with
 * onClubListLoaded, even after a refusal or an error, and stops the pull-to-refresh along the way.
 * Join requests go through acceptInvite, applyJoin or applyJoinWithPhoto; the photo path uploads
 * through MediaUploader first and only then calls the shared apply. Every refusal passes through
 * answerRefusal, which tells an expired login from other messages.
 */
package mvp;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.ApplyData;
import com.norviza.clubprogram.entiy.club.ClubData;

import java.util.ArrayList;
import java.util.List;

import app.util.MediaUploader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Loads the club list page by page and sends the user's join requests: a message application, a
 * photo application (the photo is uploaded first) or the acceptance of an invitation.
 */
public class ClubListPresenter extends BasePresenter<ClubListView> {

    /**
     * Held by the presenter so each answer can stop the spinner; it is null when the page sets
     * none, and stopRefreshing then does nothing.
     */
    private SwipeRefreshLayout refreshLayout;

    /** The pull-to-refresh of the page; it stops spinning when a page arrives or fails. */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /** One page (named by sequence) of the clubs of a kind; an empty list when the call fails. */
    public void getClubList(int type, String sequence) {
        addSubscription(apiService.getClubList(type, sequence)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<ClubData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<ClubData>> data) {
                        if (view == null) return;
                        // Stopped before the answer is checked, so it stops for success and
                        // refusal alike.
                        stopRefreshing();
                        if (data.getCode() == 1) {
                            view.onClubListLoaded(data.getData() == null ? new ArrayList<>() : data.getData());
                        } else {
                            answerRefusal(data.getMsg());
                            // An empty list after a refusal lets the page finish loading instead
                            // of waiting.
                            view.onClubListLoaded(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After SafeSubscriber's own error handling, the page still gets the
                        // spinner stopped and an empty list.
                        super.onError(e);
                        if (view == null) return;
                        stopRefreshing();
                        view.onClubListLoaded(new ArrayList<>());
                    }
                }));
    }

    public void acceptInvite(int clubInviteId) {
        addSubscription(apiService.acceptClubInvite(clubInviteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // On code 1 the invitation has been taken up, and the view reports the
                            // join.
                            view.onJoinSuccess();
                        } else {
                            answerRefusal(data.getMsg());
                        }
                    }
                }));
    }

    /** Applies with a message; type 2 is a club join application. */
    public void applyJoin(int clubId, int type, String message) {
        // A message application is sent with no photo.
        apply(clubId, type, message, null);
    }

    /** Uploads the photo taken for a photo club, then applies with its url. */
    public void applyJoinWithPhoto(final int clubId, final int type, String path) {
        // Shown for the upload and dismissed when the upload ends either way; the apply that
        // follows runs without it.
        view.showProgress("");
        // The upload is not among this presenter's subscriptions, so it runs on after the page
        // leaves; the view checks below cover that case.
        MediaUploader.getInstance().upload("club/apply", path, MediaUploader.TYPE_IMAGE, new MediaUploader.UploadCallback() {
            // Stays false unless MediaUploader calls setCancelled, since nothing here cancels the
            // upload.
            private boolean cancelled;

            @Override
            public void onUploadSuccess(String url, int fileType, int width, int height, int duration) {
                // Posts to the main thread, where the view may be touched, whatever thread the
                // uploader answers on.
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (view == null) return;
                    view.dismissProgress();
                    // The application carries a fixed message and the uploaded photo's url.
                    apply(clubId, type, "实时拍照申请", url);
                });
            }

            @Override
            public void onUploadFailed(int fileType, String message, boolean rejected, int code, String localPath) {
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (view == null) return;
                    view.dismissProgress();
                    // The uploader's message is shown as is, and the other failure details go
                    // unused.
                    view.showMessage(message);
                });
            }

            @Override
            public void onProgress(int fileType, long current, long total) {
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }

            @Override
            public void setCancelled(boolean cancelled) {
                this.cancelled = cancelled;
            }
        });
    }

    private void apply(int clubId, int type, String content, String photo) {
        addSubscription(apiService.applyClub(clubId, type, content, photo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<ApplyData>>(view) {
                    @Override
                    public void onNext(BaseData<ApplyData> data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onApplySent();
                        } else {
                            answerRefusal(data.getMsg());
                        }
                    }
                }));
    }

    private void answerRefusal(String msg) {
        // A message containing the expired-login text sends the user to onTokenExpired; any other
        // message, null included, is shown as is.
        if (msg != null && msg.contains("登录已失效")) {
            view.onTokenExpired();
        } else {
            view.showMessage(msg);
        }
    }
}
