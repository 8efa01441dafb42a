/*
 * Drives the detail screen of one dynamic for a CommunityDetailView. Each public method starts one
 * apiService request with the given ids, runs it on the IO scheduler and handles the reply on the
 * main thread. A reply counts as a success only when its code is 1: the matching view callback
 * then gets the data or the caller's arguments, and otherwise the server message is shown as a
 * toast. The two load methods share an optional SwipeRefreshLayout, set beforehand through
 * setRefreshLayout, and stop its spinner when a reply arrives. Each request is registered through
 * addSubscription from BasePresenter.
 */
package app.community;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;

import java.util.List;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;
import ui.MainScheduler;
import scheduler.IoScheduler;

public class DynamicDetailPresenter extends BasePresenter<CommunityDetailView> {

    /**
     * Optional and null until setRefreshLayout is called; every use is guarded, so the loads also
     * work without one.
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * Call before loadDynamicDetail or loadComments for their replies to stop a pull-to-refresh
     * spinner. The callbacks read this field when they run, so a later call also applies to
     * requests still in flight.
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    // 加载动态详情
    public void loadDynamicDetail(String moodId) {
        // The request runs on the IO scheduler and both callbacks run on the main thread, which is
        // why they can touch the view and the refresh layout directly.
        addSubscription(apiService.getDynamicDetail(moodId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<DynamicData>>(view) {
                    @Override
                    public void onNext(BaseData<DynamicData> entiy) {
                        super.onNext(entiy);
                        // The spinner is stopped before the view check, so it stops even when the
                        // view is already gone.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }

                        // The view can be null by the time the reply arrives, and then nothing
                        // more is done.
                        if (view == null) {
                            return;
                        }

                        // For example, code 1 passes the DynamicData to onDynamicLoaded, while
                        // code 0 or any other value shows getMsg() as a toast.
                        if (entiy.getCode() == 1 ) {
                            view.onDynamicLoaded(entiy.getData());
                        } else {
                            view.showToast(entiy.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }));
    }

    // 加载评论列表
    public void loadComments(String moodId,int userId) {
        // Follows the same flow as loadDynamicDetail, but sends both the mood id and the user id
        // and passes the comment list to onCommentsLoaded.
        addSubscription(apiService.getCommentList(moodId,userId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<CommentData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<CommentData>> entiy) {
                        super.onNext(entiy);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }

                        if (view == null) {
                            return;
                        }

                        if (entiy.getCode() == 1 ) {
                            view.onCommentsLoaded(entiy.getData());
                        } else {
                            view.showToast(entiy.getMsg());
                        }
                    }
                }));
    }

    // 更新动态状态
    public void updateDynamicStatus(String moodId, int isLove, int isColleect) {
        // The progress indicator goes up before the request and is dismissed only in onNext, after
        // the view check.
        view.showProgress("");
        addSubscription(apiService.getUserDetail(moodId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData entiy) {
                        super.onNext(entiy);
                        if (view == null) {
                            return;
                        }

                        view.dismissProgress();
                        if (entiy.getCode() == 1) {
                            // The success callback gets the isLove and isColleect values the
                            // caller passed in, not values read from the reply.
                            view.onCommentRemoved(isLove, isColleect);
                        } else {
                            view.showToast(entiy.getMsg());
                        }
                    }
                }));
    }

    // 删除动态
    public void deleteDynamic(String moodId) {
        // Shows progress, sends the mood id and dismisses the progress once a reply arrives and
        // the view is still there.
        view.showProgress("");
        addSubscription(apiService.getUserBalance(moodId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData entiy) {
                        super.onNext(entiy);
                        if (view == null) {
                            return;
                        }

                        view.dismissProgress();
                        if (entiy.getCode() == 1 ) {
                            // On success the view is asked to finish; on any other code it stays
                            // open and shows the message.
                            view.onFinishRequested();
                        } else {
                            view.showToast(entiy.getMsg());
                        }
                    }
                }));
    }

    /**
     * Puts the dynamic on top of the author's list, or takes it off again.
     */
    public void toggleTop(String moodId) {
        // Sends only the mood id; no progress indicator is shown for this request.
        addSubscription(apiService.getPrivacy(moodId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData entiy) {
                        super.onNext(entiy);
                        if (view == null) {
                            return;
                        }

                        if (entiy.getCode() == 1) {
                            // On success the server message itself goes to onTopToggled, so the
                            // view decides how to present it.
                            view.onTopToggled(entiy.getMsg());
                        } else {
                            view.showToast(entiy.getMsg());
                        }
                    }
                }));
    }

    /**
     * Sends the comment id together with the caller's type. Code 1 makes the view reload the
     * dynamic, and any other code shows the server message.
     */
    public void reportComment(String commentId, int type) {
        addSubscription(apiService.sendMessage(commentId, type)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData entiy) {
                        super.onNext(entiy);
                        if (view == null) {
                            return;
                        }

                        if (entiy.getCode() == 1) {
                            view.onReloadDynamic();
                        } else {
                            view.showToast(entiy.getMsg());
                        }
                    }
                }));
    }
}
