/*
 * Shows a full-width bottom dialog where the user picks an accost message (text or voice chosen on
 * a settings screen, plus an optional image template from a horizontal list) and sends it to a
 * batch of users in one action. On view creation it asks the presenter for templates and avatar
 * info. The results come back through showTemplates, showTextTemplates and showAccostInfo. The
 * choice is held in accostText, voiceUrl, templateId, selectedPosition and imageWidth/imageHeight,
 * filled by onActivityResult and by list taps and read when the reply button is pressed. Once
 * sendAccostReplies gets the targets, it deletes their conversations, saves the outgoing messages
 * locally, deletes the conversations again and evicts each target from MemberCache. Voice preview
 * uses one MediaPlayer under transient audio focus, and that player is released in onDestroyView.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import app.util.ClickThrottle;
import app.util.ConstantPrefs;
import app.util.FileDownloader;
import app.util.ImageLoader;
import app.util.MediaUrlResolver;
import app.util.StringUtils;
import app.util.StorageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.imadapter.AdapterCallBack;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.wrapper.AdapterValueCallback;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.QuickAccostInfoBean;
import com.norviza.clubprogram.entiy.QuickAccostResultBean;
import com.norviza.clubprogram.entiy.club.AccostTemplateBean;
import com.norviza.clubprogram.entiy.club.AccostTemplateResultBean;
import com.norviza.clubprogram.view.club.activity.AccostSettingActivity;
import com.norviza.clubprogram.view.club.adapter.AccostPicAdapter;
import com.norviza.clubprogram.view.my.dialog.CommonDialogFragment;
import com.norviza.clubprogram.widget.RoundImageView;

import app.chat.MemberCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import im.ChatMessageFactory;

import presenter.AccostReplyPresenter;
import presenter.AccostReplyView;

import config.AppPaths;

public class OneClickAccostsReplyDialogFragment
    extends BaseMvpDialogFragment<AccostReplyPresenter>
    implements AccostReplyView {

  /**
   * Built in onViewCreated only on API 26 and above; it stays null on older releases, where the
   * listener-based focus calls are used instead.
   */
  private AudioFocusRequest audioFocusRequest;

  /**
   * An empty listener, so focus changes such as another app taking audio do not pause or stop the
   * preview.
   */
  private AudioManager.OnAudioFocusChangeListener audioFocusListener;

  /**
   * onCancel fires when the user backs out or accepts the cannot-use notice; onAccostSent fires
   * after the messages are handed to the chat store and the first-time tip is accepted or was
   * already seen.
   */
  public interface ReplyCallback {
    void onCancel();

    void onAccostSent();
  }

  /**
   * Called at the start of every playVoice; the AudioManager is fetched lazily from the host
   * activity on first use and cached in the field.
   */
  private void requestAudioFocus() {
    if (audioManager == null) {
      audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }
    if (audioManager == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      audioManager.requestAudioFocus(audioFocusRequest);
    } else {
      audioManager.requestAudioFocus(
              audioFocusListener,
              AudioManager.STREAM_MUSIC,
              AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }
    // 音频获得焦点
  }

  /**
   * If no AudioManager was ever fetched, no focus was requested, so there is nothing to give back
   * and the method returns.
   */
  private void abandonAudioFocus() {
    if (audioManager == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      audioManager.abandonAudioFocusRequest(audioFocusRequest);
    } else {
      audioManager.abandonAudioFocus(audioFocusListener);
    }
    // 放弃焦点
  }

  @BindView(R.id.tv_replay)
  TextView tvReplay;

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated without a parent, so the root's layout params are not applied; onStart sets the
    // window width instead.
    return inflater.inflate(R.layout.dialog_one_click_accosts_reply, null);
  }

  @Override
  public void onDestroyView() {
    // The player is released before focus is abandoned, and the field is nulled so a later onPause
    // or stopVoice sees no player.
    if (voicePlayer != null) {
      voicePlayer.release();
    }
    voicePlayer = null;
    abandonAudioFocus();
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stopping here also resets the player, so the next tap on the voice item prepares the clip
    // again from the start.
    if (voicePlayer != null && voicePlayer.isPlaying()) {
      stopVoice();
    }
  }

  @Override
  protected AccostReplyPresenter createPresenter() {
    return new AccostReplyPresenter();
  }

  @Override
  public void onStart() {
    super.onStart();

    // requireNonNull throws if the fragment runs without a dialog. Setting the width to the
    // display width makes the sheet span the screen, and the transparent background removes the
    // default window frame.
    Window window = Objects.requireNonNull(getDialog()).getWindow();
    window.setWindowAnimations(R.style.dialog_bottom);
    window.setBackgroundDrawableResource(android.R.color.transparent);
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    WindowManager.LayoutParams params = window.getAttributes();
    params.width = getResources().getDisplayMetrics().widthPixels;
    window.setAttributes(params);
  }

  @OnClick({
    R.id.btn_back,
    R.id.tv_replay,
    R.id.img_close_voice_item,
    R.id.layout_voice_item,
    R.id.tv_accost_text_content,
    R.id.pic_add
  })
  public void onViewClicked(View view) {

    switch (view.getId()) {
      case R.id.btn_back:
        if (replyCallback != null) {
          replyCallback.onCancel();
        }
        dismiss();
        break;
      // The settings screen is opened in selection mode with request code 100862; onActivityResult
      // tells text, voice and image results apart by the "type" extra, not by the request code.
      case R.id.tv_accost_text_content:
        Intent intent = new Intent(getActivity(), AccostSettingActivity.class);
        intent.putExtra("select", true);
        startActivityForResult(intent, 100862);
        break;
      case R.id.tv_replay:
        {
          // A throttled tap returns at once, so a double tap cannot start two sends.
          if (ClickThrottle.isFastClick()) {
            return;
          }

          // Sending needs either a voice or a text accost; an image template alone is not enough.
          if (StringUtils.isEmptyOrNull(voiceUrl) && StringUtils.isEmptyOrNull(accostText)) {
            showToast("请输入文字或语音内容");
            break;
          }
          // This is the content of the selected image template, or null when no image is selected;
          // it travels with either the text or the voice send.
          String content = getSelectedContent();

          // Voice is checked first. The clip is downloaded into the app voice directory under a
          // name made from the current millis, and then sent as type 2 with the local path. The
          // break keeps the text branch from also running.
          if (!StringUtils.isEmptyOrNull(voiceUrl)) {
            String dir = StorageUtils.getExternalDir(getActivity(), AppPaths.VOICE_DIR);
            dir = dir + "/" + System.currentTimeMillis();
            // 开始下载
            FileDownloader.getInstance()
                .download(
                    voiceUrl,
                    dir,
                    new FileDownloader.DownloadListener() {
                      @Override
                      public void onProgress(int percent) {}

                      @Override
                      public void onError() {
                        // Download callbacks may arrive off the main thread, so the toast and
                        // progress update are posted to the UI thread, and are skipped if the
                        // fragment is detached.
                        if (getActivity() != null) {
                          getActivity()
                              .runOnUiThread(
                                      () -> {
                                        showToast("发送失败");
                                        dismissProgress();
                                      });
                        }
                      }

                      @Override
                      public void onComplete(String localPath) {
                        // The presenter is called from whatever thread the downloader reports on,
                        // using the content captured when the button was pressed.
                        presenter.sendAccost(templateId, content, 2, localPath);
                      }
                    });
            break;
          }
          if (!StringUtils.isEmptyOrNull(accostText)) {
            // Text sends are type 1 and carry the text itself as the payload.
            showProgress("发送中");
            presenter.sendAccost(templateId, content, 1, accostText);
          }
          break;
        }
      case R.id.img_close_voice_item:
        {
          // With voiceUrl cleared and accostText already null (the two exclude each other),
          // updateAccostContent falls through to the placeholder text, and the preview is stopped.
          voiceUrl = null;
          updateAccostContent();
          stopVoice();
          break;
        }
      case R.id.layout_voice_item:
        {
          if (ClickThrottle.isFastClick()) {
            return;
          }
          // A second tap while the clip plays stops it; otherwise playback starts from a fresh
          // prepare.
          if (voicePlayer != null && voicePlayer.isPlaying()) {
            stopVoice();
          } else {
            playVoice();
          }
          break;
        }
      case R.id.pic_add:
        {
          // Same request code as the text entry; the extra "pic" flag asks the settings screen for
          // an image choice, which comes back with a type other than 1 or 2.
          Intent picIntent = new Intent(getActivity(), AccostSettingActivity.class);
          picIntent.putExtra("select", true);
          picIntent.putExtra("pic", true);
          startActivityForResult(picIntent, 100862);
          break;
        }
    }
  }

  /**
   * -1 means no image template is selected. Otherwise this returns that adapter item's content
   * string.
   */
  private String getSelectedContent() {
    if (selectedPosition == -1) {
      return null;
    }
    return templateAdapter.getItem(selectedPosition).getContent();
  }

  /**
   * Stop happens only when the player was playing; an existing player is always reset. The play
   * icon is always restored.
   */
  private void stopVoice() {
    if (voicePlayer != null) {
      if (voicePlayer.isPlaying()) {
        voicePlayer.stop();
      }
      // reset puts the player back to idle, which setDataSource needs before playVoice can reuse
      // this instance.
      voicePlayer.reset();
    }
    if (ivVoiceContent != null) {
      ivVoiceContent.cancelAnimation();
    }
    imgVoiceControl.setImageResource(R.mipmap.ic_chat_voice_item_play);
  }

  /**
   * Resolves voiceUrl to a playable URI, prepares it asynchronously and starts playback in
   * onPrepared. The Lottie animation is started on the UI thread. When playback ends, stopVoice
   * resets the player and restores the play icon.
   */
  private void playVoice() {
    if (StringUtils.isEmptyOrNull(voiceUrl)) {
      return;
    }
    requestAudioFocus();
    imgVoiceControl.setImageResource(R.mipmap.ic_chat_voice_item_stop);
    // One player instance is reused across plays; stopVoice's reset is what keeps it in the idle
    // state setDataSource needs.
    if (voicePlayer == null) {
      voicePlayer = new MediaPlayer();
    }
    try {
      Uri uri = Uri.parse(MediaUrlResolver.getInstance().resolve(voiceUrl));

      voicePlayer.setDataSource(activity, uri);
      voicePlayer.prepareAsync();
      voicePlayer.setOnPreparedListener(
          new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
              voicePlayer.start();
              activity.runOnUiThread(
                  new Runnable() {
                    @Override
                    public void run() {

                      ivVoiceContent.playAnimation();
                    }
                  });
            }
          });

      voicePlayer.setOnCompletionListener(
          new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
              stopVoice();
            }
          });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void showAccostInfo(QuickAccostInfoBean bean) {
    if (bean == null) {
      return;
    }
    // A non-empty cannot-use message blocks the feature. Both confirming and dismissing the notice
    // cancel and close this dialog, and no avatars are drawn.
    if (!StringUtils.isEmptyOrNull(bean.getCannotUseMessage())) {
      CommonDialogFragment dialog =
          new CommonDialogFragment(
              bean.getCannotUseMessage(), "知道啦", R.drawable.ic_dialog_notice, true);
      dialog.setListener(
          new CommonDialogFragment.CommonDialogListener() {
            @Override
            public void onConfirm() {
              if (replyCallback != null) {
                replyCallback.onCancel();
              }
              dismiss();
            }

            @Override
            public void onDismiss() {
              if (replyCallback != null) {
                replyCallback.onCancel();
              }
              dismiss();
            }
          });

      dialog.show(getChildFragmentManager(), "CommonDialogFragment");
      return;
    }
    // Fills the first avatar row with up to five loaded images, then pads it with blank
    // equal-weight cells to five. For example, three avatars give three loaded cells, and the
    // padding loop runs for i = 5 and 4, adding two blanks.
    if (bean.getUserAvatars().size() > 0) {
      avatarLine1.setVisibility(View.VISIBLE);
      int usersAvatarsSize = 5;
      if (bean.getUserAvatars().size() > 4) {
        usersAvatarsSize = 5;
      } else {
        usersAvatarsSize = bean.getUserAvatars().size();
      }
      for (int i = 0; i < usersAvatarsSize; ++i) {
        RoundImageView avatarImage = new RoundImageView(getContext());
        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams param =
            new LinearLayout.LayoutParams(
                (int) (getResources().getDimension(R.dimen.x90)),
                (int) (getResources().getDimension(R.dimen.x90)));
        param.weight = 1f;
        avatarImage.setLayoutParams(param);
        avatarLine1.addView(avatarImage);
        ImageLoader.display(avatarImage, bean.getUserAvatars().get(i));
      }
      if (usersAvatarsSize < 5) {
        for (int i = 5; i > usersAvatarsSize; --i) {
          RoundImageView avatarImage = new RoundImageView(getContext());
          avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
          LinearLayout.LayoutParams param =
              new LinearLayout.LayoutParams(
                  (int) (getResources().getDimension(R.dimen.x90)),
                  (int) (getResources().getDimension(R.dimen.x90)));
          param.weight = 1f;
          avatarImage.setLayoutParams(param);
          avatarLine1.addView(avatarImage);
        }
      }
    }
    // The second row takes avatars at indices 5 to 9 and pads to five cells. For example, seven
    // avatars load indices 5 and 6, then the padding loop runs for i = 10, 9 and 8, adding three
    // blanks.
    if (bean.getUserAvatars().size() > 5) {
      avatarLine2.setVisibility(View.VISIBLE);
      int usersAvatarsSize = 10;
      if (bean.getUserAvatars().size() > 10) {
        usersAvatarsSize = 10;
      } else {
        usersAvatarsSize = bean.getUserAvatars().size();
      }

      for (int i = 5; i < usersAvatarsSize; ++i) {
        RoundImageView avatarImage = new RoundImageView(getContext());
        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams param =
            new LinearLayout.LayoutParams(
                (int) (getResources().getDimension(R.dimen.x90)),
                (int) (getResources().getDimension(R.dimen.x90)));
        param.weight = 1f;
        avatarImage.setLayoutParams(param);
        avatarLine2.addView(avatarImage);
        ImageLoader.display(avatarImage, bean.getUserAvatars().get(i));
      }
      if (usersAvatarsSize < 10) {
        for (int i = 10; i > usersAvatarsSize; --i) {
          RoundImageView avatarImage = new RoundImageView(getContext());
          avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
          LinearLayout.LayoutParams param =
              new LinearLayout.LayoutParams(
                  (int) (getResources().getDimension(R.dimen.x90)),
                  (int) (getResources().getDimension(R.dimen.x90)));
          param.weight = 1f;
          avatarImage.setLayoutParams(param);
          avatarLine2.addView(avatarImage);
        }
      }
    }
  }

  /**
   * Builds prefixed conversation ids for every target and deletes those conversations. Saving the
   * new messages runs on both success and error, so a failed delete never blocks the send.
   */
  @Override
  public void sendAccostReplies(
      int type, String textToSend, String urlToSend, List<QuickAccostResultBean> beans) {
    List<String> conversationIds = new ArrayList<>();
    for (QuickAccostResultBean bean : beans) {
      String userId = bean.getUserId();
      // The contains check keeps an id from being prefixed twice: "42" becomes "co.user.42", while
      // "co.user.42" is left as is.
      if (!userId.contains("co.user.")) {
        userId = "co.user." + userId;
      }
      conversationIds.add(userId);
    }

    AdapterClient.getInstance()
        .chatManager()
        .deleteConversations(
            conversationIds,
            true,
            new AdapterCallBack() {

              @Override
              public void onProgress(int progress, String status) {}

              @Override
              public void onError(int error, String desc) {
                saveAccostMessages(type, textToSend, urlToSend, beans);
              }

              @Override
              public void onSuccess() {
                saveAccostMessages(type, textToSend, urlToSend, beans);
              }
            });
  }

  /**
   * Runs after the messages are saved. It deletes the same conversations again with the flag set
   * to false, and then evicts the cache entries whether or not the delete succeeded.
   */
  private void clearConversations(List<QuickAccostResultBean> beans) {
    List<String> conversationIds = new ArrayList<>();
    for (QuickAccostResultBean bean : beans) {
      String userId = bean.getUserId();
      if (!userId.contains("co.user.")) {
        userId = "co.user." + userId;
      }
      conversationIds.add(userId);
    }

    AdapterClient.getInstance()
        .chatManager()
        .deleteConversations(
            conversationIds,
            false,
            new AdapterCallBack() {

              @Override
              public void onProgress(int progress, String status) {}

              @Override
              public void onError(int error, String desc) {
                removeConversationCache(beans);
              }

              @Override
              public void onSuccess() {
                removeConversationCache(beans);
              }
            });
  }

  /**
   * Applies the same id prefixing as the other loops, so the evicted keys match the conversation
   * ids.
   */
  private void removeConversationCache(List<QuickAccostResultBean> beans) {
    // 需要删除会话的mincache
    for (QuickAccostResultBean bean : beans) {
      String userId = bean.getUserId();
      if (!userId.contains("co.user.")) {
        userId = "co.user." + userId;
      }
      MemberCache.getInstance().evict(userId);
    }
  }

  /**
   * For each target, builds one text message (type 1) or voice message (any other type). An image
   * message is added when urlToSend is non-empty. Its URL gets the size last read by
   * readSelectedImageSize, for example width 300 and height 400 give "?width=300&height=400", or 0
   * when nothing was ever read.
   */
  private void saveAccostMessages(
      int type, String textToSend, String urlToSend, List<QuickAccostResultBean> beans) {
    List<AdapterMessage> messages = new ArrayList<>();

    for (QuickAccostResultBean bean : beans) {
      String userId = bean.getUserId();

      if (!userId.contains("co.user.")) {
        userId = "co.user." + userId;
      }
      AdapterMessage mes;
      if (type == 1) {
        // Text accosts are tagged by prepending a fixed marker to the text before the message is
        // built.
        mes = ChatMessageFactory.createTextMessage(userId, "#搭讪#" + textToSend, 0, null);
      } else {
        mes = ChatMessageFactory.createVoiceMessage(userId, textToSend, textToSend, 1, null);
      }
      // Only the main message gets the send_type local attribute; the image message does not.
      mes.setLocalAttribute("send_type", "2");
      mes.setFrom("co.user." + MyApplication.getInstance().getUserInfo().getUserId());
      mes.setTo(userId);
      MemberCache.getInstance().evict(userId);
      messages.add(mes);

      if (!StringUtils.isEmptyOrNull(urlToSend)) {
        AdapterMessage imageMes =
            ChatMessageFactory.createImageMessage(
                true,
                urlToSend + "?width=" + imageWidth + "&height=" + imageHeight,
                "0",
                0,
                "2",
                null);

        imageMes.setFrom("co.user." + MyApplication.getInstance().getUserInfo().getUserId());
        imageMes.setTo(userId);
        messages.add(imageMes);
      }
    }

    // Only a successful save triggers clearConversations; a save error is ignored.
    AdapterClient.getInstance()
        .chatManager()
        .saveSendMessages(
            messages,
            new AdapterValueCallback<AdapterMessage>() {
              @Override
              public void onSuccess(AdapterMessage result) {
                clearConversations(beans);
              }

              @Override
              public void onError(int i, String s) {}
            });

    // The progress is dismissed and the tip logic runs right after the save is issued, without
    // waiting for its callback.
    dismissProgress();

    // The tip flag is kept per user under the user id plus "AccostTip". Once it is true, the
    // dialog closes straight away. Otherwise the tip is shown, and only confirming it sets the
    // flag, reports the send and closes; dismissing the tip leaves this dialog open.
    if (ConstantPrefs.getBoolean2(
        MyApplication.getInstance().getUserInfo().getUserId() + "AccostTip")) {
      if (replyCallback != null) {
        replyCallback.onAccostSent();
      }
      dismiss();
    } else {
      CommonDialogFragment dialog =
          new CommonDialogFragment(
              "男用户回复后，才会在消息中显示聊天记录", "知道啦", R.drawable.ic_dialog_notice, true);
      dialog.show(getChildFragmentManager(), "ClubCommonDialogFragment");
      dialog.setListener(
          new CommonDialogFragment.CommonDialogListener() {
            @Override
            public void onConfirm() {
              ConstantPrefs.putBoolean(
                  MyApplication.getInstance().getUserInfo().getUserId() + "AccostTip", true);
              if (replyCallback != null) {
                replyCallback.onAccostSent();
              }
              dismiss();
            }

            @Override
            public void onDismiss() {}
          });
    }
  }

  @Override
  public void showError(String error) {
    dismissProgress();
    showToast(error);
  }

  @Override
  public void showTemplates(AccostTemplateResultBean bean) {
    if (bean.getImage() != null) {
      List<AccostTemplateBean> show = new ArrayList<>();
      for (AccostTemplateBean imageBean : bean.getImage()) {
        if (imageBean.getStatus() == 2) {
          show.add(imageBean);
        }
      }
      if (show.size() > 0) {
        templateAdapter.setNewData(show);
        recycleView.setVisibility(View.VISIBLE);
        picTipTv.setVisibility(View.VISIBLE);
      } else {
        presenter.showEmptyTemplates();
      }
    }

    if (bean.getText() != null) {
      for (AccostTemplateBean textBean : bean.getText()) {
        if (textBean.getStatus() == 2) {
          return;
        }
      }
    }
    if (bean.getAudio() != null) {
      for (AccostTemplateBean voiceBean : bean.getAudio()) {
        if (voiceBean.getStatus() == 2) {
          return;
        }
      }
    }

    showToast("请先添加至少一条搭讪语");
    startActivity(new Intent(getActivity(), AccostSettingActivity.class));
    dismiss();
  }

  @Override
  public void onMessageSent(String chatMessageText) {}

  /**
   * Text takes precedence over voice. For voice, the duration query parameter is parsed, so
   * "...?duration=7" sets voiceDuration to 7 and shows 7''. The URL must carry an integer
   * duration, because Integer.parseInt throws otherwise.
   */
  private void updateAccostContent() {
    if (!StringUtils.isEmptyOrNull(accostText)) {
      tvAccostTextContent.setVisibility(View.VISIBLE);
      layoutVoiceItem.setVisibility(View.GONE);
      tvAccostTextContent.setText(accostText);
    } else if (!StringUtils.isEmptyOrNull(voiceUrl)) {
      layoutVoiceItem.setVisibility(View.VISIBLE);
      tvAccostTextContent.setVisibility(View.GONE);
      Uri uri = Uri.parse(voiceUrl);
      String du = uri.getQueryParameter("duration");
      voiceDuration = Integer.parseInt(du);
      tvDuration.setText(String.format("%s''", du));
    } else {
      layoutVoiceItem.setVisibility(View.GONE);
      tvAccostTextContent.setVisibility(View.VISIBLE);
      tvAccostTextContent.setText("请选择搭讪语");
    }
  }

  /**
   * No arguments are stored; the caller attaches a ReplyCallback through setReplyCallback.
   */
  public static OneClickAccostsReplyDialogFragment newInstance() {
    OneClickAccostsReplyDialogFragment fragment = new OneClickAccostsReplyDialogFragment();
    return fragment;
  }

  /**
   * accostText and voiceUrl exclude each other; onActivityResult always clears one when it sets
   * the other.
   */
  private int voiceDuration = 0;
  private String voiceUrl;
  private String accostText;
  /**
   * 0 when no text or voice template was picked; image picks never change this field.
   */
  private int templateId = 0;

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The focus listener and request built below must exist before playVoice can run, and the
    // template list adapter is set up here as well.
    presenter.loadTemplates();
    tvReplay.setText("一键搭讪");
    imgCloseVoiceItem.setVisibility(View.VISIBLE);
    audioFocusListener =
        new AudioManager.OnAudioFocusChangeListener() {
          @Override
          public void onAudioFocusChange(int i) {}
        };
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      audioFocusRequest =
          new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
              .setWillPauseWhenDucked(true)
              .setAcceptsDelayedFocusGain(true)
              .setOnAudioFocusChangeListener(audioFocusListener)
              .build();
    }
    templateAdapter = new AccostPicAdapter();
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recycleView.setLayoutManager(layoutManager);
    recycleView.setAdapter(templateAdapter);

    // Keeps a single selection: tapping the selected item clears it, and tapping another moves it.
    // Each changed row is notified so it redraws, and the image size is then re-read for the new
    // selection.
    templateAdapter.setOnItemClickListener(
        new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // 如果当前已经有选中的
            if (selectedPosition != -1) {
              if (selectedPosition == position) {
                // 取消之前的选中
                selectedPosition = -1;
                templateAdapter.getItem(position).setSelected(false);
                templateAdapter.notifyItemChanged(position);
              } else {
                // 取消老的选中
                templateAdapter.getItem(selectedPosition).setSelected(false);
                templateAdapter.notifyItemChanged(selectedPosition);
                templateAdapter.getItem(position).setSelected(true);
                templateAdapter.notifyItemChanged(position);
                selectedPosition = position;
              }
            } else {
              selectedPosition = position;
              templateAdapter.getItem(position).setSelected(true);
              templateAdapter.notifyItemChanged(selectedPosition);
            }
            readSelectedImageSize();
          }
        });
    presenter.loadAccostInfo();
  }

  @Override
  public void showTextTemplates(List<String> texts) {
    if (texts == null || texts.size() == 0) {
      recycleView.setVisibility(View.GONE);
      picTipTv.setVisibility(View.GONE);
      return;
    }
    List<AccostTemplateBean> textTemplates = new ArrayList<>();
    for (String text : texts) {
      AccostTemplateBean bean = new AccostTemplateBean();
      bean.setContent(text);
      bean.setAccostTemplateId(0);
      textTemplates.add(bean);
    }
    templateAdapter.setNewData(textTemplates);
    recycleView.setVisibility(View.VISIBLE);
    picTipTv.setVisibility(View.VISIBLE);
  }

  /**
   * -1 means no image template is selected; it indexes templateAdapter otherwise.
   */
  private int selectedPosition = -1;

  /**
   * Reads the width and height query parameters from the selected template URL. Any failure, such
   * as a missing parameter making parseInt(null) throw, falls back to 100 by 100. For example
   * "...?width=640&height=480" gives 640 and 480.
   */
  private void readSelectedImageSize() {
    if (selectedPosition == -1) {
      return;
    }
    try {
      String content = templateAdapter.getItem(selectedPosition).getContent();
      Uri uri = Uri.parse(content);
      String width = uri.getQueryParameter("width");
      String height = uri.getQueryParameter("height");
      imageWidth = Integer.parseInt(width);
      imageHeight = Integer.parseInt(height);
    } catch (Exception e) {
      imageWidth = 100;
      imageHeight = 100;
    }
  }

  /**
   * 0 until readSelectedImageSize has run for a selection.
   */
  private int imageWidth;
  private int imageHeight;

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 100862 && resultCode == Activity.RESULT_OK) {

      if (data.getIntExtra("type", 1) == 1) {
        accostText = data.getStringExtra("content");
        voiceUrl = null;
        templateId = data.getIntExtra("templateId", 0);
      } else if (data.getIntExtra("type", 1) == 2) {
        accostText = null;
        voiceUrl = data.getStringExtra("content");
        templateId = data.getIntExtra("templateId", 0);
      } else {
        // This local templateId shadows the field, so picking an image never changes the id sent
        // with text or voice.
        int templateId = data.getIntExtra("templateId", 0);
        // 在图片列表中查找templateId
        int foundPosition = -1;
        for (int i = 0; i < templateAdapter.getItemCount(); ++i) {
          if (templateId == templateAdapter.getItem(i).getAccostTemplateId()) {
            foundPosition = i;
            break;
          }
        }
        // When no list item matches the id, the current selection is kept, and
        // readSelectedImageSize re-reads its size.
        if (foundPosition != -1) {
          if (selectedPosition != -1) {
            templateAdapter.getItem(selectedPosition).setSelected(false);
            templateAdapter.notifyItemChanged(selectedPosition);
          }
          selectedPosition = foundPosition;
          templateAdapter.getItem(selectedPosition).setSelected(true);
          templateAdapter.notifyItemChanged(selectedPosition);
        }
        readSelectedImageSize();
      }
      // Refreshes the content area for whichever of text or voice is now set.
      updateAccostContent();
    }
  }

  private AudioManager audioManager;
  /**
   * Created on first play, reused afterwards, and released and nulled in onDestroyView.
   */
  private MediaPlayer voicePlayer = null;

  /**
   * Holds image templates or wrapped text strings, depending on which presenter callback filled it
   * last; selectedPosition indexes into it.
   */
  private AccostPicAdapter templateAdapter;

  @BindView(R.id.recycle_view)
  RecyclerView recycleView;

  @BindView(R.id.pic_tip_tv)
  TextView picTipTv;

  @BindView(R.id.iv_voice_content)
  LottieAnimationView ivVoiceContent;

  @BindView(R.id.tv_accost_text_content)
    TextView tvAccostTextContent;

  @BindView(R.id.tv_voice_duration)
    TextView tvDuration;

  @BindView(R.id.img_close_voice_item)
  ImageView imgCloseVoiceItem;

  @BindView(R.id.img_voice_play_control)
  ImageView imgVoiceControl;

  @BindView(R.id.layout_voice_item)
    FrameLayout layoutVoiceItem;

  @BindView(R.id.avatar_line1)
  LinearLayout avatarLine1;

  @BindView(R.id.avatar_line2)
  LinearLayout avatarLine2;

  private ReplyCallback replyCallback;

  /**
   * Must be set for the back button, notice or send outcomes to reach the caller; every call site
   * checks for null first.
   */
  public void setReplyCallback(ReplyCallback callback) {
    this.replyCallback = callback;
  }
}
