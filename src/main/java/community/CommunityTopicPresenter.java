/*
 * Every request runs on the IO scheduler, answers on the main thread and is added through
 * addSubscription. Paging lives in the page field: loadPage sets it, and requestDynamics asks for
 * it and moves it one forward after a non-empty successful page, so repeated calls walk through
 * the topic. A refusal whose message contains the token-expired text goes to view.onTokenExpired
 * instead of a toast. loadMember needs a signed-in user, since it sends the current user's id and
 * token.
 */
package community;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.List;

import manager.AppManager;
import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Loads a topic's dynamics page by page (from 1), its pinned dynamics, likes a dynamic and fills
 * the member cache with a user's profile.
 */
public class CommunityTopicPresenter extends BasePresenter<CommunityTopicView> {

    private static final String TOKEN_EXPIRED = "登录已失效";

    /**
     * Optional; when bound, its spinner stops on every dynamics answer, success or error.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * The page the next requestDynamics sends: it starts at 1 and only grows unless loadPage
     * resets it.
     */
    private int page = 1;

    public void bindRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /** Sets the page the next requestDynamics asks for. */
    public void loadPage(int page) {
        this.page = page;
    }

    /** The page the last answered request was for. */
    public int getCurrentPage() {
        // After a non-empty page this already points to the following page, since requestDynamics
        // has moved it on.
        return page;
    }

    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private boolean expired(BaseData data) {
        // Matches the message text, not the code, so a refusal with any code can count as an
        // expired login.
        if (data.getMsg() != null && data.getMsg().contains(TOKEN_EXPIRED)) {
            // Callers check view for null before calling this.
            view.onTokenExpired();
            return true;
        }
        return false;
    }

    /** The current page of the topic's dynamics; the page moves on once a non-empty page came. */
    public void requestDynamics(String topicId, String lastDynamicId) {
        addSubscription(apiService.getTopicDynamicList(topicId, page)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<DynamicData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<DynamicData>> data) {
                        super.onNext(data);
                        // Stopped before the view check, so the spinner stops even when the view
                        // is gone.
                        stopRefreshing();
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.showDynamicList(data.getData());
                            // An empty page leaves page unchanged, so the next call asks for the
                            // same page again: full pages 1 and 2 followed by an empty page 3
                            // leave page at 3.
                            if (!data.getData().isEmpty()) {
                                page++;
                            }
                        } else if (!expired(data)) {
                            view.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network error leaves page unchanged, so a retry asks for the same
                        // page.
                        stopRefreshing();
                    }
                }));
    }

    /** The topic's pinned dynamics. */
    public void requestTopicDetail(String topicId) {
        addSubscription(apiService.getTopicTopDynamics(topicId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<DynamicData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<DynamicData>> data) {
                        super.onNext(data);
                        // A refusal here is dropped, with no toast and no expiry check.
                        if (view != null && data.getCode() == 1) {
                            view.onListLoaded(data.getData());
                        }
                    }
                }));
    }

    public void likeDynamic(String dynamicId, String authorId) {
        // Sends the dynamic id with 1 through sendMessage; a refusal shows its message unless it
        // was an expired login.
        addSubscription(apiService.sendMessage(dynamicId, 1)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.onLikeSuccess();
                        } else if (!expired(data)) {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    /** Puts the user's profile, as the server has it, into the member cache. */
    public void loadMember(String userId) {
        // Needs a signed-in user, because the current user's id and token go with the request.
        UserInfo me = MyApplication.getInstance().getUserInfo();
        addSubscription(apiService.loginByCode(me.getUserId(), me.getToken(), userId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        // Any refusal or missing user info leaves the cache untouched and does not
                        // notify the view.
                        if (data.getCode() != 1 || data.getData() == null || data.getData().getUserInfo() == null) {
                            return;
                        }
                        UserInfo info = data.getData().getUserInfo();
                        // Saved under the userId that was asked for, not an id taken from the
                        // answer.
                        AppManager.getInstance().saveMember(new MemberData(userId, info.getNickname(), info.getAvatar(),
                                info.getSex(), info.getCharmValue(), info.getVip()));
                    }
                }));
    }
}
