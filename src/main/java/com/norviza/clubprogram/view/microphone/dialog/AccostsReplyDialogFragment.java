/*
 * Shows a bottom dialog for answering a queued user with an accost. The user picks one text or one
 * voice template, which comes back from AccostSettingActivity, and may also pick a picture
 * template from a horizontal list. On reply, a voice template is first downloaded to a local file,
 * and then the presenter sends the accost. On success, onAccostSent deletes the chat conversation,
 * sends the message, then an optional image message with size parameters, and deletes the
 * conversation again. The shared state is targetUserId, templateId, textContent or voiceUrl (the
 * result handler and the clear button keep at most one set) and selectedPosition into picAdapter,
 * while one MediaPlayer with audio focus plays the voice preview.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.ConstantPrefs;
import app.util.FileDownloader;
import app.util.ImageLoader;
import app.util.MediaUrlResolver;
import app.util.StorageUtils;
import app.util.StringUtils;
import app.chat.MemberCache;
import im.ChatMessageFactory;
import config.AppPaths;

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
import com.imadapter.easecallkit.R;
import com.imadapter.wrapper.AdapterValueCallback;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.QuickAccostResultBean;
import com.norviza.clubprogram.entiy.club.AccostTemplateBean;
import com.norviza.clubprogram.entiy.club.AccostTemplateResultBean;
import com.norviza.clubprogram.view.club.activity.AccostSettingActivity;
import com.norviza.clubprogram.view.club.adapter.AccostPicAdapter;
import com.norviza.clubprogram.view.my.dialog.CommonDialogFragment;
import com.norviza.clubprogram.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import accost.AccostsView;
import accost.ApiService;

// 排麦用户搭讪弹窗
public class AccostsReplyDialogFragment extends BaseMvpDialogFragment<ApiService> implements AccostsView {

    /**
     * Gets onSuccess2 after a sent accost, either at once or after the tip dialog is confirmed,
     * and onCancel when the dialog is closed or the send fails; it may stay null.
     */
    private Callback callback;
    @BindView(R.id.iv_avatar)
    RoundImageView imgAvatar;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.img_vip)
    ImageView imgVip;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_replay)
    TextView tvReplay;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.pic_tip_tv)
    TextView picTipTv;
    @BindView(R.id.tv_accost_text_content)
    TextView tvAccostTextContent;
    @BindView(R.id.img_voice_control)
    ImageView imgVoiceControl;
    @BindView(R.id.iv_voice_content)
    LottieAnimationView ivVoiceContent;
    @BindView(R.id.tv_duration)
    TextView tvDuration;

    /**
     * Read from the arguments, where newInstance has already removed the "co.user." prefix; when
     * it is empty the dialog dismisses itself.
     */
    private String targetUserId;//搭讪对象Id
    /**
     * Taken from the settings result and sent with the accost; it stays 0 when the result has no
     * templateId.
     */
    private int templateId = 0;  // 模板id
    private String textContent;//搭讪文本
    private String voiceUrl; //搭讪音频
    private int voiceDuration = 0;//搭讪音频时长
    @BindView(R.id.img_close_voice_item)
    ImageView imgCloseVoiceItem;//关闭搭讪语音按钮
    @BindView(R.id.layout_voice_item)
    FrameLayout layoutVoiceItem;//播放搭讪语音布局
    /**
     * Fetched lazily by requestAudioFocus, so it stays null until the first playback.
     */
    private AudioManager audioManager;
    /**
     * Index into picAdapter of the selected picture, or -1 for none; the item's selected flag is
     * kept in step with it, so at most one item is flagged.
     */
    private int selectedPosition = -1;
    /**
     * Built only on API 26 and later in onViewCreated, and used by both requestAudioFocus and
     * abandonAudioFocus on those versions.
     */
    private AudioFocusRequest audioFocusRequest;
    private AccostPicAdapter picAdapter;
    /**
     * Width and height are parsed from the selected template's query parameters by
     * updateReplyImageSize and appended to the image URL when the picture is sent.
     */
    private int replyImageWidth;
    private int replyImageHeight;

    // 播放语音
    private MediaPlayer mediaPlayer = null;
    /**
     * Its callback is empty, so focus changes are ignored; it is passed directly to the older
     * focus calls and wrapped in audioFocusRequest on newer ones.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * Packs the values under the keys that onViewCreated reads back; for example "co.user.123" is
     * stored as "123", and replace removes every occurrence of the prefix.
     */
    public static AccostsReplyDialogFragment newInstance(String toUserId, String fromUserAvatar, String fromUserNickName, String fromUserIP, int vipLevel) {
        Bundle args = new Bundle();
        args.putString("targetUserId", toUserId.contains("co.user.") ? toUserId.replace("co.user.", "") : toUserId);
        args.putString("nickName", fromUserNickName);
        args.putString("ip", fromUserIP);
        args.putInt("vip", vipLevel);
        args.putString("avatar", fromUserAvatar);
        AccostsReplyDialogFragment fragment = new AccostsReplyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both launches in onViewClicked use this request code, so one handler serves text, voice
        // and picture picks; a missing type extra counts as 1, which is text.
        if (requestCode == 100861 && resultCode == Activity.RESULT_OK) {
            // Type 1 stores text and clears voice, type 2 stores the voice URL and clears text,
            // and any other type is a picture template.
            if (data.getIntExtra("type", 1) == 1) {
                //文字内容
                textContent = data.getStringExtra("content");
                voiceUrl = null;
                templateId = data.getIntExtra("templateId", 0);
            } else if (data.getIntExtra("type", 1) == 2) {
                //语音url内容
                voiceUrl = data.getStringExtra("content");
                textContent = null;
                templateId = data.getIntExtra("templateId", 0);
            } else {
                //图片模板点击，记录selectPosition
                int currentId = data.getIntExtra("templateId", 0);
                // Finds the returned template id in the list now shown; when it is absent the
                // current selection is left unchanged.
                int currentIndex = -1;
                for (int i = 0; i < picAdapter.getItemCount(); i++) {
                    AccostTemplateBean bean = picAdapter.getItem(i);
                    if (currentId == bean.getAccostTemplateId()) {
                        currentIndex = i;
                        break;
                    }
                }
                if (currentIndex != -1) {
                    //更新最新列表selectPosition
                    if (selectedPosition != -1) {
                        // The old item is unflagged before the new one is flagged, so only one
                        // item stays selected.
                        picAdapter.getItem(selectedPosition).setSelected(false);
                        picAdapter.notifyItemChanged(selectedPosition);
                    }
                    selectedPosition = currentIndex;
                    picAdapter.getItem(selectedPosition).setSelected(true);
                    picAdapter.notifyItemChanged(selectedPosition);
                }
                // Runs even when the id was not found, so the size follows whatever is still
                // selected.
                updateReplyImageSize();
            }
            // Reached for all three result types, so the content area always matches the new
            // voiceUrl and textContent.
            refreshContentView();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout width is not applied; onStart sets the
        // width on the window instead.
        return inflater.inflate(R.layout.dialog_accost_reply, null);
    }

    @Override
    public void onDestroyView() {
        // The player is released and then set to null, so a later startVoicePlayback creates a
        // fresh one; focus is abandoned before the view goes.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        abandonAudioFocus();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment pauses, which also resets the icon and the
        // animation.
        stopVoicePlayback();
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws if there is no dialog; the window is stretched to the full display
        // width with a transparent background and a bottom animation.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.BottomInOutAnimationTheme);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    @OnClick({R.id.img_close, R.id.tv_replay, R.id.img_close_voice_item, R.id.layout_voice_item, R.id.tv_accost_text_content,R.id.tv_accost_pic_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                if (callback != null) {
                    callback.onCancel();
                }
                dismiss();
                break;
            case R.id.tv_replay://回复搭讪
                // Taps that come too fast after the last one are dropped, so one press cannot send
                // twice.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (StringUtils.isEmptyOrNull(targetUserId)) {
                    dismiss();
                    return;
                }
                // A text or a voice template is required; a picture alone cannot be sent.
                if (StringUtils.isEmptyOrNull(voiceUrl) && StringUtils.isEmptyOrNull(textContent)) {
                    showToast("\u8bf7\u8f93\u5165\u6587\u5b57\u6216\u8bed\u97f3\u5185\u5bb9");
                    return;
                }
                // The picture is read at tap time, before the asynchronous download, so a later
                // change in selection does not alter this send.
                String picContent = getSelectedContent();
                // Voice is checked first; its stored URL points to an uploaded file that must be
                // downloaded before sending.
                if (!StringUtils.isEmptyOrNull(voiceUrl)) {
                    //选择的语音，需下载之前上传的语音文件
                    showProgress("\u53d1\u9001\u4e2d");
                    // The local file is named by the current time in milliseconds inside the app's
                    // voice directory.
                    String savePath = StorageUtils.getDirectory(getActivity(), AppPaths.voiceDir) + "/" + System.currentTimeMillis();
                    FileDownloader.getInstance().download(voiceUrl, savePath, new FileDownloader.DownloadListener() {
                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onComplete(String filePath) {
                            dismissProgress();
                            // Sends type 2 with the local file path as the content.
                            presenter.sendAccost(targetUserId, templateId, picContent, 2, filePath);
                        }

                        @Override
                        public void onError() {
                            // The toast and the progress dismissal are posted to the UI thread
                            // from the download callback.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("\u53d1\u9001\u5931\u8d25");
                                    dismissProgress();
                                }
                            });
                        }
                    });
                } else if (!StringUtils.isEmptyOrNull(textContent)) {
                    showProgress("\u53d1\u9001\u4e2d");
                    // Text is sent as type 1 with the text itself as the content.
                    presenter.sendAccost(targetUserId, templateId, picContent, 1, textContent);
                }
                break;
            case R.id.img_close_voice_item://清除语音
                // With voice cleared, refreshContentView shows the text, or the placeholder prompt
                // when there is no text.
                voiceUrl = null;
                refreshContentView();
                stopVoicePlayback();
                break;
            case R.id.layout_voice_item://播放语音，记录语音状态切换状态
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                // Toggles playback: stops it while playing, otherwise starts it.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // 已经是播放状态，停止播放
                    stopVoicePlayback();
                } else {
                    // 播放语音
                    startVoicePlayback();
                }
                break;
            case R.id.tv_accost_text_content://选择/修改搭讪语
                // Opens the settings screen with select set to true; the choice comes back to
                // onActivityResult with the shared request code.
                Intent intent = new Intent(getActivity(), AccostSettingActivity.class);
                intent.putExtra("select", true);
                startActivityForResult(intent, 100861);
                break;
            case R.id.tv_accost_pic_content://选择搭讪图片
                // Same launch as the text pick, but with pic set to true as well; the result lands
                // in the picture branch of onActivityResult.
                Intent picIntent = new Intent(getActivity(), AccostSettingActivity.class);
                picIntent.putExtra("select", true);
                picIntent.putExtra("pic", true);
                startActivityForResult(picIntent, 100861);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments there is nothing to show, so the dialog closes at once.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        targetUserId = getArguments().getString("targetUserId");
        String targetUserNickName = getArguments().getString("nickName");
        String ip = getArguments().getString("ip");
        int vip = getArguments().getInt("vip");
        String avatar = getArguments().getString("avatar");
        ImageLoader.loadAvatar(imgAvatar, avatar);
        tvNickName.setText(targetUserNickName);
        ImageLoader.loadImage(imgVip, AppUtils.getVipIconRes(vip));
        tvLocation.setText(ip);
        tvReplay.setText("\u642d\u8baa");
        // The header views are filled before this check, but an empty target still closes the
        // dialog.
        if (StringUtils.isEmptyOrNull(targetUserId)) {
            dismiss();
            return;
        }

        //显示关闭语音按钮
        imgCloseVoiceItem.setVisibility(View.VISIBLE);
        //设置焦点变化监听器
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };

        //Android8.0焦点监听添加
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The transient focus request pauses when ducked and accepts delayed gain; older
            // versions pass the listener straight to AudioManager.
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build();
        }
        // The picture list scrolls horizontally and starts empty; it is filled by
        // onTemplatesLoaded or onTextTemplatesLoaded.
        picAdapter = new AccostPicAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected item clears it, tapping another item moves the selection,
                // and tapping with none selected selects it; for example with 2 selected, tapping
                // 2 gives -1, while tapping 4 unflags 2 and flags 4.
                if (selectedPosition != -1) {
                    if (selectedPosition == position) {//取消
                        selectedPosition = -1;
                        picAdapter.getItem(position).setSelected(false);
                        picAdapter.notifyItemChanged(position);
                    } else {//更换
                        picAdapter.getItem(selectedPosition).setSelected(false);
                        picAdapter.notifyItemChanged(selectedPosition);
                        picAdapter.getItem(position).setSelected(true);
                        picAdapter.notifyItemChanged(position);
                        selectedPosition = position;
                    }
                } else {//选择
                    selectedPosition = position;
                    picAdapter.getItem(position).setSelected(true);
                    picAdapter.notifyItemChanged(position);
                }
                // After a deselection this returns early, so the last parsed size is kept but is
                // not used, since no picture is sent.
                updateReplyImageSize();
            }
        });
        // Starts the template load, whose result arrives in onTemplatesLoaded.
        presenter.loadAccostTemplates();
    }

    @Override
    protected ApiService createPresenter() {
        return new ApiService();
    }

    @Override
    public void onTemplatesLoaded(AccostTemplateResultBean response) {
        // Only image templates with status 2 are listed; when none qualify, the presenter's
        // default pictures are requested instead.
        if (response.getImage() != null) {
            List<AccostTemplateBean> images = new ArrayList<>();
            for (AccostTemplateBean bean : response.getImage()) {
                if (bean.getStatus() == 2) {
                    images.add(bean);
                }
            }
            if (images.size() > 0) {
                picAdapter.setNewData(images);
                recycleView.setVisibility(View.VISIBLE);
                picTipTv.setVisibility(View.VISIBLE);
            } else {
                presenter.loadDefaultPics();
            }
        }
        // The dialog stays open if any text or audio template has status 2; otherwise it shows a
        // toast, opens the settings screen and dismisses itself.
        if (response.getText() != null) {
            for (AccostTemplateBean bean : response.getText()) {
                if (bean.getStatus() == 2) {
                    return;
                }
            }
        }

        if (response.getAudio() != null) {
            for (AccostTemplateBean bean : response.getAudio()) {
                if (bean.getStatus() == 2) {
                    return;
                }
            }
        }
        showToast("\u8bf7\u5148\u6dfb\u52a0\u81f3\u5c11\u4e00\u6761\u642d\u8baa\u8bed");
        startActivity(new Intent(getActivity(), AccostSettingActivity.class));
        dismiss();
    }

    @Override
    public void onTextTemplatesLoaded(List<String> response) {
        // Each string becomes a bean with that content and template id 0 in the picture list; a
        // null or empty list hides both the list and its tip.
        if (response != null && response.size() != 0) {
            List<AccostTemplateBean> texts = new ArrayList<>();
            for (String text : response) {
                AccostTemplateBean bean = new AccostTemplateBean();
                bean.setContent(text);
                bean.setAccostTemplateId(0);
                texts.add(bean);
            }
            picAdapter.setNewData(texts);
            recycleView.setVisibility(View.VISIBLE);
            picTipTv.setVisibility(View.VISIBLE);
        } else {
            recycleView.setVisibility(View.GONE);
            picTipTv.setVisibility(View.GONE);
        }
    }

    /**
     * Tip responses are ignored here.
     */
    @Override
    public void onAccostTip(String response) {

    }

    @Override
    public void onAccostSent(int type, String content, String picUrl, QuickAccostResultBean resultBean) {
        showToast("\u53d1\u9001\u6210\u529f");
        // Makes sure the id has the "co.user." prefix, so "123" becomes "co.user.123", while an id
        // that already has it is unchanged.
        String userId = resultBean.getUserId();
        if (!userId.contains("co.user.")) {
            userId = "co.user." + userId;
        }
        AdapterMessage msg;
        // Type 1, which is text, becomes a custom message with a fixed tag before the content; any
        // other type goes through createTextMessage with the content passed twice.
        if (type == 1) {
            msg = ChatMessageFactory.createCustomMessage(userId, "#\u642d\u8baa#" + content, 0, null);
        } else {
            msg = ChatMessageFactory.createTextMessage(userId, content, content, 1, null);
        }
        // Every accost message is marked with the local attribute send_type set to "2" before it
        // is sent.
        msg.setLocalAttribute("send_type","2");
        String targetId = userId;
        if (!userId.contains("co.user.")) {
            targetId = "co.user." + userId;
        }
        String finalUserId = userId;
        String finalTargetId = targetId;
        AdapterMessage sendMsg = msg;
        // The conversation is deleted first, and the message is sent only if that succeeds; a
        // failed delete, a failed send or a failed image send is silently ignored.
        AdapterClient.getInstance().chatManager().deleteConversation(finalTargetId, true, new AdapterCallBack() {
            @Override
            public void onSuccess() {
                //清除会话后，才发搭讪
                MemberCache.getInstance().removeConversation(finalUserId);
                // The chain runs in order: delete, send the message, send the optional image,
                // delete again without the true flag, and remove the user from MemberCache.
                ChatMessageFactory.sendMessage(sendMsg, finalUserId,
                        MyApplication.getInstance().getUserInfo().getUserId(), new AdapterValueCallback<AdapterMessage>() {
                            @Override
                            public void onSuccess(AdapterMessage response) {
                                if (!StringUtils.isEmptyOrNull(picUrl)) {
                                    // Adds the parsed size as query parameters, so "p.jpg" with a
                                    // 300 by 200 template becomes "p.jpg?width=300&height=200".
                                    String imgUrl = picUrl + "?width=" + replyImageWidth + "&height=" + replyImageHeight;
                                    ChatMessageFactory.sendMediaMessage(true, finalUserId, imgUrl, "0","2", new AdapterValueCallback<AdapterMessage>() {
                                        @Override
                                        public void onSuccess(AdapterMessage response) {
                                            String conversationId = finalUserId;
                                            if (!finalUserId.contains("co.user.")) {
                                                conversationId = "co.user." + finalUserId;
                                            }
                                            // After the image is sent, the conversation is deleted
                                            // again and its cache entry is removed.
                                            AdapterClient.getInstance().chatManager().deleteConversation(conversationId, false, new AdapterCallBack() {
                                                @Override
                                                public void onSuccess() {
                                                    //发送后再次清除会话
                                                    MemberCache.getInstance().removeConversation(finalUserId);
                                                }

                                                @Override
                                                public void onError(int code, String error) {
                                                }

                                                @Override
                                                public void onProgress(int progress, String status) {
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(int error, String errorMsg) {

                                        }
                                    }, null);
                                }else{
                                    String conversationId = finalUserId;
                                    if (!finalUserId.contains("co.user.")) {
                                        conversationId = "co.user." + finalUserId;
                                    }
                                    // This is the same second delete for the case with no picture,
                                    // run right after the message is sent.
                                    AdapterClient.getInstance().chatManager().deleteConversation(conversationId, false, new AdapterCallBack() {
                                        @Override
                                        public void onSuccess() {
                                            //发送后再次清除会话
                                            MemberCache.getInstance().removeConversation(finalUserId);
                                        }

                                        @Override
                                        public void onError(int code, String error) {
                                        }

                                        @Override
                                        public void onProgress(int progress, String status) {
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(int error, String errorMsg) {

                            }
                        });
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });

        // Runs at once, without waiting for the asynchronous send chain, so the dialog can close
        // before the messages go out.
        dismissProgress();
        // The tip is shown only until the user confirms it, using a flag keyed by the user id plus
        // "AccostTip"; confirming stores the flag, then calls onSuccess2 and dismisses.
        if (!ConstantPrefs.getBoolean2(MyApplication.getInstance().getUserInfo().getUserId() + "AccostTip")) {
            CommonDialogFragment dialogFragment = new CommonDialogFragment("\u7537\u7528\u6237\u56de\u590d\u540e\uff0c\u624d\u4f1a\u5728\u6d88\u606f\u4e2d\u663e\u793a\u804a\u5929\u8bb0\u5f55", "\u77e5\u9053\u5566", R.drawable.icon_no_pic, true);
            dialogFragment.show(getChildFragmentManager(), "ClubCommonDialogFragment");
            dialogFragment.setListener(new CommonDialogFragment.CommonDialogListener() {
                @Override
                public void onConfirm() {
                    ConstantPrefs.putBoolean(MyApplication.getInstance().getUserInfo().getUserId() + "AccostTip", true);
                    if (callback != null) {
                        callback.onSuccess2();
                    }
                    dismiss();
                }

                @Override
                public void onDismiss() {

                }
            });
        } else {
            if (callback != null) {
                callback.onSuccess2();
            }
            dismiss();
        }
    }

    /**
     * A failed send shows the error, reports onCancel and closes the dialog.
     */
    @Override
    public void onError2(String error) {
        showToast(error);
        if (callback != null) {
            callback.onCancel();
        }
        dismiss();
    }

    /**
     * Replaces any earlier callback; it must be set before a result arrives to be notified.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    //播放搭讪语音
    private void startVoicePlayback() {
        // Nothing can be played without a voice URL.
        if (StringUtils.isEmptyOrNull(voiceUrl)) return;
        //申请音频焦点
        requestAudioFocus();
        // 切换停止播放按钮
        imgVoiceControl.setImageResource(R.drawable.icon_accost_play);
        // 初始化播放器
        if (mediaPlayer == null) {
            // One player is reused across plays; stopVoicePlayback resets it, so setDataSource can
            // be called again.
            mediaPlayer = new MediaPlayer();
        }
        // 设置音频数据源
        try {
            // The stored URL is resolved by MediaUrlResolver before parsing, and prepareAsync
            // returns at once, leaving playback to the prepared listener.
            Uri audioUri = Uri.parse(MediaUrlResolver.getInstance().resolve(voiceUrl));
            mediaPlayer.setDataSource(activity, audioUri);
            mediaPlayer.prepareAsync();
            // 准备完成后开始播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                // When preparing is done, playback starts and the animation is started on the UI
                // thread.
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivVoiceContent.playAnimation();
                        }
                    });
                }
            });
            // At the end of the clip the player is reset and the icon and animation are restored,
            // as after a manual stop.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopVoicePlayback();
                }
            });
        } catch (Exception e) {
            // Errors from setting the source or preparing are printed, not rethrown.
            e.printStackTrace();
        }
    }

    //停止播放
    private void stopVoicePlayback() {
        // The player is stopped while it is playing and reset in every state. The animation and
        // control icon are reset in every case.
        if (mediaPlayer != null) {
            // stop is called only while playing, and reset then returns the player to its idle
            // state for the next setDataSource.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
        }
        if (ivVoiceContent != null) {
            ivVoiceContent.cancelAnimation();
        }
        imgVoiceControl.setImageResource(R.drawable.icon_accost_pause);
    }

    /**
     * Focus is abandoned only when an AudioManager was fetched, which happens on the first
     * playback.
     */
    private void abandonAudioFocus() {
        if (audioManager == null) {
            return;
        }

        //Android8.0 焦点监听处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later the same request object is abandoned; older versions abandon by
            // listener.
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    //申请音频焦点
    private void requestAudioFocus() {
        // The audio service is fetched lazily from the activity and kept for later focus calls.
        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager == null) {//还为空则返回
            return;
        }
        //Android8.0 焦点监听处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            audioManager.requestAudioFocus(
                    audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    //更新搭讪内容视图
    private void refreshContentView() {
        // Voice wins over text; the voice URL must carry a numeric duration parameter, so for
        // "...?duration=8" the label reads 8''.
        if (!StringUtils.isEmptyOrNull(voiceUrl)) {
            //语音
            layoutVoiceItem.setVisibility(View.VISIBLE);
            tvAccostTextContent.setVisibility(View.GONE);
            //显示语音时长
            Uri uri = Uri.parse(voiceUrl);
            // parseInt throws if the parameter is missing or not a number.
            String duration = uri.getQueryParameter("duration");
            voiceDuration = Integer.parseInt(duration);
            tvDuration.setText(String.format("%s''", duration));
        } else if (!StringUtils.isEmptyOrNull(textContent)) {
            //文字
            tvAccostTextContent.setVisibility(View.VISIBLE);
            layoutVoiceItem.setVisibility(View.GONE);
            tvAccostTextContent.setText(textContent);
        } else {
            layoutVoiceItem.setVisibility(View.GONE);
            tvAccostTextContent.setVisibility(View.VISIBLE);
            tvAccostTextContent.setText("\u8bf7\u9009\u62e9\u642d\u8baa\u8bed");
        }
    }

    /**
     * Returns the selected template's content, which the send path treats as the picture URL, or
     * null when nothing is selected.
     */
    private String getSelectedContent() {
        return selectedPosition == -1 ? null : picAdapter.getItem(selectedPosition).getContent();
    }

    /**
     * Parses the size from the selected template URL, so "p.jpg?width=300&height=200" gives 300 by
     * 200; it does nothing when no picture is selected.
     */
    private void updateReplyImageSize() {
        if (selectedPosition == -1) {
            return;
        }
        try {
            String templatePic = picAdapter.getItem(selectedPosition).getContent();
            Uri imageUri = Uri.parse(templatePic);
            String imageWidth = imageUri.getQueryParameter("width");
            String imageHeight = imageUri.getQueryParameter("height");
            replyImageWidth = Integer.parseInt(imageWidth);
            replyImageHeight = Integer.parseInt(imageHeight);
        } catch (Exception exception) {
            replyImageWidth = 100;
            replyImageHeight = 100;
        }
    }

    /**
     * The host implements this to hear the outcome: onSuccess2 after a send goes through, onCancel
     * after close or an error.
     */
    public interface Callback {

        void onSuccess2();

        void onCancel();
    }
}
