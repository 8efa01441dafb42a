/*
 * Refreshes the main screen's shared data and stores each result in MyApplication for other pages
 * to read. loadRedPoints also forwards the points to MainView, while loadUserData and loadExtInfo
 * only store. All three accept a response only with code 1 and non-null data, so a failure keeps
 * what MyApplication already holds.
 */
package presenter;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.RedPointBean;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserExtInfo;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.List;

import subscriber.SafeSubscriber;

/**
 * The main screen's data: the red points that the tabs' badges count, and the user's own data
 * and extended info (singer and video states) that the pages read from MyApplication.
 */
public class MainPresenter extends BasePresenter<MainView> {

    public void loadRedPoints() {
        addSubscription(apiService.getRedPoints()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<RedPointBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<RedPointBean>> data) {
                        super.onNext(data);
                        if (data.getCode() == 1 && data.getData() != null) {
                            // Stored before the view is called, so showRedPoints can read the same
                            // list back from MyApplication.
                            MyApplication.getInstance().setRedPoints(data.getData());
                            view.showRedPoints(data.getData());
                        }
                    }
                }));
    }

    /** The signed-in user's own data (GET users/v6), kept in MyApplication with the session token. */
    public void loadUserData() {
        // Needs a signed-in user: the result of getUserInfo is dereferenced here and in the
        // handler without a null check.
        UserInfo me = MyApplication.getInstance().getUserInfo();
        // loginByCode gets the user id, the token and the user id again, in that order.
        addSubscription(apiService.loginByCode(me.getUserId(), me.getToken(), me.getUserId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserData>>(view) {
                    @Override
                    public void onNext(BaseData<UserData> data) {
                        super.onNext(data);
                        if (data.getCode() == 1 && data.getData() != null && data.getData().getUserInfo() != null) {
                            // The locally kept token is copied onto the fresh user info before
                            // saving, so saveUserData keeps the session's token whatever the
                            // response carries.
                            data.getData().getUserInfo().setToken(me.getToken());
                            MyApplication.getInstance().saveUserData(data.getData());
                        }
                    }
                }));
    }

    public void loadExtInfo() {
        addSubscription(apiService.getUserExt()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserExtInfo>>(view) {
                    @Override
                    public void onNext(BaseData<UserExtInfo> data) {
                        super.onNext(data);
                        if (data.getCode() == 1 && data.getData() != null) {
                            MyApplication.getInstance().setUserExtInfo(data.getData());
                        }
                    }
                }));
    }
}
