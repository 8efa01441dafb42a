/*
 * Sends a club's task and white-list changes and fetches task templates, reporting to a
 * ClubTaskView. All writes go through save, which runs the call on the io thread, calls the given
 * callback only on code 1 and otherwise shows the server's message. None of them shows progress.
 * Custom and template tasks use the same request and differ only in whether a template id is sent.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.TaskTemplateData;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/** A club's task of the day, its task templates, and which members are excused (white-listed). */
public class ClubTaskPresenter extends BasePresenter<ClubTaskView> {

    public void setMemberWhite(String userId, String token, int clubId, String targetUserId, int isWhite) {
        // isWhite is passed through unchanged; the view is told only that something changed, not
        // the new value.
        save(apiService.setClubMemberWhite(userId, token, clubId, targetUserId, isWhite), () -> view.onWhiteChanged());
    }

    public void loadTaskTemplates() {
        addSubscription(apiService.getClubTaskTemplates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<TaskTemplateData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<TaskTemplateData>> data) {
                        if (view == null) return;
                        // An empty or missing list counts as a failure even with code 1, so
                        // onTemplatesLoaded always gets at least one template.
                        if (data.getCode() == 1 && data.getData() != null && !data.getData().isEmpty()) {
                            view.onTemplatesLoaded(data.getData());
                        } else {
                            // Code 1 with no templates shows the fixed no-task text; any other
                            // code shows the server's message.
                            view.showError(data.getCode() == 1 ? "暂无任务" : data.getMsg());
                        }
                    }
                }));
    }

    /** todayTask: "B" followed by the custom text. */
    public void saveCustomTask(String userId, String token, int clubId, String todayTask) {
        // Differs from saveTemplateTask only in the null template id.
        save(apiService.saveClubTodayTask(userId, token, clubId, todayTask, null), () -> view.onTaskSaved());
    }

    /** todayTask: "A"; the template is the one shown. */
    public void saveTemplateTask(String userId, String token, int clubId, String todayTask, int taskTemplateId) {
        save(apiService.saveClubTodayTask(userId, token, clubId, todayTask, taskTemplateId), () -> view.onTaskSaved());
    }

    private void save(Observable<BaseData> call, Runnable done) {
        addSubscription(call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            done.run();
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
