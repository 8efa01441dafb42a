/*
 * Drives both another user's profile page and the signed-in user's own my page through a
 * MyFragmentView. Each public method starts its own request on the io scheduler, reports on the
 * main thread and drops the answer once the view is gone. The requests that need the caller's
 * identity read it from MyApplication at call time, so a user must be signed in. refreshUserData
 * is the one chained flow: only after a valid user payload does it start the extended-info and
 * asset loads, which update the application's cached state.
 */
package mvp;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.BaseGiftInfoData;
import com.norviza.clubprogram.entiy.GuardInfoData;
import com.norviza.clubprogram.entiy.SingerInfoBean;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserExtInfo;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.ForwardPlatformStatusData;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Loads a user's profile page (the user, their guard, singer card and gift wall) and changes the
 * viewer's relation to them (blacklist, remark).
 */
public class MyFragmentPresenter extends BasePresenter<MyFragmentView> {

    /**
     * Loads the profile of targetUserId as the signed-in user sees it.
     */
    public void getUserData(String targetUserId) {
        // Needs a signed-in user; the id and token are read fresh on every call.
        UserInfo me = MyApplication.getInstance().getUserInfo();
        // Paired with onQueryComplete, which both onNext and onError below call.
        view.onLoadStart();
        // The target's profile comes from apiService.loginByCode, called with the viewer's id and
        // token plus the target id.
        addSubscription(apiService.loginByCode(me.getUserId(), me.getToken(), targetUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Called before the code is checked, so the loading state ends whether the
                        // answer is a success or a refusal.
                        view.onQueryComplete();
                        if (data.getCode() == 1) {
                            view.showUserData(data.getData());
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The parent's handling runs first; then the load is marked complete so
                        // the view does not stay in its loading state.
                        super.onError(e);
                        if (view == null) return;
                        view.onQueryComplete();
                    }
                }));
    }

    /**
     * The guard, singer and gift loads are independent requests on the target user and can be
     * issued together in any order.
     */
    public void getGuardInfo(String targetUserId) {
        addSubscription(apiService.getGuardInfo(targetUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<GuardInfoData>>(view) {
                    @Override
                    public void onNext(BaseData<GuardInfoData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Guard info is shown only when present; a refusal or an empty answer is
                        // ignored without a message.
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.showGuardInfo(data.getData());
                        }
                    }
                }));
    }

    public void getSingerInfo(String targetUserId) {
        addSubscription(apiService.getSingerDetail(targetUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<SingerInfoBean>>(view) {
                    @Override
                    public void onNext(BaseData<SingerInfoBean> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Unlike the guard info, code 1 passes the data on even when it is null;
                        // failures are silent.
                        if (data.getCode() == 1) {
                            view.showSingerInfo(data.getData());
                        }
                    }
                }));
    }

    public void getGiftInfo(String targetUserId) {
        addSubscription(apiService.getGiftInfo(targetUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<BaseGiftInfoData>>(view) {
                    @Override
                    public void onNext(BaseData<BaseGiftInfoData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Same rule as the singer card: code 1 passes the data on as it is, and
                        // other codes are ignored.
                        if (data.getCode() == 1) {
                            view.showGiftInfo(data.getData());
                        }
                    }
                }));
    }

    public void addBlacklist(String targetUserId) {
        // Success is decided only by the answer's code; the view gets no data back, just
        // onAddBlacklistSuccess.
        addSubscription(apiService.getRemoteConfig(targetUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onAddBlacklistSuccess();
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                }));
    }

    public void removeBlacklist(String targetUserId) {
        // Mirrors addBlacklist, using apiService.deleteSkill as the request.
        addSubscription(apiService.deleteSkill(targetUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onRemoveBlacklistSuccess();
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Saves the viewer's remark for the user; "null" clears it.
     */
    public void setRemark(String targetUserId, String remark) {
        // Long.parseLong throws NumberFormatException for a non-numeric id before any request is
        // made.
        addSubscription(apiService.setFriendNote(Long.parseLong(targetUserId), remark)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // The view receives the remark the caller sent, not a value read back
                            // from the server.
                            view.onRemarkUpdated(remark);
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                }));
    }

    // ---- the my page (MyFragment) ----

    /**
     * Reloads the signed-in user's own page from the server: the user data (as GET users/v6 gives
     * it for oneself), the extended info and the asset balance. The swipe layout, when given,
     * stops spinning once the user data came back or failed.
     */
    public void refreshUserData(String userId, SwipeRefreshLayout swipeLayout) {
        // Uses the signed-in user's id and token with the given userId as target, the same request
        // getUserData makes for another user.
        UserInfo me = MyApplication.getInstance().getUserInfo();
        addSubscription(apiService.loginByCode(me.getUserId(), me.getToken(), userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        // Read before stopRefreshing clears the flag; it tells the view whether a
                        // pull gesture started this load.
                        boolean pulled = swipeLayout != null && swipeLayout.isRefreshing();
                        // Stopped before the view check, so the spinner stops even when the answer
                        // arrives after the view is detached.
                        stopRefreshing(swipeLayout);
                        if (view == null) return;
                        // A payload without its UserInfo counts as a failure, so the follow-up
                        // loads start only for a complete user.
                        if (data.getCode() == 1 && data.getData() != null && data.getData().getUserInfo() != null) {
                            view.onUserDataLoaded(data.getData(), pulled);
                            // Both follow-ups start at once and may finish in either order; each
                            // writes a different part of the application's cached state.
                            loadExtInfo();
                            loadAsset();
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Transport failures also stop the spinner; this method adds no message of
                        // its own.
                        stopRefreshing(swipeLayout);
                    }
                }));
    }

    /** As refreshUserData, for the signed-in user, when something elsewhere changed their data. */
    public void refreshData() {
        UserInfo me = MyApplication.getInstance().getUserInfo();
        // Does nothing when no one is signed in; otherwise it reloads without a swipe layout, so
        // pulled is always false.
        if (me != null) {
            refreshUserData(me.getUserId(), null);
        }
    }

    private static void stopRefreshing(SwipeRefreshLayout swipeLayout) {
        // Null-safe, and it only touches the layout while it is spinning, so both outcomes can
        // call it.
        if (swipeLayout != null && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    /** The extended info (video and singer states); storing it lets the my page redraw its menu. */
    private void loadExtInfo() {
        addSubscription(apiService.getUserExt()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserExtInfo>>(view) {
                    @Override
                    public void onNext(BaseData<UserExtInfo> data) {
                        super.onNext(data);
                        // Nothing is stored once the view is gone or the answer fails, and the
                        // view itself is never called here.
                        if (view != null && data.getCode() == 1 && data.getData() != null) {
                            MyApplication.getInstance().setUserExtInfo(data.getData());
                        }
                    }
                }));
    }

    /** The balance: the user info of GET users/asset, whose assetDiamond the page shows. */
    private void loadAsset() {
        addSubscription(apiService.getUserInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserInfo>>(view) {
                    @Override
                    public void onNext(BaseData<UserInfo> data) {
                        super.onNext(data);
                        if (view != null && data.getCode() == 1 && data.getData() != null) {
                            // Only assetDiamond is copied into the cached UserData, which is then
                            // saved whole; the rest of the cached user stays as it was.
                            UserData userData = MyApplication.getInstance().getUserData();
                            if (userData != null && userData.getUserInfo() != null) {
                                userData.getUserInfo().setAssetDiamond(data.getData().getAssetDiamond());
                                MyApplication.getInstance().saveUserData(userData);
                            }
                            // The view is told even when there is no cached user data to update.
                            view.showUserInfo(data.getData());
                        }
                    }
                }));
    }

    /** Whether the user forwards messages as a receiver (status 2) or still has to apply. */
    public void loadForwardPlatformStatus() {
        addSubscription(apiService.getForwardStatus()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<ForwardPlatformStatusData>>(view) {
                    @Override
                    public void onNext(BaseData<ForwardPlatformStatusData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // This method shows no progress itself, yet it hides progress on every
                        // answer, success or not, while the view is attached.
                        view.dismissProgress();
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.showPlatformStatus(data.getData());
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                }));
    }
}
