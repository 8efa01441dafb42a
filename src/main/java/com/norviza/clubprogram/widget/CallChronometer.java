/*
 * Wraps Chronometer with a started flag, so callers can ask whether the timer has run and read its
 * elapsed whole seconds.
 */
package com.norviza.clubprogram.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

/** The talk timer of the call screen: a Chronometer that tells whether it has been started. */
public class CallChronometer extends Chronometer {
    /**
     * Set by start() and never cleared, not even by stop(), so it means the timer was started at
     * least once.
     */
    private boolean started;

    public CallChronometer(Context context) {
        super(context);
    }

    public CallChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void start() {
        super.start();
        started = true;
    }

    @Override
    public void stop() {
        super.stop();
    }

    public boolean isStarted() {
        return started;
    }

    /** Whole seconds since start(), 0 before it. */
    public long getElapsedSeconds() {
        // Counts from getBase() with integer division; 90500 ms since the base gives 90.
        return started ? (SystemClock.elapsedRealtime() - getBase()) / 1000 : 0;
    }
}
