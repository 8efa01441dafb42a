/*
 * Screen where the signed-in user switches call, video and game-call settings on or off and picks
 * voice and video prices. initData reads the user info held by MyApplication, paints each switch
 * and status text from it, and shows or hides rows by sex and by an AppUtils mode check. It also
 * wires click listeners that flip the switch image at once and send both the new and the current
 * values to ClubPresenter. Presenter callbacks write the confirmed values into the UserData kept
 * by MyApplication, save it, and repaint through refreshVideoCallStatus or refreshGameCallStatus.
 */
package com.norviza.clubprogram.view.my.activity;

import mvp.ClubPresenter;
import mvp.ClubView;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.PermissionGroups;
import app.util.TitleBar;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.my.dialog.SelectListDialogFragment;

import permission.PermissionRequester;

import java.util.ArrayList;
import java.util.List;

public class CallSettingActivity extends BaseMvpActivity<ClubPresenter> implements ClubView, View.OnClickListener {

    /**
     * Status text and switch image for the private chat call setting, painted from isAvi.
     */
    @BindView(R.id.tv_chat_call_status)
    TextView tvChatCallStatus;
    @BindView(R.id.switch_close_call)
    ImageView switchCloseCall;
    @BindView(R.id.layout_call_close)
    RelativeLayout layout_call_close;

    /**
     * Status text, switch and row for the call order setting, painted from isAvmi; the row is
     * visible only when sex is 2.
     */
    @BindView(R.id.tv_square_call_status)
    TextView tvSquareCallStatus;
    @BindView(R.id.switch_voice_match)
    ImageView switchVoiceMatch;
    @BindView(R.id.layout_voice_match)
    RelativeLayout layout_voice_match;

    /**
     * Voice price row and its text; shown only for sex 2, and hidden again whenever the mode check
     * in initData is true.
     */
    @BindView(R.id.layout_voice_price)
    RelativeLayout layoutVoicePrice;
    @BindView(R.id.tv_voice_price)
    TextView tvVoicePrice;

    /**
     * 视频相关设置控件
     */
    @BindView(R.id.layout_video_chat)
    RelativeLayout videoChatLayout;
    @BindView(R.id.video_chat_status)
    TextView videoChatStatusTv;
    @BindView(R.id.video_chat_switch)
    ImageView videoChatSwitch;

    /**
     * Video order row, visible only when sex is 2.
     */
    @BindView(R.id.layout_video_order)
    RelativeLayout videoOrderLayout;
    @BindView(R.id.video_order_status)
    TextView videoOrderStatusTv;
    @BindView(R.id.video_order_switch)
    ImageView videoOrderSwitch;

    /**
     * Video avatar row, visible only when sex is 2.
     */
    @BindView(R.id.layout_video_avatar)
    RelativeLayout videoAvatarLayout;
    @BindView(R.id.video_avatar_status)
    TextView videoAvatarStatusTv;
    @BindView(R.id.video_avatar_switch)
    ImageView videoAvatarSwitch;

    @BindView(R.id.layout_video_price)
    RelativeLayout layoutVideoPrice;
    @BindView(R.id.video_price)
    TextView videoPriceTv;


    /**
     * gameMatchLayout is hidden when sex is 1, and refreshGameCallStatus then leaves its switch
     * and text untouched.
     */
    @BindView(R.id.game_chat_layout)
    RelativeLayout gameChatLayout;
    @BindView(R.id.game_match_layout)
    RelativeLayout gameMatchLayout;
    @BindView(R.id.game_chat_status)
    TextView gameChatStatusTv;
    @BindView(R.id.game_chat_switch)
    ImageView gameChatSwitch;
    @BindView(R.id.game_match_status)
    TextView gameMatchStatusTv;
    @BindView(R.id.game_match_switch)
    ImageView gameMatchSwitch;
    /**
     * Tapping this text leads to the beauty settings screen, but only after the pending and unread
     * checks and a camera permission grant.
     */
    @BindView(R.id.tv_beauty_setting)
    TextView beautySettingTv;

