/*
 * Lets the user swipe through a gallery of users loaded by VoiceSearchPresenter, play each one's
 * voice introduction, open a report page or a chat, and send a greeting after a confirmation
 * dialog. The list in userList is shared with HeartVoiceSearchAdapter and edited in place:
 * updateProgress and resetItem change an item's playing flag and progress, then ask the adapter to
 * redraw that one card. Playback uses at most one MediaPlayer at a time, because playVoice
 * releases the previous player before it creates the next. A Handler tick refreshes the selected
 * card's progress every second until stopVoice cancels it. A greeting is first sent as an IM text,
 * and only a successful send is passed on to the presenter, which answers through showSendSuccess
 * or showSendError.
 */
package com.norviza.clubprogram.view.club.activity;

import app.util.AppUtils;
import app.util.ImageLoader;

import android.content.Intent;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.imadapter.chat.AdapterMessage;
import com.imadapter.wrapper.AdapterValueCallback;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.VoiceSearchUserBean;
import com.norviza.clubprogram.view.club.adapter.HeartVoiceSearchAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.List;

import im.ChatMessageFactory;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.ConfirmDialog;

import app.mvp.club.VoiceSearchPresenter;
import app.mvp.club.VoiceSearchView;

/**
 * 语音搜索
 */
public class HeartVoiceSearchActivity extends BaseMvpActivity<VoiceSearchPresenter> implements
        VoiceSearchView {

    /**
     * These four views are assigned from the layout by HeartVoiceSearchActivity_ViewBinding and
     * set back to null by its unbind().
     */
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.img_bg_voice_search)
    ImageView imgBgVoiceSearch;
    @BindView(R.id.gallery_banner)
    Banner galleryBanner;
    @BindView(R.id.back_tv)
    TextView backTv;

    /**
     * 当前选中的 position
     */
    private int selectedPosition = 0;

    /**
     * Created with the activity, so its posts run on the thread that built it; it carries only
     * updateVoiceTimeRunnable, which stopVoice removes.
     */
    private Handler progressHandler = new Handler();

    private HeartVoiceSearchAdapter adapter;
    /**
     * The same list object the adapter holds after showVoiceSearchResults, so edits made here show
     * up on the next notifyItemChanged. It is null until the first results arrive.
     */
    private List<VoiceSearchUserBean> userList;

    /**
     * Non-null from playVoice until completion, stopVoice or a failed setup. The progress tick
     * checks for null to decide whether to keep rescheduling.
     */
    private MediaPlayer mediaPlayer = null;

    /**
     * 焦点请求
     */
    private AudioFocusRequest audioFocusRequest;

    /**
     * Created empty in initView, so focus changes are ignored. The pre-O branches of
     * requestAudioFocus and abandonAudioFocus pass this same instance.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    /**
     * Fetched lazily by requestAudioFocus, so abandonAudioFocus does nothing if focus was never
     * requested.
     */
    private AudioManager audioManager;

    /**
     * Reschedules itself before it reads the player, then sets the percentage as
     * position*100/duration. For example, 15000 ms into a 60000 ms clip gives 25. Multiplying
     * before dividing keeps whole percent steps instead of truncating to 0.
     */
    private Runnable updateVoiceTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                progressHandler.postDelayed(this, 1000);
                int progress = mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration();
                updateProgress(progress, true);
            }
        }
    };

    /**
     * The new activity is started with the fragment's host activity as its context.
     */
    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), HeartVoiceSearchActivity.class));
    }

    /**
     * 请求焦点
     */
    private void requestAudioFocus() {
        // Asks for transient focus. On O and later it uses audioFocusRequest, which is built only
        // in initView, so initView must have run first. Older releases get the listener with
        // STREAM_MUSIC.
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        }
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    /**
     * Writes to the given index rather than to selectedPosition. This lets a card that is no
     * longer selected be cleared.
     */
    private void resetItem(int position) {
        userList.get(position).setPlaying(false);
        userList.get(position).setVoiceProgress(0);
        adapter.notifyItemChanged(position);
    }

    /**
     * A null URL returns before stopVoice, so any voice already playing keeps going. Otherwise the
     * old player is released and a new one is set up asynchronously. If any setup step throws, the
     * new player is released and the field is cleared. Progress updates always target
     * selectedPosition, so callers must set it before they call this.
     */
    private void playVoice(String voice) {
        if (voice == null) {
            return;
        }
        stopVoice();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The card is left showing 100 with playing off, then the player is released
                    // and the tick is cancelled.
                    updateProgress(100, false);
                    stopVoice();
                }
            });
            mediaPlayer.setDataSource(voice);
            // Prepares in the background. Playback and the progress tick start once the source is
            // ready.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    // Marks the card as playing at 0 once playback has actually begun. The first
                    // tick follows one second later.
                    updateProgress(0, true);
                    progressHandler.postDelayed(updateVoiceTimeRunnable, 1000);
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            // 已释放的播放器不能再被进度刷新或停止
            mediaPlayer = null;
        }
    }

    private void stopVoice() {
        // Cancelling the tick first keeps it from reading a released player. release() also stops
        // a player that is still preparing, where stop() would throw.
        progressHandler.removeCallbacks(updateVoiceTimeRunnable);
        // With no player, only the pending tick is cancelled.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Always writes to the item at selectedPosition. Callers that change the selection call this
     * before moving selectedPosition, so the old card is the one that gets cleared. It needs
     * userList to be loaded and selectedPosition to be within its bounds.
     */
    private void updateProgress(int progress, boolean isPlaying) {
        userList.get(selectedPosition).setVoiceProgress(progress);
        userList.get(selectedPosition).setPlaying(isPlaying);
        adapter.notifyItemChanged(selectedPosition);
    }

    /**
     * 释放焦点
     */
    private void abandonAudioFocus() {
        // Gives up focus on the same path it was requested on: the request object on O and later,
        // the listener before that.
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(audioFocusChangeListener);
        }
    }

    /**
     * The parameter shadows the field. It is the position the accost handler passed to
     * sendVoiceMessage, so the flag lands on the card that was greeted, even if the user has
     * swiped away since.
     */
    @Override
    public void showSendSuccess(int selectedPosition) {
        showToast("搭讪成功，去私聊页开启私聊吧");
        userList.get(selectedPosition).setHasAccostToday(1);
        adapter.notifyItemChanged(selectedPosition);
    }

    @Override
    protected VoiceSearchPresenter createPresenter() {
        return new VoiceSearchPresenter();
    }

    @Override
    public void showVoiceSearchResults(List<VoiceSearchUserBean> list) {
        // Replaces the list wholesale and redraws every card. Progress state held in the old items
        // is dropped with them.
        userList = list;
        adapter.setDatas(userList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSendError(String message) {
        showToast(message);
    }

    @Override
    protected void onDestroy() {
        // Focus is released before the player, and both happen before super.onDestroy().
        abandonAudioFocus();
        stopVoice();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_heart_voice_search;
    }

    @Override
    protected void initData() {
        // The results come back through showVoiceSearchResults.
        presenter.loadVoiceSearchUsers();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        super.initView();
        AppUtils.setStatusBarMode(this, true);
        // The placeholder takes its height from a dimension resource and a top margin equal to the
        // system status bar height. With a 72 px status bar, the placeholder starts 72 px down.
        FrameLayout statusBar = findViewById(R.id.status_bar);
        int statusBarHeight = AppUtils.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.status_bar_placeholder_height));
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        statusBar.setLayoutParams(layoutParams);

        ImageLoader.loadResource(imgLogo, R.mipmap.ic_heart_voice_search_activity_3c5);
        ImageLoader.loadResource(imgBgVoiceSearch, R.mipmap.ic_heart_voice_search_activity_5b);

        // The adapter starts with no data until showVoiceSearchResults fills it.
        adapter = new HeartVoiceSearchAdapter(null);
        galleryBanner.setAdapter(adapter, false);
        galleryBanner.setBannerGalleryEffect(50, 10);

        galleryBanner.isAutoLoop(false);
        galleryBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On a real page change, updateProgress still points at the old index, so it
                // clears the old card. Then the player is stopped and the old card is reset. Only
                // after that is the new index adopted. Reselecting the same page changes nothing.
                if (selectedPosition != position) {
                    updateProgress(0, false);
                    // 停止之前的语音
                    stopVoice();
                    resetItem(selectedPosition);
                }
                selectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapter.setListener(new HeartVoiceSearchAdapter.OnVoiceSearchClickListener() {
            @Override
            public void onAvatarClick(int position) {
                // 去举报用户
                ReportActivity.launchWithContext(HeartVoiceSearchActivity.this, userList.get(position).getUserId(),
                        2, userList.get(position).getAvatar(), userList.get(position).getNickname(),
                        userList.get(position).getUserId(), 4);
            }

            @Override
            public void onPlayClick(int position) {
                requestAudioFocus();
                if (position != selectedPosition) {
                    updateProgress(0, false);
                    stopVoice();
                    selectedPosition = position;
                }
                if (userList.get(position).isPlaying()) {
                    updateProgress(0, false);
                    stopVoice();
                } else {
                    playVoice(userList.get(position).getVoiceIntroduce());
                }
            }

            @Override
            public void onAccostClick(int position) {
                ConfirmDialog confirmDialog =
                        new ConfirmDialog(HeartVoiceSearchActivity.this, new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                ChatMessageFactory.sendTextMessage("co.user." + userList.get(position).getUserId(), "我被你的声音深深的吸引住了，可以交个朋友嘛？", new AdapterValueCallback<AdapterMessage>() {
                                    @Override
                                    public void onSuccess(AdapterMessage value) {
                                        // If building the JSON throws, jsonStr is still null when
                                        // it reaches sendVoiceMessage.
                                        String jsonStr = null;
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("im_type", "tim");
                                            jsonObject.put("message_id", value.getMsgId());
                                            jsonObject.put("message_type", "text");
                                            JSONObject jsonObject1 = new JSONObject();
                                            jsonObject1.put("text", "我被你的声音深深的吸引住了，可以交个朋友嘛？");
                                            jsonObject.put("message_content", jsonObject1);
                                            jsonStr = jsonObject.toString();
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }
                                        presenter.sendVoiceMessage(userList.get(position).getUserId(), "我被你的声音深深的吸引住了，可以交个朋友嘛？", value, jsonStr, 8, position);
                                    }

                                    @Override
                                    public void onError(int code, String desc) {

                                    }
                                }, null);
                            }

                            @Override
                            public void cancel() {

                            }
                        }, "搭讪对方将会消耗一次私聊卡券或者2钻石");
                confirmDialog.setConfirmText("确定");
                confirmDialog.show();
            }

            @Override
            public void onExtraClick(int position) {
                // Uses the same "co.user." + userId conversation id as the greeting.
                ChatActivity.startChatFrom(HeartVoiceSearchActivity.this, "co.user." + userList.get(position).getUserId(), 8);
            }
        });

        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must exist before the O-and-later builder below, which stores it in the request.
        audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
        // On releases before O, audioFocusRequest stays null, and only the listener branches of
        // the focus methods run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(audioFocusChangeListener)
                    .build();
        }
    }
}
