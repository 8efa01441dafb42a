/*
 * Shows the order-taking screen: one pending order at a time, the remaining reply counts for each
 * order type, the user's voice-authentication and call-order status, playback of the user's voice
 * intro, and a countdown for a level-up card. Loads run through loadOrders, then the presenter's
 * fetchOrders, then onOrdersReceived, updateOrderState, updateOrderCountText and updateOrderPanel.
 * The field orderState decides what the two reply buttons do and what the panel shows. EventBus
 * events trigger reloads and redraws; the fragment registers for them in initView and unregisters
 * in onDestroy. A MediaPlayer and an AudioSensorBinder are shared by the playback methods and are
 * torn down on pause, on a nonzero call state and on destroy.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import app.util.ConstantPrefs;
import app.util.ImageLoader;
import app.util.MediaUrlResolver;
import app.util.StringUtils;
import app.util.AppUtils;
import app.util.TimeUtils;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.hubert.guide.core.Controller;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.easemob.order.IncomeBean;
import com.norviza.clubprogram.entiy.community.SkillStatus;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.community.activity.IncomeRankActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.microphone.dialog.SummonReplyDialogFragment;
import com.norviza.clubprogram.view.microphone.dialog.VoiceOrderReplyDialogFragment;
import com.norviza.clubprogram.view.my.activity.EditPersonalInfoActivity;
import com.norviza.clubprogram.view.my.activity.MyIncomeActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.view.my.activity.VoiceRecordActivity;
import com.norviza.clubprogram.widget.RoundImageView;
import com.norviza.clubprogram.widget.dialog.LevelUpExDialogFragment;

import org.greenrobot.eventbus.Subscribe;

import java.util.Formatter;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import manager.DataManager;

import event.CallStateEvent;
import event.CoinBalanceChangedEvent;
import event.LevelUpCardChangedEvent;
import event.OpenDynamicsEvent;
import event.OrderUpdateEvent;
import event.PayResultEvent;
import event.RefreshOrderEvent;
import event.UserInfoRefreshEvent;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;

import app.dialog2.ChatReplyDialog;
import app.dialog2.EmptyDialog;
import app.dialog2.RuleDialog;
import app.dialog2.TipDialog;
import app.dialog2.VoiceChampionDialog;

import presenter.OrderPresenter;
import presenter.OrderView;

/**
 * 接单页面
 */
