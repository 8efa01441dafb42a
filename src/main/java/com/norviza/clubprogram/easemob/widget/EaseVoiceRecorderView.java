/*
 * A hold-to-talk overlay that shows the recording state and drives EaseVoiceRecorder from the talk
 * button's touch stream. onTouchRecord starts recording on press and changes the hint as the
 * finger moves above or below the button. On release it either discards the audio or stops and
 * passes the file path and length to a RecordCallback. The recorder reports volume levels through
 * volumeHandler, which updates the icon and stops the recording once 60 seconds have passed. A
 * screen wake lock is held from start until stop or cancel.
 */
package com.norviza.clubprogram.easemob.widget;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.PermissionGroups;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.imadapter.easeui.R;
import com.imadapter.easeui.model.EaseVoiceRecorder;
import com.imadapter.easeui.utils.EaseCommonUtils;

import permission.PermissionRequester;

import java.util.Date;

import voice.VoiceRecordHelper;

/**
 * the view when user recording voice
 *
 */
public class EaseVoiceRecorderView extends RelativeLayout{
  
  protected Context context;
  protected PowerManager.WakeLock wakeLock;
  protected ImageView volumeView;
  protected TextView hintText;
  protected long startTime;
  protected EaseVoiceRecorder voiceRecorder;
  protected Drawable[] volumeIcons;
  /**
   * Replaced on every touch, so the 60-second auto stop in volumeHandler delivers its result to
   * the latest caller.
   */
  private RecordCallback recordCallback;

