/*
 * A video player built on GSYVideoPlayer's StandardGSYVideoPlayer. It uses the video_layout_cover
 * layout and adds a cover ImageView whose image loadCover fetches by URL. Several overridden hooks
 * change when the inherited view M0 is shown or hidden: showing it is always allowed, while hiding
 * goes through fixed conditions. loadCover depends on coverView, which is assigned only inside
 * A(Context).
 */
package com.norviza.clubprogram.widget;

import app.util.ImageLoader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.norviza.clubprogram.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import config.AppConfig;

/**
 * <p>
 * 带封面的视频播放器
 */
public class SimpleControlVideo extends StandardGSYVideoPlayer {
    /**
     * Looked up in A(Context) and stays null until that runs.
     */
    ImageView coverView;

    public SimpleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleControlVideo(Context context) {
        super(context);
    }

    @Override
    protected void A(Context context) {
        super.A(context);
        // 状态为 -1、0、7 时显示封面布局
        coverView=findViewById(R.id.cover);
        if (M0 != null && (j == -1
                || j == 0
                || j == 7)) {
            M0.setVisibility(VISIBLE);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }



    @Override
    protected void A0(View view, int visibility) {
        // A request to give M0 any visibility other than VISIBLE is dropped here; only requests to
        // show it reach the superclass.
        if(view == M0 && visibility != VISIBLE){
            return;
        }
        super.A0(view,visibility);
    }

    @Override
    protected void M0(float deltaX, float seekTime) {
        super.M0(deltaX,seekTime);
        // These three flags are set to false after the superclass call, so whatever values it left
        // them with are overwritten.
        j0 = false;
        i0 = false;
        l0 = false;
    }

    @Override
    public void l(Surface surface) {
        super.l(surface);
        // Once the superclass has handled this surface call, M0 is made invisible if it was
        // visible.
        if (M0 != null && M0.getVisibility() == VISIBLE) {
            M0.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void b(Surface surface) {
        super.b(surface);
        // Unlike l(Surface), this hides M0 only when the app-wide state from AppConfig is
        // non-zero.
        int i = AppConfig.getState();
        if(i!=0){
            if (M0 != null && M0.getVisibility() == VISIBLE) {
                M0.setVisibility(INVISIBLE);
            }

        }
    }

    /**
     * 状态为 2 时隐藏 A0 图片，否则显示
     */
    @Override
    protected void v1(){
        // The instanceof test is also false when A0 is null, so nothing changes in that case.
        if(A0 instanceof ImageView){
            ImageView view = (ImageView) A0;
            if(j==2){
                view.setVisibility(View.GONE);
            }else{
                view.setVisibility(View.VISIBLE);

            }

        }
    }

    public void loadCover(String photoUrl) {
        // The URL is loaded into coverView through the app's ImageLoader.
        ImageLoader.loadImage(coverView,photoUrl);

    }

}
