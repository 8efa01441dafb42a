/*
 * Submits one custom gift bean and shows a progress dialog while the request runs. Code 1 calls
 * onSubmitSuccess; any other code passes the server's message to showMessage.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.CustomGiftSubmitBean;

import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Sends a request for a custom gift.
 */
public class SubmitGiftCustomPresenter extends BasePresenter<SubmitGiftCustomView> {

    public void submitGift(CustomGiftSubmitBean bean) {
        // Progress opens with a fixed text before the request, and both answer paths close it.
        view.showProgress("提交中");
        addSubscription(apiService.submitCustomGift(bean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        // The base subscriber's onNext runs before the view check, so it runs even
                        // when the view is gone.
                        super.onNext(data);
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            view.onSubmitSuccess();
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                }));
    }
}
