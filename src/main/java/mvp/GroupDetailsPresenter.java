/*
 * Fetches one club's details and sends changes to it, reporting each result to a GroupDetailsView.
 * getClubDetail reports directly. Every change goes through change, which shows progress, hides it
 * when the answer arrives and calls the given callback only on code 1. The callbacks tell the view
 * which change succeeded, using small type codes so one view method covers several settings or
 * edits.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.ClubData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/** Loads a club with its members and changes it as its owner, secretary or member may. */
public class GroupDetailsPresenter extends BasePresenter<GroupDetailsView> {

    public void getClubDetail(int clubId) {
        addSubscription(apiService.getClubDetail(clubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<ClubData>>(view) {
                    @Override
                    public void onNext(BaseData<ClubData> data) {
                        if (view == null) return;
                        // On code 1 the club data is passed on without a null check, and no
                        // progress is shown for this load.
                        if (data.getCode() == 1) {
                            view.onClubLoaded(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }

    public void exitClub(String userId, String token, int clubId) {
        change(apiService.exitClub(userId, token, clubId), () -> view.onLeaveSuccess());
    }

    public void cancelSecretary(String userId, String token, int clubId) {
        change(apiService.cancelClubSecretary(userId, token, clubId), () -> view.onAssistantCanceled());
    }

    public void setHideMember(String userId, String token, int clubId, int isHide) {
        // Type 2 marks the hidden-member setting, reported with the flag that was requested.
        change(apiService.setClubHideMember(userId, token, clubId, isHide), () -> view.onClubSettingChanged(2, isHide));
    }

    public void setNeedRealPhoto(String userId, String token, int clubId, int isRealphoto) {
        // Type 1 marks the photo setting; the view gets the requested flag, not one read back from
        // the server.
        change(apiService.setClubRealPhoto(userId, token, clubId, isRealphoto), () -> view.onClubSettingChanged(1, isRealphoto));
    }

    public void openClubDay(int clubId) {
        // Unlike the other changes, this request carries only the club id.
        change(apiService.openClubDay(clubId), () -> view.onOpenDaySuccess());
    }

    public void updateClubName(String userId, String token, int clubId, String name) {
        // Edit type 0 is the name; updateClubIntroduce reports type 1.
        change(apiService.updateClubName(userId, token, clubId, name), () -> view.onEditConfirmed(0));
    }

    public void updateClubIntroduce(String userId, String token, int clubId, String introduce) {
        change(apiService.updateClubIntroduce(userId, token, clubId, introduce), () -> view.onEditConfirmed(1));
    }

    /** Runs a change; done is told when the server took it, the server's message shows otherwise. */
    private void change(Observable<BaseData> call, Runnable done) {
        view.showProgress("");
        addSubscription(call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        if (view == null) return;
                        // Progress is hidden before either outcome is reported, so the view's
                        // callbacks run with no spinner up.
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            done.run();
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
