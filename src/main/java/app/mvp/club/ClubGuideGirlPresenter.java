/*
 * Fetches the club list on the io scheduler, delivers it on the main thread, and hands the view
 * only the first club of a successful answer.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.ClubData;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/** Loads the club the guide page recommends: the first of the recommended clubs. */
public class ClubGuideGirlPresenter extends BasePresenter<ClubGuideGirlView> {

    public void loadClubData() {
        addSubscription(apiService.getClubList(1, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<ClubData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<ClubData>> data) {
                        // The view may be gone by the time the answer arrives on the main thread,
                        // so the callback ends early then.
                        if (view == null) return;
                        // Code 1 means success, but a successful answer with a null or empty list
                        // shows nothing at all, neither a club nor an error. Only a non-1 code
                        // shows the server message.
                        if (data.getCode() == 1 && data.getData() != null && !data.getData().isEmpty()) {
                            view.showClubData(data.getData().get(0));
                        } else if (data.getCode() != 1) {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
