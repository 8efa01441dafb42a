/*
 * Turns each call-settings change into one server request and reports the outcome to a ClubView.
 * Every save goes through save, which runs the call on the io scheduler and reports on the main
 * one. It passes code 1 to a success callback and any other code to an optional revert callback,
 * followed by view.onError with the server's message. The voice switches and the voice price go
 * through updateProfile with the signed-in user's id and token. loadPriceOptions sends no request
 * and answers at once.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Saves the call settings: private voice calls (isAvi), taking voice orders (isAvmi), the voice
 * price, the three video switches, the video price and the two game switches. A refused save
 * puts the setting back as it was (the "old" values) and tells the view why.
 */
public class ClubPresenter extends BasePresenter<ClubView> {

    /** The price tiers (diamonds a minute); a charm level opens more of them. */
    private static final int[] VOICE_PRICES = {5, 10, 15, 20, 30, 50, 80, 100};
    /**
     * Both arrays are in ascending order, so the first count entries are always the cheapest
     * tiers; video has one tier fewer than voice.
     */
    private static final int[] VIDEO_PRICES = {20, 30, 50, 80, 100, 150, 200};

    /**
     * The tiers a woman of this charm level may choose: two to start with and one more per level;
     * a level-up card in use opens one more.
     */
    public void loadPriceOptions(int charmLevel, boolean levelUpCardUsed) {
        // Negative levels count as zero. Example: level 3 with a card gives extra 4 and so six
        // tiers, voice 5 to 50 and video 20 to 150.
        int extra = Math.max(0, charmLevel) + (levelUpCardUsed ? 1 : 0);
        view.onVoicePriceOptions(tiers(VOICE_PRICES, 2 + extra));
        view.onVideoPriceOptions(tiers(VIDEO_PRICES, 2 + extra));
    }

    private static List<String> tiers(int[] prices, int count) {
        List<String> options = new ArrayList<>();
        // The loop stops at the end of the array, so a count above its length returns every tier:
        // level 10 gets all 8 voice and all 7 video tiers.
        for (int i = 0; i < prices.length && i < count; i++) {
            options.add(String.format("%s钻石/分钟", prices[i]));
        }
        return options;
    }

    public void setCloseCall(boolean isOpen) {
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        bean.isAvi = isOpen ? "1" : "0";
        // After a refusal the view gets !isOpen, so the switch flips back.
        save(updateProfile(bean), data -> view.onCloseCallUpdated(isOpen), () -> view.onCloseCallUpdated(!isOpen));
    }

    public void setVoiceMatch(boolean isOpen) {
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        bean.isAvmi = isOpen ? "1" : "0";
        save(updateProfile(bean), data -> view.onVoiceMatchSaved(isOpen), () -> view.onVoiceMatchSaved(!isOpen));
    }

    public void updateVoicePrice(String price) {
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        bean.voicePrice = price;
        // No revert callback is given, so a refused price only produces the error message and the
        // view keeps whatever it shows.
        save(updateProfile(bean), data -> view.onVoicePriceUpdated(price), null);
    }

    public void updateVideoCallSettings(int videoChat, int order, int avatar, int oldVideoChat, int oldOrder, int oldAvatar) {
        save(apiService.reportEvent(videoChat, order, avatar),
                data -> view.onVideoCallSaved(videoChat, order, avatar),
                () -> view.onVideoCallSaved(oldVideoChat, oldOrder, oldAvatar));
    }

    public void updateVideoPrice(int price, int oldPrice) {
        save(apiService.getLevelReward(price),
                data -> view.onVideoPriceUpdated(price),
                () -> view.onVideoPriceUpdated(oldPrice));
    }

    public void saveGameCallSettings(int gameChat, int gameMatch, int oldGameChat, int oldGameMatch) {
        save(apiService.getGameConfig(gameChat, gameMatch),
                data -> view.onGameCallUpdated(gameChat, gameMatch),
                () -> view.onGameCallUpdated(oldGameChat, oldGameMatch));
    }

    /**
     * Needs a signed-in user: the id and token are read from the application's current UserInfo
     * each time a request is built.
     */
    private Observable<BaseData> updateProfile(UpdateUserInfoReqBean bean) {
        UserInfo info = MyApplication.getInstance().getUserInfo();
        return apiService.updateUserProfile(info.getUserId(), info.getToken(), bean);
    }

    private interface Done {
        void run(BaseData data);
    }

    /** onRefused (may be null) puts the setting back; the view is told the server's reason. */
    private void save(Observable<BaseData> call, Done onSaved, Runnable onRefused) {
        addSubscription(call
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        // The parent's onNext runs before the view check, so it runs even when the
                        // view has been detached.
                        super.onNext(data);
                        if (view == null)
                            return;
                        // Only code 1 counts as saved. Any other code reverts first and then shows
                        // the message, so the view is already back in its old state when the error
                        // appears.
                        if (data.getCode() == 1) {
                            onSaved.run(data);
                        } else {
                            if (onRefused != null) {
                                onRefused.run();
                            }
                            view.onError(data.getMsg());
                        }
                    }
                }));
    }
}
