/*
 * Drives the detail screen of a song order for a SongOrderDetailView, keyed by the numeric apply
 * id. Each method sends one apiService request on the IO scheduler and handles the reply on the
 * main thread. Code 1 counts as success, and any other code shows the server message as a toast.
 * The two load methods share an optional SwipeRefreshLayout and stop its spinner when a reply
 * arrives. The action methods show progress first and report back the positions or states the
 * caller passed, so the view can update in place.
 */
package app.community;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.SongOrderDynamicData;
import com.norviza.clubprogram.entiy.community.SongOrderCommentData;

import java.util.List;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;
import ui.MainScheduler;
import scheduler.IoScheduler;

public class SongOrderPresenter extends BasePresenter<SongOrderDetailView> {

    /**
     * Optional and set through setRefreshLayout; each use is null-checked.
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * Set it before loading; the callbacks read the field when they run, so a replacement also
     * applies to loads in flight.
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    // 加载点歌动态
    public void loadSongOrderDetail(long applyId) {
        // Loads the song order for the apply id and passes it to onSongOrderLoaded on code 1.
        addSubscription(apiService.getSongOrderDynamic(applyId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<SongOrderDynamicData>>(view) {
                    @Override
                    public void onNext(BaseData<SongOrderDynamicData> entiy) {
                        super.onNext(entiy);
                        // Stopped ahead of the view check, so the spinner ends even if the view
                        // has been detached.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (view == null) {
                            return;
                        }

                        if (entiy.getCode() == 1) {
                            view.onSongOrderLoaded(entiy.getData());
                        } else {
                            view.showToast(entiy.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load also stops the spinner; the rest is left to
                        // SafeSubscriber.
                        super.onError(e);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }));
    }

    // 加载评论列表
    public void loadSongOrderComments(long applyId, int userId) {
        // Sends the apply id with the user id; a code 1 reply passes the comment list to
        // onCommentsLoaded.
        addSubscription(apiService.getSongComments(applyId, userId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<SongOrderCommentData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<SongOrderCommentData>> entiy) {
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

    // 更新状态
    public void updateLikeStatus(long applyId, int isLove, int isColleect) {
        // Progress goes up before followUser is called with the apply id.
        view.showProgress("");
        addSubscription(apiService.followUser(applyId)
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
                            // The view gets back the isLove and isColleect values the caller
                            // supplied, not values from the reply.
                            view.onStatusUpdated(isLove, isColleect);
                        } else {
                            view.showToast(entiy.getMsg());
                        }
                    }
                }));
    }

    // 删除点歌订单
    public void deleteSongOrder(long applyId) {
        // Calls the same followUser request as updateLikeStatus. The two methods differ only in
        // what they do with a code 1 reply: this one closes the view.
        view.showProgress("");
        addSubscription(apiService.followUser(applyId)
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
                            // On success the screen is closed; on any other code it stays and
                            // shows the message.
                            view.close();
                        } else {
                            view.showToast(entiy.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base handling runs; no extra view update happens on failure.
                        super.onError(e);
                    }
                }));
    }

    /** Deletes a comment of the song order (or a reply, childPosition >= 0). */
    public void deleteComment(long commentId, int commentPosition, int childPosition) {
        // Shows progress, sends the comment id, and dismisses progress once a reply arrives while
        // the view is still attached.
        view.showProgress("");
        addSubscription(apiService.getGiftDetail(commentId)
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
                            // Both positions pass through unchanged. For example,
                            // deleteComment(42, 3, 0) with code 1 calls onCommentDeleted(3, 0),
                            // and deleteComment(42, 3, -1) calls onCommentDeleted(3, -1).
                            view.onCommentDeleted(commentPosition, childPosition);
                        } else {
                            view.showToast(entiy.getMsg());
                        }
                    }
                }));
    }
}
