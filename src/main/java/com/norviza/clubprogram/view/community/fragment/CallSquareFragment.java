/*
 * Shows one paged two-column list of voice users. listType picks the kind: 1 is square, 2 is
 * talent, and any other value loads users for skillId. The presenter answers loadPage through
 * onLoadSuccess or onLoadFail. A row's voice button plays that user's intro through one shared
 * MediaPlayer, and playingPosition links the playing row to the player and to audio focus. The
 * call button runs several checks before EaseCallKit starts a voice call, and a CallEventMessage
 * for the last called user offers a greeting chat instead.
 */
package com.norviza.clubprogram.view.community.fragment;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.MediaUrlResolver;
import app.util.MicrophoneChecker;
import app.util.PermissionGroups;
import app.dialog.ConfirmDialog;
import app.dialog.TwoButtonDialog;
import app.community.CallSquarePresenter;
import app.community.CallSquareView;
import permission.PermissionRequester;
import event.CallEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.imadapter.chat.AdapterClient;
import com.imadapter.easecallkit.EaseCallKit;
import com.imadapter.easecallkit.base.EaseCallType;
import com.imadapter.easeui.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.VoiceUserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.VoiceCallActivity;
import com.norviza.clubprogram.view.community.adapter.CallSquareAdapter;
import com.norviza.clubprogram.view.community.adapter.CallTalentAdapter;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 连麦界面
 */
public class CallSquareFragment extends BaseMvpFragment<CallSquarePresenter> implements CallSquareView {

    @BindView(com.norviza.clubprogram.R.id.recycleView)
    RecyclerView recyclerView;

