/*
 * Runs two calls in sequence: the card-use request and, only after it succeeds, a reload of the
 * account extras. The progress shown at the start stays up across both. It is dismissed either
 * when the first call is refused or when the second answers.
 */
package presenter;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserExtInfo;

import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Uses the account's level-up experience card, then reloads the account extras so that every
 * screen showing the card's state (they listen for the change MyApplication announces) is updated.
 */
public class LevelUpExPresenter extends BasePresenter<LevelUpExView> {

    /**
     * view must be attached, since showProgress is called on it before any request.
     */
    public void useLevelUpCard() {
        view.showProgress("");
        // ClubApi.clearCache is the POST users/useLevelUpCard call.
        addSubscription(apiService.clearCache()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            reloadUserExt();
                        } else {
                            // A refusal ends the sequence here: there is no reload, and
                            // onLevelUpCardUsed is not called.
                            view.dismissProgress();
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    private void reloadUserExt() {
        addSubscription(apiService.getUserExt()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserExtInfo>>(view) {
                    @Override
                    public void onNext(BaseData<UserExtInfo> data) {
                        super.onNext(data);
                        if (view == null) return;
                        view.dismissProgress();
                        // Stores the extras only on a good answer; MyApplication's change
                        // announcement then updates the other screens.
                        if (data.getCode() == 1 && data.getData() != null) {
                            MyApplication.getInstance().setUserExtInfo(data.getData());
                        }
                        // Called whatever the reload returned, since the card itself was already
                        // used by then.
                        view.onLevelUpCardUsed();
                    }
                }));
    }
}
