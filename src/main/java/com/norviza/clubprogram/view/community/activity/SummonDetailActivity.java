/*
 * Shows one summon's detail screen. If the summon has no comments yet, it shows a "going" state
 * with a rising notified count and a looping animation; otherwise it shows a "done" state listing
 * the comments. initData reads SummonData from the intent, picks the state from the comment list
 * size and schedules checkDoneTask on countHandler five seconds past expiry. A Timer sends message
 * 0 to countHandler every second to raise girlCount, which onDestroy saves to SpCache and
 * showGoingState reloads. While the screen is resumed, a chat command listener asks the presenter
 * for fresh detail, and setSummonData swaps the list in or switches to done. Tapping a comment's
 * content plays its voice through one shared MediaPlayer.
 */
package com.norviza.clubprogram.view.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.imadapter.AdapterMessageListener;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.exceptions.AdapterException;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.community.SummonData;
import com.norviza.clubprogram.entiy.community.SummonListData;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.dialog.ClubCommonDialogFragment;
import com.norviza.clubprogram.view.community.adapter.SummonAdapter;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import summonmvp.SummonView;
import summonmvp.SummonPresenter;

import util.UrlManager;
import util.SpCache;
import app.util.TimeUtils;
import app.util.AppUtils;

public class SummonDetailActivity extends BaseMvpActivity<SummonPresenter> implements SummonView,
        ClubCommonDialogFragment.ClubCommonDialogListener,
        BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Set from the intent in initData and replaced by setSummonData; checkDoneTask and
     * onDialogConfirm read whichever value is current.
     */
    private SummonData summonData;
    /**
     * Stays null until a comment list is first shown; setSummonData uses null to decide whether to
     * build the list and switch to the done state.
     */
    private SummonAdapter adapter;
    private ClubCommonDialogFragment dialogFragment;
    @BindView(R.id.iv_summon_animation)
    LottieAnimationView ivSummonAnimation;
    @BindView(R.id.tv_girl_count)
    TextView tvGirlCount;
    @BindView(R.id.tv_summon_content)
    TextView tvSummonContent;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.layout_summon_going)
    RelativeLayout layoutSummonGoing;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.layout_summon_done)
    RelativeLayout layoutSummonDone;
    @BindView(R.id.tv_done_time_desc)
    TextView tvDoneTimeDesc;
    /**
     * Set true only by showGoingState, so showDoneState and onDestroy cancel the header animation
     * only if the going state started it.
     */
    private boolean animating;

    /**
     * timerTask and timer are non-null together between startCount and stopCount; a null timer
     * means no count is running.
     */
    TimerTask timerTask;
    Timer timer;

    /**
     * Created lazily on the first playback in playAudio and shared by every comment row; onDestroy
     * stops, releases and nulls it.
     */
    private MediaPlayer mediaPlayer;
    private ImageView playIcon;
    private AudioSensorBinder audioSensorBinder;
    /**
     * Adapter position of the last clip started; together with isPlaying it decides whether a tap
     * stops playback or starts a clip.
     */
    private int playingPosition;
    private LottieAnimationView animationView;

    /**
     * The extra key "summonData" must match the one initData reads; unlike startFromFragment, this
     * also applies the open/hold transition.
     */
    public static void start(Activity activity, SummonData summonData) {
        Intent intent = new Intent(activity, SummonDetailActivity.class);
        intent.putExtra("summonData", summonData);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_hold);
    }

    public static void startFromFragment(Fragment fragment, SummonData summonData) {
        Intent intent = new Intent(fragment.getActivity(), SummonDetailActivity.class);
        intent.putExtra("summonData", summonData);
        fragment.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_summon_detail_activity_59;
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without the extra, summonData is null and the layout keeps its defaults, with no timer
        // and no expiry check.
        summonData = (SummonData) intent.getSerializableExtra("summonData");
        if (summonData != null) {
            tvSummonContent.setText(String.format("# %s", summonData.getSummon().getContent()));
            // A non-empty comment list means someone answered, so the done state is shown; an
            // empty list starts the going state.
            if (summonData.getCommentList().size() > 0) {
                adapter = new SummonAdapter();
                recycleView.setLayoutManager(new LinearLayoutManager(this));
                recycleView.setAdapter(adapter);
                adapter.setNewData(summonData.getCommentList());
                adapter.setOnItemChildClickListener(this);
                showDoneState();
            } else {
                tvRight.setVisibility(View.GONE);
                layoutSummonGoing.setVisibility(View.VISIBLE);
                layoutSummonDone.setVisibility(View.GONE);
                showGoingState();
            }
            // Milliseconds left until expiry. Example: 60000 ms left posts the check after 65000
            // ms; a negative value means already expired, so the done-time text is hidden and no
            // check is posted.
            long dif = TimeUtils.getRemainingMillis(summonData.getSummon().getExpireTime());
            if (dif < 0) {
                tvDoneTimeDesc.setVisibility(View.GONE);
            } else {
                // Posted on countHandler so that removeCallbacks in onDestroy can cancel it.
                countHandler.postDelayed(checkDoneTask
                        , dif + 5000);
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDialogConfirm() {
        // Reached from the dialog opened by tv_right, so dialogFragment has been set; reopens the
        // summon screen with the free count and closes this one.
        dialogFragment.dismiss();
        SummonActivity.launch(this, summonData.getFreeCount());
        finish();
    }


    @Override
    protected SummonPresenter createPresenter() {
        return new SummonPresenter();
    }

    @OnClick({R.id.rl_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_right:
                // tv_right is visible only in the done state, so this dialog is reachable only
                // there.
                dialogFragment = ClubCommonDialogFragment.newInstance("重新召唤将清空本次召唤，\n是否重新召唤？", "确定", R.drawable.bg_order_taking_activity_250);
                dialogFragment.show(getSupportFragmentManager(), "ClubCommonDialogFragment");
                break;
        }
    }

    /**
     * Stops the count timer so the notified number freezes once comments exist.
     */
    public void showDoneState() {
        tvRight.setVisibility(View.VISIBLE);
        layoutSummonGoing.setVisibility(View.GONE);
        layoutSummonDone.setVisibility(View.VISIBLE);
        stopCount();
        if (animating) {
            if (ivSummonAnimation.isAnimating()) {
                ivSummonAnimation.cancelAnimation();
            }
        }
    }

    public void showGoingState() {
        tvRight.setVisibility(View.GONE);
        layoutSummonGoing.setVisibility(View.VISIBLE);
        layoutSummonDone.setVisibility(View.GONE);
        // Continues from the value onDestroy saved under the same key, so the count does not
        // restart from zero on every visit.
        girlCount = SpCache.getInt("summonGirlCount");
        startCount();
        animating = true;
        // Animation playback starts 1000 ms later on a main-thread Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivSummonAnimation.playAnimation();
            }
        }, 1000);
    }


    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Expects mediaPlayer to be new or just reset; both playAudio paths ensure this. If
     * setDataSource or prepare throws, the trace is printed and nothing plays.
     */
    public void prepareAudio(Uri uri, LottieAnimationView animationView, ImageView playIcon) {
        if (audioSensorBinder == null) {
            audioSensorBinder = new AudioSensorBinder(this, mediaPlayer);
        }
        audioSensorBinder.prepare();
        try {
            //設置數據源
            mediaPlayer.setDataSource(this, uri);
            //準備播放
            mediaPlayer.prepareAsync();
            // Playback and the row's playing look start only after asynchronous preparation
            // finishes.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                //監聽到異步准備完成之後執行
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //觸發播放
                    mediaPlayer.start();
                    showPlayingState(animationView, playIcon);
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {   //当音频播放完成之后系统会回调onCompletion方法
                    // At the end of a clip, the row's icon and animation are restored and the
                    // sensor binder is released.
                    resetAudioState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the row's views so that resetAudioState can restore the same row later.
     */
    public void showPlayingState(LottieAnimationView animationView, ImageView playIcon) {
        this.playIcon = playIcon;
        this.animationView = animationView;
        animationView.playAnimation();
        this.playIcon.setImageResource(R.mipmap.ic_summon_detail_activity_200);
    }

    /**
     * Three cases: no player yet, so create and prepare; playing, so stop, reset the UI, then
     * reset and prepare after 500 ms, skipped if onDestroy nulled the player meanwhile; otherwise
     * reset and prepare at once.
     */
    private void playAudio(String voicePath, LottieAnimationView animationView, ImageView playIcon) {
        final Uri uri = Uri.parse(UrlManager.getInstance().getFullUrl(voicePath));
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            prepareAudio(uri, animationView, playIcon);
        } else {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                resetAudioState();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer == null) {
                            return;
                        }
                        mediaPlayer.reset();
                        prepareAudio(uri, animationView, playIcon);
                    }
                }, 500);
            } else {
                mediaPlayer.reset();
                prepareAudio(uri, animationView, playIcon);
            }
        }
    }

    /**
     * Does nothing unless a clip is playing; the UI is reset before the player stops.
     */
    private void stopAudio() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            resetAudioState();
            mediaPlayer.stop();
        }
    }


    /**
     * Expects playIcon to have been stored by an earlier showPlayingState; the sensor binder is
     * nulled so that the next prepareAudio creates a new one.
     */
    public void resetAudioState() {
        if (animationView != null && animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        playIcon.setImageResource(R.mipmap.ic_summon_detail_activity_1ff);
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
    }


    /**
     * View callback with fresh detail: refreshes an existing list; otherwise switches from going
     * to done and builds the list.
     */
    @Override
    public void setSummonData(SummonData summonData) {
        this.summonData = summonData;
        if (adapter != null) {
            adapter.setNewData(summonData.getCommentList());
        } else {
            showDoneState();
            adapter = new SummonAdapter();
            recycleView.setLayoutManager(new LinearLayoutManager(this));
            recycleView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(this);
            adapter.setNewData(summonData.getCommentList());
        }
    }

    // Runs after the summon expires: keep the page if someone answered, otherwise go back to summoning
    Runnable checkDoneTask = new Runnable() {
        @Override
        public void run() {
            if (summonData == null) {
                return;
            }
            // If anyone answered, the page stays and the expiry text is hidden; otherwise the user
            // is sent back to summon with the same content, and a topic id of "0" is passed as
            // null.
            if (summonData.getSummon().getCommentCount() > 0) {
                tvDoneTimeDesc.setVisibility(View.GONE);
            } else {
                SummonActivity.launchWithTopic(SummonDetailActivity.this,
                        summonData.getFreeCount(),
                        "0".equals(summonData.getSummon().getTopicId()) ? null : summonData.getSummon().getTopicId(),
                        summonData.getSummon().getContent());
                finish();
            }
        }
    };


    /**
     * Notified count shown in the going state; loaded from and saved to SpCache.
     */
    int girlCount = 0;
    // Raises the shown notified count by 1 to 3 on every tick, capped at "99+"
    Handler countHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // nextInt(3) yields 0–2, so each tick adds 1–3. Example: 98 + 3 = 101 is over 99,
                // so the timer stops and the text shows "99+" while 101 is kept and later saved.
                int random = new Random().nextInt(3);
                girlCount += random + 1;
                if (girlCount > 99) {
                    stopCount();
                    tvGirlCount.setText(AppUtils.fromHtml(String.format("已通知<font color=\"#FF3377\">%s</font>位", "99+")));
                } else {
                    tvGirlCount.setText(AppUtils.fromHtml(String.format("已通知<font color=\"#FF3377\">%s</font>位", String.valueOf(girlCount))));
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Saves the count after stopping the timer so that the stored value is final.
        stopCount();
        SpCache.putInt("summonGirlCount", girlCount);
        if (animating) {
            if (ivSummonAnimation.isAnimating()) {
                ivSummonAnimation.cancelAnimation();
            }
        }
        // Cancels the pending expiry check so that it cannot launch a screen after this one is
        // gone.
        countHandler.removeCallbacks(checkDoneTask);
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is registered only between onResume and onPause, so detail reloads happen
        // only while the screen is visible.
        AdapterClient.getInstance().chatManager().removeMessageListener(messageListener);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopAudio();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdapterClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    public void startCount() {
        // The null check prevents a second timer. The first tick fires at once, then every 1000
        // ms, and the task only sends a message because it runs off the UI thread.
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    countHandler.sendEmptyMessage(0);
                }
            };
            timer.schedule(timerTask, 0, 1000);
        }
    }


    /**
     * Does nothing when no timer is running, so showDoneState and onDestroy can both call it.
     */
    public void stopCount() {
        if (null != timer) {
            timerTask.cancel();
            timer.cancel();
            timer.purge();
            timerTask = null;
            timer = null;
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        SummonListData summonListData = (SummonListData) adapter.getItem(position);
        if (summonListData == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_follow:
            case 2131296887:
                // Opens the commenter's homepage.
                UserHomepageActivity.start(SummonDetailActivity.this, summonListData.getUserId());
                break;
            case R.id.tv_summon:
            case 2131297565:
                // Opens a chat whose id is "co.user." followed by the commenter's user id.
                ChatActivity.startChat(this, "co.user." + summonListData.getUserId());
                break;
            case R.id.ll_content_tag:
                // Looks up the row's audio animation and play icon inside the clicked content
                // view.
                LottieAnimationView animationView = view.findViewById(R.id.iv_audio);
                ImageView playIcon = view.findViewById(R.id.iv_play_icon);
                // A second tap on the row that is playing stops it; any other tap plays that row's
                // clip, and playAudio first stops a clip already playing.
                if (mediaPlayer != null && playingPosition == position && mediaPlayer.isPlaying ()) {
                    stopAudio();
                } else {
                    playingPosition = position;
                    playAudio(summonListData.getContent(), animationView, playIcon);
                }
                break;
        }
    }

    AdapterMessageListener messageListener = new AdapterMessageListener() {
        @Override
        public void onMessageReceived(List<AdapterMessage> messages) {

        }

        @Override
        public void onCmdMessageReceived(List<AdapterMessage> messages) {
            // Each command message with message_type "summon_voice_comment" triggers one detail
            // reload; if reading the attribute throws, the trace is printed and the loop goes on.
            for (AdapterMessage message : messages) {
                try {
                    if ("summon_voice_comment".equals(message.getStringAttribute("message_type"))) {
                        presenter.getSummonDetail();
                    }
                } catch (AdapterException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onMessageRead(List<AdapterMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<AdapterMessage> message) {

        }

        @Override
        public void onMessageRecalled(List<AdapterMessage> messages) {

        }

        @Override
        public void onMessageChanged(AdapterMessage message, Object change) {

        }
    };
}
