/*
 * Manages skills for a SkillView: it loads the list, updates a skill's price and level, loads
 * templates and sends one to another user. All requests run on the io scheduler and answer on the
 * main thread. Each one returns early if the view has gone null. Code 1 is success, and other
 * codes surface the server's message. On failure, updateSkill hands back the previous price and
 * level it was given, so the view can restore them.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.MessageResultBean;
import com.norviza.clubprogram.entiy.SkillData;
import com.norviza.clubprogram.entiy.community.SkillTemplateData;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;

import java.util.List;

public class SkillPresenter extends BasePresenter<SkillView> {

    /**
     * Loads skills of the given type; both a rejected code and a stream error go to
     * showLoadFailure, the latter with a fixed text.
     */
    public void loadSkills(String type) {
        addSubscription(apiService.getSkills(type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<SkillData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<SkillData>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.showSkills(data.getData());
                        } else {
                            view.showLoadFailure(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showLoadFailure("加载失败");
                    }
                }));
    }

    /**
     * Only skillId, price and level are sent; prevPrice and prevLevel exist only for the failure
     * callback. Example: raising a price from 100 to 150 calls updateSkill(id, 150, lvl, 100,
     * lvl), and a rejected code hands 100 back with the message.
     */
    public void updateSkill(final long skillId, long price, long level,
                            final long prevPrice, final long prevLevel) {
        addSubscription(apiService.reportOrder(skillId, price, level)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onUpdateSuccess();
                        } else {
                            view.showUpdateFailure(data.getMsg(), skillId, prevPrice, prevLevel);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showUpdateFailure("更新失败", skillId, prevPrice, prevLevel);
                    }
                }));
    }

    /** The skill templates, for choosing one to send. */
    public void loadSkillTemplates() {
        // Templates arrive through onSkillsLoaded and a rejected code only shows a toast; there is
        // no onError override, so a stream error gets no view callback written here.
        addSubscription(apiService.getSkillTemplates()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<SkillTemplateData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<SkillTemplateData>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onSkillsLoaded(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    /** Sends the skill template to the user, who is asked to take it; its price is paid. */
    public void sendSkill(String targetUserId, String skillTemplateId) {
        // Sends the chosen template to the target user as a chat message, with null and 1 passed
        // as fixed arguments.
        addSubscription(apiService.sendChatMessage(targetUserId, skillTemplateId, null, 1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<MessageResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<MessageResultBean> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onSendSuccess();
                        } else {
                            view.showToast(data.getMsg());
                            // onCancelled follows the toast on every rejected code, after the
                            // message is shown.
                            view.onCancelled();
                        }
                    }
                }));
    }
}
