/*
 * Shows one recommended user as a full page: a looping video with a cover image or a still
 * picture, plus name, age, location, rank or charm, and a club action button. The profile arrives
 * as a serialized argument. initView reads it, registers on EventBus and calls bindUserInfo, which
 * fills the views and ends in updateJoinButton. The button's state comes from flags on userInfo,
 * which the agree callback, the gift callback and ClubStatusEvent change in place before each
 * calls updateJoinButton. Playback starts on resume only when the main activity shows its first
 * tab, and it pauses with the fragment.
 */
package com.norviza.clubprogram.view.home.fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.club.ApplyData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.home.dialog.GuideDetailDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.FirstRechargeDialogFragment;
import com.norviza.clubprogram.widget.HomeControlVideo;
import com.norviza.clubprogram.widget.SendGiftDialogFragment;

import chat.ChatMessageSender;

import event.ClubJoinedEvent;
import event.ClubStatusEvent;

import java.util.List;

import app.mvp.club.HomeVideoPresenter;
import app.mvp.club.HomeVideoView;

import video.PlayerConfig;

import app.util.AppUtils;
import app.util.ImageLoader;

public class HomeVideoFragment extends BaseMvpFragment<HomeVideoPresenter> implements HomeVideoView, SendGiftDialogFragment.OnGiftSentListener, GuideDetailDialogFragment.OnConfirmListener {
    @BindView(R.id.video_player) HomeControlVideo videoPlayer;
    @BindView(R.id.video_layout) LinearLayout videoLayout;
    @BindView(R.id.im_user_appearance) ImageView imUserAppearance;
    @BindView(R.id.tv_location_type) TextView tvLocationType;
    @BindView(R.id.tv_user_location) TextView tvUserLocation;
    @BindView(R.id.layout_user_location) LinearLayout layoutUserLocation;
    @BindView(R.id.tv_user_name) TextView tvUserName;
    @BindView(R.id.tv_user_rank) TextView tvUserRank;
    @BindView(R.id.layout_user_vip) FrameLayout layoutUserVip;
    @BindView(R.id.tv_user_charm) TextView tvUserCharm;
    @BindView(R.id.layout_user_charm) FrameLayout layoutUserCharm;
    @BindView(R.id.tv_user_face) TextView tvUserFace;
    @BindView(R.id.tv_user_age) TextView tvUserAge;
    @BindView(R.id.tv_user_online) TextView tvUserOnline;
    @BindView(R.id.tv_add_friend) TextView tvAddFriend;
    @BindView(R.id.layout_authentication) FrameLayout layoutAuthentication;

    /**
     * The profile shown on this page, read from the "user_data" argument in initView; its club
     * flags are updated in place as invites and joins happen.
     */
    private UserInfo userInfo;
    private Bundle arguments;
    private Handler handler;
    /**
     * Set once a ClubJoinedEvent arrives, so later calls to updateAuthenticationView keep the
     * authentication banner hidden without checking the club again.
     */
    private boolean authPassed;

