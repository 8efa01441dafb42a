/*
 * Carries an activity and two views from the code that prepares a MediaPlayer to
 * BindVoiceViewsTask, which is handed this listener and reads them from its fields.
 */
package com.norviza.clubprogram.view.my.activity;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Starts a voice clip once the player has prepared it, then hands its animation and icon views
 * to the activity on the UI thread (BindVoiceViewsTask).
 */
class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Package-visible, like the two views below, so BindVoiceViewsTask can read them from the
     * listener it is given.
     */
    final UserHomepageActivity activity;
    final LottieAnimationView animView;
    final ImageView iconView;

    VoicePreparedListener(UserHomepageActivity activity, LottieAnimationView animView, ImageView iconView) {
        this.activity = activity;
        this.animView = animView;
        this.iconView = iconView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts before the view task is queued, so the clip is already running when that
        // task runs.
        mp.start();
        activity.runOnUiThread(new BindVoiceViewsTask(this));
    }
}
