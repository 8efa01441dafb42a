/*
 * Both public methods hand all their arguments to one private send that differs only in the direct
 * flag. The answer reaches the view either as the server's photo data or as its refusal message.
 * The request is subscribed on the io scheduler and observed on the main thread, and the answer is
 * dropped when no view is attached.
 */
package presenter;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.RedpacketPhotoData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import subscriber.SafeSubscriber;

/**
 * Sends a red packet photo: the uploaded photo and its mosaic, with the diamonds the receiver pays
 * to unlock it. Without a chat relation the photo goes as a request (sendPhotoRedpacket); with one,
 * or from a woman, directly.
 */
public class RedPacketPhotoPresenter extends BasePresenter<RedPacketPhotoView> {

    public void sendPhotoRedpacket(String targetUserId, String diamond, String photo, String easemobContent, String mosaicPhoto) {
        send(targetUserId, diamond, photo, easemobContent, mosaicPhoto, false);
    }

    public void sendPhotoRedpacketDirectly(String targetUserId, String diamond, String photo, String easemobContent, String mosaicPhoto) {
        send(targetUserId, diamond, photo, easemobContent, mosaicPhoto, true);
    }

    /**
     * direct is passed to sendRedpacketPhoto as the last argument: false from sendPhotoRedpacket,
     * true from sendPhotoRedpacketDirectly. diamond stays the String the caller gave.
     */
    private void send(String targetUserId, String diamond, String photo, String easemobContent, String mosaicPhoto, boolean direct) {
        addSubscription(apiService.sendRedpacketPhoto(targetUserId, diamond, photo, easemobContent, mosaicPhoto, direct)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<RedpacketPhotoData>>(view) {
                    @Override
                    public void onNext(BaseData<RedpacketPhotoData> data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // Only code 1 reaches onPhotoReady; every other code goes to showError
                            // with the server's message, which may be null.
                            view.onPhotoReady(data.getData());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
