/*
 * Shows one paged list of users, selected by the type argument, with pull-to-refresh, load-more,
 * tap-to-open profiles, a chat shortcut and playback of each user's voice introduction. Pages are
 * requested through the presenter with the page counter. showUserList or showError reports back,
 * advancing or ending paging and stopping the refresh spinner. Summon data is requested on start
 * and on refresh to update the adapter's free call count, and from the placeholder item to open a
 * summon screen. Voice playback reuses one MediaPlayer, drives a Lottie wave animation on the
 * tapped row and ties an AudioSensorBinder to the player; onDestroy releases both.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.community.SummonData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.community.activity.SummonActivity;
import com.norviza.clubprogram.view.community.activity.SummonDetailActivity;
import com.norviza.clubprogram.view.microphone.adapter.MicrophoneUserAdapter;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;

import java.util.List;

import mvp.MicrophonePresenter;
import mvp.MicrophoneView;

import app.util.TimeUtils;
import util.UrlManager;

public class MicrophoneListFragment extends BaseMvpFragment<MicrophonePresenter> implements MicrophoneView {
    /**
     * List type read from the arguments and passed unchanged to getUserList.
     */
    private String type;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a non-empty page
     * arrives.
     */
    private int page = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    private MicrophoneUserAdapter userAdapter;
    private AudioSensorBinder sensorBinder;
    /**
     * The row's animation view that is now playing, kept so resetPlayback can cancel it.
     */
    private LottieAnimationView voiceAnimation; // 语音动画
    private MediaPlayer mediaPlayer;
    /**
     * URL of the clip last started. It tells a tap on the playing row, which stops playback, apart
     * from a tap on another row, which switches clips.
     */
    private String currentVoiceUrl;

    /**
     * Stores type in the arguments bundle so it survives fragment re-creation; initView reads it
     * back.
     */
    public static MicrophoneListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        MicrophoneListFragment microphoneListFragment = new MicrophoneListFragment();
        bundle.putString("type", type);
        microphoneListFragment.setArguments(bundle);
        return microphoneListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_microphone_list;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Without arguments, initView stops here and no adapter, layout manager or listeners are
        // set up.
        if (getArguments() == null) {
            return;
        }
        type = getArguments().getString("type");
        UserData userData = MyApplication.getInstance().getUserData();
        userAdapter = new MicrophoneUserAdapter();
        // Users with sex 2 get a single-column list. Everyone else gets a two-column grid spaced
        // with common_padding_small.
        if (userData.getUserInfo().getSex() == 2) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, 0, (int) context.getResources().getDimension(R.dimen.common_padding_small)));
        }
        recyclerView.setAdapter(userAdapter);
        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfo userInfo = (UserInfo) adapter.getItem(position);
                if (userInfo == null) {
                    return;
                }
                // An entry whose user id is "0" is not a real user. Tapping it requests summon
                // data with 1 instead of opening a profile.
                if ("0".equals(userInfo.getUserId())) {
                    presenter.loadSummonData(1);
                } else {
                    UserHomepageActivity.start(context, userInfo.getUserId());
                }
            }
        });
        userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfo userInfo = (UserInfo) adapter.getItem(position);
                if (userInfo == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.ll_voice_play:
                        // The literal string "null" marks a user with no voice introduction, so
                        // the tap is ignored.
                        if ("null".equals(userInfo.getVoiceIntroduce())) {
                            return;
                        }
                        LottieAnimationView voiceAnimation = view.findViewById(R.id.ivVoicePlay);
                        // Tapping the row whose clip is playing stops it. In every other case this
                        // row's clip starts and replaces whatever was playing.
                        if (mediaPlayer != null && userInfo.getVoiceIntroduce().equals(currentVoiceUrl) && mediaPlayer.isPlaying()) {
                            stopVoice();
                        } else {
                            currentVoiceUrl = userInfo.getVoiceIntroduce();
                            playVoice(userInfo.getVoiceIntroduce(), voiceAnimation);
                        }
                        break;
                    case R.id.iv_add_friend:
                        // A current user with sex 2 who has not passed community certification
                        // gets a toast asking them to finish certification, and no chat opens.
                        if (MyApplication.getInstance().getCurrentUser().getSex() == 2 && MyApplication.getInstance().getCurrentUser().getIsCommunityCertification() == 0) {
                            showToast("请先完成认证");
                            return;
                        }
                        // The chat target id is the user id with "co.user." in front; for example,
                        // user 42 opens "co.user.42".
                        ChatActivity.startChat(getActivity(), "co.user." + userInfo.getUserId());
                        break;
                }
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the next showUserList replaces the list instead
                // of appending to it.
                page = 1;
                loadData();
                presenter.loadSummonData(0);
				//重置刷新加载更多
                userAdapter.loadMoreEnd(false);
            }
        });
        userAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, recyclerView);
        // Only summon data is requested here; user pages come from loadData, through refresh or
        // load-more.
        presenter.loadSummonData(0);
    }

    public void loadData() {
        presenter.getUserList(type, page);
    }

    @Override
    public void showUserList(List<UserInfo> list) {
        // An empty page means there is no more data: paging ends and page is not advanced.
        if (list.isEmpty()) {
            userAdapter.loadMoreEnd();
        } else {
            // Example: after a refresh, page is 1, so ten returned users replace the list and page
            // becomes 2. The next load-more then requests page 2 and appends.
            if (page == 1) {
                userAdapter.setNewData(list);
            } else {
                userAdapter.addData(list);
            }
            userAdapter.loadMoreComplete();
            page++;
        }
        // The spinner is stopped whatever the result, so a refresh never stays stuck.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void showSummonData(SummonData summonData, int userId) {
        // userId 0 only updates the adapter's free call count. Any other value opens a summon
        // screen.
        if (userId == 0) {
            if (userAdapter != null) {
                userAdapter.setFreeCallCount(summonData.getFreeCount());
            }
        } else {
            if (summonData.getSummon() != null) {
                // An expired summon with no comments leads to starting a new summon with the free
                // count; any other summon shows its details. Having no summon at all also starts a
                // new one.
                if (TimeUtils.isExpired(summonData.getSummon().getExpireTime()) && summonData.getSummon().getCommentCount() == 0) {
                    SummonActivity.launchFromFragment(this, summonData.getFreeCount());
                } else {
                    SummonDetailActivity.startFromFragment(this, summonData);
                }
            } else {
                SummonActivity.launchFromFragment(this, summonData.getFreeCount());
            }
        }
    }

    @Override
    public void showError(String msg) {
        // A server message containing "page有误" (invalid page) is treated as the end of the data.
        // Any other error marks load-more as failed so it can be retried.
        if (msg.contains("page有误")) {
            userAdapter.loadMoreEnd();
        } else {
            userAdapter.loadMoreFail();
        }
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    protected MicrophonePresenter createPresenter() {
        return new MicrophonePresenter();
    }

    public void scrollToTop() {
        if (recyclerView == null) {
            return;
        }
        // If the list is already at the top, there is nothing to do. Otherwise it jumps to the
        // first item without animating.
        if (!recyclerView.canScrollVertically(-1)) {//判断能否向上滑动
            return;
        }
        recyclerView.scrollToPosition(0);
    }

	//播放语音
    private void playVoice(String voiceUrl, LottieAnimationView voiceMessage) {
        // UrlManager turns the stored voice path into a full URL before parsing.
        Uri uri = Uri.parse(UrlManager.getInstance().getFullUrl(voiceUrl));
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            prepareVoice(uri, voiceMessage);
        } else {
            // When switching clips mid-play, the old clip is stopped and its animation and sensor
            // binder are released. After 500 ms the player is reset and prepared with the new
            // clip.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                resetPlayback();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroy may have released the player and set it to null during the
                        // delay.
                        if (mediaPlayer == null) {
                            return;
                        }
                        mediaPlayer.reset();//MediaPlayer必须重置，否则播放不了
                        prepareVoice(uri, voiceMessage);
                    }
                }, 500);
            } else {
                // A stopped or finished player must be reset to idle before setDataSource can be
                // called again.
                mediaPlayer.reset();
                prepareVoice(uri, voiceMessage);
            }
        }
        // A new binder is attached on every play, and context must be an AppCompatActivity for
        // this cast. In the delayed path the binder already exists by the time prepareVoice runs,
        // so it is reset there.
        sensorBinder = new AudioSensorBinder((AppCompatActivity) context, mediaPlayer);
    }

    //暂停语音
    private void stopVoice() {
        // Acts only while playing: the animation and sensor binder are released first, then the
        // player stops.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            resetPlayback();
            mediaPlayer.stop();
        }
    }
	
	//设置播放监听器，播放语音
    public void prepareVoice(Uri uri, LottieAnimationView voiceMessage) {
        // Expects the player to be idle, either new or reset; every caller does this first.
        if (sensorBinder != null) {
            sensorBinder.reset();
        }
        try {
            mediaPlayer.setDataSource(context, uri);
            // Playback starts in onPrepared, not here. The listener set right after still gets the
            // callback, because preparation finishes asynchronously.
            mediaPlayer.prepareAsync();//异步准备
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {//准备完成
                    mediaPlayer.start();//开始播放
                    startAnimation(voiceMessage);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {//播放完成
                    resetPlayback();
                }
            });
        } catch (Exception e) {
            // A bad URI or data source error is only logged; the clip does not play and no
            // animation starts.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The binder is released before the player. Both fields are set to null so the delayed
        // switch in playVoice finds no player.
        if (sensorBinder != null) {
            sensorBinder.release();
            sensorBinder = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    //开始音频波浪动画
    public void startAnimation(LottieAnimationView voiceMessage) {
        // Remembered so resetPlayback can cancel this row's animation later.
        this.voiceAnimation = voiceMessage;
        voiceMessage.playAnimation();
    }

    //结束音频波浪动画
    public void resetPlayback() {
        // Called on stop, on switch and on completion. It cancels only if the stored animation is
        // still running.
        if (voiceAnimation != null && voiceAnimation.isAnimating()) {
            voiceAnimation.cancelAnimation();
        }
        if (sensorBinder != null) {
            // Setting it to null lets the next playVoice attach a fresh binder and makes repeated
            // calls harmless.
            sensorBinder.release();
            sensorBinder = null;
        }
    }
}