    @BindView(com.norviza.clubprogram.R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(com.norviza.clubprogram.R.id.ll_no_data)
    LinearLayout noDataLayout;

    private BaseQuickAdapter adapter;
    /**
     * Next page to request. Refresh and updateSkillId reset it to 1, and it only rises after a
     * non-empty result, so a failed or empty load leaves it unchanged.
     */
    private int page = 1;
    /**
     * Set to co.user. plus the user id on each call attempt that passes the VIP and balance
     * checks; for example, user 123 gives co.user.123. onEvent reacts only to events carrying this
     * key.
     */
    private String callTargetKey = null;

    private int listType;
    private long skillId;
    private String skillName;

    /** 语音播放组件 */
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private AudioFocusRequest focusRequest;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * Adapter position of the row being played, or -1 when no row is playing. onPrepared checks
     * it, so stopping during preparation keeps the clip from starting.
     */
    private int playingPosition = -1;
    /**
     * Created in prepareAndPlay for the current player. It is released whenever playback stops or
     * the page is destroyed.
     */
    private AudioSensorBinder audioSensorBinder;

    /** For the system, which makes the page again from its arguments. */
    public CallSquareFragment() {
    }

    /**
     * The values go into both the fields and the arguments, because onCreate reads them back from
     * the arguments and a page rebuilt by the system gets only those.
     */
    public CallSquareFragment(int listType, long skillId, String skillName) {
        this.listType = listType;
        this.skillId = skillId;
        this.skillName = skillName;
        Bundle args = new Bundle();
        args.putInt("listType", listType);
        args.putLong("skillId", skillId);
        args.putString("skillName", skillName);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException if no arguments were set.
        listType = requireArguments().getInt("listType");
        skillId = requireArguments().getLong("skillId");
        skillName = requireArguments().getString("skillName");
    }

    @Override
    protected void initView() {
        super.initView();


        // Talent uses its own row adapter; square and skill lists share CallSquareAdapter.
        if (listType == 2) {
            adapter = new CallTalentAdapter();
        } else {
            adapter = new CallSquareAdapter();
        }
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, 0, 0));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VoiceUserData callUserBean = (VoiceUserData) adapter.getItem(position);
                if (callUserBean == null) {
                    return;
                }
                // Row clicks open the user's homepage with source 3 from the square and 4 from the
                // talent list. In a skill list they do nothing.
                if (listType == 1) {
                    UserHomepageActivity.launchFromSource(getActivity(), String.valueOf(callUserBean.getUserId()), 3);
                } else if (listType == 2) {
                    UserHomepageActivity.launchFromSource(getActivity(), String.valueOf(callUserBean.getUserId()), 4);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                VoiceUserData voiceInfo = (VoiceUserData) adapter.getItem(position);
                if (voiceInfo == null) {
                    return;
                }
                switch (view.getId()) {
                    case com.norviza.clubprogram.R.id.rl_voice:
                        // 播放/暂停试听
                        togglePlay(position);
                        break;
                    case com.norviza.clubprogram.R.id.rl_call:
                        // 连接按钮
                        if (getActivity() == null) {
                            return;
                        }
                        checkCallAvailable(voiceInfo);
                        break;
                }
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes onLoadSuccess replace the list instead of appending
                // to it.
                page = 1;
                adapter.loadMoreEnd(false);
                loadPage();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage();
            }
        }, recyclerView);
        // The first load runs here, because loadData is left empty.
        loadPage();

        // The bus keeps a reference to this page until the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // ★ 初始化语音播放监听器
        focusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
        // focusRequest is built only on API 26 and up. On older versions it stays null, and
        // requestAudioFocus and abandonAudioFocus use focusListener instead.
        if (Build.VERSION.SDK_INT >= 26) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
        }

    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // 释放语音播放资源
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
        if (mediaPlayer != null) {
            abandonAudioFocus();
            // stop can throw IllegalStateException in some player states; catching it lets release
            // still run.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Called by the home page when another skill tab reuses this fragment. Writing the id into the
     * arguments keeps a rebuilt page on the newest skill. Resetting page to 1 makes the reload
     * replace the previous skill's users.
     */
    public void updateSkillId(long skillId) {
        this.skillId = skillId;
        requireArguments().putLong("skillId", skillId);
        this.page = 1;
        adapter.loadMoreEnd(false);
        loadPage();
    }

    /**
     * Example: page 1 returns 10 users, so the list is replaced and page becomes 2. Page 2 then
     * returns none, so load-more ends, page stays 2 and the 10 users remain. An empty page 1
     * clears the list and shows the empty-state view.
     */
    @Override
    public void onLoadSuccess(List<VoiceUserData> list) {

        if (list.isEmpty()) {
            adapter.loadMoreEnd();
            if (page == 1) {
                noDataLayout.setVisibility(View.VISIBLE);
                adapter.setNewData(new ArrayList<>());
            }
        } else {
            if (page == 1) {
                noDataLayout.setVisibility(View.GONE);
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
            adapter.loadMoreComplete();
            page++;
        }

        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * page is left as it is, so the next load-more or refresh requests the same page. The
     * empty-state view appears only when the first page fails; otherwise loaded rows stay.
     */
    @Override
    public void onLoadFail(String message) {
        showToast(message);
        if (page == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
        }

        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        adapter.loadMoreFail();
    }

    @Override
    public void onLoadComplete() {


    }

    @Override
    protected int getLayoutId() {
        return com.norviza.clubprogram.R.layout.simple_recycleview;
    }

    @Override
    protected CallSquarePresenter createPresenter() {
        return new CallSquarePresenter();
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Passes page to the presenter call matching listType. Any type other than 1 or 2 loads the
     * users of skillId.
     */
    public void loadPage() {
        if (listType == 2) {
            presenter.loadTalentList(page);
        } else if (listType == 1) {
            presenter.loadSquareList(page);
        } else {
            // 技能分类
            presenter.loadSkillUserList(skillId, page);
        }
    }

    /**
     * Stops at the first failed check, in this order: no server connection, a user with sex 1 and
     * vip 0, a sex-1 user whose diamonds are below the target's price, then the private call
     * switch being off. The two dialog cases also store a null voiceCallFailed cache entry.
     */
    public void startVoiceCall(VoiceUserData voiceInfo) {
        if (!AdapterClient.getInstance().isConnected()) {
            Toast.makeText(activity, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        } else {
            //判断连麦条件是否满足
            UserInfo dto = MyApplication.getInstance().getUserInfo();
            //判断用户类型，如果为非VIP男生，弹出开通VIP提示框
            if (dto.getSex() == 1 && dto.getVip() == 0) {
                TwoButtonDialog dialog = new TwoButtonDialog(getActivity(),() -> showRechargeDialog());
                dialog.show();
                MyApplication.getInstance().getCacheManager().put("voiceCallFailed", null);
                return;
            }

            // 检查余额是否足够
            if (dto.getSex() == 1 && Double.parseDouble(dto.getAssetDiamond()) < Double.parseDouble(voiceInfo.getVoicePrice())) {
                // 余额不足，弹出余额不足弹窗
                HoldPartyBalanceNotEnoughDialogFragment dialog = HoldPartyBalanceNotEnoughDialogFragment.newInstance(voiceInfo.getVoicePrice(),
                        "为防止因余额不足至突然断线，钱包中预留至少" + AppUtils.formatDiamondCount(voiceInfo.getVoicePrice()) + "钻后发连麦");
                dialog.show(getChildFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
                // 然后设置按钮点击事件
                dialog.setConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 打开充值界面
                        RechargeDialogFragment rechargeFragment = new RechargeDialogFragment();
                         rechargeFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
                    }
                });
                MyApplication.getInstance().getCacheManager().put("voiceCallFailed", null);
                return;
            }

            // This is set before the switch check, so callTargetKey already names this user even
            // when the call stops there.
            callTargetKey = String.format("%s%s", "co.user.", voiceInfo.getUserId());

            //判断自己是否开启了私聊连麦开关
            if (dto.getIsAvi() == 0) {
                showToast("请在设置页开启私聊连麦开关");
                return;
            }
            // 技能分类下发起通话时带上技能信息
            if (skillId != -1){
                Map<String, Object> exts = new HashMap<>();
                exts.put("chatSkillId", skillId);
                exts.put("chatSkillName", skillName);
                exts.put("chatSkillPrice", (long) Double.parseDouble(voiceInfo.getVoicePrice()));
                EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL, String.format("%s%s", "co.user.", voiceInfo.getUserId()), exts, VoiceCallActivity.class,8,3);
            }
            else
                EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL,String.format("%s%s", "co.user.", voiceInfo.getUserId()), null, VoiceCallActivity.class,2, listType == 1 ? 3 : 4);
        }
    }

    /**
     * Refuses to start while the application reports a pending call or unread messages; otherwise
     * it moves on to the microphone check.
     */
    private void checkCallAvailable(VoiceUserData voiceInfo) {
        if (MyApplication.getInstance().isPending()) {
            showToast("通话中，请稍后再试");
            return;
        }
        if (MyApplication.getInstance().hasUnreadMessages()) {
            showToast("直播中，请稍后再试");
            return;
        }
        checkMicAndCall(voiceInfo);
    }

    @SuppressLint("CheckResult")
    private void checkMicAndCall(VoiceUserData voiceInfo) {
        if (MicrophoneChecker.isMicrophoneAvailable(getActivity())) {
            startVoiceCall(voiceInfo);
        } else {
            PermissionRequester.request(this, "连麦功能需要手机的麦克风权限", PermissionGroups.recordAudioPermissions(), new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    startVoiceCall(voiceInfo);
                }

                @Override
                public void onDenied() {
                    DialogHelper.createAlertDialog(getActivity(), "去申请录音权限", "录音权限被你禁止了，无法连麦，是否要去重新设置？", (dialog, which) -> openSettings(dialog, which)).show();
                }

                private void openSettings(DialogInterface dialog, int which) {
                    AppUtils.openAppSettings(getActivity());
                    dialog.dismiss();
                }
            });
        }
    }

    private void showRechargeDialog() {
        RechargeDialogFragment rechargeFragment = new RechargeDialogFragment();
        rechargeFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    /**
     * 当前呼叫对象的事件到达时，提示改为先打招呼
     */
    @Subscribe
    public void onEvent(CallEventMessage event) {
        // Only a non-empty key equal to callTargetKey is handled. The dialog is built on the UI
        // thread because EventBus delivers in the posting thread by default. Confirm opens a chat
        // with source 3 or 4; in a skill list it does nothing.
        if (!TextUtils.isEmpty(event.getTargetKey())) {
            if (event.getTargetKey().equals(callTargetKey)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                if (listType == 1) {
                                    ChatActivity.startChatFrom(activity, callTargetKey, 3);
                                } else if (listType == 2) {
                                    ChatActivity.startChatFrom(activity, callTargetKey, 4);
                                }

                            }

                            @Override
                            public void cancel() {

                            }
                        }, "女生正在连麦中，不如先成为好友吧");
                        confirmDialog.setConfirmText("打招呼");
                        confirmDialog.show();

                    }
                });

            }
        }
    }

    /**
     * Tapping the playing row stops it. Tapping another row stops the old one first: with row 2
     * playing, tapping row 5 clears row 2's flag, then marks row 5 and starts its clip.
     */
    private void togglePlay(int position) {
        if (position == playingPosition) {
            stopPlaying();
        } else {
            stopPlaying();
            playingPosition = position;
            setItemPlaying(position, true);
            VoiceUserData data = (VoiceUserData) adapter.getItem(position);
            playVoice(data.getVoiceIntroduce());
        }
    }

    /**
     * 停止播放
     */
    private void stopPlaying() {
        // stop is called only on a player that is playing. Setting playingPosition to -1
        // afterwards keeps a pending onPrepared from starting.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            abandonAudioFocus();
            mediaPlayer.stop();
        }
        if (playingPosition != -1) {
            setItemPlaying(playingPosition, false);
        }
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
        playingPosition = -1;
    }

    /**
     * 播放音频
     */
    private void playVoice(String voiceUrl) {
        // A player that already exists is reset to the idle state before each new source, because
        // setDataSource is accepted only there. If a clip is still playing, the reset and the new
        // prepare wait 500 ms after stop.
        final Uri uri = Uri.parse(MediaUrlResolver.getInstance().resolve(voiceUrl));
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            prepareAndPlay(uri);
        } else if (mediaPlayer.isPlaying()) {
            abandonAudioFocus();
            mediaPlayer.stop();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mediaPlayer.reset();
                    prepareAndPlay(uri);
                }
            }, 500);
        } else {
            mediaPlayer.reset();
            prepareAndPlay(uri);
        }
    }

    private void prepareAndPlay(final Uri uri) {
        // The binder for the player is made here when none is held, then registered.
        if (audioSensorBinder == null) {
            // Throws ClassCastException unless the host activity is an AppCompatActivity. The
            // binder stays tied to the player it was created with.
            audioSensorBinder = new AudioSensorBinder((AppCompatActivity) activity, mediaPlayer);
        }
        audioSensorBinder.pause();
        try {
            mediaPlayer.setDataSource(activity, uri);
            // Preparation is asynchronous, so start happens only in onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback was stopped while preparing, so nothing starts.
                    if (playingPosition == -1) {
                        return;
                    }
                    if (audioManager == null) {
                        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                    }
                    requestAudioFocus();
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion, focus is abandoned and stopPlaying runs on the UI thread,
                    // which clears the row flag and releases the binder.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            abandonAudioFocus();
                            stopPlaying();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Item播放状态
     */
    private void setItemPlaying(int position, boolean playing) {
        // Returns without any change when the adapter has no item at position.
        VoiceUserData data = (VoiceUserData) adapter.getItem(position);
        if (data == null) return;
        data.setPlaying(playing);
        adapter.notifyItemChanged(position);
    }

    /**
     * Both focus methods do nothing while audioManager is null, which lasts until the first
     * onPrepared fetches it.
     */
    private void requestAudioFocus() {
        if (audioManager == null) return;
        if (Build.VERSION.SDK_INT >= 26) {
            audioManager.requestAudioFocus(focusRequest);
        } else {
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    private void abandonAudioFocus() {
        if (audioManager == null) return;
        if (Build.VERSION.SDK_INT >= 26) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    @Override
    public void onRefreshStart() {
    }

    /**
     * Pausing the page stops any clip and clears the playing row.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPlaying();
    }
}
