/*
 * Loads refund status and sends refund submissions or cancellations, all reported to a RefundView.
 * loadRefundInfo feeds showRefundInfo. submitRefund and resubmitRefund both feed
 * showRefundSubmitResult, so the view sees the same shape of result for either action. Each
 * success passes an empty message. Each failure passes a null bean or false, together with a
 * message.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.RefundResultBean;
import com.norviza.clubprogram.entiy.RefundSubmitBean;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

public class RefundPresenter extends BasePresenter<RefundView> {

    public void loadRefundInfo() {
        addSubscription(apiService.getRefundResult()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<RefundResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<RefundResultBean> data) {
                        super.onNext(data);
                        if (view == null)
                            return;
                        if (data.getCode() == 1) {
                            // Success pairs the data with an empty message, so the view can branch
                            // on whether the bean is null.
                            view.showRefundInfo(data.getData(), "");
                        } else {
                            // Failure pairs a null bean with the server's message.
                            view.showRefundInfo(null, data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A stream error uses a fixed text, since no server message exists.
                        view.showRefundInfo(null, "加载失败");
                    }
                }));
    }

    /**
     * Sends the refund form as a RefundSubmitBean. Only the response code matters; the body is not
     * read.
     */
    public void submitRefund(RefundSubmitBean submitBean) {
        addSubscription(apiService.submitRefund(submitBean)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null)
                            return;
                        if (data.getCode() == 1) {
                            view.showRefundSubmitResult(true, "");
                        } else {
                            view.showRefundSubmitResult(false, data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showRefundSubmitResult(false, "加载失败");
                    }
                }));
    }

    /**
     * Calls apiService.cancelRefund with the bean and reports through the same
     * showRefundSubmitResult as submitRefund. The view therefore cannot tell the two actions apart
     * from the callback alone.
     */
    public void resubmitRefund(RefundSubmitBean submitBean) {
        addSubscription(apiService.cancelRefund(submitBean)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null)
                            return;
                        if (data.getCode() == 1) {
                            view.showRefundSubmitResult(true, "");
                        } else {
                            view.showRefundSubmitResult(false, data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Uses the same fixed failure text as the other two requests in this
                        // class.
                        view.showRefundSubmitResult(false, "加载失败");
                    }
                }));
    }
}