    /**
     * Price choices replaced by onVoicePriceOptions and onVideoPriceOptions; until the presenter
     * answers they are empty, so a price tap passes a zero-length array to the dialog.
     */
    List<String> voicePriceOptions = new ArrayList<>();
    List<String> videoPriceOptions = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_setting;
    }

    @Override
    protected ClubPresenter createPresenter() {
        return new ClubPresenter();
    }

    @Override
    protected void initView() {
    }

    /**
     * Reads user info once; every toggle listener below captures this same info object and decides
     * on and off from its values.
     */
    @Override
    protected void initData() {
        UserInfo info = MyApplication.getInstance().getUserInfo();
        // Only the value 1 counts as on; any other value paints the off state.
        if (info.getIsAvi() == 1) {
            tvChatCallStatus.setText("私聊连麦已开启");
            switchCloseCall.setImageResource(R.drawable.bg_switch_on);
        } else {
            tvChatCallStatus.setText("私聊连麦已关闭");
            switchCloseCall.setImageResource(R.drawable.bg_switch_off);
        }
        if (info.getSex() == 1) {
            gameMatchLayout.setVisibility(View.GONE);
        } else {
            gameMatchLayout.setVisibility(View.VISIBLE);
        }

        // Paints the video and game switches before their listeners are attached.
        refreshVideoCallStatus();
        refreshGameCallStatus();
        // Toggle listeners pass the three new video values first and the three current ones after.
        // For example, with chat 1, order 0 and avatar 1, a tap sends (0, 0, 1, 1, 0, 1). The
        // image and text change at once, before the presenter answers.
        videoChatSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (info.getIsAcceptVideoChat() == 1) {
                    presenter.updateVideoCallSettings(0, info.getIsAcceptVideoOrder(), info.getIsVideoAvatarOpen(), 1, info.getIsAcceptVideoOrder(), info.getIsVideoAvatarOpen());
                    videoChatSwitch.setImageResource(R.drawable.bg_switch_off);
                    videoChatStatusTv.setText("私聊视频已关闭");
                } else {
                    presenter.updateVideoCallSettings(1, info.getIsAcceptVideoOrder(), info.getIsVideoAvatarOpen(), 0, info.getIsAcceptVideoOrder(), info.getIsVideoAvatarOpen());
                    videoChatSwitch.setImageResource(R.drawable.bg_switch_on);
                    videoChatStatusTv.setText("私聊视频已开启");
                }
            }
        });

        // Only the second and fifth arguments differ from the current state; chat and avatar
        // values pass through unchanged.
        videoOrderSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (info.getIsAcceptVideoOrder() == 1) {
                    presenter.updateVideoCallSettings(info.getIsAcceptVideoChat(), 0, info.getIsVideoAvatarOpen(), info.getIsAcceptVideoChat(), 1, info.getIsVideoAvatarOpen());
                    videoOrderSwitch.setImageResource(R.drawable.bg_switch_off);
                    videoOrderStatusTv.setText("视频接单已关闭");
                } else {
                    presenter.updateVideoCallSettings(info.getIsAcceptVideoChat(), 1, info.getIsVideoAvatarOpen(), info.getIsAcceptVideoChat(), 0, info.getIsVideoAvatarOpen());
                    videoOrderSwitch.setImageResource(R.drawable.bg_switch_on);
                    videoOrderStatusTv.setText("视频接单已开启");
                }
            }
        });

        // Only the third and sixth arguments change here.
        videoAvatarSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (info.getIsVideoAvatarOpen() == 1) {
                    presenter.updateVideoCallSettings(info.getIsAcceptVideoChat(), info.getIsAcceptVideoOrder(), 0, info.getIsAcceptVideoChat(), info.getIsAcceptVideoOrder(), 1);
                    videoAvatarSwitch.setImageResource(R.drawable.bg_switch_off);
                    videoAvatarStatusTv.setText("视频形象已关闭");
                } else {
                    presenter.updateVideoCallSettings(info.getIsAcceptVideoChat(), info.getIsAcceptVideoOrder(), 1, info.getIsAcceptVideoChat(), info.getIsAcceptVideoOrder(), 0);
                    videoAvatarSwitch.setImageResource(R.drawable.bg_switch_on);
                    videoAvatarStatusTv.setText("视频形象已开启");
                }
            }
        });
        // setCloseCall(true) asks to open the private call; onCloseCallUpdated later stores the
        // result as isAvi 1 or 0.
        switchCloseCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (info.getIsAvi() == 1) {
                    presenter.setCloseCall(false);
                    switchCloseCall.setImageResource(R.drawable.bg_switch_off);
                    tvChatCallStatus.setText("私聊连麦已关闭");
                } else {
                    presenter.setCloseCall(true);
                    switchCloseCall.setImageResource(R.drawable.bg_switch_on);
                    tvChatCallStatus.setText("私聊连麦已开启");
                }
            }
        });

        if (info.getIsAvmi() == 1) {
            tvSquareCallStatus.setText("连麦接单已开启");
            switchVoiceMatch.setImageResource(R.drawable.bg_switch_on);
        } else {
            tvSquareCallStatus.setText("连麦接单已关闭");
            switchVoiceMatch.setImageResource(R.drawable.bg_switch_off);
        }
        // onVoiceMatchSaved only stores isAvmi and does not repaint, so the image set in this
        // listener stays on screen.
        switchVoiceMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (info.getIsAvmi() == 1) {
                    presenter.setVoiceMatch(false);
                    switchVoiceMatch.setImageResource(R.drawable.bg_switch_off);
                    tvSquareCallStatus.setText("连麦接单已关闭");
                } else {
                    presenter.setVoiceMatch(true);
                    switchVoiceMatch.setImageResource(R.drawable.bg_switch_on);
                    tvSquareCallStatus.setText("连麦接单已开启");
                }
            }
        });

        // Only sex 2 gets the voice order, voice price and video order, price and avatar rows,
        // plus the request for price options.
        if (info.getSex() == 2) {
            layout_voice_match.setVisibility(View.VISIBLE);
            layoutVoicePrice.setVisibility(View.VISIBLE);
            // The stored voice price goes through AppUtils.formatPrice before the per-minute
            // suffix is added.
            tvVoicePrice.setText(String.format("%s钻石/分钟", AppUtils.formatPrice(info.getVoicePrice())));
            // 升级卡状态为 2 时按已使用处理
            presenter.loadPriceOptions(info.getCharmLevel(), MyApplication.getInstance().getUserExtInfo().getLevelUpCardStatus() == 2);
            videoOrderLayout.setVisibility(View.VISIBLE);
            layoutVideoPrice.setVisibility(View.VISIBLE);
            videoAvatarLayout.setVisibility(View.VISIBLE);
        } else {
            layoutVoicePrice.setVisibility(View.GONE);
            layout_voice_match.setVisibility(View.GONE);
            videoOrderLayout.setVisibility(View.GONE);
            layoutVideoPrice.setVisibility(View.GONE);
            videoAvatarLayout.setVisibility(View.GONE);
        }
        // The video chat row is shown for every user.
        videoChatLayout.setVisibility(View.VISIBLE);
        // Runs after the sex branch, so when this check is true the close-call row and the voice
        // price row stay hidden even for sex 2.
        if (AppUtils.isReviewMode(this)) {
            layout_call_close.setVisibility(View.GONE);
            layoutVoicePrice.setVisibility(View.GONE);
        }
        // saveGameCallSettings takes the new chat and match values, then the current ones. For
        // example, with chat 0 and match 1, this tap sends (1, 1, 0, 1).
        gameChatSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (info.getIsAcceptGameChat() == 1) {
                    presenter.saveGameCallSettings(0, info.getIsAcceptGameMatch(), 1, info.getIsAcceptGameMatch());
                    gameChatSwitch.setImageResource(R.drawable.bg_switch_off);
                    gameChatStatusTv.setText("私聊游戏连麦已关闭");
                } else {
                    presenter.saveGameCallSettings(1, info.getIsAcceptGameMatch(), 0, info.getIsAcceptGameMatch());
                    gameChatSwitch.setImageResource(R.drawable.bg_switch_on);
                    gameChatStatusTv.setText("私聊游戏连麦已开启");
                }
            }
        });
        // Only the second and fourth arguments change; the chat value passes through twice.
        gameMatchSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (info.getIsAcceptGameMatch() == 1) {
                    presenter.saveGameCallSettings(info.getIsAcceptGameChat(), 0, info.getIsAcceptGameChat(), 1);
                    gameMatchSwitch.setImageResource(R.drawable.bg_switch_off);
                    gameMatchStatusTv.setText("游戏连麦接单已关闭");
                } else {
                    presenter.saveGameCallSettings(info.getIsAcceptGameChat(), 1, info.getIsAcceptGameChat(), 0);
                    gameMatchSwitch.setImageResource(R.drawable.bg_switch_on);
                    gameMatchStatusTv.setText("游戏连麦接单已开启");
                }
            }
        });
    }

    /**
     * Fetches user info again on each call, so a repaint after a callback reads whatever
     * MyApplication now holds rather than the object captured in initData.
     */
    private void refreshVideoCallStatus() {
        UserInfo info = MyApplication.getInstance().getUserInfo();

        if (info.getIsAcceptVideoChat() == 1) {
            videoChatStatusTv.setText("私聊视频已开启");
            videoChatSwitch.setImageResource(R.drawable.bg_switch_on);
        } else {
            videoChatStatusTv.setText("私聊视频已关闭");
            videoChatSwitch.setImageResource(R.drawable.bg_switch_off);
        }
        if (info.getIsAcceptVideoOrder() == 1) {
            videoOrderStatusTv.setText("视频接单已开启");
            videoOrderSwitch.setImageResource(R.drawable.bg_switch_on);
        } else {
            videoOrderStatusTv.setText("视频接单已关闭");
            videoOrderSwitch.setImageResource(R.drawable.bg_switch_off);
        }
        if (info.getIsVideoAvatarOpen() == 1) {
            videoAvatarStatusTv.setText("视频形象已开启");
            videoAvatarSwitch.setImageResource(R.drawable.bg_switch_on);
        } else {
            videoAvatarStatusTv.setText("视频形象已关闭");
            videoAvatarSwitch.setImageResource(R.drawable.bg_switch_off);
        }
        // The video price text is rebuilt from the stored price on every refresh, which also
        // replaces the label set early by applyVideoPrice.
        videoPriceTv.setText(String.format("%s钻石/分钟", AppUtils.formatPrice(info.getVideoPrice())));
    }

    /**
     * Sets the title bar text after the base class has bound its own listeners.
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        TitleBar bar = new TitleBar(this);
        bar.setMessageText("连麦视频设置");
    }

    private void refreshGameCallStatus() {
        UserInfo info = MyApplication.getInstance().getUserInfo();
        if (info.getIsAcceptGameChat() == 1) {
            gameChatStatusTv.setText("私聊游戏连麦已开启");
            gameChatSwitch.setImageResource(R.drawable.bg_switch_on);
        } else {
            gameChatStatusTv.setText("私聊游戏连麦已关闭");
            gameChatSwitch.setImageResource(R.drawable.bg_switch_off);
        }
        // For sex 1 the match row is hidden, so its status is not painted.
        if (info.getSex() == 1) {
            return;
        }
        if (info.getIsAcceptGameMatch() == 1) {
            gameMatchStatusTv.setText("游戏连麦接单已开启");
            gameMatchSwitch.setImageResource(R.drawable.bg_switch_on);
        } else {
            gameMatchStatusTv.setText("游戏连麦接单已关闭");
            gameMatchSwitch.setImageResource(R.drawable.bg_switch_off);
        }
    }

    /**
     * Replaces the list reference outright; the next video price tap uses these entries.
     */
    @Override
    public void onVideoPriceOptions(List<String> datas) {
        videoPriceOptions = datas;
    }

    @Override
    public void onVoicePriceOptions(List<String> data) {
        voicePriceOptions = data;
    }

    /**
     * Each result callback follows the same order: take the stored UserData, set the confirmed
     * values, save it, then repaint. The save comes before the repaint, which reads user info from
     * MyApplication again.
     */
    @Override
    public void onGameCallUpdated(int gameChat, int gameMatch) {
        UserData data = MyApplication.getInstance().getUserData();
        data.getUserInfo().setIsAcceptGameChat(gameChat);
        data.getUserInfo().setIsAcceptGameMatch(gameMatch);
        MyApplication.getInstance().saveUserData(data);
        refreshGameCallStatus();
    }

    /**
     * Stores the new state only; the switch keeps the image set when it was tapped.
     */
    @Override
    public void onVoiceMatchSaved(boolean isOpen) {
        UserData data = MyApplication.getInstance().getUserData();
        data.getUserInfo().setIsAvmi(isOpen ? 1 : 0);
        MyApplication.getInstance().saveUserData(data);
    }

    @Override
    public void onCloseCallUpdated(boolean isOpen) {
        UserData data = MyApplication.getInstance().getUserData();
        data.getUserInfo().setIsAvi(isOpen ? 1 : 0);
        MyApplication.getInstance().saveUserData(data);
    }

    /**
     * Stores the price string exactly as received and shows it without formatPrice, unlike the
     * label built in initData.
     */
    @Override
    public void onVoicePriceUpdated(String price) {
        UserData data = MyApplication.getInstance().getUserData();
        data.getUserInfo().setVoicePrice(price);
        MyApplication.getInstance().saveUserData(data);
        tvVoicePrice.setText(String.format("%s钻石/分钟", price));
    }

    @Override
    @OnClick({R.id.layout_voice_price, R.id.layout_video_price, R.id.tv_beauty_setting})
    public void onClick(View v) {
        switch (v.getId()) {
            // An empty options list becomes a zero-length array for the dialog.
            case R.id.layout_voice_price:
                showVoicePriceDialog(voicePriceOptions.toArray(new String[]{}), "设置连麦价格");
                break;
            case R.id.layout_video_price:
                showVideoPriceDialog(videoPriceOptions.toArray(new String[0]), "设置视频价格");
                break;
            case R.id.tv_beauty_setting:
                // Two guards, each with its own toast, return before the camera permission is
                // requested.
                if (MyApplication.getInstance().isPending()) {
                    showToast("通话中，请稍后再试");
                    return;
                }
                if (MyApplication.getInstance().hasUnreadMessages()) {
                    showToast("直播中，请稍后再试");
                    return;
                }
                requestCameraPermission();
                break;
        }
    }

    /**
     * A grant opens BeautySettingActivity. A denial shows a dialog whose button opens the app
     * settings page.
     */
    private void requestCameraPermission() {
        PermissionRequester.request(this, "视频功能需要手机的相机权限", PermissionGroups.cameraPermissions(), new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                startActivity(new Intent(CallSettingActivity.this, BeautySettingActivity.class));
            }

            @Override
            public void onDenied() {
                DialogHelper.createAlertDialog(CallSettingActivity.this, "去申请权限", "相机权限被你禁止了，无法完成视频功能，是否要去重新设置？", (d, which) -> {
                    openSettings(d, which);
                }).show();
            }

            // Opens the app settings first, then dismisses the dialog that triggered it.
            private void openSettings(DialogInterface d, int which) {
                AppUtils.openAppSettings(CallSettingActivity.this);
                d.dismiss();
            }
        });
    }

    /**
     * The chosen item goes to applyVoicePrice. The label changes only when onVoicePriceUpdated
     * reports success.
     */
    private void showVoicePriceDialog(String[] options, String title) {
        SelectListDialogFragment dialogFragment = new SelectListDialogFragment(options, title);
        dialogFragment.setListener(new SelectListDialogFragment.ItemSelectListener() {
            @Override
            public void onItemSelected(String item) {
                applyVoicePrice(item);
            }
        });
        dialogFragment.show(getSupportFragmentManager(), title);
    }

    /**
     * The info captured here when the dialog opens supplies the current video price that is sent
     * with the choice.
     */
    private void showVideoPriceDialog(String[] options, String title) {
        UserInfo info = MyApplication.getInstance().getUserInfo();
        SelectListDialogFragment dialogFragment = new SelectListDialogFragment(options, title);
        dialogFragment.setListener(new SelectListDialogFragment.ItemSelectListener() {
            @Override
            public void onItemSelected(String item) {
                applyVideoPrice(info, item);
            }
        });
        dialogFragment.show(getSupportFragmentManager(), title);
    }

    /**
     * Uses the text before 钻石 as the price. For example, item "30钻石/分钟" gives "30". The label
     * changes at once; an item without 钻石 is used whole.
     */
    private void applyVideoPrice(UserInfo info, String item) {
        videoPriceTv.setText(String.format("%s钻石/分钟", item.split("钻石")[0]));
        // Parsed as a double and then cast, so a stored "25.5" is sent as 25; the new price must
        // be integer text or parseInt throws.
        double price = Double.valueOf(info.getVideoPrice());
        // 提交所选价格和当前价格
        presenter.updateVideoPrice(Integer.parseInt(item.split("钻石")[0]), (int) price);
    }

    private void applyVoicePrice(String item) {
        presenter.updateVoicePrice(item.split("钻石")[0]);
    }

    /**
     * Only shows the message; it does not touch switches or stored data.
     */
    @Override
    public void onError(String err) {
        showToast(err);
    }

    /**
     * Stores all three video flags together, then repaints all three video switches and the price.
     */
    @Override
    public void onVideoCallSaved(int videoChat, int order, int avatar) {
        UserData data = MyApplication.getInstance().getUserData();
        data.getUserInfo().setIsAcceptVideoChat(videoChat);
        data.getUserInfo().setIsAcceptVideoOrder(order);
        data.getUserInfo().setIsVideoAvatarOpen(avatar);
        MyApplication.getInstance().saveUserData(data);
        refreshVideoCallStatus();
    }

    @Override
    public void onVideoPriceUpdated(int price) {
        UserData data = MyApplication.getInstance().getUserData();
        data.getUserInfo().setVideoPrice(String.valueOf(price));
        MyApplication.getInstance().saveUserData(data);
        refreshVideoCallStatus();
    }

    /**
     * Same store-and-repaint as onVideoCallSaved, with the presenter's message shown first.
     */
    @Override
    public void onVideoCallUpdated(int isAcceptVideoChat, int isAcceptVideoOrder, int isVideoAvatarOpen, String message) {
        showToast(message);
        UserData data = MyApplication.getInstance().getUserData();
        data.getUserInfo().setIsAcceptVideoChat(isAcceptVideoChat);
        data.getUserInfo().setIsAcceptVideoOrder(isAcceptVideoOrder);
        data.getUserInfo().setIsVideoAvatarOpen(isVideoAvatarOpen);
        MyApplication.getInstance().saveUserData(data);
        refreshVideoCallStatus();
    }

    /**
     * Stores the price as a string so refreshVideoCallStatus can format it like the initial value.
     */
    @Override
    public void onVideoPriceUpdatedWithMessage(int price, String message) {
        showToast(message);
        UserData data = MyApplication.getInstance().getUserData();
        data.getUserInfo().setVideoPrice(String.valueOf(price));
        MyApplication.getInstance().saveUserData(data);
        refreshVideoCallStatus();
    }

    /**
     * Shows the message, then stores both game flags and repaints.
     */
    @Override
    public void onGameCallUpdatedWithMessage(int isAcceptGameChat, int isAcceptGameMatch, String message) {
        showToast(message);
        UserData data = MyApplication.getInstance().getUserData();
        data.getUserInfo().setIsAcceptGameChat(isAcceptGameChat);
        data.getUserInfo().setIsAcceptGameMatch(isAcceptGameMatch);
        MyApplication.getInstance().saveUserData(data);
        refreshGameCallStatus();
    }

    /**
     * Drops both option lists before the base teardown runs.
     */
    @Override
    protected void onDestroy() {
        voicePriceOptions = null;
        videoPriceOptions = null;
        super.onDestroy();
    }
}
