/*
 * Creates a club game red packet with one request and reports the new packet's id to a
 * CreateGameView. The two public methods differ only in the punishment: free text or a template
 * id, with the other argument sent as null. create shows progress before the request and hides it
 * once an answer arrives. It then reports success on code 1 or shows the server's message.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Makes a club game: a red packet of diamonds for peopleCount members of which punishCount get
 * the punishment, paid from the user's balance.
 */
public class CreateGamePresenter extends BasePresenter<CreateGameView> {

    public void createCustomGame(String userId, String token, int clubId, int peopleCount, int punishCount,
                                 String diamonds, int gameType, int isCustom, String punishmentContent) {
        create(apiService.createClubGame(userId, token, clubId, peopleCount, punishCount, diamonds, gameType,
                isCustom, punishmentContent, null));
    }

    public void createTemplateGame(String userId, String token, int clubId, int peopleCount, int punishCount,
                                   String diamonds, int gameType, int isCustom, int punishmentTemplateId) {
        create(apiService.createClubGame(userId, token, clubId, peopleCount, punishCount, diamonds, gameType,
                isCustom, null, punishmentTemplateId));
    }

    private void create(Observable<BaseData<String>> call) {
        // Progress is shown before subscribing, so it is already up when the request starts; here
        // it is hidden only in onNext.
        view.showProgress("");
        addSubscription(call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<String>>(view) {
                    @Override
                    public void onNext(BaseData<String> data) {
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            view.onGameCreated(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
