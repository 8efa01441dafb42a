package com.norviza.clubprogram.view.my.activity;

// Hands the prepared voice's animation and icon views back to the activity.
class BindVoiceViewsTask implements Runnable {
    final VoicePreparedListener listener;

    BindVoiceViewsTask(VoicePreparedListener l) {
        listener = l;
    }

    @Override
    public void run() {
        // Binds the listener's animation and icon views to its activity when run.
        listener.activity.bindVoiceViews(listener.animView, listener.iconView);
    }
}
