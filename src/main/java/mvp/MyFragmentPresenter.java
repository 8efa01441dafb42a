package mvp;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.BaseGiftInfoData;
import com.norviza.clubprogram.entiy.GuardInfoData;
import com.norviza.clubprogram.entiy.SingerInfoBean;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;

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
        UserInfo me = MyApplication.getInstance().getUserInfo();
        view.onLoadStart();
        addSubscription(apiService.loginByCode(me.getUserId(), me.getToken(), targetUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        view.onQueryComplete();
                        if (data.getCode() == 1) {
                            view.showUserData(data.getData());
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        view.onQueryComplete();
                    }
                }));
    }

    public void getGuardInfo(String targetUserId) {
        addSubscription(apiService.getGuardInfo(targetUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<GuardInfoData>>(view) {
                    @Override
                    public void onNext(BaseData<GuardInfoData> data) {
                        super.onNext(data);
                        if (view == null) return;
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
                        if (data.getCode() == 1) {
                            view.showGiftInfo(data.getData());
                        }
                    }
                }));
    }

    public void addBlacklist(String targetUserId) {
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
        addSubscription(apiService.setFriendNote(Long.parseLong(targetUserId), remark)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onRemarkUpdated(remark);
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                }));
    }
}
