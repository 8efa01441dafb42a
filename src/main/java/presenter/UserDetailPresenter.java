/*
 * Each request runs on IoScheduler, its answer is handled on MainScheduler, and its subscription
 * is registered through addSubscription. loadUserDetail stores the page's user in targetUserId,
 * which the dynamics list and deleteFriend read, so it has to run first; a successful detail
 * answer then starts the first page of dynamics. oldestTimestamp is the paging cursor shared by
 * that first page and loadMoreDynamics. The single actions go through call, which runs their
 * follow-up only on code 1.
 */
package presenter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.MediaUploader;
import io.reactivex.Observable;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Loads a user's detail page (GET users/v6) and their dynamics, newest first, a page at a time
 * (each page asks for what is older than the last one shown), and carries out what the viewer
 * does there: remark, start or end talking, like and reward a dynamic, add an album picture.
 */
public class UserDetailPresenter extends BasePresenter<UserDetailView> {

    /** The message the server answers for a session that is no longer valid. */
    private static final String TOKEN_EXPIRED = "登录已失效，请重新登录";

    /**
     * Set by loadUserDetail; read by loadDynamics and deleteFriend.
     */
    private String targetUserId;
    /** The topTimestamp of the oldest dynamic shown; null before the first page. */
    private String oldestTimestamp;

    public void loadUserDetail(String userId, SwipeRefreshLayout refreshLayout) {
        targetUserId = userId;
        // The signed-in user's id and token go with the request, and that id is later compared
        // with the answer's to tell the view whether the page is the viewer's own.
        UserInfo me = MyApplication.getInstance().getUserInfo();
        addSubscription(apiService.loginByCode(me.getUserId(), me.getToken(), userId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        // The spinner stops whatever the answer, even when the view has already
                        // gone, since the layout is held here directly.
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (view == null) return;
                        // Only an answer that carries user info counts as loaded; code 1 without
                        // it falls through to the message branches.
                        if (data.getCode() == 1 && data.getData() != null && data.getData().getUserInfo() != null) {
                            // For example, a viewer with id 42 opening user 42's page gets true.
                            view.onUserDetailLoaded(data.getData(), me.getUserId().equals(data.getData().getUserInfo().getUserId()));
                            // Dynamics load only after the detail succeeds, and always from the
                            // top, so a pull to refresh restarts the paging.
                            loadDynamics(true);
                        } else if (TOKEN_EXPIRED.equals(data.getMsg())) {
                            view.onTokenExpired();
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure this handler only stops the spinner and sends nothing further
                        // to the view.
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }));
    }

    public void loadMoreDynamics() {
        loadDynamics(false);
    }

    private void loadDynamics(boolean refresh) {
        if (refresh) {
            // A null cursor is what the first page sends.
            oldestTimestamp = null;
        }
        UserInfo me = MyApplication.getInstance().getUserInfo();
        addSubscription(apiService.getDynamicListByTag(me.getUserId(), me.getToken(), targetUserId, oldestTimestamp, 0)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<List<DynamicData>>>(null) {
                    @Override
                    public void onNext(BaseData<List<DynamicData>> data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            List<DynamicData> list = data.getData() == null ? new ArrayList<>() : data.getData();
                            // A null list counts as an empty page, and an empty page leaves the
                            // cursor alone. For example, after a page ending in an item with
                            // topTimestamp T, the next loadMoreDynamics asks with T.
                            if (!list.isEmpty()) {
                                oldestTimestamp = list.get(list.size() - 1).getTopTimestamp();
                            }
                            view.onDynamicListLoaded(list, refresh);
                        } else {
                            view.onDynamicLoadFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onDynamicLoadFail();
                        }
                    }
                }));
    }

    public void loadBalance() {
        addSubscription(apiService.getUserInfo()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<UserInfo>>(view) {
                    @Override
                    public void onNext(BaseData<UserInfo> data) {
                        super.onNext(data);
                        if (view != null && data.getCode() == 1 && data.getData() != null) {
                            view.onBalanceLoaded(data.getData());
                        }
                    }
                }));
    }

    public void setRemark(String userId, String remark) {
        // The id must parse as a long; a non-numeric id throws NumberFormatException here, before
        // any request is made.
        call(apiService.setFriendNote(Long.parseLong(userId), remark), () -> view.onRemarkUpdated(remark));
    }

    public void addTalkRelation(String userId) {
        call(apiService.addTalk(userId), () -> view.onTalkRelationAdded());
    }

    /** Ends talking with the page's user. */
    public void deleteFriend() {
        call(apiService.unfollowUser(targetUserId), () -> view.onFriendDeleted());
    }

    public void likeDynamic(String dynamicId, String userId) {
        call(apiService.sendMessage(dynamicId, 1), () -> view.onLikeSuccess());
    }

    public void rewardDynamic(String dynamicId, int count, String userId) {
        call(apiService.rewardDynamic(dynamicId, count, userId), () -> view.onRewardSuccess());
    }

    /** Adds an uploaded picture (its url) to the album. */
    public void submitImage(String url) {
        // Progress is dismissed in the success action; on any other code, call dismisses it
        // itself.
        call(apiService.addPhoto(url), () -> {
            view.dismissProgress();
            view.onImageSubmitted();
        });
    }

    /**
     * Uploads the real photo taken for a club (type: the media type, 2 a picture) and applies to
     * join the club with its url.
     */
    public void uploadClubFile(int clubId, int type, String path) {
        // The progress shown here is dismissed on each ending the code handles: a failed upload, a
        // sent application, or a refused one inside call.
        view.showProgress("正在上传...");
        MediaUploader.getInstance().upload("clubs/real-photo", path, type, new MediaUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String url, int type, int width, int height, int duration) {
                // The application is made only once the upload gives a url, and call moves its
                // answer onto MainScheduler.
                call(apiService.applyClub(clubId, 2, "实时拍照申请", url), () -> {
                    view.dismissProgress();
                    view.onClubApplySent();
                });
            }

            @Override
            public void onUploadFailed(int type, String message, boolean rejected, int code, String localPath) {
                // The view is touched only on MainScheduler, as the other answers are, and it is
                // checked again there.
                MainScheduler.get().scheduleDirect(() -> {
                    if (view != null) {
                        view.dismissProgress();
                        view.showToast(message);
                    }
                });
            }

            @Override
            public void onProgress(int type, long current, long total) {
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public void setCancelled(boolean cancelled) {
            }
        });
    }

    /** Runs the call; on code 1 the action, else the view shows the server's message. */
    private void call(Observable<? extends BaseData> request, Runnable onDone) {
        addSubscription(request
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        // The action runs with any progress still showing, so actions that showed
                        // it, such as submitImage and the club application, dismiss it themselves.
                        if (data.getCode() == 1) {
                            onDone.run();
                        } else {
                            view.dismissProgress();
                            // The expired session is recognised by an exact match on the message,
                            // the same test that loadUserDetail uses.
                            if (TOKEN_EXPIRED.equals(data.getMsg())) {
                                view.onTokenExpired();
                            } else {
                                view.showToast(data.getMsg());
                            }
                        }
                    }
                }));
    }
}
