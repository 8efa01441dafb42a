/*
 * Shows a centered pop-up card for one newcomer record: avatar, name, charm level icon, per-minute
 * price, up to three photos and a voice clip the user can toggle. setNewcomerData must be called
 * before the view is created, because onViewCreated fills every view from that record and
 * dismisses the dialog when it is null. Tapping the play icon starts or stops the clip through one
 * MediaPlayer that is built on first use, reset for reuse after a stop, dropped on error and
 * released when the dialog is dismissed. The close button notifies the optional
 * DialogActionListener before dismissing.
 */
package com.norviza.clubprogram.view.club.dialog;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.entiy.club.NewcomerData;
import com.norviza.clubprogram.widget.RoundImageView;
import com.norviza.clubprogram.widget.RoundRectImageView;

import java.util.Objects;

/**
 * 女生语音通话的推送弹窗
 */
public class DialogPushVoiceCallFemaleDialogFragment extends BaseDialogFragment {
  @BindView(R.id.play_anim) LottieAnimationView playAnim;
  @BindView(R.id.tv_newcomer_name) TextView tvNewcomerName;
  @BindView(R.id.avatar_view) RoundImageView avatarView;
  @BindView(R.id.iv_voice_play_icon) ImageView ivVoicePlayIcon;
  @BindView(R.id.ll_newcomer_photo_list) View llNewcomerPhotoList;
  @BindView(R.id.iv_charm_level) ImageView imgCharmLevel;
  @BindView(R.id.tv_price) TextView tvPrice;
  @BindView(R.id.rriv_newcomer_photo_1) RoundRectImageView rrivNewcomerPhoto1;
  @BindView(R.id.rriv_newcomer_photo_2) RoundRectImageView rrivNewcomerPhoto2;
  @BindView(R.id.rriv_newcomer_photo_3) RoundRectImageView rrivNewcomerPhoto3;
  @BindView(R.id.tv_voice_time) TextView tvVoiceTime;

  /**
   * Optional; only the close button calls it, and a null value just skips the callback.
   */
  private DialogActionListener actionListener;
  /**
   * Null until the first play tap; kept after a stop so the next start can reset and reuse it, and
   * set back to null on a setup failure, a playback error or dismissal.
   */
  private MediaPlayer mediaPlayer;
  /**
   * Read in onViewCreated to fill the views and in startVoicePlayback for the clip source.
   */
  private NewcomerData newcomerData;

  public void setActionListener(DialogActionListener actionListener) {
    this.actionListener = actionListener;
  }

  public void playAnimation() {
    playAnim.playAnimation();
  }

