/*
 * Sends a comment to one of two endpoints and hands the posted comment back to the dialog. Each
 * method subscribes its request on the io scheduler, observes it on the Android main thread and
 * registers it through addSubscription. The response closes the dialog's progress, then either
 * passes the data on (code 1) or toasts the server's message.
 */
package app.community;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.club.SongOrderGrabData;

import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Posts text and voice comments, on dynamics and on song orders. The dialog shows progress before
 * calling; every outcome closes it.
 */
public class CommentPresenter extends BasePresenter<CommentApi> {

    /**
     * Posts a comment on the target (a dynamic or a comment, as type says). contentType is 1 for
     * text and 2 for voice, where content is the uploaded clip's url. authorId, scene and
     * authorSex describe the dynamic's author for the dialog; the endpoint takes no such fields.
     */
    public void sendComment(int contentType, String targetId, int type, String content, String photo,
                            String authorId, int scene, int authorSex) {
        addSubscription(apiService.submitGrab(targetId, type, content, photo, contentType, null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<GrabData>>(view) {
                    @Override
                    public void onNext(BaseData<GrabData> data) {
                        super.onNext(data);
                        // The view is read when the response arrives on the main thread, not when
                        // the call was made, so a missing view at that moment drops the result.
                        if (view == null) return;
                        // Progress is closed first, so the dialog stops waiting whether the
                        // outcome is a result or a toast.
                        view.dismissProgress();
                        // Any code other than 1, say 0, counts as a failure: its message goes to a
                        // toast and getData is not read.
                        if (data.getCode() == 1) {
                            view.onGrabResult(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Posts a comment on a song order, as a reply to commentId when that is not 0.
     */
    public void sendSongOrderComment(long songOrderId, long commentId, int contentType, String content, String photo) {
        addSubscription(apiService.grabSongOrder(songOrderId, commentId, contentType, content, photo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<SongOrderGrabData>>(view) {
                    @Override
                    public void onNext(BaseData<SongOrderGrabData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Same order as in sendComment: progress is closed before the result or
                        // the toast.
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            view.onSongOrderResult(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }
}
