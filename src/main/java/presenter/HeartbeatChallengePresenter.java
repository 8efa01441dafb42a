/*
 * Fetches the challenge list that fills the wheel and asks the server to draw one challenge for
 * the pair. The two calls are independent, and both report a non-1 code through the same
 * onChallengeFailed, so the view can't tell a failed load from a failed draw by the callback
 * alone.
 */
package presenter;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.HeartBeatChallengeBean;

import java.util.List;

import subscriber.SafeSubscriber;

/**
 * Loads the challenges on the wheel and draws one with the other user.
 */
public class HeartbeatChallengePresenter extends BasePresenter<HeartbeatChallengeView> {

    /**
     * platformId may be null for the default list.
     */
    public void loadChallenges(Long platformId) {
        addSubscription(apiService.getHeartBeatChallenges(platformId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<HeartBeatChallengeBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<HeartBeatChallengeBean>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Code 1 passes the list through unchecked, so the view must cope with a
                        // null list.
                        if (data.getCode() == 1) {
                            view.onChallengeListLoaded(data.getData());
                        } else {
                            view.onChallengeFailed(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Draws a challenge with targetUserId; the draw may cost diamonds.
     */
    public void drawChallenge(long targetUserId) {
        // The server, not the client, picks the challenge, and any refusal (the draw may cost
        // diamonds) reaches the view as the server's message.
        addSubscription(apiService.getHeartBeatChallenge(targetUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<HeartBeatChallengeBean>>(view) {
                    @Override
                    public void onNext(BaseData<HeartBeatChallengeBean> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // A code of 1 with null data still goes to onChallengeSelected.
                        if (data.getCode() == 1) {
                            view.onChallengeSelected(data.getData());
                        } else {
                            view.onChallengeFailed(data.getMsg());
                        }
                    }
                }));
    }
}
