/*
 * Looks up an ID card record by number and real name, then shows the result or a toast on an
 * IdCardView. A loading flag stops a second request from starting while one is outstanding.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.IdCardBean;

import mvp.IdCardView;
import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

public class IdCardPresenter extends BasePresenter<IdCardView> {
    /**
     * Set before the request and cleared in both onNext and onError. While it is true, fetchIdCard
     * returns without doing anything.
     */
    private boolean loading = false;

    public void fetchIdCard(String idCardNo, String realName) {
        // A call made during an outstanding request is dropped, not queued.
        if (loading) return;
        loading = true;
        addSubscription(apiService.getIdCard(idCardNo, realName)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<IdCardBean>>(view) {
                    @Override
                    public void onNext(BaseData<IdCardBean> data) {
                        super.onNext(data);
                        loading = false;
                        if (data.getCode() == 1) {
                            view.showIdCardResult(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loading = false;
                        // The toast text is the exception's own message, which may be null.
                        view.showToast(e.getMessage());
                    }
                }));
    }
}
