/*
 * Fetches the user's order addresses on the io scheduler and hands them to an AddressView on the
 * main thread. A response code of 1 delivers the payload. Any other code and any stream error both
 * deliver null, so the view reads null as a failed load rather than as an empty list.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.OrderAddressBean;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;

import java.util.List;

public class AddressPresenter extends BasePresenter<AddressView> {

    public void loadAddresses() {
        addSubscription(apiService.getAddresses()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<OrderAddressBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<OrderAddressBean>> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.showAddresses(data.getData());
                        } else {
                            view.showAddresses(null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showAddresses(null);
                    }
                }));
    }
}
