// Stands in for GSYVideoPlayer's GSYBaseVideoPlayer (com.shuyu.gsyvideoplayer), not served by Maven Central;
// members keep the obfuscated names the app's players use.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;

/**
 * A player view that shows its layout and goes through the play states, but decodes and renders
 * nothing. States (field j): -1 not set, 0 normal, 1 preparing, 2 playing, 5 paused, 7 error.
 * Several members are here under more than one name, as the app's players call them.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {

    private static final a_2 DEFAULT_MANAGER = new a_2();

    /** Current play state. */
    protected int j = -1;
    /** Position of this player in a list; -22 while not set. */
    protected int k = -22;
    /** Tag of the list this player is in. */
    protected String F = "";
    /** Audio focus listener. */
    protected AudioManager.OnAudioFocusChangeListener Q;

    protected String url;
    private VideoAllCallBack videoAllCallBack;
    private boolean paused;
    private boolean looping;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        A(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        A(context);
    }

    /** init(context): inflates getLayoutId() into this view. */
    protected void A(Context context) {
        View.inflate(context, getLayoutId(), this);
    }

    public abstract int getLayoutId();

    /** Sets the video to play; the player goes back to the normal state. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        j = 0;
        return true;
    }

    /** setUp(url, cacheWithPlay, cachePath, title, changeState) */
    protected boolean S(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        return setUp(url, cacheWithPlay, title);
    }

    /** setUp(url, cacheWithPlay, title) */
    public boolean setUpVideo(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, title);
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    /** startPlayLogic(): prepares, then starts (nothing is actually played). */
    public void W() {
        GSYVideoManager.setCurrent(this);
        j = 1;
        if (videoAllCallBack != null) {
            // Reported at once while the state is still 1, whereas the library reports it after
            // the decoder has prepared the video.
            videoAllCallBack.onPrepared(url);
        }
        a();
        U();
    }

    /** startPlayLogic() */
    public void play() {
        W();
    }

    /** startPlayLogic() */
    public void startPlayLogic() {
        W();
    }

    /** Whether the video starts over when it ends. */
    public void setLooping(boolean looping) {
        // Only stored: nothing here ever restarts playback.
        this.looping = looping;
    }

    /** onVideoPause(): a playing video is paused. */
    public void onVideoPause() {
        if (j == 2) {
            j = 5;
        }
    }

    /** onVideoPause() */
    public void d() {
        onVideoPause();
    }

    /** onVideoPause() */
    public void pausePlayback() {
        onVideoPause();
    }

    /** onVideoPause() */
    public void pause() {
        onVideoPause();
    }

    /** onVideoResume(seek): a paused video plays on. */
    public void onVideoResume(boolean seek) {
        if (j == 5) {
            j = 2;
        }
    }

    /** onVideoResume(seek) */
    public void L(boolean seek) {
        onVideoResume(seek);
    }

    /** onVideoResume(seek) */
    public void startPlayback(boolean seek) {
        onVideoResume(seek);
    }

    /** The tag of the list this player is in (F). */
    public void setPlayTag(String playTag) {
        F = playTag;
    }

    /** The position of this player in its list (k). */
    public void setPlayPosition(int playPosition) {
        k = playPosition;
    }

    /** Whether the user paused this player (a list does not start it again then). */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** release(): playback stops; the player is back to the normal state. */
    public void N() {
        j = 0;
    }

    /** onPrepared(): the video is ready to play. */
    public void a() {
    }

    /** startAfterPrepared() */
    public void U() {
        j = 2;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    public int getCurrentState() {
        return j;
    }

    public a_2 getGSYVideoManager() {
        return DEFAULT_MANAGER;
    }

    /** backFromFull(context): true when the back press was used here. */
    protected boolean w(Context context) {
        return false;
    }

    /** releaseVideos() */
    protected void P() {
    }

    /** onSurfaceAvailable(surface) */
    public void b(Surface surface) {
    }

    /** onSurfaceUpdated(surface) */
    public void l(Surface surface) {
    }
}
