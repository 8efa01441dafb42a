/*
 * Each request runs on the io scheduler, answers on the main thread and is held through
 * addSubscription. A code-1 answer goes to the matching success callback; anything else goes to a
 * failure callback with the server's message, which text turns from null into an empty string.
 * checkLiveStatus, endLive and createLive also report transport errors through onNetworkError,
 * while the three prefill loaders report refusals through onLoadFailedSilently. endLive chains
 * into checkLiveStatus. The cover upload runs outside Rx through MediaUploader.
 */
package presenter;

import android.os.Handler;
import android.os.Looper;

import com.norviza.clubprogram.entiy.BaseData;
import com.yj.videoshow.bean.CheckLiveStatusBean;
import com.yj.videoshow.bean.CreateLiveRequestBean;
import com.yj.videoshow.bean.CreateLiveResponseBean;
import com.yj.videoshow.bean.GetLastLiveStreamResponseBean;
import com.yj.videoshow.bean.InteractGiftListByStreamerBean;
import com.yj.videoshow.bean.MyInfoBean;

import java.util.List;

import app.util.MediaUploader;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * The live set-up screen's calls: the check for a stream still on air (and ending it), creating
 * the stream, the streamer's last gifts, last stream and profile, and the cover upload.
 */
public class StartShowPresenter extends BasePresenter<StartShowView> {

    /**
     * Moves the upload's progress dismissal and failure report onto the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Asks whether the streamer still has a stream on air. Success needs both code 1 and a
     * payload, so a code-1 answer without data counts as a failure.
     */
    public void checkLiveStatus() {
        addSubscription(apiService.checkLiveStatus()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<CheckLiveStatusBean>>(view) {
                    @Override
                    public void onNext(BaseData<CheckLiveStatusBean> data) {
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.onCheckLiveStatusSuccess(data.getData());
                        } else {
                            view.onCheckLiveStatusFailed(text(data.getMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Calls super first so SafeSubscriber's own error handling still runs
                        // before the screen is told the network failed.
                        super.onError(e);
                        if (view != null) {
                            view.onNetworkError();
                        }
                    }
                }));
    }

    /** Ends the stream left on air; once it is over the status is checked again. */
    public void endLive(String liveStreamId) {
        addSubscription(apiService.endLiveStream(liveStreamId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        if (view == null) {
                            return;
                        }
                        // The status is fetched again only after the server confirms the end, so
                        // the screen learns the new status from the server rather than assuming
                        // it.
                        if (data.getCode() == 1) {
                            checkLiveStatus();
                        } else {
                            view.onEndLiveFailed(text(data.getMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.onNetworkError();
                        }
                    }
                }));
    }

    /**
     * Creates the stream from the filled-in request; the progress dialog opens before the call and
     * is dismissed when an answer arrives.
     */
    public void createLive(CreateLiveRequestBean bean) {
        view.showProgress("正在创建直播...");
        addSubscription(apiService.createLiveStream(bean)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<CreateLiveResponseBean>>(view) {
                    @Override
                    public void onNext(BaseData<CreateLiveResponseBean> data) {
                        if (view == null) {
                            return;
                        }
                        // Dismissed before the code check so both outcomes close it; on a
                        // transport error, only onNetworkError is called here.
                        view.dismissProgress();
                        // As with the status check, a code-1 answer with no data counts as a
                        // failure.
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.onCreateLiveSuccess(data.getData());
                        } else {
                            view.onCreateLiveFailed(text(data.getMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.onNetworkError();
                        }
                    }
                }));
    }

    /**
     * Loads the streamer's interact gifts; the list is passed on unchecked, so it can be null even
     * on code 1.
     */
    public void getInteractGiftList() {
        addSubscription(apiService.getInteractGiftsByStreamer()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<InteractGiftListByStreamerBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<InteractGiftListByStreamerBean>> data) {
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.onInteractGiftsLoaded(data.getData());
                        } else {
                            view.onLoadFailedSilently(text(data.getMsg()));
                        }
                    }
                }));
    }

    /**
     * Loads the streamer's previous stream; the payload is passed on without a null check.
     */
    public void getLastLiveStream() {
        addSubscription(apiService.getLastLiveStream()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<GetLastLiveStreamResponseBean>>(view) {
                    @Override
                    public void onNext(BaseData<GetLastLiveStreamResponseBean> data) {
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.onLastLiveStreamLoaded(data.getData());
                        } else {
                            view.onLoadFailedSilently(text(data.getMsg()));
                        }
                    }
                }));
    }

    public void getMyInfo() {
        addSubscription(apiService.getLiveMyInfo()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<MyInfoBean>>(view) {
                    @Override
                    public void onNext(BaseData<MyInfoBean> data) {
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1) {
                            view.onMyInfoLoaded(data.getData());
                        } else {
                            view.onLoadFailedSilently(text(data.getMsg()));
                        }
                    }
                }));
    }

    /**
     * Uploads the picked cover picture (fileName is its name on the device; type 1 is a stream's
     * cover) to the live covers of the file store; the url comes back through showCoverImage.
     */
    public void uploadCover(String fileName, int type, String path) {
        view.showProgress("正在上传封面...");
        // Uploads the file at path as an image into the live/cover folder.
        MediaUploader.getInstance().upload("live/cover", path, MediaUploader.TYPE_IMAGE, true,
                new MediaUploader.UploadCallback() {
                    // Set by the uploader through setCancelled; the upload also counts as
                    // cancelled once the view has detached.
                    private boolean cancelled;

                    @Override
                    public void onUploadSuccess(String url, int uploadType, int width, int height, int duration) {
                        // The dismissal is posted, so it runs after this callback returns and can
                        // run after the showCoverImage call below.
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.dismissProgress();
                                }
                            }
                        });
                        // The view is read and showCoverImage is called directly on the uploader's
                        // thread, as StartShowView notes.
                        if (view != null) {
                            view.showCoverImage(url);
                        }
                    }

                    @Override
                    public void onUploadFailed(int uploadType, final String message, boolean rejected, int code, String localPath) {
                        // Both the dismissal and the error report run on the main thread, and view
                        // is checked again when the posted task runs.
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null) {
                                    view.dismissProgress();
                                    view.onError(text(message));
                                }
                            }
                        });
                    }

                    @Override
                    public void onProgress(int uploadType, long current, long total) {
                    }

                    @Override
                    public boolean isCancelled() {
                        // A detached view counts as cancelled, so the uploader sees a cancellation
                        // once the screen has gone.
                        return cancelled || view == null;
                    }

                    @Override
                    public void setCancelled(boolean cancelled) {
                        this.cancelled = cancelled;
                    }
                });
    }

    /**
     * Turns a null message into an empty string, so callbacks fed through this helper never
     * receive null.
     */
    private static String text(String msg) {
        return msg == null ? "" : msg;
    }
}
