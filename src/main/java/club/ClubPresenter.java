/*
 * Each method sends one club request on the io scheduler and handles the answer on the main
 * thread. If the view is still there, code 1 goes to the matching view callback and any other code
 * to showError; getClubStatus is the exception and stays silent on other codes. Every request is
 * registered through addSubscription. No onError is overridden, so request failures go only to
 * SafeSubscriber.
 */
package club;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.ApplyData;
import com.norviza.clubprogram.entiy.club.ClubData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/** One club's page: the club, the user's standing in it, applying and joining on an open day. */
public class ClubPresenter extends BasePresenter<ClubView> {

    public void getClubInfo(int clubId) {
        addSubscription(apiService.getClubDetail(clubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<ClubData>>(view) {
                    @Override
                    public void onNext(BaseData<ClubData> data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // the club the user belongs to is kept for the pages that need it
                            if (data.getData().getClubUser() != null) {
                                MyApplication.getInstance().setClubData(data.getData());
                            }
                            // The view gets the club whether or not it was stored.
                            view.onClubInfoLoaded(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }

    /** A page of the recommended clubs (kind 1). */
    public void getClubList(int page) {
        addSubscription(apiService.getClubList(1, String.valueOf(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<ClubData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<ClubData>> data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // A successful answer with a null list gives the view an empty list,
                            // so onClubListLoaded never receives null.
                            view.onClubListLoaded(data.getData() == null ? new ArrayList<>() : data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }

    public void applyJoinClub(int clubId, String content) {
        // The request always passes 2 and null alongside the club id and the applicant's text.
        addSubscription(apiService.applyClub(clubId, 2, content, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<ApplyData>>(view) {
                    @Override
                    public void onNext(BaseData<ApplyData> data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onApplySuccess(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }

    public void joinOpenClub(int clubId) {
        addSubscription(apiService.joinOpenClub(clubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onJoinSuccess();
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * A refusal here is not shown: only code 1 reaches onClubStatusUpdated.
     */
    public void getClubStatus(String clubId) {
        addSubscription(apiService.getClubStatus(clubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<ClubData>>(view) {
                    @Override
                    public void onNext(BaseData<ClubData> data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onClubStatusUpdated(data.getData());
                        }
                    }
                }));
    }
}
