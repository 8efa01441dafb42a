/*
 * Collects the options a screen sets and copies them onto a StandardGSYVideoPlayer in build. build
 * ends with setUp and, when auto play is on, play. Fields keep their values between builds, so a
 * builder reused for another item needs every differing option set again. The setters for lazy
 * set-up, start after prepare, thumb play, looping, rotation, lock and full animation store
 * nothing and only return the builder for chaining.
 */
package player;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The options of one video player (GSYVideoPlayer's GSYVideoOptionBuilder, under the names the
 * screens call): the setters collect them and build/into hands them to a player. The same builder
 * may be set again and built onto a recycled player.
 * The full-screen and rotation options have nothing to act on in the player stand-in, which has no
 * full screen; they are accepted so the screens can state them.
 */
public class VideoPlayerBuilder {

    private String url;
    private String playTag = "";
    /**
     * Passed to the player as is when setPlayPosition is never called.
     */
    private int playPosition = -22;
    private boolean cacheWithPlay;
    /**
     * Touch control and the pause cover are on by default and are written to the player on every
     * build.
     */
    private boolean touchWidget = true;
    private boolean showPauseCover = true;
    /**
     * Off by default, so build only sets the player up.
     */
    private boolean autoPlay;
    /**
     * May stay null; build passes on whatever is held.
     */
    private VideoAllCallBack videoAllCallBack;

    public VideoPlayerBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public VideoPlayerBuilder setPlayTag(String playTag) {
        this.playTag = playTag;
        return this;
    }

    /** setPlayTag */
    public VideoPlayerBuilder setTag(String playTag) {
        return setPlayTag(playTag);
    }

    public VideoPlayerBuilder setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    /** Whether the video is cached while it plays. */
    public VideoPlayerBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    /** setCacheWithPlay */
    public VideoPlayerBuilder setCache(boolean cacheWithPlay) {
        return setCacheWithPlay(cacheWithPlay);
    }

    /** setCacheWithPlay */
    public VideoPlayerBuilder setCacheEnabled(boolean cacheWithPlay) {
        return setCacheWithPlay(cacheWithPlay);
    }

    /** Whether touches on the video seek and change brightness and volume. */
    public VideoPlayerBuilder setIsTouchWidget(boolean touchWidget) {
        this.touchWidget = touchWidget;
        return this;
    }

    public VideoPlayerBuilder setShowPauseCover(boolean showPauseCover) {
        this.showPauseCover = showPauseCover;
        return this;
    }

    /** Whether the player starts as soon as it is built. */
    public VideoPlayerBuilder setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public VideoPlayerBuilder setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
        return this;
    }

    /** The player is only set up when it is started; the stand-in sets up at once either way. */
    public VideoPlayerBuilder setSetUpLazy(boolean setUpLazy) {
        return this;
    }

    /** A prepared video starts at once; the stand-in always does. */
    public VideoPlayerBuilder setStartAfterPrepared(boolean startAfterPrepared) {
        return this;
    }

    /** A tap on the cover starts the video; the stand-in's start button does. */
    public VideoPlayerBuilder setThumbPlay(boolean thumbPlay) {
        return this;
    }

    /**
     * Accepted but dropped: looping never reaches the player.
     */
    public VideoPlayerBuilder setLooping(boolean looping) {
        return this;
    }

    /**
     * Like looping, the rotation, lock and full-screen setters below store nothing.
     */
    public VideoPlayerBuilder setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public VideoPlayerBuilder setRotateWithSystem(boolean rotateWithSystem) {
        return this;
    }

    public VideoPlayerBuilder setLockLand(boolean lockLand) {
        return this;
    }

    public VideoPlayerBuilder setShowFullAnimation(boolean showFullAnimation) {
        return this;
    }

    public VideoPlayerBuilder setNeedLockFull(boolean needLockFull) {
        return this;
    }

    /** Hands the options to player; it starts at once when auto play is set. */
    public void build(StandardGSYVideoPlayer player) {
        // Every held option is written on each build, so a recycled player gets this builder's
        // values, not those of a previous one.
        player.setPlayTag(playTag);
        player.setPlayPosition(playPosition);
        player.setIsTouchWiget(touchWidget);
        player.setShowPauseCover(showPauseCover);
        player.setVideoAllCallBack(videoAllCallBack);
        // url is passed as is, null when setUrl was never called.
        player.setUp(url, cacheWithPlay, "");
        // play comes after setUp, so the player already has its URL when it starts.
        if (autoPlay) {
            player.play();
        }
    }

    /** build */
    public void into(StandardGSYVideoPlayer player) {
        build(player);
    }
}