public class OrderFragment extends BaseMvpFragment<OrderPresenter>
        implements OrderView {

    /**
     * Panel whose background updateOrderPanel swaps: the chat-order image for a shown order of
     * type 1, the reply image in every other case.
     */
    @BindView(R.id.layout_order)
    FrameLayout layoutOrder;
    /**
     * Filled by updateOrderCountText with the remaining count for the shown order's type, or with
     * the text-order count when no type 1 or 2 order is shown.
     */
    @BindView(R.id.more_tv)
    TextView tvOrderNum;//下单文字提示
    @BindView(R.id.big_content_tv)
    TextView tvBigContent;//大提示文字
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;

    @BindView(R.id.sub_content_tv)
    TextView tvSubContent;//小提示文字

    /**
     * Both its label and its click action follow orderState: refresh in state 1, skip the order in
     * state 2, open the dynamics feed in state 3.
     */
    @BindView(R.id.replay_left_tv)
    TextView tvReplayLeft;//左边回复按钮
    /**
     * Accepts the shown order in state 2; in states 1 and 3 it posts a RefreshOrderEvent instead.
     */
    @BindView(R.id.replay_right_tv)
    TextView tvReplayRight;//右边回复按钮

    @BindView(R.id.img_word_help)
    ImageView wordOrderHelpImg;
    @BindView(R.id.my_income_layout)
    FrameLayout myIncomeLayout;
    @BindView(R.id.today_income_tv)
    TextView tvTodayIncome;
    /**
     * Visible only while the level-up card status is 2; updateLevelUpCountdown rewrites its
     * countdown text each second.
     */
    @BindView(R.id.levelUp_un_voice_view)
    FrameLayout usingLevelTwoNoVoiceView;
    @BindView(R.id.level_two_no_voice_countdown_tv)
    TextView levelTwoNoVoiceCountDownTv;
    @BindView(R.id.levelup_countdown_view)
    FrameLayout usingLevelTwoView;
    @BindView(R.id.level_two_countdown_tv)
    TextView levelTowCountDownTv;

    /**
     * Visible only while the level-up card status is 1; every other status hides it.
     */
    @BindView(R.id.level_up_no_voice_img)
    ImageView toGetLevelTwoImg;
    @BindView(R.id.level_up_no_voice_icon)
    ImageView toGetLevelTwoNoVoiceImg;

    @BindView(R.id.up_task_view)
    FrameLayout upTaskView;
    @BindView(R.id.view_girl_play_way)
    FrameLayout viewGirlPlayWay;
    @BindView(R.id.view_star_rank)
    FrameLayout viewStarRank;
    @BindView(R.id.image_reply_level)
    ImageView orderLevelStatusImg;
    @BindView(R.id.layout_order_level)
    LinearLayout orderLevelLayout;

    /**
     * Voice-authentication prompt. refreshCallStatus shows this layout and hides layoutCallStatus,
     * or the reverse, in each branch that changes them.
     */
    @BindView(R.id.ll_voice_auth)
    LinearLayout layoutVoiceAuth;
    @BindView(R.id.tv_voice_auth)
    TextView voiceAuthTitleTv;
    @BindView(R.id.tv_voice_auth_content)
    TextView voiceAuthContentTv;
    @BindView(R.id.tv_voice_auth_action)
    TextView voiceActionTv;
    @BindView(R.id.ll_call_status)
    LinearLayout layoutCallStatus;
    @BindView(R.id.iv_vip_level)
    ImageView vipLevelImg;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_edit_profile)
    TextView editProfileTv;
    @BindView(R.id.iv_avatar)
    RoundImageView avatarImg;
    /**
     * Switch image for taking call orders. Its click asks the presenter to flip getIsAvmi and
     * updates the image and tip text at once, without waiting for setCallSwitchState.
     */
    @BindView(R.id.iv_call_switch)
    ImageView callSwitch;
    @BindView(R.id.tv_call_switch_tip)
    TextView callSwitchTipTv;
    @BindView(R.id.tv_call_time_tip)
    TextView callTimeTipTv;
    @BindView(R.id.tv_max_call_minutes)
    TextView maxCallMinutesTv;
    @BindView(R.id.progress_call)
    ProgressBar callProcess;
    @BindView(R.id.iv_call_help)
    ImageView callHelpImg;
    @BindView(R.id.iv_call_help_again)
    ImageView callHelpAgainImg;
    @BindView(R.id.iv_call_talent)
    ImageView callTalentImg;
    @BindView(R.id.tv_voice_auth_failed_reason)
    TextView voiceFailedReason;
    /**
     * Shows the duration query parameter of the voice intro URL followed by two apostrophes.
     */
    @BindView(R.id.tv_call_duration)
    TextView callDurationTv;
    @BindView(R.id.play_voice_layout)
    FrameLayout playVoiceLayout;
    @BindView(R.id.iv_voice_control)
    ImageView voiceControlImg;
    @BindView(R.id.animview_play_voice)
    LottieAnimationView playVoiceAnim;

    Timer countdownTimer; // a new one for each countdown: a cancelled Timer schedules nothing again
    /**
     * Read by both reply buttons, the help icon and the count text. It is changed only in
     * updateOrderCountText, loadOrders, onOrdersReceived, updateOrderState and the reply-dialog
     * callbacks.
     */
    private int orderState = 1;  // 1代表 无接单 2 代表 有接单 3 次数用完
    /**
     * Kept so that the highlight's click listener can remove the overlay built in
     * showGuideOverlay.
     */
    private Controller guideController;
    /**
     * Stops a second one-second countdown timer from being started. It is set true when
     * countdownTimer is scheduled and set false wherever the timer is cancelled.
     */
    private boolean countdownRunning = false;
    /**
     * Set through the constructor. initView shows the guide overlay when it is true, and the
     * guide's onShowed callback clears it.
     */
    private boolean showGuide = false;
    /**
     * Set by refreshCallStatus and read by voiceActionTv's click handler, which launches recording
     * only for 0, 2 and 4.
     */
    private int voiceAuthStatus = 0;// 0 未认证 1 审核中 2 未通过 3 已开通连麦 4 需重新录制
    /**
     * Cached copy reloaded from MyApplication by refreshCallStatus, updateOrderCountText and
     * loadOrders; playback and the call switch read this cached copy.
     */
    private UserData userData;
    /**
     * When true, the empty panel in state 1 says the order was taken by someone else;
     * updateOrderState and clearSnatchFlag reset it.
     */
    private boolean orderSnatched = false;
    /**
     * The order shown in state 2: the first element of the last non-empty list from the presenter.
     * It becomes null after an empty list or when a reply dialog closes.
     */
    private ChatOrderBean currentOrder;

    /**
     * Created lazily on the first play and reused through reset afterwards; onDestroy releases it
     * and sets it to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Bound to mediaPlayer. It is started in startVoicePlayback, and resetVoiceUi and onDestroy
     * stop it and drop it.
     */
    private AudioSensorBinder audioSensorBinder;

    public OrderFragment() {
    }

    /**
     * Passing true makes initView display the highlight guide over the play-way view.
     */
    public OrderFragment(boolean showGuide) {
        this.showGuide = showGuide;
    }

    /**
     * 拉取订单列表（同刷新按钮）
     */
    private void refreshOrdersWithProgress() {
        // Passing true shows a progress dialog before the fetch, unlike the silent loads triggered
        // by events and dialogs.
        loadOrders(true);
    }


    /**
     * 跳过正在接的单
     */
    private void skipChatOrder() {
        // With no order shown there is nothing to skip, so the presenter is not called.
        if (currentOrder == null) {
            return;
        }
        mPresenter.skipOrder(currentOrder.getChatOrderId());
    }

    private void pauseVoicePlayback() {
        // Acts only while audio is playing. The player is stopped rather than paused, so the next
        // tap goes through playVoiceIntro's reset-and-prepare path.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            resetVoiceUi();
            mediaPlayer.stop();
        }
    }

    /**
     * EventBus delivers on the posting thread by default, so each of these handlers moves its view
     * work to the UI thread.
     */
    @Subscribe
    public void onEvent(CoinBalanceChangedEvent event) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshCallStatus();
            }
        });
    }

    @Subscribe
    public void onEvent(CallStateEvent event) {
        // Any nonzero call state stops playback if it is running and always resets the voice UI;
        // state 0 leaves playback as it is.
        if (event.getState() != 0) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                pauseVoicePlayback();
            }
            resetVoiceUi();
        }
    }

    @Subscribe
    public void onEvent(UserInfoRefreshEvent event) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onLazyLoad reloads orders and resets the presenter's order session; the voice
                // section is redrawn after that.
                onLazyLoad();
                refreshCallStatus();
            }
        });
    }

    @Subscribe
    public void onEvent(PayResultEvent event) {
        // Only the success action triggers a refresh; every other payment result is ignored.
        if ("ACTION_PAY_RESULT_BROADCAST_SUCCESS".equals(event.getAction())) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshCallStatus();
                }
            });
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_fragment_order;
    }

    /**
     * 更新下单数量的文字
     */
    private void updateOrderCountText() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reloads userData from the application each time, so counts decremented in
                // onOrderReplied show up here.
                userData = MyApplication.getInstance().getUserData();
                int chatOrderCount = userData.getTodayRemainReplyChatOrderCount();
                int pubOrderCount = userData.getTodayRemainReplyPubOrderCount();
                int voiceOrderCount = userData.getTodayRemainReplyVoiceOrderCount();

                // The count shown follows the order type: 1 uses the tavern count, 2 the voice
                // count, and anything else, including no order at all, uses the text count.
                if (orderState == 2 && currentOrder != null && currentOrder.getType() == 1) {

                    tvOrderNum.setText(AppUtils.fromHtml(
                            String.format("小酒馆接单：<font color=\"#FFDB5B\">%d次</font>", pubOrderCount)));
                } else if (orderState == 2 && currentOrder != null && currentOrder.getType() == 2) {
                    tvOrderNum.setText(AppUtils.fromHtml(
                            String.format("语音接单：<font color=\"#FFDB5B\">%d次</font>", voiceOrderCount)));
                } else {
                    // A text count of zero or below displays as 0; for example, a count of -1
                    // shows 0.
                    if (chatOrderCount<=0){
                        tvOrderNum.setText(AppUtils.fromHtml(
                                String.format("文字接单：<font color=\"#FFDB5B\">%s次</font>", "0")));
                    }else {
                        tvOrderNum.setText(AppUtils.fromHtml(
                                String.format("文字接单：<font color=\"#FFDB5B\">%d次</font>", chatOrderCount)));
                    }

                }

                // All three counts must be exactly 0 for state 3, which then applies even if an
                // order was shown. Negative counts do not match this test.
                if (chatOrderCount == 0 && pubOrderCount == 0 && voiceOrderCount == 0) {
                    orderState = 3;
                }
                // The redraw comes last so the panel reflects any state change made just above.
                updateOrderPanel();
            }
        });
    }

    /**
     * 刷新声音认证的状态
     */
    private void refreshCallStatus() {
        userData = MyApplication.getInstance().getUserData();
        // Without user data (not logged in) the views are left as they are.
        if (userData == null) {
            return;
        }
        SkillStatus skillCheck = userData.getSkillCheck();
        // Voice open and match open both 1 means calls are enabled. Voice open alone means the
        // recording must be redone. Otherwise the skill-check status decides.
        if (userData.getUserInfo().getIsVoiceOpen() == 1) {
            //语音卡上传 并且语音审核通过
            if (userData.getUserInfo().getIsVoiceMatchOpen() == 1) {
                voiceAuthStatus = 3;
                //隐藏声音认证按钮
                layoutVoiceAuth.setVisibility(View.GONE);
                //显示语音能力
                layoutCallStatus.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(avatarImg, userData.getUserInfo().getAvatar());
                nameTv.setText(userData.getUserInfo().getNickname());
                ImageLoader.loadImageRes(vipLevelImg, AppUtils.getCharmLevelIcon(userData.getUserInfo().getCharmLevel()));
                //连麦状态
                ImageLoader.loadImageRes(callTalentImg,
                        userData.getUserInfo().getIsVoiceChampion() == 1 ?
                                R.mipmap.img_call_talent : R.mipmap.img_call_not_talent);
                // The progress value is today's minutes as a whole-number percentage of the
                // configured maximum; for example, 30 of 120 gives 25.
                int maxMinutes = MyApplication.getInstance().getConfig().getVoiceChampionMinutes();
                maxCallMinutesTv.setText(String.valueOf(maxMinutes));
                callProcess.setProgress(userData.getUserInfo().getTodayVoiceOrderMinutes() * 100 / maxMinutes);
                callTimeTipTv.setText("今日连麦时长：" + userData.getUserInfo().getTodayVoiceOrderMinutes() + "分钟");
                // The intro URL carries its length as a duration query parameter; for example, a
                // duration of 12 shows as 12''.
                Uri uri = Uri.parse(userData.getUserInfo().getVoiceIntroduce());
                String duration = uri.getQueryParameter("duration");
                callDurationTv.setText(String.format("%s''", duration));

                // An empty voice skin picks the default animation; any nonempty skin picks the
                // female one.
                if (StringUtils.isEmptyOrNull(userData.getUserInfo().getVoiceMsgSkin())) {
                    playVoiceAnim.setAnimation("voicenew.json");
                } else {
                    playVoiceAnim.setAnimation("voice_anim_female.json");
                }


                // getIsAvmi equal to 1 means call orders are on; the switch image and the tip text
                // mirror it.
                if (userData.getUserInfo().getIsAvmi() == 1) {
                    callSwitchTipTv.setText("连麦接单已开启");
                    callSwitch.setImageResource(R.mipmap.img_call_switch_open);
                } else {
                    callSwitchTipTv.setText("连麦接单已关闭");
                    callSwitch.setImageResource(R.mipmap.img_call_switch_close);
                }
            } else {
                layoutVoiceAuth.setVisibility(View.VISIBLE);
                layoutCallStatus.setVisibility(View.GONE);
                // Status 4 makes the action button relaunch recording with argument 0.
                voiceAuthStatus = 4;
                voiceActionTv.setText("重新录制");
                voiceActionTv.setTextColor(getResources().getColor(R.color.white));
                voiceActionTv.setBackgroundResource(R.drawable.bg_my_auth_btn);
                voiceFailedReason.setVisibility(View.GONE);
                voiceAuthTitleTv.setText("语音展示修改");
                voiceAuthContentTv.setText("语音展示内容违规，请重新录制");
            }

        } else {

            voiceAuthTitleTv.setText("语音认证");
            voiceAuthContentTv.setText("通过语音认证即可解锁心动连麦接单功能赚取收益");
            // Skill-check status 2 maps to under review (1), 1 to failed (2), and any unlisted
            // value to not certified (0). Status 3 changes nothing, so the views keep their
            // previous state.
            switch (skillCheck.getSkillCheckStatus()) {
                default:
                    voiceAuthStatus = 0;
                    layoutVoiceAuth.setVisibility(View.VISIBLE);
                    layoutCallStatus.setVisibility(View.GONE);
                    voiceActionTv.setText("去认证");
                    voiceFailedReason.setVisibility(View.GONE);
                    voiceActionTv.setTextColor(getResources().getColor(R.color.white));
                    voiceActionTv.setBackgroundResource(R.drawable.bg_my_auth_btn);
                    break;
                case 2:
                    voiceAuthStatus = 1;
                    voiceActionTv.setText("审核中");
                    layoutVoiceAuth.setVisibility(View.VISIBLE);
                    layoutCallStatus.setVisibility(View.GONE);
                    voiceFailedReason.setVisibility(View.GONE);
                    voiceActionTv.setTextColor(getResources().getColor(R.color.colorBlueButton));
                    voiceActionTv.setBackgroundResource(R.drawable.rectangle_blue_radius_4);
                    break;
                case 1:
                    voiceAuthStatus = 2;
                    layoutVoiceAuth.setVisibility(View.VISIBLE);
                    layoutCallStatus.setVisibility(View.GONE);
                    voiceActionTv.setText("去认证");
                    voiceActionTv.setTextColor(getResources().getColor(R.color.white));
                    voiceActionTv.setBackgroundResource(R.drawable.bg_my_auth_btn);
                    // The failure reason is read from preferences under the user id followed by
                    // voice_reason; an empty value hides the reason line.
                    if (TextUtils.isEmpty(ConstantPrefs.getString2(MyApplication.getInstance().getUserInfo().getUserId() + "voice_reason"))) {
                        voiceFailedReason.setVisibility(View.GONE);
                    } else {
                        voiceFailedReason.setVisibility(View.VISIBLE);
                        voiceFailedReason.setText(ConstantPrefs.getString2(MyApplication.getInstance().getUserInfo().getUserId() + "voice_reason"));
                    }

                    break;
                case 3:
                    break;

            }
        }

    }

    // 更新下单状态
    public void updateOrderSnatchState(boolean success) {

        // Resets the presenter's order session, records the outcome and clears the store cache,
        // all before deciding whether to refetch.
        mPresenter.resetOrderSession();
        this.orderSnatched = success;
        DataManager.getInstance().getStore().clearCache();

        // Refetches when no order is shown and at least one count is nonzero; for example, state 1
        // with counts 0, 0 and 2 refetches.
        if (orderState != 2
                && (MyApplication.getInstance().getUserData().getTodayRemainReplyChatOrderCount() != 0
                || MyApplication.getInstance().getUserData().getTodayRemainReplyPubOrderCount() != 0
                || MyApplication.getInstance().getUserData().getTodayRemainReplyVoiceOrderCount() != 0)) {
            //重新拉取数据
            mPresenter.fetchOrders();

        } else {
            // This branch covers a shown order or all counts being zero. Only an expired order
            // triggers a refetch here; otherwise the snatch flag just set is cleared again.
            if (currentOrder != null
                    && TimeUtils.isExpired(currentOrder.getEndTime())) {
                //重新拉取数据
                mPresenter.fetchOrders();

            } else {
                orderSnatched = false;
            }


        }

    }

    @Override
    public void onOrderReplied(int type) {
        dismissProgress();
        // Type 1 decrements the tavern count, type 2 the voice count, and any other type the text
        // count.
        UserData userData = MyApplication.getInstance().getUserData();
        if (type == 1) {
            userData.setTodayRemainReplyPubOrderCount(userData.getTodayRemainReplyPubOrderCount() - 1);
        } else if (type == 2) {
            userData.setTodayRemainReplyVoiceOrderCount(userData.getTodayRemainReplyVoiceOrderCount() - 1);
        } else {
            userData.setTodayRemainReplyChatOrderCount(userData.getTodayRemainReplyChatOrderCount() - 1);
        }

        // Saves the decremented counts first, because updateOrderCountText reloads them from the
        // application.
        MyApplication.getInstance().updateUserData(userData);
        updateOrderCountText();
        DataManager.getInstance().getStore().clearCache();

        // Voice orders get their own dialog. Both dialogs are non-cancelable, and either outcome
        // returns the screen to state 1 and reloads silently.
        if (type == 2) {
            // currentOrder is still set at this point; only the dialog callbacks clear it.
            VoiceOrderReplyDialogFragment dialogFragment = VoiceOrderReplyDialogFragment.newInstance(currentOrder);
            dialogFragment.show(getChildFragmentManager(), "SummonReplyDialogFragment");
            dialogFragment.setCancelable(false);
            dialogFragment.setOrderReplyListener(new VoiceOrderReplyDialogFragment.OrderReplyListener() {
                @Override
                public void onSuccess() {
                    orderState = 1;
                    currentOrder = null;
                    loadOrders(false);
                }

                @Override
                public void onCancel() {
                    orderState = 1;
                    currentOrder = null;
                    loadOrders(false);
                }
            });
        } else {
            SummonReplyDialogFragment replyDialog = SummonReplyDialogFragment.newInstance(currentOrder);
            replyDialog.show(getChildFragmentManager(), "SummonReplyDialogFragment");
            replyDialog.setCancelable(false);
            replyDialog.setReplyCallback(new SummonReplyDialogFragment.ReplyCallback() {
                @Override
                public void onConfirm() {
                    orderState = 1;
                    currentOrder = null;
                    loadOrders(false);
                }

                @Override
                public void onCancel() {
                    orderState = 1;
                    currentOrder = null;
                    loadOrders(false);
                }
            });
        }


    }

    @Override
    public void setCallSwitchState(boolean open) {
        // Falls back to the application's data if no refresh has loaded userData yet, then saves
        // the new switch flag.
        if (userData == null) {
            userData = MyApplication.getInstance().getUserData();
        }
        userData.getUserInfo().setIsAvmi(open ? 1 : 0);
        MyApplication.getInstance().saveUserData(userData);
    }

    @Override
    public void reloadOrders() {
        mPresenter.fetchOrders();
    }

    @Override
    public void showTodayIncome(IncomeBean bean) {
        tvTodayIncome.setText(bean.getTodayIncome() + "");
    }

    /**
     * 加载订单
     */
    private void loadOrders(boolean forceUi) {
        // 1.获取用户数据
        userData = MyApplication.getInstance().getUserData();
        if (userData == null) {
            // 未登录状态
            return;
        }
        // 2.判断是否超过次数
        if (userData.getTodayRemainReplyChatOrderCount() == 0
                && userData.getTodayRemainReplyPubOrderCount() == 0
                && userData.getTodayRemainReplyVoiceOrderCount() == 0) {
            orderState = 3;
            updateOrderPanel();

        } else {
            // 刷新订单
            if (forceUi) {
                showProgress("");
            }
            mPresenter.fetchOrders();
        }

        // Runs on both paths, redrawing the counts and the panel from the current state before any
        // fetch result arrives.
        updateOrderCountText();
    }

    private void showGuideOverlay() {
        // Tapping the highlighted area removes the overlay through the stored controller.
        HighlightOptions highlightOptions = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (guideController != null) {
                            guideController.remove();
                        }
                    }
                })
                .build();
        // alwaysShow(true) makes the guide library show this page even if the label was shown
        // before.
        guideController = com.app.hubert.guide.NewbieGuide.with(this)
                .setLabel("guide1")
                .alwaysShow(true)
                .setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        // Once the guide appears, the flag is cleared and the play-way web page is
                        // opened at the same time.
                        showGuide = false;
                        WebviewActivity.launch(getActivity(), "https://app.club.example/background/girl-tour.html");
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                    }
                })
                .addGuidePage(GuidePage.newInstance().addHighLightWithOptions(viewGirlPlayWay, highlightOptions)
                        .setLayoutRes(R.layout.my_view_guide))
                .build();
        guideController.show();
    }

    private void acceptCurrentOrder() {
        // Without an order nothing is sent. The progress dialog stays up until a view callback
        // such as onOrderReplied or showError dismisses it.
        if (currentOrder == null) return;
        showProgress("");
        mPresenter.acceptOrder(currentOrder);
    }

    @Subscribe
    public void onEvent(LevelUpCardChangedEvent event) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MyApplication.getInstance().getUserExtInfo() == null) {
                    return;
                }
                // Status 1 shows the offer icons. Status 2 shows the countdown views and starts
                // the timer. Any other status hides all four views and stops the timer.
                if (MyApplication.getInstance().getUserExtInfo().getLevelUpCardStatus() == 1) {

                    toGetLevelTwoNoVoiceImg.setVisibility(View.VISIBLE);
                    toGetLevelTwoImg.setVisibility(View.VISIBLE);
                    usingLevelTwoNoVoiceView.setVisibility(View.GONE);
                    usingLevelTwoView.setVisibility(View.GONE);
                } else if (MyApplication.getInstance().getUserExtInfo().getLevelUpCardStatus() == 2) {
                    usingLevelTwoNoVoiceView.setVisibility(View.VISIBLE);
                    usingLevelTwoView.setVisibility(View.VISIBLE);
                    toGetLevelTwoImg.setVisibility(View.GONE);
                    toGetLevelTwoNoVoiceImg.setVisibility(View.GONE);
                    // The flag stops repeated events from stacking timers. Each start creates a
                    // new Timer whose task ticks at once and then every 1000 ms.
                    if (!countdownRunning) {
                        countdownRunning = true;
                        countdownTimer = new Timer();
                        countdownTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Timer runs its task on its own background thread, so each tick
                                // is posted to the UI thread.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateLevelUpCountdown();
                                    }
                                });

                            }
                        }, 0, 1000);

                    }
                } else {
                    if (countdownRunning) {
                        countdownRunning = false;
                        countdownTimer.cancel();
                    }
                    toGetLevelTwoImg.setVisibility(View.GONE);
                    toGetLevelTwoNoVoiceImg.setVisibility(View.GONE);
                    usingLevelTwoView.setVisibility(View.GONE);
                    usingLevelTwoNoVoiceView.setVisibility(View.GONE);
                }
            }
        });

    }

    private void updateLevelUpCountdown() {
        if (MyApplication.getInstance().getUserExtInfo() == null) {
            return;
        }
        // If the status is no longer 2, the timer cancels itself on the next tick.
        if (MyApplication.getInstance().getUserExtInfo().getLevelUpCardStatus() != 2) {
            if (countdownRunning) {
                countdownRunning = false;
                countdownTimer.cancel();
            }
            return;
        }
        long expiredAt = MyApplication.getInstance().getUserExtInfo().getLevelUpCardExpiredAt();
        long remaining = expiredAt - System.currentTimeMillis();
        if (remaining <= 0) {
            // Marking the card as status 3 makes the posted event's handler take its else branch,
            // which hides all the views and cancels this timer.
            MyApplication.getInstance().getUserExtInfo().setLevelUpCardStatus(3);

            // 发送事件刷新界面（包括图标隐藏）
            org.greenrobot.eventbus.EventBus.getDefault().post(new LevelUpCardChangedEvent());
            return;
        }
        // Splits the remaining milliseconds into parts. For example, 3,725,000 ms gives 3725 s,
        // shown as 01:02:05; hours are not capped at 24.
        long totalSeconds = remaining / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // A null view means the layout is no longer bound, so this tick writes nothing.
        if (levelTwoNoVoiceCountDownTv == null) return;
        levelTwoNoVoiceCountDownTv.setText(new Formatter()
                .format("%02d:%02d:%02d", hours, minutes, seconds).toString());
        levelTowCountDownTv.setText(new Formatter()
                .format("%02d:%02d:%02d", hours, minutes, seconds).toString());
    }

    /**
     * 更新下单面板
     */
    private void updateOrderPanel() {
        // State 1 shows the empty panel, with the taken-by-someone-else message when the last
        // snatch failed.
        if (orderState == 1) {

            layoutOrder.setBackgroundResource(R.drawable.img_repaly);
            tvReplayLeft.setText("刷新");
            tvReplayRight.setText("搭讪");

            if (orderSnatched) {
                tvBigContent.setText("「来晚了，单子被抢走啦~」");
            } else {
                tvBigContent.setText("「当前暂无召唤单」");
            }
            tvSubContent.setText("主动搭讪他吧，开始一段新故事~");
            tvSubContent.setVisibility(View.VISIBLE);
            tvBigContent.setTextSize(22);

        } else if (orderState == 3) {
            layoutOrder.setBackgroundResource(R.drawable.img_repaly);
            tvReplayLeft.setText("动态");
            tvReplayRight.setText("搭讪");

            tvBigContent.setText("「接单次数将于每日6点重置」");
            tvSubContent.setText("主动搭讪他吧，开始一段新故事~");
            tvBigContent.setTextSize(22);
            tvSubContent.setVisibility(View.VISIBLE);
        } else if (orderState == 2) {

            // State 2 reads currentOrder without a null check, so it relies on the order being set
            // before orderState becomes 2.
            if (currentOrder.getType() == 1) {
                layoutOrder.setBackgroundResource(R.drawable.img_chat_order);
            } else {
                layoutOrder.setBackgroundResource(R.drawable.img_repaly);
            }

            tvReplayLeft.setText("下一条");
            tvReplayRight.setText("接单");
            tvBigContent.setText(currentOrder.getChatTopicName());
            // Topics of 35 or more characters use 16sp text; shorter topics use 22sp.
            if (currentOrder.getChatTopicName().length() >= 35) {
                tvBigContent.setTextSize(16);
            } else {
                tvBigContent.setTextSize(22);
            }
            // The displayed text is the topic with a speaker prefix, replacing the plain topic set
            // above.
            tvBigContent.setText("他：" + currentOrder.getChatTopicName());
            tvSubContent.setVisibility(View.GONE);
        }
    }


    private void playVoiceIntro() {
        String voiceIntroduce = this.userData.getUserInfo().getVoiceIntroduce();
        // The stored intro path is resolved to a playable URL before the Uri is built.
        Uri uri = Uri.parse(MediaUrlResolver.getInstance().resolveUrl(voiceIntroduce));

        // There are three cases. The first play creates the player; a playing player is stopped
        // and restarted after 500 ms; an idle player is reset and started at once.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            startVoicePlayback(uri);
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            resetVoiceUi();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // reset returns the stopped player to the idle state so that a new data source
                    // can be set.
                    mediaPlayer.reset();
                    startVoicePlayback(uri);
                }
            }, 500);
        } else {
            mediaPlayer.reset();
            startVoicePlayback(uri);
        }

        // Creates a binder only when none is held. startVoicePlayback creates one itself if needed
        // and starts it.
        if (audioSensorBinder == null) {
            audioSensorBinder = new AudioSensorBinder((AppCompatActivity) mActivity, mediaPlayer);
        }
    }

    public void startVoicePlayback(Uri uri) {
        // The caller must have created mediaPlayer and left it idle, because setDataSource is
        // valid only in that state.
        if (audioSensorBinder == null) {
            audioSensorBinder = new AudioSensorBinder((AppCompatActivity) mActivity, mediaPlayer);
        }
        audioSensorBinder.start();
        try {
            mediaPlayer.setDataSource(mActivity, uri);
            // prepareAsync returns at once; playback starts in the prepared listener.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    // The button and animation update is posted to the UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateVoicePlayButton();
                        }
                    });
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When playback ends on its own, the button resets and the sensor binder is
                    // dropped.
                    resetVoiceUi();
                }
            });
        } catch (Exception ex) {
            // Any error while setting the source or preparing is printed, and playback does not
            // start.
            ex.printStackTrace();
        }
    }

    public void updateVoicePlayButton() {
        // A nonempty voice skin selects the new-style start icon; otherwise the default icon is
        // used.
        if (userData != null && !StringUtils.isEmptyOrNull(userData.getUserInfo().getVoiceMsgSkin())) {
            ImageLoader.loadImageRes(voiceControlImg, R.mipmap.img_new_voice_state_start);
        } else {
            ImageLoader.loadImageRes(voiceControlImg, R.mipmap.img_voice_start);
        }
        playVoiceAnim.playAnimation();
    }

    public void resetVoiceUi() {
        // Stopping and dropping the binder means the next play creates a fresh one bound to the
        // current player.
        if (audioSensorBinder != null) {
            audioSensorBinder.stop();
            audioSensorBinder = null;
        }
        // Each step checks its own state, so calling this when nothing is playing only resets the
        // icon.
        if (playVoiceAnim != null && playVoiceAnim.isAnimating()) {
            playVoiceAnim.cancelAnimation();
        }
        if (userData != null && !StringUtils.isEmptyOrNull(userData.getUserInfo().getVoiceMsgSkin())) {
            ImageLoader.loadImageRes(voiceControlImg, R.mipmap.img_new_voice_state_stop);
        } else {
            ImageLoader.loadImageRes(voiceControlImg, R.mipmap.img_voice_stop);
        }
    }

    @Override
    protected void onLazyLoad() {
        //加载订单
        loadOrders(false);
        mPresenter.resetOrderSession();
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Subscribe
    public void onEvent(OrderUpdateEvent event) {
        // Reloads silently, without a progress dialog.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadOrders(false);
            }
        });
    }

    @Override
    public void showError(String content) {
        // Hides any progress dialog shown by acceptCurrentOrder or a forced refresh before showing
        // the message.
        dismissProgress();
        showToast(content);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from reaching views that are being torn down.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        if (audioSensorBinder != null) {
            audioSensorBinder.stop();
            audioSensorBinder = null;
        }
        if (mediaPlayer != null) {
            // Stops and releases the player to free its native resources; setting it to null lets
            // a later play create a new one.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The flag is cleared together with the cancel, so a later status-2 event would start a
        // fresh timer.
        countdownRunning = false;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        // Leaving the screen stops any playback and always resets the voice UI.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pauseVoicePlayback();
        }
        resetVoiceUi();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the voice section each time the fragment resumes, picking up user data changed
        // elsewhere.
        refreshCallStatus();
    }

    @Override
    public void onOrdersReceived(List<ChatOrderBean> chatOrderBeans) {
        // Only the first order in the list is shown; an empty list returns the screen to state 1.
        if (chatOrderBeans.size() != 0) {
            currentOrder = chatOrderBeans.get(0);
        } else {
            orderState = 1;
            currentOrder = null;
        }
        updateOrderState();
    }

    private void updateOrderState() {

        // State 2 redraws through updateOrderCountText, which also calls updateOrderPanel and may
        // switch to state 3 when all counts are zero.
        if (currentOrder != null) {

            orderState = 2;
            updateOrderCountText();
        } else {
            orderState = 1;
            updateOrderPanel();
        }
        // The flag is cleared after drawing, so the taken-by-someone-else message appears only on
        // the draw right after a failed snatch.
        orderSnatched = false;
    }

    @Override
    public void clearSnatchFlag() {
        orderSnatched = false;
    }

    @Override
    protected void initView() {
        super.initView();
        // This registration pairs with the unregister in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // 处理状态栏高度
        int statusBarHeight = AppUtils.getStatusBarHeight(mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.my_title_height));
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        layoutTitle.setLayoutParams(layoutParams);

        // 点击 刷新 搭讪按钮 。。。
        tvReplayLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (orderState == 1) {
                    //  主动拉取 刷新一次
                    refreshOrdersWithProgress();

                } else if (orderState == 3) {
                    //触发跳转到动态界面
                    org.greenrobot.eventbus.EventBus.getDefault().post(new OpenDynamicsEvent());

                } else if (orderState == 2) {
                    // 跳过正在接的单
                    skipChatOrder();
                }
            }
        });

        tvReplayRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // States 1 and 3 post the same event.
                if (orderState == 1) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshOrderEvent());
                } else if (orderState == 3) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshOrderEvent());
                } else if (orderState == 2) {
                    // 接单
                    acceptCurrentOrder();
                }
            }
        });

        playVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pauseVoicePlayback();
                } else {
                    playVoiceIntro();
                }
            }
        });

        voiceActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses 1 (under review) and 3 (calls open) do nothing on tap. Statuses 0 and 2
                // launch recording with 1, and status 4 with 0.
                switch (voiceAuthStatus) {
                    case 0:
                    case 2:
                        VoiceRecordActivity.launchFromActivity(getActivity(), 1);
                        break;
                    case 4:
                        VoiceRecordActivity.launchFromActivity(getActivity(), 0);
                        break;
                }
            }
        });

        callSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the cached userData. The view flips at once, while the saved flag changes
                // only when setCallSwitchState is called.
                if (userData.getUserInfo().getIsAvmi() == 1) {
                    mPresenter.setCallSwitch(false);
                    callSwitch.setImageResource(R.mipmap.img_call_switch_close);
                    callSwitchTipTv.setText("连麦接单已关闭");
                } else {
                    mPresenter.setCallSwitch(true);
                    callSwitch.setImageResource(R.mipmap.img_call_switch_open);
                    callSwitchTipTv.setText("连麦接单已开启");
                }
            }
        });

        editProfileTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EditPersonalInfoActivity.class));
            }
        });

        callHelpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VoiceChampionDialog(getActivity()).show();
            }
        });

        callHelpAgainImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VoiceChampionDialog(getActivity()).show();
            }
        });

        wordOrderHelpImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A shown tavern order gets the tip dialog and a shown voice order the rule
                // dialog; in any other state the empty dialog appears.
                if (orderState == 2 && currentOrder != null && currentOrder.getType() == 1) {
                    new TipDialog(getActivity()).show();
                } else if (orderState == 2 && currentOrder != null && currentOrder.getType() == 2) {
                    new RuleDialog(getActivity()).show();
                } else {
                    new EmptyDialog(getActivity()).show();
                }
            }
        });

        avatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.launch(getActivity(), MyApplication.getInstance().getUserInfo().getUserId());
            }
        });

        myIncomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyIncomeActivity.class));
            }
        });

        toGetLevelTwoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LevelUpExDialogFragment().show(getChildFragmentManager(), "LevelUpExDialogFragment");
            }
        });
        usingLevelTwoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LevelUpExDialogFragment().show(getChildFragmentManager(), "LevelUpExDialogFragment");
            }
        });
        toGetLevelTwoNoVoiceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LevelUpExDialogFragment().show(getChildFragmentManager(), "LevelUpExDialogFragment");
            }
        });
        usingLevelTwoNoVoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LevelUpExDialogFragment().show(getChildFragmentManager(), "LevelUpExDialogFragment");
            }
        });


        viewStarRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), IncomeRankActivity.class));
            }
        });

        viewGirlPlayWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewActivity.launch(getActivity(), "https://app.club.example/background/girl-tour.html");
            }
        });

        upTaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UserInfo userInfo = MyApplication.getInstance().getUserInfo();

                // Appends the user id and token as query parameters to the configured task page;
                // nothing opens without both config and user info.
                if (MyApplication.getInstance().getConfig() != null && userInfo != null) {
                    String appendUrl = "?user_id=" + userInfo.getUserId() + "&token=" + userInfo.getToken();
                    String url = MyApplication.getInstance().getConfig().getUserTaskPage() + appendUrl;
                    WebviewActivity.launch(getActivity(), url);
                }
            }
        });

        orderLevelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChatReplyDialog(getActivity()).show();
            }
        });

        // Shows the guide only when the constructor asked for it.
        if (showGuide) {
            showGuideOverlay();
        }

        // Reply level 0 shows one icon; any other value shows the alternate icon.
        if (MyApplication.getInstance().getUserInfo().getChatOrderReplyLevel() == 0) {
            ImageLoader.loadImageRes(orderLevelStatusImg, R.mipmap.img_order_level);
        }else {
            ImageLoader.loadImageRes(orderLevelStatusImg, R.mipmap.img_ordered_level);
        }

    }
}
