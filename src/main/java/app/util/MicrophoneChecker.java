/*
 * Checks whether the microphone can actually capture audio by opening a 44.1 kHz stereo 16-bit
 * AudioRecord at its minimum buffer size, starting it, and confirming it entered the recording
 * state. Both return paths after construction release the record. The format fields and bufferSize
 * are public static, so changing them affects later checks.
 */
package app.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class MicrophoneChecker {
    public static int audioSource = MediaRecorder.AudioSource.MIC;
    public static int sampleRate = 44100;
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static int bufferSize = 0;

    public static boolean isMicrophoneAvailable(Context context) {
        bufferSize = 0;
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        // getMinBufferSize returns a negative error code when the device does not support the
        // format.
        if (bufferSize < 0)
            return false;
        AudioRecord localAudioRecord = new AudioRecord(audioSource,
                sampleRate,
                channelConfig,
                audioFormat,
                bufferSize);
        try {
            localAudioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // If another app holds the microphone, the record can fail to reach the recording state,
        // and this reports false.
        if (localAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            localAudioRecord.release();
            return false;
        }
        localAudioRecord.stop();
        localAudioRecord.release();
        return true;
    }
}
