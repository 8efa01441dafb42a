/*
 * Loads the dynamics list for one song and sends the outcome to the view. The view gets the data
 * on code 1, the server message on any other code, and a fixed retry text when the request itself
 * fails.
 */
package app.community;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.SongDynamicBean;

import java.util.List;

import presenter.BasePresenter;
import subscriber.SafeSubscriber;

public class SongDynamicPresenter extends BasePresenter<SongDynamicView> {

    public void loadSongDynamics(long songId) {

        addSubscription(apiService.getSongDynamics(songId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<SongDynamicBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<SongDynamicBean>> songDynamics) {
                        super.onNext(songDynamics);
                        if (view == null) return;
                        if (songDynamics.getCode() == 1) {
                            view.showSongDynamics(songDynamics.getData());
                        } else {
                            view.showError(songDynamics.getMsg());
                        }
                    }

                    // Stream errors never reach onNext, so the view gets the fixed network-error
                    // text instead of a server message.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showError("网络异常，请重试");
                    }
                })
        );
    }
}
