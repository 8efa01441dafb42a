/*
 * Drives the order-taking page and keeps one piece of state: the order ids passed on in this
 * session. fetchOrders loads the waiting orders, drops any passed-on ids, and then shows today's
 * income. That income comes from DataManager's store when cached, otherwise from the server. A
 * failed acceptOrder and every skipOrder end by asking the view to reload. setCallSwitch saves the
 * switch in the user's profile and echoes the state back only on success.
 */
package presenter;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.easemob.order.IncomeBean;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import manager.DataManager;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Chat-order taking: the orders waiting for the user, taking one, passing on one, the call-order
 * switch, and today's income (kept in DataManager's cache until someone clears it).
 */
public class OrderPresenter extends BasePresenter<OrderView> {

    /** Today's income is cached per user under this key followed by the user id. */
    private static final String INCOME_KEY = "todayIncome:";

    /** Orders passed on since the session began; they are not offered again in it. */
    private final Set<String> passedOn = new HashSet<>();

    /** Starts a new session: orders passed on earlier may be offered again. */
    public void resetOrderSession() {
        passedOn.clear();
    }

    public void fetchOrders() {
        addSubscription(apiService.getChatOrders()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<ChatOrderBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<ChatOrderBean>> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        view.dismissProgress();
                        // On any code but 1 the snatch flag is cleared and the server message
                        // shown; no list is delivered.
                        if (data.getCode() != 1) {
                            view.clearSnatchFlag();
                            view.showError(data.getMsg());
                            return;
                        }
                        // Filters into a new list. For example, orders A, B and C with B passed on
                        // reach the view as A and C. A null list from the server becomes an empty
                        // one.
                        List<ChatOrderBean> orders = new ArrayList<>();
                        if (data.getData() != null) {
                            for (ChatOrderBean order : data.getData()) {
                                if (!passedOn.contains(order.getChatOrderId())) {
                                    orders.add(order);
                                }
                            }
                        }
                        view.onOrdersReceived(orders);
                    }
                }));
        // Runs right after the order request is sent, not after it returns, so income and orders
        // arrive independently.
        loadTodayIncome();
    }

    private void loadTodayIncome() {
        // The key is per user: user 42 uses "todayIncome:42". Switching accounts therefore never
        // shows another user's cached figure.
        String key = INCOME_KEY + MyApplication.getInstance().getUserInfo().getUserId();
        IncomeBean cached = (IncomeBean) DataManager.getInstance().getStore().get(key);
        // A cached value answers without a request, so the figure shown stays the first one
        // fetched for this key.
        if (cached != null) {
            if (view != null) {
                view.showTodayIncome(cached);
            }
            return;
        }
        addSubscription(apiService.getIncome()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<IncomeBean>>(view) {
                    @Override
                    public void onNext(BaseData<IncomeBean> data) {
                        super.onNext(data);
                        if (view != null && data.getCode() == 1 && data.getData() != null) {
                            // Cached only on code 1 with data, so a failed load leaves the next
                            // fetch to try again.
                            DataManager.getInstance().getStore().put(key, data.getData());
                            view.showTodayIncome(data.getData());
                        }
                    }
                }));
    }

    /** Takes the order; when it was taken by someone else first, the server says so. */
    public void acceptOrder(ChatOrderBean order) {
        addSubscription(apiService.unsubscribe(order.getChatOrderId())
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            // The type comes from the order object passed in, not from the
                            // response.
                            view.onOrderReplied(order.getType());
                        } else {
                            view.showError(data.getMsg());
                            // A failed take also asks for a reload, the same callback skipOrder
                            // uses.
                            view.reloadOrders();
                        }
                    }
                }));
    }

    /** Passes on the order shown. */
    public void skipOrder(String chatOrderId) {
        // The id is recorded before the request, so later fetches filter it out even if the
        // request fails.
        passedOn.add(chatOrderId);
        // Calls apiService.getChatOrderDetail with the id; only the code of the reply is read,
        // never its body.
        addSubscription(apiService.getChatOrderDetail(chatOrderId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<ChatOrderBean>>(view) {
                    @Override
                    public void onNext(BaseData<ChatOrderBean> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() != 1) {
                            view.showToast(data.getMsg());
                        }
                        // A reload follows whatever the code, after a toast when it failed.
                        view.reloadOrders();
                    }
                }));
    }

    /** Opens (true) or closes the taking of call orders. */
    public void setCallSwitch(boolean open) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        // The switch travels as the isAvmi string, "1" for open and "0" for closed; the bean's
        // other fields keep whatever the constructor gave them.
        bean.isAvmi = open ? "1" : "0";
        addSubscription(apiService.updateUserProfile(userInfo.getUserId(), userInfo.getToken(), bean)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            // The view's switch changes only after the server accepts, so a
                            // failure leaves the old state shown alongside the error.
                            view.setCallSwitchState(open);
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