    // Toggles playback when the video area is tapped
    private Handler playHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is posted 500 ms after a tap on videoLayout; it checks the live playing
            // state when it runs, so a tap pauses a playing video and resumes a paused one.
            if (msg.what == 0) {
                if (videoPlayer.getGSYVideoManager().isPlaying()) {
                    videoPlayer.onVideoPause();
                } else {
                    videoPlayer.onVideoResume(false);
                }
            }
        }
    };

    /**
     * Called only from onResume through a 200 ms delayed post; the null check covers views already
     * unbound by the time the post runs.
     */
    private void startVideo() {
        if (videoPlayer != null) {
            videoPlayer.startPlayLogic();
        }
    }

    /**
     * The profile goes into the arguments under "user_data", which initView reads back, so
     * UserInfo must be Serializable and the page can be rebuilt from its arguments.
     */
    public static HomeVideoFragment newInstance(UserInfo userData) {
        Bundle args = new Bundle();
        HomeVideoFragment fragment = new HomeVideoFragment();
        args.putSerializable("user_data", userData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The checks run in priority order: the service account always gets the contact label, a
     * joined user hides the button, then a pending application beats a sent invite, and with
     * neither flag set the invite label shows.
     */
    private void updateJoinButton() {
        if (AppUtils.isServiceUser(userInfo.getUserId())) {
            tvAddFriend.setVisibility(View.VISIBLE);
            tvAddFriend.setText("联系客服");
        } else {
            if (userInfo.getIsJoinClub() == 1) {
                tvAddFriend.setVisibility(View.GONE);
            } else {
                if (userInfo.getIsApplyClub() == 1) {
                    tvAddFriend.setText("同意申请");
                    tvAddFriend.setVisibility(View.VISIBLE);
                } else if (userInfo.getIsInviteClub() == 1) {
                    tvAddFriend.setText("等待同意");
                    tvAddFriend.setVisibility(View.VISIBLE);
                } else {
                    tvAddFriend.setText("邀请加入");
                    tvAddFriend.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * With recharge not hidden and a current user of sex code 1, the banner hides if that user has
     * a club or authPassed is set; for other sex codes the visibility is left as it is, and hidden
     * recharge always hides it.
     */
    private void updateAuthenticationView() {
        if (!AppUtils.isRechargeHidden(activity)) {
            UserData userData = MyApplication.getInstance().getUserData();
            if (userData.getUserInfo().getSex() == 1) {
                if (userData.getClub() != null) {
                    layoutAuthentication.setVisibility(View.GONE);
                } else {
                    layoutAuthentication.setVisibility(authPassed ? View.GONE : View.VISIBLE);
                }
            }
        } else {
            layoutAuthentication.setVisibility(View.GONE);
        }
    }

    private void bindUserInfo() {
        // A hidden identity replaces all media with the secret placeholder and skips the video
        // setup below.
        if (userInfo.getIsHideIdentity() == 1) {
            videoPlayer.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            imUserAppearance.setVisibility(View.VISIBLE);
            imUserAppearance.setImageResource(R.drawable.ic_secret);
        } else {
            // The media URL decides the kind of view: containing "mp4" means video, anything else
            // is loaded as an image into imUserAppearance. Within video, "widthFit" in the URL
            // selects show type 0, otherwise 4, set before setUp.
            if (userInfo.getBeautyVideo().contains("mp4")) {
                if (userInfo.getBeautyVideo().contains("widthFit")) {
                    PlayerConfig.setShowType(0);
                } else {
                    PlayerConfig.setShowType(4);
                }
                imUserAppearance.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.VISIBLE);
                videoPlayer.setUp(userInfo.getBeautyVideo(), true, "");
                videoPlayer.setLooping(true);
                videoPlayer.setImagescaleType(userInfo.getBeautyVideo());
                ImageView imageView = videoPlayer.getmCoverImage();
                // An explicit cover URL wins; without one the cover is taken from the video
                // itself.
                if (userInfo.getBeautyCover() != null) {
                    ImageLoader.loadImage(imageView, userInfo.getBeautyCover());
                } else {
                    ImageLoader.loadVideoCover(imageView, userInfo.getBeautyVideo());
                }
            } else {
                videoPlayer.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                imUserAppearance.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(imUserAppearance, userInfo.getBeautyVideo());
            }
        }
        // Location shows only when not hidden and a bar id is set; a bar id of 0 hides it even if
        // the position is public.
        if (userInfo.getIsHidePosition() == 0 && userInfo.getLocationBarId() != 0) {
            layoutUserLocation.setVisibility(View.VISIBLE);
            tvUserLocation.setText(userInfo.getLocationBarName());
        } else {
            layoutUserLocation.setVisibility(View.GONE);
        }
        // Sex code 1 shows the VIP rank and the face-certification tag and hides charm; other
        // codes show charm only above 99, so 99 hides it and 100 shows it.
        if (userInfo.getSex() == 1) {
            layoutUserVip.setVisibility(View.VISIBLE);
            tvUserRank.setText(String.format("VIP%s", String.valueOf(userInfo.getVip())));
            layoutUserCharm.setVisibility(View.GONE);
            if (userInfo.getIsBeautyCertification() == 1) {
                tvUserFace.setVisibility(View.VISIBLE);
            } else {
                tvUserFace.setVisibility(View.GONE);
            }
        } else {
            layoutUserCharm.setVisibility(userInfo.getCharmValue() > 99 ? View.VISIBLE : View.GONE);
            tvUserCharm.setText(String.format("魅力%s", String.valueOf(AppUtils.formatNumber(userInfo.getCharmValue()))));
        }
        tvUserName.setText(userInfo.getNickname());
        if (userInfo.getIsHidePosition() == 1) {
            // An age of 0 falls back to the fixed "18" label; with a hidden position the city part
            // is left blank.
            tvUserAge.setText(String.format("%s  %s", userInfo.getAge() != 0 ? userInfo.getAge() + "岁" : "18岁", ""));
        } else {
            // A city name containing "null" is shown as blank instead of the raw text.
            tvUserAge.setText(String.format("%s  %s", userInfo.getAge() != 0 ? userInfo.getAge() + "岁" : "18岁", userInfo.getCityName().contains("null")? "" : userInfo.getCityName()));
        }
        updateJoinButton();
    }

    @OnClick({R.id.tv_add_friend, R.id.layout_guide, R.id.layout_authentication})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_friend:
                // The service account opens its homepage. Other users are routed by the viewer: a
                // viewer with sex code 1 and no club gets the first-recharge dialog; otherwise a
                // pending application is accepted through the presenter, which answers in
                // onAgreeApplySuccess.
                if (AppUtils.isServiceUser(userInfo.getUserId())) {
                    UserHomepageActivity.start(this, userInfo.getUserId());
                } else {
                    UserData userData = MyApplication.getInstance().getUserData();
                    if (userData.getUserInfo().getSex() == 1 && userData.getClub() == null) {
                        new FirstRechargeDialogFragment().show(getChildFragmentManager(), "firstRecharge");
                    } else {
                        if (userInfo.getIsJoinClub() == 0) {
                            if (userInfo.getIsApplyClub() == 1) {
                                presenter.agreeApply(userInfo.getClubApplyId());
                            } else {
                                userInfo.getIsInviteClub();
                            }
                        }
                    }
                }
                break;
            // The guide dialog reports back through onConfirm, since this fragment registers
            // itself as its listener.
            case R.id.layout_guide: {
                GuideDetailDialogFragment fragment = new GuideDetailDialogFragment();
                fragment.setListener(this);
                fragment.show(getChildFragmentManager(), "GuideDetailDialogFragment");
                break;
            }
            case R.id.layout_authentication:
                new FirstRechargeDialogFragment().show(getChildFragmentManager(), "FirstRechargeDialogFragment");
                break;
        }
    }

    /**
     * The guide's button: a man joins through the first recharge, anyone else starts the face
     * card verification.
     */
    @Override
    public void onConfirm() {
        if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
            showFirstRecharge();
        } else {
            startActivity(new android.content.Intent(getActivity(), com.norviza.clubprogram.view.home.activity.FaceCardActivity.class));
        }
    }

    @Override
    public void showFirstRecharge() {
        new FirstRechargeDialogFragment().show(getChildFragmentManager(), "FirstRechargeDialogFragment");
    }

    @Override
    public void showApplyList(List<ApplyData> applyDataList) {

    }

    /**
     * After a gift is sent, the user is marked invited so the button switches to the waiting
     * label, and a text goes to the chat address "co.user." plus the user id.
     */
    @Override
    public void onGiftSent(GiftTemplateData giftData) {
        showToast("邀请成功");
        userInfo.setIsInviteClub(1);
        updateJoinButton();
        ChatMessageSender.sendText("邀请你加入俱乐部", "co.user." + userInfo.getUserId());
    }

    /**
     * The presenter calls this after accepting the application; marking the user joined makes
     * updateJoinButton hide the button.
     */
    @Override
    public void onAgreeApplySuccess() {
        showToast("同意加入俱乐部");
        userInfo.setIsJoinClub(1);
        updateJoinButton();
    }

    /**
     * Any club join hides the authentication banner at once and sets authPassed so onResume keeps
     * it hidden.
     */
    @Subscribe
    public void onEvent(ClubJoinedEvent event) {
        authPassed = true;
        layoutAuthentication.setVisibility(View.GONE);
    }

    @Subscribe
    public void onEvent(ClubStatusEvent event) {
        // Only events for this page's user apply: status 1 marks an invite, 2 marks a join, and
        // other statuses leave the flags alone but still refresh the button.
        if (event.getUserId().equals(userInfo.getUserId())) {
            if (event.getStatus() == 1) {
                userInfo.setIsInviteClub(1);
            } else if (event.getStatus() == 2) {
                userInfo.setIsJoinClub(1);
            }
            updateJoinButton();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_video;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected HomeVideoPresenter createPresenter() {
        return new HomeVideoPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // Registration here pairs with the unregister in onDestroy; both subscribers use views, so
        // they rely on the views being bound first.
        EventBus.getDefault().register(this);
        handler = new Handler();
        arguments = getArguments();
        if (arguments != null) {
            userInfo = (UserInfo) arguments.getSerializable("user_data");
        }
        bindUserInfo();
        // Each tap posts its own delayed message, so two quick taps toggle twice and can leave the
        // state unchanged.
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playHandler.sendEmptyMessageDelayed(0, 500);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback starts only when the main activity's current index is 0, so pages restored
        // while another tab shows stay silent; the parent's activity is assumed to be
        // MainActivity.
        if (getParentFragment() != null && getParentFragment().getActivity() != null) {
            int currentItem = ((MainActivity) getParentFragment().getActivity()).getCurrentIndex();
            if (currentItem == 0) {
                handler.postDelayed(() -> startVideo(), 200);
            }
        }
        // Runs on each resume so the banner follows the current user's club and recharge state.
        updateAuthenticationView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
