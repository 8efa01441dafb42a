/*
 * Feeds a CommunityListView with lists of dynamics, activity banners and single-row updates, all
 * from apiService requests run on the IO scheduler and handled on the main thread. The list loads
 * differ mainly in the endpoint they call: most pass the result to onDynamicListLoaded, while the
 * recommended list goes to onTopListLoaded. Row actions pass the caller's position or like state
 * through to the view, so the view can update one row without reloading. Code 1 means success. The
 * list loads ignore other codes, while the row actions show the server message. An optional
 * SwipeRefreshLayout, shared by all methods, is stopped when list loads finish.
 */
package app.community;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norviza.clubprogram.entiy.ActivityBean;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;

import java.util.List;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;
import ui.MainScheduler;
import scheduler.IoScheduler;

public class DynamicListPresenter extends BasePresenter<CommunityListView> {

    /**
     * Optional and set through setRefreshLayout; every use is null-checked.
     */
    private SwipeRefreshLayout refreshLayout;
    private int page = 1;

    /**
     * The callbacks read the field when a reply arrives, so a layout set here also affects loads
     * already started.
     */
    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    // 加载动态列表
    public void loadUserDynamics(String userId) {
        // Loads the dynamics for the given user id and replaces the view's list through
        // onDynamicListLoaded.
        addSubscription(apiService.getUserDynamics(userId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<DynamicData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<DynamicData>> entiy) {
                        super.onNext(entiy);
                        // The spinner stops before the view check, so it stops even if the view
                        // was detached meanwhile.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (view == null) {
                            return;
                        }
                        // Only code 1 reaches the view; any other code is dropped without a
                        // message.
                        if (entiy.getCode() == 1) {
                            view.onDynamicListLoaded(entiy.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the spinner on failure as well, so a pull-to-refresh never stays
                        // spinning after a network error here.
                        super.onError(e);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }));
    }

    /**
     * Same handling as loadUserDynamics, but calls getDynamicsByUser; the result replaces the same
     * list through onDynamicListLoaded.
     */
    public void loadFollowingDynamics(String userId) {
        addSubscription(apiService.getDynamicsByUser(userId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<DynamicData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<DynamicData>> entiy) {
                        super.onNext(entiy);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (view == null) {
                            return;
                        }
                        if (entiy.getCode() == 1) {
                            view.onDynamicListLoaded(entiy.getData());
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

    /**
     * Same handling again with getTopicDynamics; because all three loads write to
     * onDynamicListLoaded, the reply that arrives last decides what the list shows.
     */
    public void loadHotDynamics(String userId) {
        addSubscription(apiService.getTopicDynamics(userId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<DynamicData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<DynamicData>> entiy) {
                        super.onNext(entiy);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (view == null) {
                            return;
                        }
                        if (entiy.getCode() == 1) {
                            view.onDynamicListLoaded(entiy.getData());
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

    // 加载推荐动态
    public void loadRecommendDynamics() {
        // Takes no arguments; a successful list goes to onTopListLoaded rather than to the main
        // list.
        addSubscription(apiService.getDynamicList()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<DynamicData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<DynamicData>> entiy) {
                        super.onNext(entiy);
                        // On success this callback does not touch the refresh layout; only onError
                        // below stops the spinner.
                        if (view == null) {
                            return;
                        }
                        if (entiy.getCode() == 1) {
                            view.onTopListLoaded(entiy.getData());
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

    // 加载活动列表
    public void loadActivities() {
        // Loads the activities and passes them to showBanner on code 1. There is no refresh
        // handling or error message here.
        addSubscription(apiService.getActivities()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<ActivityBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<ActivityBean>> entiy) {
                        super.onNext(entiy);
                        if (view == null) {
                            return;
                        }
                        if (entiy.getCode() == 1) {
                            view.showBanner(entiy.getData());
                        }
                    }
                }));
    }

    /**
     * The position is captured by the callback and reported back unchanged, so the view can remove
     * exactly that row.
     */
    public void removeDynamic(String moodId, int position) {
        addSubscription(apiService.getUserBalance(moodId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData baseData) {
                        super.onNext(baseData);
                        if (view == null) {
                            return;
                        }
                        if (baseData.getCode() == 1) {
                            // For example, removeDynamic("m1", 4) with code 1 calls
                            // onDynamicRemoved(4); any other code leaves the list untouched and
                            // shows the message.
                            view.onDynamicRemoved(position);
                        } else {
                            view.showToast(baseData.getMsg());
                        }
                    }
                }));
    }

    /**
     * The Integer arguments are boxed and are passed to the request as they are; position is used
     * only to tell the view which row the returned DynamicData belongs to.
     */
    public void publishDynamic(int position,String text, Integer imageCount, Integer images, Integer videos,
                               Integer location) {
        addSubscription(apiService.getDynamicDetailWithFilter(text, imageCount, images, videos, location)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<DynamicData>>(view) {
                    @Override
                    public void onNext(BaseData<DynamicData> baseData) {
                        super.onNext(baseData);
                        if (view == null) {
                            return;
                        }
                        if (baseData.getCode() == 1) {
                            // The returned DynamicData replaces the row at the given position
                            // through updateDynamicStatus.
                            view.updateDynamicStatus(position, baseData.getData());
                        } else {
                            view.showError(baseData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows a fixed error message through showError, provided
                        // the view is still attached.
                        super.onError(e);
                        if (view == null) {
                            return;
                        }
                        view.showError("更新失败");
                    }
                }));
    }

    /** Likes (1) or unlikes (0) a dynamic; the row shows the new state once the server took it. */
    public void updateLikeOperation(String dynamicId, int isLike) {
        // Sends the dynamic id with the isLike value; the view's like state changes only after a
        // code 1 reply, so a rejected request leaves the old state on screen.
        addSubscription(apiService.sendMessage(dynamicId, isLike)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData baseData) {
                        super.onNext(baseData);
                        if (view == null) {
                            return;
                        }
                        if (baseData.getCode() == 1) {
                            // The caller's isLike value is echoed back. For example,
                            // updateLikeOperation("d9", 1) with code 1 calls updateLikeState(1).
                            view.updateLikeState(isLike);
                        } else {
                            view.showToast(baseData.getMsg());
                        }
                    }
                }));
    }
}
