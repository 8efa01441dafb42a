/*
 * Item view for a challenge entry: the constructor inflates its layout into this FrameLayout,
 * bindData fills the title and loads the icon from a URL, and setBadgeVisible shows or removes the
 * badge.
 */
package com.norviza.clubprogram.widget;

import app.util.ImageLoader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.imadapter.easeui.R;

public class HeartbeatChallengeItemView extends FrameLayout {
    private TextView titleView;
    private ImageView iconView;
    private ImageView badgeView;

    public HeartbeatChallengeItemView(Context context) {
        this(context, null);
    }

    public HeartbeatChallengeItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartbeatChallengeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_heartbeat_challenge_item,this,true);

    }

    public void bindData(String title,String iconUrl) {
        // Views are looked up on each call rather than in the constructor, so titleView, iconView
        // and badgeView stay null until bindData or setBadgeVisible runs.
        iconView = findViewById(R.id.iv_icon);

        titleView = findViewById(com.norviza.clubprogram.R.id.tv_activitie_name);
        titleView.setText(title);
        iconView.setVisibility(VISIBLE);
        ImageLoader.load(iconView,iconUrl);
    }

    public void setBadgeVisible(boolean visible) {
        badgeView = findViewById(com.norviza.clubprogram.R.id.iv_badge);
        // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
        badgeView.setVisibility(visible ? VISIBLE : GONE);
    }
}
