/*
 * Plays a ringback tone on the voice-call stream on the calling side and stops it. It keeps the
 * activity's isRinging flag in step, so the tone starts at most once until stopRinging clears the
 * flag.
 */
package com.norviza.clubprogram.view.club.activity;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The call screen's sounds: the caller hears the ringback tone from joining the channel until the
 * other side joins or speaks.
 */
class CallSoundManager {
    private final VideoCallActivity activity;
    private ToneGenerator toneGenerator;

    CallSoundManager(VideoCallActivity activity) {
        this.activity = activity;
    }

    /** This side is in the channel: a caller starts ringing. */
    void onSelfJoined() {
        // Only an outgoing call that is not already ringing starts the tone, so onSelfJoined reads
        // isIncomingCall from the activity and expects it to be set before the channel is joined.
        if (!activity.isIncomingCall && !activity.isRinging) {
            activity.isRinging = true;
            try {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
                toneGenerator.startTone(ToneGenerator.TONE_SUP_RINGTONE);
            } catch (RuntimeException e) {
                // If the tone cannot be made, the call goes on silently; isRinging stays true
                // until stopRinging clears it.
                toneGenerator = null;
            }
        }
    }

    void onPeerJoined() {
        stopRinging();
    }

    void stopRinging() {
        activity.isRinging = false;
        // A repeat call after release only clears the flag, because the generator is already null.
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
