/*
 * Composite avatar widget that inflates widget_avatar_frame into itself and stacks a round avatar,
 * a decoration frame, a gender icon and a level icon. The constructor reads frame_width and
 * frame_height before calling bindViews, because bindViews sizes the avatar and the gender icon
 * from those two numbers. setFrame and setAvatar then pick which overlay is visible from the frame
 * URL, gender and level. The two setters differ only in where the avatar image comes from.
 */
package com.norviza.clubprogram.widget;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;

public class AvatarFrameView extends LinearLayout {

    private RoundImageView avatarView;
    private ImageView genderIcon;
    private ImageView frameView;
    private ImageView levelView;

    /**
     * Raw pixel dimensions from the XML attributes; both feed the integer size math in bindViews.
     */
    private float frameWidth = 0;
    private float frameHeight = 0;

    public AvatarFrameView(Context context) {
        this(context, null);
    }

    public AvatarFrameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarFrameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_avatar_frame, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AvatarFrameView, defStyleAttr, 0);
        // getDimension returns pixels already scaled for the display, and -1 only when the
        // attribute is not set.
        frameWidth = typedArray.getDimension(R.styleable.AvatarFrameView_frame_width, -1);
        frameHeight = typedArray.getDimension(R.styleable.AvatarFrameView_frame_height, -1);
        // Must come after the two reads above, since bindViews uses frameWidth and frameHeight.
        bindViews();
    }

    private void bindViews() {
        genderIcon = findViewById(R.id.iv_gender_icon);
        frameView = findViewById(R.id.iv_frame);
        // This id comes from the easecallkit library's R class rather than this app's, so
        // widget_avatar_frame has to use that id or avatarView stays null.
        avatarView = findViewById(com.imadapter.easecallkit.R.id.iv_avatar);
        levelView = findViewById(R.id.iv_level);

        // The cast applies to frameWidth alone and the rest is integer math: a 100.7 px frame
        // becomes 100 * 68 / 100 = 68 px for the avatar, centred in its parent.
        FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams((int)frameWidth * 68 / 100, (int)frameHeight * 68 / 100);
        avatarParams.gravity = Gravity.CENTER;
        avatarView.setLayoutParams(avatarParams);

        // The gender icon is the avatar size plus the len_13 pixel offset in each direction, for
        // example 68 px plus that offset, and is centred on the same point as the avatar.
        FrameLayout.LayoutParams genderParams = new FrameLayout.LayoutParams(
                (int)frameWidth * 68 / 100 + getResources().getDimensionPixelOffset(R.dimen.len_13),
                (int)frameHeight * 68 / 100 + getResources().getDimensionPixelOffset(R.dimen.len_13));
        genderParams.gravity = Gravity.CENTER;
        genderIcon.setLayoutParams(genderParams);
    }

    /**
     * Same as setAvatar, but the avatar comes from a drawable resource id. As there, gender 1 maps
     * to icon_male.
     */
    public void setFrame(int avatarRest, String frameUrl, int gender, int level) {
        // With no frame URL, gender and level choose the overlay: gender 1 below level 2 shows
        // icon_male, gender 1 at level 2 or higher shows the level icon instead, and any other
        // gender value, 0 or 2 alike, shows icon_female.
        if (StringUtils.isEmptyOrNull(frameUrl)) {
            frameView.setVisibility(View.GONE);
            if (gender == 1) {
                if (level < 2) {
                    genderIcon.setVisibility(View.VISIBLE);
                    levelView.setVisibility(View.GONE);
                    ImageLoader.setImageRes(genderIcon, R.drawable.icon_male);
                } else {
                    genderIcon.setVisibility(View.GONE);
                    levelView.setVisibility(View.VISIBLE);
                    // Example: gender 1, level 3, no frame. The gender icon is hidden and
                    // AppUtils.setLevelIcon picks the icon for level 3.
                    AppUtils.setLevelIcon(levelView, level);
                }
            } else {
                genderIcon.setVisibility(View.VISIBLE);
                levelView.setVisibility(View.GONE);
                ImageLoader.setImageRes(genderIcon, R.drawable.icon_female);
            }
        } else {
            // A frame URL hides both the gender and the level icon, whatever gender and level are.
            frameView.setVisibility(View.VISIBLE);
            genderIcon.setVisibility(View.GONE);
            levelView.setVisibility(View.GONE);
            ImageLoader.loadImage(frameView, frameUrl);
        }
        // Runs after every branch, so the avatar is set on each call, whether or not a frame is
        // shown.
        ImageLoader.setImageRes(avatarView, avatarRest);
    }

    /**
     * Applies the same overlay rules as setFrame. Only the last step differs: the avatar is loaded
     * from avatarUrl.
     */
    public void setAvatar(String avatarUrl, String frameUrl, int gender, int level) {
        if (StringUtils.isEmptyOrNull(frameUrl)) {
            frameView.setVisibility(View.GONE);
            if (gender == 1) {
                if (level < 2) {
                    genderIcon.setVisibility(View.VISIBLE);
                    levelView.setVisibility(View.GONE);
                    ImageLoader.setImageRes(genderIcon, R.drawable.icon_male);
                } else {
                    genderIcon.setVisibility(View.GONE);
                    levelView.setVisibility(View.VISIBLE);
                    AppUtils.setLevelIcon(levelView, level);
                }
            } else {
                genderIcon.setVisibility(View.VISIBLE);
                levelView.setVisibility(View.GONE);
                ImageLoader.setImageRes(genderIcon, R.drawable.icon_female);
            }
        } else {
            frameView.setVisibility(View.VISIBLE);
            genderIcon.setVisibility(View.GONE);
            levelView.setVisibility(View.GONE);
            ImageLoader.loadImage(frameView, frameUrl);
        }
        ImageLoader.loadAvatar(avatarView, avatarUrl);
    }
}
