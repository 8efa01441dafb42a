/*
 * Shows a centered dialog with a horizontal, page-snapping list of videos passed in through
 * newInstance. The adapter reports each item's position and player, and scheduleVideoPlay stores
 * them and posts a message that the handler acts on 500 ms later. At a new position the handler
 * releases all videos and starts that player, and at the same position it toggles pause and
 * resume. The close button only reports to the listener, and onDestroy drops pending messages and
 * releases every video.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.easeui.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.entiy.club.VideoData;
import com.norviza.clubprogram.view.club.adapter.ClubDialogVideoAdapter;
import com.norviza.clubprogram.widget.ClubControlVideo;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import video.VideoPlayerManager;

/**
 * <p/>
 * 开播视频
 */
public class ClubOpenDayDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.rv_open_day_video)
    RecyclerView recycleViewVideo;
    private OnCloseListener listener;
    private ClubDialogVideoAdapter adapter;
    List<VideoData> videoList;


    /**
     * Holds the player and position most recently passed to scheduleVideoPlay. The handler reads
     * them when a message runs, not when it was posted.
     */
    private ClubControlVideo player;
    /**
     * Holds the position handled by the last message. It starts at 0, as currentPosition does, so
     * a first message for position 0 takes the pause and resume branch.
     */
    private int lastPosition;
    private int currentPosition;


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The fields are read when the message runs, so two calls within 500 ms both act
                // on the later one. Calls for positions 1 then 2 make the first message start
                // player 2, and the second message then finds 2 equal to 2 and pauses it.
                if (lastPosition != currentPosition) {
                    // Every video is released before the new one starts, so the new player does
                    // not play alongside an earlier one.
                    VideoPlayerManager.releaseAllVideos();
                    player.startPlayLogic();
                } else {
                    if (player.getGSYVideoManager().isPlaying()) {
                        player.onVideoPause();
                    } else {
                        player.onVideoResume(false);
                    }
                }
                lastPosition = currentPosition;
            }
        }
    };

    /**
     * Playback is delayed by 500 ms. Every call posts its own message and none are removed
     * before the dialog is destroyed.
     */
    private void scheduleVideoPlay(int position, ClubControlVideo player) {
        this.player = player;
        this.currentPosition = position;
        handler.sendEmptyMessageDelayed(0, 500);
    }

/**
 * Description 使用newInstance主要用于在fragment中传递参数
 */

    public static ClubOpenDayDialog newInstance(List<VideoData> param1) {
        Bundle args = new Bundle();
        // The cast throws at runtime unless the list itself is Serializable, as an ArrayList is.
        args.putSerializable("videoDataList", (Serializable) param1);
        ClubOpenDayDialog fragment = new ClubOpenDayDialog();
        fragment.setArguments(args);
        return fragment;
    }


    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置LinerLayoutManager
        recycleViewVideo.setLayoutManager(layoutManager);
        //将recyclerview 滑动事件交予Snaphelper处理
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        // PagerSnapHelper settles each scroll on a single item, so one video fills the view at a
        // time.
        pagerSnapHelper.attachToRecyclerView(recycleViewVideo);
        adapter = new ClubDialogVideoAdapter(videoList);
        recycleViewVideo.setAdapter(adapter);
        // Links the adapter's callback to the delayed play logic. This needs videoList, which
        // onViewCreated reads first.
        adapter.setListener((position, player) -> {
            scheduleVideoPlay(position, player);
        });
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    @Override
    @OnClick(R.id.iv_open_day_close)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_open_day_close:
                // The dialog does not dismiss itself here, and without a listener the close button
                // does nothing.
                if (listener != null) {
                    listener.onClose();
                }
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_club_open_day, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed first, so a delayed message cannot start a player after the
        // videos are released.
        handler.removeCallbacksAndMessages(null);
        VideoPlayerManager.releaseAllVideos();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = Objects.requireNonNull(getDialog()).getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        //设置弹窗入场和出场动画样式
        dialogWindow.setWindowAnimations(R.style.AnimFade);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.club_open_day_dialog_width);
        dialogWindow.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This needs the arguments set by newInstance; without them getArguments returns null and
        // this line throws.
        videoList = (List<VideoData>) getArguments().getSerializable("videoDataList");
        setupRecyclerView();
    }



    public interface OnCloseListener {
        void onClose();
    }

}