  /**
   * Bound to the looper of the constructing thread. The recorder posts levels as msg.what, and
   * only levels 0 to 2 are handled, so an out-of-range level also skips the time check.
   */
  protected Handler volumeHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      int level=msg.what;
      if(level>=0&&level<=volumeIcons.length-1){
        volumeView.setImageDrawable(volumeIcons[level]);
        long newTime = new Date().getTime();
        // The cast applies to the millisecond difference before dividing; 61500 ms gives 61
        // seconds and triggers the stop. The check runs only when a volume message arrives.
        int timeLength = (int) (newTime - startTime) / 1000 ;
        // stop automatically once the recording reaches 60 seconds
        if (timeLength >= 60) {
          try {
            // A length above 0, other than the 401 permission code, goes to the callback with the
            // file path; any other result shows a toast.
            int length = stopRecording();
            if(length>0 && length != 401){
              if (recordCallback != null) {
                recordCallback.onRecordFinished(getVoiceFilePath(), length);
              }
            }else if (length == 401){
              Toast.makeText(context, R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();
            }else{
              Toast.makeText(context, R.string.The_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
            }
          } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, R.string.send_failure_please, Toast.LENGTH_SHORT).show();
          }
        }
      }
    }
  };

  public EaseVoiceRecorderView(Context context) {
    super(context);
    init(context);
  }

  public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public EaseVoiceRecorderView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }
  
  private void init(Context context) {
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.ease_widget_voice_recorder, this);

    volumeView = findViewById(R.id.IV_volume);
    hintText = findViewById(R.id.TV_hint);
    
    // Gives the recorder volumeHandler so its level messages reach this view.
    voiceRecorder = new EaseVoiceRecorder(volumeHandler);
    // Three icons, matching the level range 0 to 2 that volumeHandler accepts.
    volumeIcons = new Drawable[]{
    	getResources().getDrawable(R.mipmap.ic_voice_volume_1),
    	getResources().getDrawable(R.mipmap.ic_voice_volume_2),
    	getResources().getDrawable(R.mipmap.ic_voice_volume_3)
    };
    
    // Keeps the screen on, dimmed, while recording; the lock is released in stopRecording, in
    // cancelRecording and on the start failure path.
    wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
            PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
  }

  /**
   * on speak button touched
   */
  public boolean onTouchRecord(View v, MotionEvent event, RecordCallback recordCallback) {
    this.recordCallback=recordCallback;
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      try {
        VoiceRecordHelper voiceRecordHelper = VoiceRecordHelper.getInstance(context);
        // Discards any recording still running in the VoiceRecordHelper singleton before starting
        // a new one.
        if (voiceRecordHelper.isRecording()) {
          voiceRecordHelper.discardRecording();
        }
        v.setPressed(true);
        startRecording();
        startTime = new Date().getTime();
      } catch (Exception e) {
        // If starting throws, the button is shown as not pressed, but the press is still consumed
        // so the release still arrives here.
        v.setPressed(false);
      }
      return true;
    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
      // Event coordinates are relative to the button, so a negative y means the finger is above
      // its top edge.
      if (event.getY() < 0) {
        showReleaseHint();
      } else {
        showMoveUpHint();
      }
      return true;
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      v.setPressed(false);
      if (event.getY() < 0) {
        // discard the recorded audio.
        cancelRecording();
      } else {
        // stop recording and hand the voice file to the callback
        try {
          int length = stopRecording();
          // 401 gives the no-permission toast, and 0 or below is treated as too short.
          if (length > 0 && length != 401) {
            if (recordCallback != null) {
              recordCallback.onRecordFinished(getVoiceFilePath(), length);
            }
          } else if (length == 401){
            Toast.makeText(context, R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(context, R.string.The_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
          }
        } catch (Exception e) {
          e.printStackTrace();
          Toast.makeText(context, "发送失败", Toast.LENGTH_SHORT).show();
        }

      }
      return true;
    } else {
      // Any other action, such as ACTION_CANCEL, discards the recording and returns false.
      cancelRecording();
     
      return false;
    } 
  }
  
  public void showMoveUpHint() {
    hintText.setText(context.getString(R.string.move_up_to_cancel));
    
  }
  
  public void showReleaseHint() {
    hintText.setText(context.getString(R.string.release_to_cancel));
    // The cancel icon stays until the next volume message sets a level icon again.
    volumeView.setImageDrawable(context.getDrawable(R.mipmap.ic_voice_record_cancel));
  }
  
  public void startRecording() {
    // Without external storage it shows a toast and returns before the wake lock is taken.
    if (!EaseCommonUtils.isSdcardExist()) {
      Toast.makeText(context, R.string.Send_voice_need_sdcard_support, Toast.LENGTH_SHORT).show();
      return;
    }

    try {
      wakeLock.acquire();
      setVisibility(View.VISIBLE);
      hintText.setText(context.getString(R.string.move_up_to_cancel));
      voiceRecorder.startRecording(context);
    } catch (Exception e) {
        // On failure the wake lock and the partial recording are dropped and the view is hidden,
        // then microphone permission is requested; the context must be a FragmentActivity for that
        // cast.
        e.printStackTrace();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (voiceRecorder != null) {
            voiceRecorder.discardRecording();
        }
        setVisibility(View.INVISIBLE);
        PermissionRequester.requestPermissions((FragmentActivity) context,
            "语音功能需要手机的麦克风权限", PermissionGroups.recordAudioPermissions(),
            new PermissionRequester.PermissionCallback() {
              // Granting does not restart recording; the user has to press the button again.
              @Override
              public void onGranted() {

              }

              @Override
              public void onDenied() {
                // On denial a dialog offers to open the app's settings page and closes itself
                // after opening it.
                DialogHelper.createAlertDialog(context, "去申请录音权限", "录音权限被你禁止了，是否要去重新设置？", (dialog, which) -> onSettingsClicked(dialog, which)).show();
              }

              private void onSettingsClicked(DialogInterface dialog, int which) {
                AppUtils.openAppSettings(context);
                dialog.dismiss();
              }
            });
    }
  }

 
  public void cancelRecording() {
    // release the wake lock and discard the current recording
    if (wakeLock.isHeld()) {
      wakeLock.release();
    }
    try {
    	// The view is hidden only if a recording was in progress; exceptions from the recorder are
    	// ignored here.
    	if (voiceRecorder.isRecording()) {
    	  voiceRecorder.discardRecording();
    	  setVisibility(View.INVISIBLE);
    	}
    } catch (Exception e) {
    }
  }
  
  public String getVoiceFileName() {
    return voiceRecorder.getVoiceFileName();
  }
  
  public String getVoiceFilePath(){
    return voiceRecorder.getVoiceFilePath();
  }
  
  public int stopRecording(){
    // Hides the view and releases the wake lock before asking the recorder for its result, so this
    // happens for error results too.
    setVisibility(View.INVISIBLE);
    if (wakeLock.isHeld()) {
      wakeLock.release();
    }
    return voiceRecorder.stopRecoding();
  }

  /**
   * Receives the voice file path and the length returned by stopRecoding for each accepted
   * recording.
   */
  public interface RecordCallback{
    void onRecordFinished(String voicePath,int voiceDuration);
  }
}
