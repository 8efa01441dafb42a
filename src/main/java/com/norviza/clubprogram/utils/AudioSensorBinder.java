/*
 * Ties one MediaPlayer to the proximity sensor, the audio route and a proximity wake lock for a
 * single activity. The constructor looks up the system services and starts observing the
 * activity's lifecycle. register routes sound to the loudspeaker and then starts listening; each
 * sensor reading then picks the earpiece or the loudspeaker. unregister stops listening, returns
 * sound to the loudspeaker and lets the wake lock go. The registered flag turns repeated register
 * or unregister calls into no-ops.
 */
package com.norviza.clubprogram.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Moves voice playback between the loudspeaker and the earpiece with the proximity sensor: while
 * the bound player plays and the phone is held to the ear, sound goes to the earpiece and the screen
 * turns off; otherwise it plays on the loudspeaker. It listens only between register and
 * unregister (or release), and releases itself when the activity is destroyed.
 *
 * <p>The screens call the start of listening, before each playback, by several names (bind, start,
 * reset, prepare, pause, stop) and its end by unbind as well; they all lead to register and
 * unregister.
 */
public class AudioSensorBinder implements SensorEventListener, LifecycleEventObserver {
    private final AppCompatActivity activity;
    private final MediaPlayer player;
    private final AudioManager audioManager;
    private final SensorManager sensorManager;
    private final Sensor proximitySensor;
    private final PowerManager.WakeLock wakeLock;
    /**
     * True from a register that found a sensor until the next unregister; it stops the listener
     * from being added twice or removed when it was never added.
     */
    private boolean registered;

    public AudioSensorBinder(AppCompatActivity activity, MediaPlayer player) {
        this.activity = activity;
        this.player = player;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Null when there is no sensor service or no proximity sensor; register then returns
        // early, so on such devices the binder never changes the audio mode.
        proximitySensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // A PROXIMITY_SCREEN_OFF_WAKE_LOCK turns the screen off while the sensor reports near and
        // the lock is held; the tag only names the lock in system diagnostics.
        wakeLock = powerManager == null ? null
                : powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "club:voice");
        // Observing from the constructor means ON_DESTROY always reaches release, even if register
        // was never called.
        activity.getLifecycle().addObserver(this);
    }

    public void register() {
        if (registered || proximitySensor == null) {
            return;
        }
        registered = true;
        // Routing to the loudspeaker before listening means playback starts on the speaker until a
        // reading reports near.
        useSpeaker();
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregister() {
        if (!registered) {
            return;
        }
        registered = false;
        sensorManager.unregisterListener(this);
        // This runs after the listener is removed, so the route ends on the loudspeaker in
        // MODE_NORMAL and any held wake lock is released.
        useSpeaker();
    }

    /**
     * Stops listening and lets go of the activity; the binder is not used again after this.
     */
    public void release() {
        unregister();
        // Removing the observer drops the lifecycle's reference to this binder.
        activity.getLifecycle().removeObserver(this);
    }

    public void bind() {
        register();
    }

    public void start() {
        register();
    }

    public void reset() {
        register();
    }

    public void prepare() {
        register();
    }

    public void pause() {
        register();
    }

    public void stop() {
        register();
    }

    public void unbind() {
        unregister();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading counts as near when it is below the sensor's maximum range, capped at 5. With
        // a range of 5, a reading of 0 is near and a reading of 5 is far; with a range of 1, only
        // readings below 1 count as near.
        boolean near = event.values[0] < Math.min(event.sensor.getMaximumRange(), 5f);
        // Being near while nothing plays still routes to the loudspeaker, so a paused or finished
        // player does not leave the screen off.
        if (near && isPlaying()) {
            useEarpiece();
        } else {
            useSpeaker();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            release();
        }
    }

    private boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            // The player has been released.
            return false;
        }
    }

    private void useEarpiece() {
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
        }
        // The isHeld check keeps repeated near readings from stacking acquisitions on the
        // reference-counted lock.
        if (wakeLock != null && !wakeLock.isHeld()) {
            // The lock times out after 10 * 60 * 1000 = 600000 ms, that is ten minutes, even if
            // useSpeaker is never reached.
            wakeLock.acquire(10 * 60 * 1000L);
        }
    }

    private void useSpeaker() {
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }
        // Releasing a wake lock that is not held throws, and far readings arrive repeatedly, so
        // the lock is checked before it is released.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
