/*
 * Loads a page of voice square users, or the summon detail, and passes each to a MicrophoneView.
 * Both requests run on the io scheduler and report on the main one, and any answer that arrives
 * after the view is gone is ignored.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.community.SummonData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.ArrayList;
import java.util.List;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Pages through the voice square's users (type "1" newest, "2" recommended) and loads the user's
 * summon.
 */
public class MicrophonePresenter extends BasePresenter<MicrophoneView> {

    /**
     * page is passed through as given; the presenter keeps no paging state, so the caller tracks
     * which page comes next.
     */
    public void getUserList(String type, int page) {
        addSubscription(apiService.getVoiceSquareUsers(type, page)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<List<UserInfo>>>(view) {
                    @Override
                    public void onNext(BaseData<List<UserInfo>> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            // A successful answer with no data becomes an empty list, so on code 1
                            // the view always gets a non-null list.
                            view.showUserList(data.getData() == null ? new ArrayList<>() : data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showError("网络错误");
                        }
                    }
                }));
    }

    public void loadSummonData(int userId) {
        // userId is not sent with the request; it only travels back to showSummonData.
        addSubscription(apiService.getSummonDetail()
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<SummonData>>(view) {
                    @Override
                    public void onNext(BaseData<SummonData> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.showSummonData(data.getData(), userId);
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }
}
