/*
 * Each request runs on RxJava's IO scheduler and answers on the Android main thread through a
 * SafeSubscriber, checking the view for null because the screen may have gone meanwhile. The calls
 * go in order: sendCode, then login with the received code, then getFriendList, each answering
 * through its own LoginView callback. A code of 1 means success throughout; every other code is
 * treated as a refusal.
 */
package login;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.FriendListData;
import com.norviza.clubprogram.entiy.login.UserData;

import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Login by phone number and verification code: asks for a code, checks it, and loads the friend
 * list once the chat login has succeeded.
 */
public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * The type sent with a code request made from the login screen.
     */
    private static final int CODE_TYPE_LOGIN = 1;

    /**
     * Asks the server to send a code to the number. On any failure the code buttons are enabled
     * again, so the user can retry.
     */
    public void sendCode(String mobile) {
        // The reply's data string is not read; only its code decides the outcome.
        addSubscription(apiService.getSignInfo(mobile, CODE_TYPE_LOGIN)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<String>>(view) {
                    @Override
                    public void onNext(BaseData<String> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onCodeSent();
                        } else {
                            view.enableCodeButtons();
                            view.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError keeps SafeSubscriber's handling; this override only
                        // restores the buttons and shows no message.
                        super.onError(e);
                        if (view == null) return;
                        view.enableCodeButtons();
                    }
                }));
    }

    /**
     * Checks the code. An accepted code delivers the user, whose isUserExist says whether the
     * account exists; a refused one shows the server's message.
     */
    public void login(String mobile, String code) {
        // The progress is dismissed in this class only for a refused code; success and network
        // errors leave it to other code.
        view.showProgress("登录中...");
        addSubscription(apiService.loginWithDevice(mobile, code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // Only the code is checked, so getData may be null here and the view
                            // has to cope with that.
                            view.onUserChecked(data.getData());
                        } else {
                            view.dismissProgress();
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Loads the friend list of the signed-in user. Any failure delivers null, so the login still
     * goes on to the main screen.
     */
    public void getFriendList() {
        // apiService.getFriendList is called with a null argument.
        addSubscription(apiService.getFriendList(null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<FriendListData>>(view) {
                    @Override
                    public void onNext(BaseData<FriendListData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // A refused code folds into null, as a network error does below: code 0
                        // gives onFriendsLoaded(null).
                        view.onFriendsLoaded(data.getCode() == 1 ? data.getData() : null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) return;
                        // Errors also reach onFriendsLoaded, so a failed load still ends the
                        // screen's wait.
                        view.onFriendsLoaded(null);
                    }
                }));
    }
}
