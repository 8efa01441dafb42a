/*
 * Requests one batch of recommended users with the caller's id, token, sequence and type. The
 * reply is sorted into three outcomes for the view: a list of users, an expired session, or an
 * error message. Failures of the request itself are also reported, through a fixed message.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.ArrayList;
import java.util.List;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Loads the home page's recommended users batch by batch.
 */
public class RecommendPresenter extends BasePresenter<RecommendView> {

    /** Code the server answers when the token is no longer valid. */
    private static final int TOKEN_EXPIRED = 401;

    public void getRecommendUsers(String userId, String token, String sequence, String type) {
        addSubscription(apiService.getRecommendUsers(userId, token, sequence, type)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<List<UserInfo>>>(view) {
                    @Override
                    public void onNext(BaseData<List<UserInfo>> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            // A successful reply without data becomes an empty list, so showUsers
                            // never receives null.
                            view.showUsers(data.getData() == null ? new ArrayList<>() : data.getData());
                        } else if (data.getCode() == TOKEN_EXPIRED) {
                            view.onTokenExpired();
                        } else {
                            view.showError(data.getMsg());
                        }
                    }

                    // This overrides the subscriber's error handling without calling super. Any
                    // thrown failure therefore ends as this one fixed message, shown only while
                    // the view is set.
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showError("网络错误");
                        }
                    }
                }));
    }
}
