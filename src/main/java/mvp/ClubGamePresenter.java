/*
 * Runs three independent calls, each on the io scheduler and answered on the main thread: the
 * templates go to showGameList, a sent punishment's id goes to onTemplateSubmit, and a join
 * application goes to onApplyResult. Any code other than 1 shows the server's msg through
 * showError. ClubGameView gives every callback an empty default, so a page that does not implement
 * one loses that result.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.ApplyData;
import com.norviza.clubprogram.entiy.club.ClubGame;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/** Club games: the game templates, sending a punishment, and applying to the club to play. */
public class ClubGamePresenter extends BasePresenter<ClubGameView> {

    public void getClubGame() {
        addSubscription(apiService.getClubGameTemplates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<ClubGame>>(view) {
                    @Override
                    public void onNext(BaseData<ClubGame> data) {
                        // Drops the answer when the page is gone.
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.showGameList(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Sends a punishment of a game type (2 truth, 3 dare): mode 0 a template (diamond: its price,
     * templateId), mode 1 a custom one (diamond: the task, content: the text).
     */
    public void sendPunishment(int clubId, int gameType, int mode, String diamond, String content, String templateId) {
        // Only this call shows progress, and onNext dismisses it before reporting either outcome.
        view.showProgress("");
        // The parameters pass through unchecked; mode decides how the server reads diamond,
        // content and templateId.
        addSubscription(apiService.sendClubPunishment(clubId, gameType, mode, diamond, content, templateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<String>>(view) {
                    @Override
                    public void onNext(BaseData<String> data) {
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            // The answer's data string is the new punishment's id.
                            view.onTemplateSubmit(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }

    public void applyJoinClub(int clubId, String content) {
        // Always type 2, the join application type, with no photo, unlike ClubListPresenter's
        // photo applications.
        addSubscription(apiService.applyClub(clubId, 2, content, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<ApplyData>>(view) {
                    @Override
                    public void onNext(BaseData<ApplyData> data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // The created application, as the server returned it, goes to the
                            // page.
                            view.onApplyResult(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
