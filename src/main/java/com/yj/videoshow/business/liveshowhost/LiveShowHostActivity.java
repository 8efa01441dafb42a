/*
 * Runs the host's side of a live stream: onCreate reads the stream id and RTC credentials from the
 * intent, creates the engine, starts the camera preview and joins the channel, and the engine's
 * callbacks write the status text. The end button asks the server to end the stream; only on
 * success does leave destroy the engine, tell LiveRoomManager to exit the room and finish.
 * onDestroy drops pending calls and releases the engine unless leave already did, which a null
 * rtcEngine marks.
 */
package com.yj.videoshow.business.liveshowhost;

import android.os.Bundle;
import android.view.TextureView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.norviza.clubprogram.entiy.BaseData;
import com.yj.videoshow.R;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoCanvas;
import io.reactivex.disposables.CompositeDisposable;
import live.LiveRoomManager;
import presenter.BasePresenter;
import scheduler.IoScheduler;
import ui.MainScheduler;

/**
 * The streamer's room while on air: the camera goes out on the stream's RTC channel with the
 * token the server issued ("agoraToken", "agoraUid", "channelName"); ending tells the server
 * ("liveStreamId") and leaves the room.
 */
public class LiveShowHostActivity extends AppCompatActivity {

    private RtcEngine rtcEngine;
    private TextView statusText;
    private String liveStreamId;
    /**
     * Holds the pending end-stream call so that onDestroy can drop it before its callback reaches
     * a finished activity.
     */
    private final CompositeDisposable calls = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity_live_show_host);
        statusText = findViewById(R.id.video_tv_live_status);
        liveStreamId = getIntent().getStringExtra("liveStreamId");
        findViewById(R.id.video_btn_end_live).setOnClickListener(v -> endLive());
        try {
            rtcEngine = RtcEngine.create(getApplicationContext(), LiveRoomManager.getInstance().getAgoraAppId(),
                    new IRtcEngineEventHandler() {
                        @Override
                        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                            // Engine callbacks are moved to the UI thread before they touch
                            // statusText.
                            runOnUiThread(() -> statusText.setText("直播中"));
                        }

                        @Override
                        public void onError(int err) {
                            runOnUiThread(() -> statusText.setText("直播出错：" + err));
                        }
                    });
        } catch (Exception e) {
            // A creation failure is rethrown, so onCreate never goes on with a null engine.
            throw new RuntimeException(e);
        }
        rtcEngine.enableVideo();
        // Hidden render mode fills the TextureView and crops whatever does not fit.
        rtcEngine.setupLocalVideo(new VideoCanvas((TextureView) findViewById(R.id.video_host_local_view),
                VideoCanvas.RENDER_MODE_HIDDEN, 0));
        rtcEngine.startPreview();
        // Joins only after the preview has started; a missing agoraUid extra is passed as 0.
        rtcEngine.joinChannel(getIntent().getStringExtra("agoraToken"), getIntent().getStringExtra("channelName"),
                null, getIntent().getIntExtra("agoraUid", 0));
    }

    private void endLive() {
        calls.add(BasePresenter.api().endLiveStream(liveStreamId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe((BaseData data) -> {
                    // Only code 1 ends the room; any other code keeps the stream going and shows
                    // the server's message.
                    if (data.getCode() == 1) {
                        leave();
                    } else {
                        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }, error -> Toast.makeText(this, "网络错误，请检查网络～", Toast.LENGTH_SHORT).show()));
    }

    private void leave() {
        RtcEngine.destroy();
        // Nulling the field makes onDestroy skip its own release after finish.
        rtcEngine = null;
        LiveRoomManager.getInstance().exitLiveRoom();
        finish();
    }

    @Override
    protected void onDestroy() {
        calls.clear();
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            RtcEngine.destroy();
            rtcEngine = null;
        }
        super.onDestroy();
    }
}
