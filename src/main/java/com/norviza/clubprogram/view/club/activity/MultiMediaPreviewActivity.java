/*
 * Previews a photo or video whose path and type arrive as intent extras, and reports the user's
 * choice back to the launching activity. start opens it for a result, initView picks either the
 * image view or a looping video view, the two buttons only set a result code and finish, and
 * onDestroy stops any playback.
 */
package com.norviza.clubprogram.view.club.activity;

import app.util.ImageLoader;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;

/**
 * Shows a photo or video just taken, to be used (RESULT_OK) or taken again (RESULT_CANCELED).
 * The caller gets the answer under request code 1004.
 */
public class MultiMediaPreviewActivity extends BaseActivity {
    public static final int REQUEST_CODE = 1004;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;

    private VideoView videoView;

    /**
     * @param type 2 for a photo, 3 for a video (as MediaUploader counts them)
     */
    public static void start(Activity activity, String path, int type) {
        Intent intent = new Intent(activity, MultiMediaPreviewActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("type", type);
        // The answer reaches the caller's onActivityResult under REQUEST_CODE, with only a result
        // code and no data intent, so the caller has to keep the path itself.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_media_preview;
    }

    @Override
    protected void initView() {
        String path = getIntent().getStringExtra("path");
        ImageView ivPreview = findViewById(R.id.iv_preview);
        videoView = findViewById(R.id.video_preview);
        // A missing type extra defaults to TYPE_IMAGE, so any value other than 3 shows the image.
        if (getIntent().getIntExtra("type", TYPE_IMAGE) == TYPE_VIDEO) {
            ivPreview.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Looping keeps the clip playing until the user picks retake or confirm.
                    mp.setLooping(true);
                }
            });
            videoView.setVideoPath(path);
            // start may come before the media is prepared, because VideoView begins playback once
            // preparation is done.
            videoView.start();
        } else {
            videoView.setVisibility(View.GONE);
            ivPreview.setVisibility(View.VISIBLE);
            ImageLoader.load(ivPreview, path);
        }
        findViewById(R.id.tv_retake).setOnClickListener(v -> finishWith(RESULT_CANCELED));
        findViewById(R.id.tv_confirm).setOnClickListener(v -> finishWith(RESULT_OK));
    }

    private void finishWith(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onDestroy() {
        // videoView is null only if initView never ran; stopping here frees the player whether or
        // not a video was shown.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
