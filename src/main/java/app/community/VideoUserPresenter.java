/*
 * Loads a list of video users with no arguments for a VideoUserView. The request runs on the IO
 * scheduler and the reply is handled on the main thread. Code 1 passes the list to showVideoUsers.
 * Other codes call showError with the server message, and network failures call it with a fixed
 * message.
 */
package app.community;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.VideoUserData;

import java.util.List;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;
import ui.MainScheduler;
import scheduler.IoScheduler;

public class VideoUserPresenter extends BasePresenter<VideoUserView> {
    public void loadVideoUsers() {
        addSubscription(apiService.getVideoUsers()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<VideoUserData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<VideoUserData>> entiy) {
                        super.onNext(entiy);
                        if (view == null) {
                            return;
                        }
                        // Only code 1 counts as success; the list is passed on as it came.
                        if (entiy.getCode() == 1) {
                            view.showVideoUsers(entiy.getData());
                        } else {
                            view.showError(entiy.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Gives the view a fixed message, so a failure always results in an error
                        // display.
                        view.showError("网络异常，请重试");
                    }
                }));
    }
}
