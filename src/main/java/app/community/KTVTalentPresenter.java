/*
 * Fetches one page of singers per call and passes either the list or an error text to the view.
 * The request runs on the io scheduler, reports on the main thread, and addSubscription keeps it
 * tied to the presenter.
 */
package app.community;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.SingerInfoBean;

import java.util.List;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Loads the singers page by page (from 1).
 */
public class KTVTalentPresenter extends BasePresenter<KTVTalentView> {

    /**
     * page starts at 1. Nothing is kept between calls, so the caller tracks which page comes next.
     */
    public void getSingerList(int page) {
        addSubscription(apiService.getSingers(page)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<SingerInfoBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<SingerInfoBean>> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.showSingers(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures and server refusals both end in showError. The first
                        // carries a fixed network-error text, the second the server's own message,
                        // so the view cannot tell them apart by the call.
                        super.onError(e);
                        if (view != null) {
                            view.showError("网络异常，请重试");
                        }
                    }
                }));
    }
}
