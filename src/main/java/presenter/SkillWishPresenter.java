/*
 * Issues profile-screen requests through apiService for a given user and reports each result to
 * SkillWishView on the Android main thread. The requests cover skills, wishes, profile, accost
 * messages, diamond balance and several single-action calls. Every handler treats response code 1
 * as success; on other codes it shows the server message, calls an error callback, or stays
 * silent. Results arriving after the view is gone are dropped, except in sendAccost, which still
 * updates the shared UserData held by MyApplication and posts an ActionEvent.
 */
package presenter;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.MessageResultBean;
import com.norviza.clubprogram.entiy.SkillData;
import com.norviza.clubprogram.entiy.WishData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import app.util.AppUtils;
import subscriber.SafeSubscriber;
import presenter.BasePresenter;
import event.ActionEvent;

import java.util.List;

public class SkillWishPresenter extends BasePresenter<SkillWishView> {

    public void loadSkills(String userId) {
        addSubscription(apiService.getSkills(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<SkillData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<SkillData>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Other codes produce no callback, and the onError override below adds
                        // nothing beyond SafeSubscriber's own handling.
                        if (data.getCode() == 1) {
                            view.onSkillList(data.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                }));
    }

    public void loadWishList(String userId) {
        addSubscription(apiService.getWishes(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<WishData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<WishData>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onWishList(data.getData());
                        } else {
                        	view.onWishError(data.getMsg());
                        }
                    }


                    // This override does not call super.onError and reports any failure as a fixed
                    // message through onWishError.
                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        view.onWishError("获取失败");
                    }
                }));
    }

    /**
     * Sends the signed-in user's id and token together with toUserId through loginByCode. The
     * UserData in a code-1 response goes to onUserInfo; otherwise the server message is toasted.
     */
    public void loadUserInfo(String toUserId) {
        // MyApplication must already hold a UserInfo, since it is dereferenced before any request
        // is made.
        UserInfo userInfo2 = MyApplication.getInstance().getUserInfo();
        String userId = userInfo2.getUserId();
        String token = userInfo2.getToken();
        addSubscription(apiService.loginByCode(userId,token, toUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onUserInfo(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }

                }));
    }

    /**
     * Sends userId to apiService.deleteSkill; code 1 is reported as onRemarkSuccess and anything
     * else as onOperationError with the server message.
     */
    public void likeUser(String userId) {
        addSubscription(apiService.deleteSkill(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onRemarkSuccess();
                        } else {
                            view.onOperationError(data.getMsg());
                        }
                    }

                }));
    }

    /**
     * Only toUserId, name, story and type go to the server. num never leaves the device and is
     * echoed back in onAccostSent together with name.
     */
    public void sendAccost(String toUserId, String name, String story, int num, int type) {
        addSubscription(apiService.sendChatMessage(toUserId, name, story, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<MessageResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<MessageResultBean> data) {
                        super.onNext(data);
                        // On success this handler does not return early when the view is gone;
                        // each view call is guarded on its own, so the bookkeeping below still
                        // runs.
                        if (data.getCode() == 1) {
                            if (view != null) view.onAccostSent(name, num);
                            UserInfo userInfo2 = MyApplication.getInstance().getUserInfo();
                            // Intimacy is reported only when the signed-in user's sex field is 1,
                            // and the value is converted with AppUtils.toInt before delivery.
                            if (view != null && userInfo2.getSex() == 1) {
                                view.onIntimacyLoaded(AppUtils.toInt(data.getData().getIntimacy()));
                            }
                            // 扣减今日剩余搭讪次数
                            if (data.getData().getUseAccost() == 1) {
                                // Runs only when the response's useAccost is 1. The shared
                                // remaining accost count drops by one and is stored back through
                                // setUserData, so 5 remaining becomes 4.
                                UserData userData = MyApplication.getInstance().getUserData();
                                userData.setTodayRemainAccostCount(userData.getTodayRemainAccostCount() - 1);
                                MyApplication.getInstance().setUserData(userData);
                                // Posted on EventBus's default bus only after the decremented
                                // UserData is saved, so listeners that read UserData see the new
                                // count.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new ActionEvent(1, toUserId));
                            }
                        } else {
                            if (view == null) return;
                            view.showToast(data.getMsg());
                            // A message containing 余额不足 also triggers onBalanceInsufficient after
                            // the toast, so this branch depends on the server's exact wording.
                            if (data.getMsg().contains("余额不足")) {
                                view.onBalanceInsufficient();
                            }
                        }
                    }
                }));
    }

    /**
     * Calls getUserInfo and hands only the asset diamond value, as returned, to onDiamondBalance.
     * Failures produce no callback.
     */
    public void loadDiamondBalance() {
        addSubscription(apiService.getUserInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserInfo>>(view) {
                    @Override
                    public void onNext(BaseData<UserInfo> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onDiamondBalance(data.getData().getAssetDiamond());
                        }
                    }
                }));
    }

    /**
     * Sends orderId to apiService.unfollowUser; success calls onCancelSuccess, and any other code
     * toasts the server message.
     */
    public void cancelOrder(String orderId) {
        addSubscription(apiService.unfollowUser(orderId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onCancelSuccess();
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

	/**
	 * Sends orderId to apiService.getRemoteConfig; code 1 maps to onLikeSuccess and other codes to
	 * onOperationError.
	 */
	public void loadSkillSuccess(String orderId) {
        addSubscription(apiService.getRemoteConfig(orderId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onLikeSuccess();
                        } else {
                            view.onOperationError(data.getMsg());
                        }
                    }
                }));
    }

	/**
	 * Sends addr and remark through verifyPhoneCode. On code 1, the remark passed in, not a server
	 * value, goes to onRemarkSaved before a fixed success toast.
	 */
	public void saveRemark(String addr, String remark) {
        addSubscription(apiService.verifyPhoneCode(addr,remark)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onRemarkSaved(remark);
                            view.showToast("备注成功");
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }
}
