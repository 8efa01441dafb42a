/*
 * Loads pages of one user's dynamics and sends likes. The list request carries the signed-in
 * user's id and token from MyApplication, while a like sends only the dynamic id and the like
 * flag. A reply with code 1 updates the view; any other code shows the server's message as a
 * toast.
 */
package app.mvp.club;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.List;

import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Pages through one user's dynamics by time and likes them.
 */
public class UserDynamicPresenter extends BasePresenter<UserDynamicView> {

    /**
     * Loads the dynamics of targetUserId older than lastTimestamp ("0" for the newest page);
     * isVideo 1 asks for video dynamics only.
     */
    public void loadDynamics(String targetUserId, String lastTimestamp, int isVideo) {
        // Someone must be signed in, since getUserId and getToken are read from this result
        // directly.
        UserInfo me = MyApplication.getInstance().getUserInfo();
        // onLoadStart runs before every page request, the newest page included.
        view.onLoadStart();
        addSubscription(apiService.getDynamicListByTag(me.getUserId(), me.getToken(), targetUserId, lastTimestamp, isVideo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<DynamicData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<DynamicData>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // The page goes to the view as the server sent it, null included,
                            // because no null check is made here.
                            view.showDynamicList(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * isLike 1 likes the dynamic, 0 takes the like back.
     */
    public void likeDynamic(String dynamicId, int isLike) {
        // isLike is sent as given and, on success, echoed back to the view. The shown like state
        // therefore changes only after the server accepts it, and a refusal leaves it as it was.
        addSubscription(apiService.sendMessage(dynamicId, isLike)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.updateLikeState(isLike);
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }
}
