/*
 * Fetches the province list for the party address picker on the io scheduler and hands it to the
 * view on the Android main thread. Code 1 means success; any other code passes the server's
 * message to showError.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.ProvinceData;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/** Loads the bars parties can be held at, by province and city. */
public class PartyAddressPresenter extends BasePresenter<PartyAddressView> {

    public void loadProvinces() {
        addSubscription(apiService.getPartyProvinces()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<ProvinceData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<ProvinceData>> data) {
                        if (view == null) return;
                        // Only code 1 counts as success, and the province list is passed on as
                        // sent, null included.
                        if (data.getCode() == 1) {
                            view.showProvinces(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
