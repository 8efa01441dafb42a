/*
 * Two independent requests keyed by the same red packet id: one loads what the viewer may see, the
 * other asks the server to unlock the photo. Each runs on the IO thread and reports on the main
 * thread with the returned photo data when the code is 1. A refused load becomes a toast of the
 * server's message, and a refused unlock goes to onUnlockError. Only the unlock request handles a
 * failed request itself.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.RedpacketPhotoData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * A red packet photo on the server: what the viewer may see of it (locked, the mosaic only), and
 * unlocking it, which pays its diamonds to the sender.
 */
public class RedpacketPhotoPresenter extends BasePresenter<RedpacketPhotoView> {

    public void getRedpacketPhoto(String rpId) {
        // The code of the answer decides between showPhoto and a toast of the server's message.
        addSubscription(apiService.getRedpacketPhoto(rpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<RedpacketPhotoData>>(view) {
                    @Override
                    public void onNext(BaseData<RedpacketPhotoData> data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.showPhoto(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    public void unlockRedpacketPhoto(String rpId) {
        addSubscription(apiService.unlockRedpacketPhoto(rpId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<RedpacketPhotoData>>(view) {
                    @Override
                    public void onNext(BaseData<RedpacketPhotoData> data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // The unlock answer carries photo data of its own, which goes straight
                            // to onUnlockSuccess.
                            view.onUnlockSuccess(data.getData());
                        } else {
                            view.onUnlockError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base subscriber has handled the error, the view gets a fixed
                        // text through onUnlockError, so a failed request reaches it the same way
                        // a refused unlock does.
                        super.onError(e);
                        if (view != null) {
                            view.onUnlockError("网络错误");
                        }
                    }
                }));
    }
}
