/*
 * Shows the intimacy value between the current user and another user, and which chat features that
 * value has unlocked. start() passes both avatar URLs and the target user id as extras. initData
 * reads them, loads the avatars, and asks IntimacyPresenter for the data. The presenter answers
 * through showIntimacy, which fills the value, restyles each unlocked card and rebuilds the tip
 * list, or through showError, which shows a toast.
 */
package com.norviza.clubprogram.view.club.activity;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.TitleBar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.IntimacyData;

import presenter.IntimacyView;
import presenter.IntimacyPresenter;

/**
 * 親密值/心动值
 */
public class IntimacyValueActivity extends BaseMvpActivity<IntimacyPresenter> implements
        IntimacyView {

    /**
     * All 25 bound views are assigned by IntimacyValueActivity_ViewBinding and nulled by its
     * unbind().
     */
    @BindView(R.id.my_avatar_img)
    ImageView myAvatarImg;
    @BindView(R.id.other_avatar_img)
    ImageView otherAvatarImg;
    @BindView(R.id.intimacy_level_img)
    ImageView intimacyLevelImg;
    @BindView(R.id.intimacy_value_tv)
    TextView intimacyValueTv;
    @BindView(R.id.voice_view)
    FrameLayout voiceView;
    @BindView(R.id.voice_icon_img)
    ImageView voiceIconImg;
    @BindView(R.id.voice_word_tv)
    TextView voiceWordTv;
    @BindView(R.id.voice_status_img)
    ImageView voiceStatusImg;
    @BindView(R.id.pic_view)
    FrameLayout picView;
    @BindView(R.id.pic_icon_img)
    ImageView picIconImg;
    @BindView(R.id.pic_status_img)
    ImageView picStatusImg;
    @BindView(R.id.pic_word_tv)
    TextView picWordTv;
    @BindView(R.id.video_view)
    FrameLayout videoView;
    @BindView(R.id.video_icon_img)
    ImageView videoIconImg;
    @BindView(R.id.video_status_img)
    ImageView videoStatusImg;
    @BindView(R.id.video_word_tv)
    TextView videoWordTv;
    @BindView(R.id.good_friend_view)
    FrameLayout goodFriendView;
    @BindView(R.id.good_friend_icon_img)
    ImageView goodFriendIconImg;
    @BindView(R.id.good_friend_word_tv)
    TextView goodFriendWordTv;
    @BindView(R.id.good_friend_status_img)
    ImageView goodFriendStatusImg;
    @BindView(R.id.close_friend_icon_img)
    ImageView closeFriendIconImg;
    @BindView(R.id.close_friend_word_tv)
    TextView closeFriendWordTv;
    @BindView(R.id.close_friend_status_img)
    ImageView closeFriendStatusImg;
    @BindView(R.id.close_friend_view)
    FrameLayout closeFriendView;
    @BindView(R.id.layout_tips)
    LinearLayout layoutTips;

    /**
     * Filled from intent extras in initData. They are null when the activity is started without
     * those extras.
     */
    private String myAvatarUrl;
    private String othersAvatarUrl;
    private String targetUserId;

    /**
     * These extra keys must match the ones initData reads.
     */
    public static void start(Context context, String myAvatarUrl, String othersAvatarUrl, String targetUserId) {
        Intent intent = new Intent(context, IntimacyValueActivity.class);
        intent.putExtra("myAvatar", myAvatarUrl);
        intent.putExtra("othersAvatar", othersAvatarUrl);
        intent.putExtra("targetUserId", targetUserId);
        context.startActivity(intent);
    }

    @Override
    public void showIntimacy(IntimacyData intimacyData) {
        // The text is the formatted intimacy value wrapped in a fixed prefix and a °C suffix.
        intimacyValueTv.setText("心动值: " + AppUtils.formatValue(intimacyData.getIntimacy()) + "°C");

        voiceWordTv.setText(intimacyData.getVoiceMsgTitle());
        picWordTv.setText(intimacyData.getImageMsgTitle());
        videoWordTv.setText(intimacyData.getVideoMsgTitle());
        goodFriendWordTv.setText(intimacyData.getFriendTitle());
        closeFriendWordTv.setText(intimacyData.getCloseFriendTitle());

        // Only unlocked flags change the views, so locked cards keep their layout styling. The
        // close-friend check runs after the good-friend check, so when both are unlocked, the
        // level image ends up as the close-friend one.
        if (intimacyData.getFriendUnlock()) {
            ImageLoader.loadResource(intimacyLevelImg, R.mipmap.ic_intimacy_level_good_friend);
            goodFriendView.setBackgroundResource(R.drawable.bg_intimacy_unlocked);
            goodFriendWordTv.setTextColor(Color.parseColor("#FF56AB"));
            ImageLoader.loadResource(goodFriendIconImg, R.mipmap.ic_intimacy_good_friend);
            ImageLoader.loadResource(goodFriendStatusImg, R.mipmap.ic_intimacy_unlocked);
        }
        if (intimacyData.getCloseFriendUnlock()) {
            ImageLoader.loadResource(intimacyLevelImg, R.mipmap.ic_intimacy_level_close_friend);
            closeFriendView.setBackgroundResource(R.drawable.bg_intimacy_unlocked);
            closeFriendWordTv.setTextColor(Color.parseColor("#FF56AB"));
            ImageLoader.loadResource(closeFriendIconImg, R.mipmap.ic_intimacy_close_friend);
            ImageLoader.loadResource(closeFriendStatusImg, R.mipmap.ic_intimacy_unlocked);
        }

        // The voice, picture and video cards are restyled on their own and never change the level
        // image.
        if (intimacyData.getVoiceMsgUnlock()) {
            voiceView.setBackgroundResource(R.drawable.bg_intimacy_unlocked);
            voiceWordTv.setTextColor(Color.parseColor("#FF56AB"));
            ImageLoader.loadResource(voiceIconImg, R.mipmap.ic_intimacy_voice);
            ImageLoader.loadResource(voiceStatusImg, R.mipmap.ic_intimacy_unlocked);
        }
        if (intimacyData.getImageMsgUnlock()) {
            picView.setBackgroundResource(R.drawable.bg_intimacy_unlocked);
            picWordTv.setTextColor(Color.parseColor("#FF56AB"));
            ImageLoader.loadResource(picIconImg, R.mipmap.ic_intimacy_pic);
            ImageLoader.loadResource(picStatusImg, R.mipmap.ic_intimacy_unlocked);
        }
        if (intimacyData.getVideoMsgUnlock()) {
            videoView.setBackgroundResource(R.drawable.bg_intimacy_unlocked);
            videoWordTv.setTextColor(Color.parseColor("#FF56AB"));
            ImageLoader.loadResource(videoIconImg, R.mipmap.ic_intimacy_video);
            ImageLoader.loadResource(videoStatusImg, R.mipmap.ic_intimacy_unlocked);
        }

        // Emptied first so a repeated call does not stack tips. A null or empty rule list leaves
        // the area blank. Each row is inflated against layoutTips without attaching, so its layout
        // params are applied, and then it is added.
        layoutTips.removeAllViews();
        if (intimacyData.getRuleDescList() != null && intimacyData.getRuleDescList().size() > 0) {
            for (String string : intimacyData.getRuleDescList()) {
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_intimacy_tip, layoutTips, false);
                textView.setText(string);
                layoutTips.addView(textView);
            }
        }
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intimacy_value;
    }

    @Override
    protected void initData() {
        // Bound views must already exist here, because the avatars are loaded into them before the
        // presenter request.
        myAvatarUrl = getIntent().getStringExtra("myAvatar");
        othersAvatarUrl = getIntent().getStringExtra("othersAvatar");
        targetUserId = getIntent().getStringExtra("targetUserId");

        ImageLoader.loadUrl(myAvatarImg, myAvatarUrl);
        ImageLoader.loadUrl(otherAvatarImg, othersAvatarUrl);

        presenter.loadIntimacy(targetUserId);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected IntimacyPresenter createPresenter() {
        return new IntimacyPresenter();
    }

    @Override
    protected void initView() {
        super.initView();

        AppUtils.setStatusBarMode(this, true);

        // Sets the title text to the same label used in the value text.
        TitleBar mTitleBar = new TitleBar(this);
        mTitleBar.setMessageText("心动值");

        // Gives the placeholder a top margin equal to the system status bar height, the same way
        // HeartVoiceSearchActivity does.
        FrameLayout statusBar = findViewById(R.id.status_bar);
        int statusBarHeight = AppUtils.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.status_bar_placeholder_height));
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        statusBar.setLayoutParams(layoutParams);
    }

}