  /**
   * The play icon toggles: with no player, or a player that is not playing, it starts the clip,
   * otherwise it stops it. The close icon calls onCancel first, then dismisses.
   */
  @OnClick({ R.id.iv_voice_play_icon, R.id.iv_close })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_close:
        if (actionListener != null) {
          actionListener.onCancel();
        }
        dismiss();
        break;
      case R.id.iv_voice_play_icon:
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
          startVoicePlayback();
        } else {
          stopVoicePlayback();
        }
        break;
    }
  }

  @Override
  public @Nullable View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
  ) {
    // Inflated with a null parent, so the root's layout params are not resolved against a
    // container; placement comes from the window settings in onStart.
    return inflater.inflate(R.layout.dialog_push_voice_call_female, null);
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    // Releasing here stops any clip still playing once the dialog closes; nulling lets a later
    // start build a new player.
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
    super.onDismiss(dialog);
  }

  @Override
  public void onStart() {
    super.onStart();
    // getDialog must be non-null here; the window gets the dialog animation style, a transparent
    // background so only the layout's own shape shows, and centered gravity.
    Window window = Objects.requireNonNull(this.getDialog()).getWindow();
    window.setWindowAnimations(R.style.ex_dialog_window_anim_style);
    window.setBackgroundDrawableResource(android.R.color.transparent);
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.gravity = Gravity.CENTER;
    window.setAttributes(attributes);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // With no record the dialog closes at once instead of showing empty views.
    if (newcomerData != null) {
      ImageLoader.loadImage(avatarView, newcomerData.getAvatarUrl());
      tvNewcomerName.setText(newcomerData.getName());
      // The voice value is parsed as a URI only to read its duration query parameter; for a value
      // ending in ?duration=18 the label reads 18''.
      Uri voiceUri = Uri.parse(newcomerData.getVoiceIntroduce() == null ? "" : newcomerData.getVoiceIntroduce());
      String duration = voiceUri.getQueryParameter("duration");
      tvVoiceTime.setText(String.format("%s''", duration));
      ImageLoader.loadResource(imgCharmLevel, AppUtils.getCharmLevelIcon(newcomerData.getCharmLevel()));
      String price = newcomerData.getPrice();
      // The price string is cut to whole units before the per-minute suffix, so "12.9" displays as
      // 12.
      tvPrice.setText(parsePriceToInt(price) + "钻石/分钟");
      // Reports a show event against the push id each time the view is built with data.
      MyApplication.getInstance().getCacheManager().reportEvent("dialogShow", null, newcomerData.getPushId());
      // The photo row is hidden only when all three URLs are empty; otherwise each slot is shown
      // or hidden on its own, so a record with only the second photo shows one image.
      boolean isExistNewcomerPhotoList = !(
          TextUtils.isEmpty(newcomerData.getPhoto1Url())
              && TextUtils.isEmpty(newcomerData.getPhoto2Url())
              && TextUtils.isEmpty(newcomerData.getPhoto3Url())
      );
      if (!isExistNewcomerPhotoList) {
        llNewcomerPhotoList.setVisibility(View.GONE);
      } else {
        llNewcomerPhotoList.setVisibility(View.VISIBLE);
        loadPhotoOrHide(rrivNewcomerPhoto1, newcomerData.getPhoto1Url());
        loadPhotoOrHide(rrivNewcomerPhoto2, newcomerData.getPhoto2Url());
        loadPhotoOrHide(rrivNewcomerPhoto3, newcomerData.getPhoto3Url());
      }
    } else {
      dismiss();
    }
  }

  public void setNewcomerData(NewcomerData newcomerData) {
    this.newcomerData = newcomerData;
  }

  /**
   * Null-checked because unbind clears the animation view; cancels only while it is running.
   */
  public void stopLottieAnim() {
    if (playAnim != null && playAnim.isAnimating()) {
      playAnim.cancelAnimation();
    }
  }

  private int parsePriceToInt(String price) {
    // intValue drops the fraction toward zero, so "9.50" gives 9; text that is not a number throws
    // NumberFormatException.
    Double priceVal = Double.parseDouble(price);
    return priceVal.intValue();
  }

  /**
   * TextUtils.isEmpty treats null and zero-length alike, so only non-empty URLs reach the loader.
   */
  private void loadPhotoOrHide(RoundRectImageView view, String photoUrl) {
    if (TextUtils.isEmpty(photoUrl)) {
      view.setVisibility(View.GONE);
    } else {
      ImageLoader.loadImage(view, photoUrl);
      view.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Does nothing without a record or a non-empty voice value. Otherwise it switches icon and
   * animation to the playing state, then prepares the source; a reused player is reset first
   * because a stopped MediaPlayer cannot take a new data source until reset.
   */
  private void startVoicePlayback() {
    if (newcomerData == null) {
      return;
    }
    if (StringUtils.isEmptyOrNull(newcomerData.getVoiceIntroduce())) {
      return;
    }
    ImageLoader.loadResource(ivVoicePlayIcon, R.mipmap.voice_call_voice_play);
    playAnimation();
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
    } else {
      mediaPlayer.reset();
    }
    try {
      mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          // On natural end the UI returns to the stopped state; the player is stopped but kept for
          // reuse.
          stopVoicePlayback();
        }
      });
      mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
          // On a playback error the player is dropped, so the next tap builds a new one.
          ImageLoader.loadResource(ivVoicePlayIcon, R.mipmap.voice_call_voice_stop);
          stopLottieAnim();
          mp.release();
          // The field is cleared only if it still holds the player that failed.
          if (mediaPlayer == mp) {
            mediaPlayer = null;
          }
          return true;
        }
      });
      mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
          // Playback begins only here, after the asynchronous prepare has finished.
          mp.start();
        }
      });
      mediaPlayer.setDataSource(newcomerData.getVoiceIntroduce());
      // prepareAsync() returns at once; playback starts when the source is ready.
      mediaPlayer.prepareAsync();
    } catch (Exception exception) {
      exception.printStackTrace();
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  /**
   * Returns icon and animation to the stopped state and stops, but does not release, the player,
   * so the next tap fails the isPlaying check in onClick and goes to startVoicePlayback, which
   * resets it.
   */
  private void stopVoicePlayback() {
    ImageLoader.loadResource(ivVoicePlayIcon, R.mipmap.voice_call_voice_stop);
    stopLottieAnim();
    if (mediaPlayer != null) {
      mediaPlayer.stop();
    }
  }

  /**
   * Callback for the close action only.
   */
  public interface DialogActionListener {
    void onCancel();
  }
}
