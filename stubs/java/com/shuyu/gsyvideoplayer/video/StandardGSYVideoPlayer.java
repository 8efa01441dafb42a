// Stands in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by Maven Central;
// members keep the obfuscated names the app's players use.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * The player with controls: start button (A0), cover (M0) and bottom bar (L0), found in the
 * layout by the library's ids start, thumb and layout_bottom. The UI hooks are called as the
 * states change.
 */
public abstract class StandardGSYVideoPlayer extends GSYBaseVideoPlayer implements SeekBar.OnSeekBarChangeListener {

    /** Start button. */
    protected View A0;
    /** Cover shown while not playing. */
    protected View M0;
    /** Bottom control bar. */
    protected View L0;
    /** Touch flags: changing position, changing brightness, changing volume. */
    protected boolean i0;
    protected boolean j0;
    protected boolean l0;

    private boolean showPauseCover;
    private boolean touchWidget = true;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void A(Context context) {
        super.A(context);
        A0 = findLibraryView(context, "start");
        M0 = findLibraryView(context, "thumb");
        L0 = findLibraryView(context, "layout_bottom");
        if (A0 != null) {
            A0.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while playing does nothing and a tap while paused starts over, whereas
                    // GSYVideoPlayer pauses a playing video and resumes a paused one.
                    if (j != 2) {
                        W();
                    }
                }
            });
        }
    }

    private View findLibraryView(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    @Override
    public void W() {
        h0();
        super.W();
    }

    @Override
    public void U() {
        j = 2;
        g0();
        v1();
    }

    /** Puts view in the cover. */
    public void setThumbImageView(View view) {
        if (M0 instanceof ViewGroup) {
            ((ViewGroup) M0).removeAllViews();
            ((ViewGroup) M0).addView(view);
        }
    }

    /** Whether the paused frame is kept as cover. */
    public void setShowPauseCover(boolean showPauseCover) {
        this.showPauseCover = showPauseCover;
    }

    /** Whether touches on the video seek, and change brightness and volume. */
    public void setIsTouchWiget(boolean touchWidget) {
        // Only stored: touches here never seek or change brightness or volume, unlike the library.
        this.touchWidget = touchWidget;
    }

    /** setViewShowState(view, visibility) */
    protected void A0(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** touchSurfaceMove(deltaX, deltaY) */
    protected void M0(float deltaX, float deltaY) {
    }

    /** Touch on the surface ended. */
    protected void d0() {
    }

    /** The cover's original url (mCoverOriginUrl), copied to the full-screen player. */
    protected String W0;

    /** cloneParams(from, to): the full-screen player takes over the list player's settings. */
    protected void U0(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        if (from instanceof StandardGSYVideoPlayer && to instanceof StandardGSYVideoPlayer) {
            ((StandardGSYVideoPlayer) to).W0 = ((StandardGSYVideoPlayer) from).W0;
        }
    }

    /** changeUiToPlayingShow() */
    protected void g0() {
        // Only the cover is hidden, whereas the library also updates the start button, the bottom
        // bar and the loading view.
        A0(M0, View.INVISIBLE);
    }

    /** changeUiToPlayingBufferingShow() */
    protected void f0() {
    }

    /** changeUiToPreparingShow() */
    protected void h0() {
    }

    /** updateStartImage() */
    protected void v1() {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
