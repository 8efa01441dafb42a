/*
 * Makes one request for the skill tabs on the io scheduler, with delivery on the main thread, and
 * either passes the list to the view or toasts the server's message.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.SkillTabItemBean;

import java.util.ArrayList;
import java.util.List;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Loads the chat skills the voice plaza has a tab for.
 */
public class CallHomePresenter extends BasePresenter<CallHomeView> {

    public void loadSkillTabs() {
        addSubscription(apiService.getSkillTabs()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<SkillTabItemBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<SkillTabItemBean>> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            // A missing list becomes an empty ArrayList, so onSkillTabsLoaded
                            // never sees null. With zero tabs the view gets an empty list rather
                            // than a failure.
                            view.onSkillTabsLoaded(data.getData() == null ? new ArrayList<>() : data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }
}
