/*
 * Makes four independent server calls. Each runs on the IO scheduler, is delivered on the main
 * scheduler and is kept through addSubscription. The loads fill the screen with the accost info,
 * the template set or the recommended text list. sendAccost asks the server for the users greeted
 * with the chosen template and photo. It then gives the view those results with type, text and
 * photo, so the view sends the chat messages. Answers are dropped once the view is gone. A non-1
 * code shows the server message, except for the recommendations, which reach the view as null.
 */
package presenter;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.QuickAccostInfoBean;
import com.norviza.clubprogram.entiy.QuickAccostResultBean;
import com.norviza.clubprogram.entiy.club.AccostTemplateResultBean;

import java.util.List;

import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * One-click accost: loads whom the server would greet and the user's templates, and has the
 * server greet them with the chosen template.
 */
public class AccostReplyPresenter extends BasePresenter<AccostReplyView> {

    public void loadAccostInfo() {
        addSubscription(apiService.getQuickAccostInfo()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<QuickAccostInfoBean>>(view) {
                    @Override
                    public void onNext(BaseData<QuickAccostInfoBean> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        // Unlike loadTemplates this does not check for data, so a code-1 answer
                        // with null data still reaches showAccostInfo.
                        if (data.getCode() == 1) {
                            view.showAccostInfo(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }

    public void loadTemplates() {
        addSubscription(apiService.getAccostTemplates()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<AccostTemplateResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<AccostTemplateResultBean> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        // Both code 1 and non-null data are needed; anything else shows the server
                        // message.
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.showTemplates(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }

    /** The pictures the server recommends when the user has no picture template. */
    public void showEmptyTemplates() {
        addSubscription(apiService.getRecommendTags()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<List<String>>>(view) {
                    @Override
                    public void onNext(BaseData<List<String>> data) {
                        super.onNext(data);
                        if (view != null) {
                            // No message is shown on failure: a non-1 code hands null to
                            // showTextTemplates, so the view must accept null.
                            view.showTextTemplates(data.getCode() == 1 ? data.getData() : null);
                        }
                    }
                }));
    }

    /**
     * Greets the users the server picks with the template: type 1 text, 2 voice; photo the
     * picture sent along, or null; text what the chat message carries.
     */
    public void sendAccost(int templateId, String photo, int type, String text) {
        // Only templateId and photo go to the server; type and text stay local and are passed
        // along with the results.
        addSubscription(apiService.getQuickAccostResults(templateId, photo)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<List<QuickAccostResultBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<QuickAccostResultBean>> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1 && data.getData() != null) {
                            // photo is the same value the server received, possibly null, and the
                            // results list is never null here.
                            view.sendAccostReplies(type, text, photo, data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
