/*
 * Loads one page of interaction entries per call and passes each successful page to the view. The
 * page counter lives in the presenter and moves forward only after a response with code 1. A
 * failed or rejected request is therefore retried with the same page on the next call.
 */
package app.community;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.community.InteractData;

import java.util.List;

import presenter.BasePresenter;
import subscriber.SafeSubscriber;

public class InteractPresenter extends BasePresenter<InteractView> {

    /**
     * Next page to request; starts at 1 and is never reset in this class.
     */
    private int pageNo = 1;

    public void loadInteractList() {
        addSubscription(apiService.getInteracts(pageNo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<InteractData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<InteractData>> listBaseData) {
                        super.onNext(listBaseData);
                        if (view == null) return;
                        if (listBaseData.getCode() == 1) {
                            view.showInteractList(listBaseData.getData());
                            pageNo++;
                        }
                    }
                })
        );
    }

    public int getPageNo() {
        return pageNo;
    }
}
