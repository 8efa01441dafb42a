/*
 * Plays one looping video from the DynamicData passed in the intent, with a back button placed
 * below a translucent status bar. initView sets up the status bar area and the back button.
 * initData marks the window secure and starts playback. onPause pauses the player, onBackPressed
 * detaches its callback before leaving, and onDestroy releases players through MediaPageHelper.
 */
package com.norviza.clubprogram.view.main.activity;

import app.util.AppUtils;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.widget.SimpleControlVideo;

import media.MediaPageHelper;

import config.AppConfig;

public class NewVideoActivity extends BaseActivity {
    @BindView(R.id.videoPlayer)
    SimpleControlVideo videoPlayer;
    /**
     * Deserialized from the "dynamicData" extra; initData needs it present, since it reads the
     * photo field at once.
     */
    private DynamicData dynamicData;

    @BindView(R.id.backTv)
    TextView backTv;
    @BindView(R.id.epText)
    ExpandableTextView epText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initData() {
        // FLAG_SECURE blocks screenshots and screen recording of this window while the video
        // plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dynamicData = (DynamicData) getIntent().getSerializableExtra("dynamicData");
        videoPlayer.setVisibility(View.VISIBLE);
        // The photo field serves as both the video source and the cover image.
        videoPlayer.setUp(dynamicData.getPhoto(), true, "");
        videoPlayer.loadCover(dynamicData.getPhoto());
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setLooping(true);
        // Playback starts at once and loops, so it keeps running until it is paused or released.
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        AppUtils.setTranslucentStatus(NewVideoActivity.this, true);
        FrameLayout flStatusBar = findViewById(R.id.flStatusBar);

        int statusHeight = AppUtils.getStatusBarHeight(NewVideoActivity.this);
        // The bar keeps action bar height, and the top margin pushes it below the status bar; for
        // example, a 24 px status bar puts the back button 24 px down.
        FrameLayout.LayoutParams statusBarParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R
                .dimen.default_actionBar_height));
        //顶部留出状态栏高度
        statusBarParams.setMargins(0, statusHeight, 0, 0);
        flStatusBar.setLayoutParams(statusBarParams);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewVideoActivity.this.finish();
            }
        });
        AppConfig.setSourceMethod(4);
    }

    @Override
    public void onBackPressed() {
        // Removing the callback first keeps player events from reaching the activity while it
        // finishes.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        MediaPageHelper.releaseAll();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Playback stops whenever the screen goes to the background.
        videoPlayer.onVideoPause();
        super.onPause();
    }
}
