/*
 * Callbacks StartShowPresenter uses for the live set-up screen: the status check and its failure,
 * ending a leftover stream, creating the stream, the prefill loads, the cover url, and the shared
 * network and error reports.
 */
package presenter;

import com.yj.videoshow.bean.CheckLiveStatusBean;
import com.yj.videoshow.bean.CreateLiveResponseBean;
import com.yj.videoshow.bean.GetLastLiveStreamResponseBean;
import com.yj.videoshow.bean.InteractGiftListByStreamerBean;
import com.yj.videoshow.bean.MyInfoBean;

import java.util.List;

import views.BaseView;

/**
 * The screen where a streamer sets up and starts a live stream (StartShowActivity).
 */
public interface StartShowView extends BaseView {

    /** A request the screen cannot go on without was refused; msg may be empty. */
    void onError(String msg);

    /** A request did not reach the server. */
    void onNetworkError();

    /** A request that only fills in defaults was refused. */
    void onLoadFailedSilently(String msg);

    /**
     * Receives the current live status, delivered only when the answer carries a payload.
     */
    void onCheckLiveStatusSuccess(CheckLiveStatusBean bean);

    void onCheckLiveStatusFailed(String msg);

    void onEndLiveFailed(String msg);

    void onCreateLiveSuccess(CreateLiveResponseBean bean);

    /**
     * The creation was refused; msg is never null.
     */
    void onCreateLiveFailed(String msg);

    void onInteractGiftsLoaded(List<InteractGiftListByStreamerBean> list);

    void onLastLiveStreamLoaded(GetLastLiveStreamResponseBean bean);

    /** The uploaded cover's url; called on the upload's worker thread. */
    void showCoverImage(String url);

    void onMyInfoLoaded(MyInfoBean bean);
}
