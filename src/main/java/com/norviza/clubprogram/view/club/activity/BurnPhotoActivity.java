/*
 * Shows one image message full-screen with FLAG_SECURE set on the window. start passes the message
 * as a Parcelable extra and the URL as a string extra. For a received message, the image loads
 * through Glide. Once it is ready, a BurnPhotoReadEvent is posted, a ring progress animates over
 * ten seconds, and a per-second countdown on handler closes the activity when it reaches zero. A
 * message in the other direction is simply loaded with no countdown.
 */
package com.norviza.clubprogram.view.club.activity;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.imadapter.chat.AdapterMessage;
import com.lcw.library.imagepicker.view.PinchImageView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.widget.CircularProgressView;

import event.BurnPhotoReadEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;

import com.bumptech.glide.request.transition.Transition;

import app.util.ImageLoader;
import app.util.TitleBar;

public class BurnPhotoActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    PinchImageView imageView;
    @BindView(R.id.layout_count)
    FrameLayout layoutCount;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.progress)
    CircularProgressView progress;
    private String imageUrl;
    private AdapterMessage message;
    /**
     * Runs countdownTask; the same Handler's removeCallbacksAndMessages cancels the pending tick
     * when the screen closes.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left, reduced by one on each tick of countdownTask.
     */
    private int countdown = 10;

    public static void start(Activity activity, AdapterMessage message, String imageUrl) {
        Intent intent = new Intent(activity, BurnPhotoActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("url", imageUrl);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_burn_photo;
    }

    @Override
    protected void initView() {
        // Block screenshots and screen recording of the photo
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("");
    }

    @Override
    protected void initData() {
        // With no intent or no extras the method returns early, leaving the image and countdown
        // untouched.
        if (getIntent() == null) return;
        if (getIntent().getExtras() == null) return;
        message = getIntent().getExtras().getParcelable("message");
        imageUrl = getIntent().getExtras().getString("url");
        // Only received messages get the countdown box and the read-and-close flow.
        if (message.direct() == AdapterMessage.Direct.RECEIVE) {
            layoutCount.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageUrl).into(new ImageViewTarget<Drawable>(imageView) {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                }

                @Override
                protected void setResource(@Nullable Drawable placeholder) {

                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    super.onResourceReady(resource, transition);
                    // The read event is posted only after a successful load; onLoadFailed only
                    // calls super.
                    EventBus.getDefault().post(new BurnPhotoReadEvent(message));
                    imageView.setImageDrawable(resource);
                    // The first tick runs one second after the image appears, and the 10000 ms
                    // ring animation spans the ten ticks.
                    handler.postDelayed(countdownTask, 1000);
                    progress.animateProgress(100, 10000);
                }
            });
        } else {
            layoutCount.setVisibility(View.GONE);
            ImageLoader.loadImage(imageView, imageUrl);
        }
    }

    @Override
    protected void initListener() {

    }

    // Counts down once per second and closes the photo when it reaches zero
    private Runnable countdownTask = new Runnable() {
        public void run() {
            // The text update is queued on the view and runs after this method returns. A null
            // tvCount means the bindings were already cleared, so it closes instead.
            tvCount.post(new Runnable() {
                public void run() {
                    if (tvCount == null) {
                        finish();
                        handler.removeCallbacksAndMessages(null);
                    } else
                        tvCount.setText(String.valueOf(countdown));
                }
            });
            // Re-posts before decrementing, so the queued text shows the new value. The 1 s tick
            // shows 9. At the 10 s tick countdown hits 0 and removeCallbacksAndMessages cancels
            // the tick just posted.
            handler.postDelayed(this, 1000);
            countdown--;
            if (countdown == 0) {
                finish();
                handler.removeCallbacksAndMessages(null);
            }
        }
    };
}
