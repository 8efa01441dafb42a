/*
 * Loads the summon home page through independent requests: one for the layout entries, and one per
 * order type for the order still running. The three order requests share requestOngoing, which
 * differs only in the type it sends and the view callback that gets the result. Every request runs
 * on the IO scheduler and answers on the main scheduler. None depends on another, so they may be
 * called in any order.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.HomeLayoutBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

import java.util.List;

import io.reactivex.functions.Consumer;
import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Loads the summon home page: its layout of entries, and the user's running text summon (type 0),
 * pub order (type 1) and voice order (type 2).
 */
public class SummonPresenter2 extends BasePresenter<SummonView2> {

    public void requestHomeLayout() {
        addSubscription(apiService.getHomeLayouts()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<HomeLayoutBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<HomeLayoutBean>> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        // A layout needs code 1 and a list; otherwise the server's message is
                        // shown as a toast.
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.onHomeLayoutLoaded(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    public void requestSummonOrder() {
        // The lambda reads view only when called, and onNext calls it only after checking that the
        // view is not null.
        requestOngoing(0, order -> view.onSummonOrder(order));
    }

    public void requestPubOrder() {
        requestOngoing(1, order -> view.onPubOrder(order));
    }

    public void requestVoiceOrder() {
        requestOngoing(2, order -> view.onVoiceOrder(order));
    }

    /**
     * show gets the order on code 1 and null on any other code, so a refused request looks the
     * same as having no running order; the view callbacks must accept null.
     */
    private void requestOngoing(int type, Consumer<ChatOrderBean> show) {
        addSubscription(apiService.getChatOrder(type)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<ChatOrderBean>>(view) {
                    @Override
                    public void onNext(BaseData<ChatOrderBean> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        // Consumer.accept may throw a checked Exception, which onNext cannot
                        // declare, so it is rethrown wrapped in a RuntimeException.
                        try {
                            show.accept(data.getCode() == 1 ? data.getData() : null);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }));
    }
}
