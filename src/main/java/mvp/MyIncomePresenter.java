/*
 * Asks the server for the income of one type on the IO scheduler and hands the answer to the view
 * on the main scheduler, either as the bean or as the server's message.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.MyIncomeBean;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Loads the income summary the server computes: type 1 today's income, type 2 the accumulated
 * income, both in diamonds.
 */
public class MyIncomePresenter extends BasePresenter<MyIncomeView> {

    public void requestIncome(int type) {
        // The subscription is registered through addSubscription, like those of the other
        // presenters here.
        addSubscription(apiService.getMyIncome(type)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<MyIncomeBean>>(view) {
                    @Override
                    public void onNext(BaseData<MyIncomeBean> data) {
                        super.onNext(data);
                        // The view can be null by the time the answer arrives; then nothing is
                        // shown.
                        if (view == null) {
                            return;
                        }
                        // Only code 1 counts as success; any other code shows the server's message
                        // instead of data.
                        if (data.getCode() == 1) {
                            view.showIncome(data.getData());
                        } else {
                            view.showMessage(data.getMsg());
                        }
                    }
                }));
    }
}
