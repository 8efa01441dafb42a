/*
 * Each call runs on the IO scheduler, answers on the main thread and does nothing once the view is
 * gone. loadOrder fetches the summon to show. orderSwitch sends the new receiving state and flips
 * the on-screen switch only after the server accepts it. On success, reportDynamic chains into
 * skipOrder, so the reported summon is passed on, and skipOrder ends with onRequestDone.
 * orderSwitch and reportDynamic need a signed-in user, since they send its id and token.
 */
package contract;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.community.OrderData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Order taking: the next summon to answer, the switch that pauses or resumes receiving summons,
 * and reporting or skipping the summon shown.
 */
public class OrderTakingPresenter extends BasePresenter<OrderTakingView> {

    /** Report template of a summon reported from the order-taking screen. */
    private static final int REPORT_TEMPLATE_SUMMON = 1;
    /** Report target type: a dynamic. */
    private static final int REPORT_TYPE_DYNAMIC = 2;

    /**
     * Calls getSummonOrder with no arguments; the server decides which summon comes back.
     */
    public void loadOrder() {
        addSubscription(apiService.getSummonOrder()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<OrderData>>(view) {
                    @Override
                    public void onNext(BaseData<OrderData> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        // Progress is hidden on any answer before the outcome is checked.
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            view.showOrder(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * isOrdering is the switch as shown: while it is on, receiving is paused (isOrder 0), and
     * resumed (isOrder 1) otherwise.
     */
    public void orderSwitch(boolean isOrdering) {
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        bean.isOrder = isOrdering ? "0" : "1";
        // Needs a signed-in user, whose id and token go with the update.
        UserInfo me = MyApplication.getInstance().getUserInfo();
        addSubscription(apiService.updateUserProfile(me.getUserId(), me.getToken(), bean)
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
                            // The switch is flipped only after the server accepts, so a refusal
                            // leaves it as it was and shows the message instead.
                            view.toggleOrderSwitch();
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    public void reportDynamic(String authorId, String dynamicId) {
        UserInfo me = MyApplication.getInstance().getUserInfo();
        // The report goes through publishSkill with the author, the summon template, a null fifth
        // argument and a fixed reason text, and names the dynamic as the target.
        addSubscription(apiService.publishSkill(me.getUserId(), me.getToken(), authorId, REPORT_TEMPLATE_SUMMON, null,
                        "召唤内容违规", dynamicId, REPORT_TYPE_DYNAMIC)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        view.showToast(data.getCode() == 1 ? "举报成功" : data.getMsg());
                        if (data.getCode() == 1) {
                            // Only a successful report passes on the summon; a refused report
                            // leaves it shown.
                            skipOrder(dynamicId);
                        }
                    }
                }));
    }

    /** Passes on the summon shown; it is not offered again. */
    public void skipOrder(String dynamicId) {
        // Called both from the screen and after a report; both send the dynamic id to the same
        // endpoint.
        addSubscription(apiService.skipSummonOrder(dynamicId)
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
                            // A refused skip keeps the summon and shows the server's message.
                            view.onRequestDone();
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }
}
