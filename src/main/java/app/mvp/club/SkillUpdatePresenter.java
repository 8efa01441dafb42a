/*
 * Both public methods send the same request, with status 1 or 0. On success, the returned
 * SkillStatus is written into the signed-in user's data, which is stored back; the view then gets
 * the status and one of two callbacks. A refusal only shows the server's message as a toast.
 */
package app.mvp.club;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.community.SkillStatus;
import com.norviza.clubprogram.entiy.login.UserData;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Puts a skill template on shelf (others may then buy it) or takes it off; the new status is
 * kept in the signed-in user's data.
 */
public class SkillUpdatePresenter extends BasePresenter<SkillUpdateView> {

    public void putOnShelf(String skillTemplateId) {
        update(skillTemplateId, 1);
    }

    public void takeOffShelf(String skillTemplateId) {
        update(skillTemplateId, 0);
    }

    /**
     * onConfirm or onCancel is picked from the requested status, not from the SkillStatus the
     * server returns.
     */
    private void update(String skillTemplateId, int status) {
        addSubscription(apiService.updateSkillShelf(skillTemplateId, status)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<SkillStatus>>(view) {
                    @Override
                    public void onNext(BaseData<SkillStatus> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() != 1) {
                            view.showToast(data.getMsg());
                            return;
                        }
                        UserData userData = MyApplication.getInstance().getUserData();
                        // The user data is updated only when a signed-in user and a returned
                        // status both exist. The view is told either way, so onStatusLoaded may
                        // receive null.
                        if (userData != null && data.getData() != null) {
                            userData.setSkillCheck(data.getData());
                            // The changed object is stored back before the view callbacks run, so
                            // the stored copy already holds the new status when they do.
                            MyApplication.getInstance().setUserData(userData);
                        }
                        view.onStatusLoaded(data.getData());
                        if (status == 1) {
                            view.onConfirm();
                        } else {
                            view.onCancel();
                        }
                    }
                }));
    }
}
