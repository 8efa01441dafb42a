/*
 * Drives a phone-number and SMS-code sign-in screen. The user enters a number and taps to request
 * a code, which needs the agreement checkbox ticked and a valid number; typing a 4-character code
 * then calls presenter.login. The presenter answers through the LoginView methods: onCodeSent
 * starts the 60-second resend countdown, enableCodeButtons re-enables the request controls, and
 * onUserChecked routes the user to registration, refund mode, a teen-mode web page, a withdraw
 * screen or a chat-SDK login. After a successful chat login the friend list is fetched, and
 * onFriendsLoaded caches remarks and opens MainActivity. One countdown timer, built in initViews,
 * is reused for every send, and two images bounce endlessly until onDestroy.
 */
package com.norviza.clubprogram.view.login.activity;

import app.chat.MemberCache;
import app.chat.ChatManager;
import login.LoginPresenter;
import login.LoginView;
import app.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.imadapter.AdapterCallBack;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterPushManager;
import com.imadapter.easeui.utils.EaseCommonUtils;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.ContactMemberData;
import com.norviza.clubprogram.entiy.FriendListData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.fun.dialog.SecretDialogFragment;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.activity.RefundMyInfoActivity;

import java.util.HashMap;

/**
 * The view fields below are filled by LoginActivity_ViewBinding and set back to null by its
 * unbind, which is why the late timer tick and onDestroy check them for null.
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginView {
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.im_check_mobile)
    ImageView imCheckMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.layout_code)
    LinearLayout layoutCode;
    @BindView(R.id.iv_login_left)
    ImageView ivLoginLeft;
    @BindView(R.id.iv_login_right)
    ImageView ivLoginRight;
    @BindView(R.id.checkbox)
    CheckBox checkBox;

    /**
     * Created once in initViews and started on each onCodeSent; set to null only by
     * cancelCountdownTimer.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the most recent agreement dialog; each gated action replaces it with a new instance.
     */
    private SecretDialogFragment secretDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * The timer is only prepared here; nothing counts down until onCodeSent starts it.
     */
    @Override
    protected void initViews() {
        // 初始化倒计时 Timer
        startCountdownTimer();
        
        // 添加抖动动画
        startShakeAnimation(ivLoginLeft, true);
        startShakeAnimation(ivLoginRight, false);
    }

    @Override
    protected void initListeners() {
        // 监听验证码输入
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every edit of the code field. Login starts only when the trimmed code is
            // exactly 4 characters and the trimmed number passes AppUtils.isMobile: typing the
            // fourth digit of 1234 triggers it, while a fifth digit does not.
            @Override
            public void afterTextChanged(Editable s) {
                if (etCode.getText().toString().trim().length() == 4
                        && AppUtils.isMobile(etMobile.getText().toString().trim())) {
                    // 验证码输入完成，执行登录逻辑
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgress("");
                        }
                    });
                    // Without agreement, login waits on the dialog. Agreeing ticks the box and
                    // logs in with the field values read at that moment; cancelling only hides the
                    // progress shown above.
                    if (!checkBox.isChecked()) {
                        secretDialog = new SecretDialogFragment();
                        secretDialog.show(getSupportFragmentManager(), "secret");
                        secretDialog.setAgreementListener(new SecretDialogFragment.AgreementListener() {
                            @Override
                            public void onAgree() {
                                checkBox.setChecked(true);
                                // 执行登录操作
                                presenter.login(etMobile.getText().toString().trim(), etCode.getText().toString().trim());
                            }

                            @Override
                            public void onCancel() {
                                dismissProgress();
                            }
                        });
                        // The dialog cannot be dismissed by back or outside taps, so the user must
                        // choose; the return skips the direct login below.
                        secretDialog.setCancelable(false);
                        return;
                    }
                    // 执行登录操作
                    presenter.login(etMobile.getText().toString().trim(), etCode.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Besides the light status bar mode, this keeps the code row hidden until a valid number is
     * accepted in onViewClicked.
     */
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        AppUtils.setStatusBarMode(this, true);
        // 初始时隐藏验证码输入框
        layoutCode.setVisibility(View.GONE);
    }

    @OnClick({R.id.im_check_mobile, R.id.tv_countdown, R.id.user_agreement, R.id.user_secret})
    public void onViewClicked(View view) {
        // The check icon and the countdown text share one path: agreement gate, number check,
        // reveal the code row, disable both controls, then ask the presenter to send a code.
        switch (view.getId()) {
            case R.id.im_check_mobile:
            case R.id.tv_countdown:
                // On this path agreeing only ticks the box; the user has to tap again to send a
                // code.
                if (!checkBox.isChecked()) {
                    secretDialog = new SecretDialogFragment();
                    secretDialog.show(getSupportFragmentManager(), "secret");
                    secretDialog.setAgreementListener(new SecretDialogFragment.AgreementListener() {
                        @Override
                        public void onAgree() {
                            checkBox.setChecked(true);
                        }

                        @Override
                        public void onCancel() {
                            dismissProgress();
                        }
                    });
                    secretDialog.setCancelable(false);
                    return;
                }
                if (!AppUtils.isMobile(etMobile.getText().toString().trim())) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // A number containing 10000 anywhere only reveals the code row. No code is
                // requested, the controls stay enabled and no countdown runs.
                if (etMobile.getText().toString().contains("10000")) {
                    imCheckMobile.setVisibility(View.GONE);
                    layoutCode.setVisibility(View.VISIBLE);
                    return;
                }
                layoutCode.setVisibility(View.VISIBLE);
                imCheckMobile.setVisibility(View.GONE);
                AppUtils.showSoftInput(etCode,this);

                // Both controls are disabled to block repeat sends; they come back through
                // enableCodeButtons or the timer's onFinish.
                tvCountdown.setEnabled(false);
                imCheckMobile.setEnabled(false);

                presenter.sendCode(etMobile.getText().toString().trim());
                break;
            case R.id.user_agreement:
                WebviewActivity.launch(this, "https://app.club.example/background/variants/user-agreement.html");
                break;
            case R.id.user_secret:
                WebviewActivity.launch(this, "https://app.club.example/background/variants/user-secret.html");
                break;
            default:
                break;
        }
    }

    /**
     * Restores both request controls without stopping or resetting the countdown text.
     */
    @Override
    public void enableCodeButtons() {
        tvCountdown.setEnabled(true);
        imCheckMobile.setEnabled(true);
    }

    /**
     * Builds a 60000 ms timer that ticks every 1000 ms. It is not started here, and the same
     * instance is restarted on each send.
     */
    public void startCountdownTimer() {
        // 初始化倒计时 60 秒
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The null check covers ticks that arrive after unbind. Seconds come from integer
                // division: 59400 ms shows 59, rendered as a white "59s" followed by the resend
                // text.
                if (tvCountdown != null) {
                    tvCountdown.setText(AppUtils.fromHtml(String.format("<font color=\"#FFFFFF\">%ss</font>&nbsp;&nbsp;后重新获取", String.valueOf(millisUntilFinished / 1000))));
                }
            }

            // At the end both controls are usable again and the label switches to the resend
            // prompt.
            @Override
            public void onFinish() {
                imCheckMobile.setEnabled(true);
                tvCountdown.setEnabled(true);
                tvCountdown.setText("重新获取");
            }
        };
    }

    /**
     * 开始抖动动画
     *
     * @param view 要抖动的视图
     * @param isLeft 是否左侧动画
     */
    public void startShakeAnimation(final ImageView view, final boolean isLeft) {
        // 创建动画
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, isLeft ? -1.0f : 0.0f,
                Animation.RELATIVE_TO_SELF, isLeft ? 0.0f : -1.0f);

        // 创建反向动画
        final TranslateAnimation reverseAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, isLeft ? 0.0f : -1.0f,
                Animation.RELATIVE_TO_SELF, isLeft ? -1.0f : 0.0f);

        // 设置动画持续时间
        animation.setDuration(50000);
        // Offsets are fractions of the view's own height. The left image moves from one height
        // above its place down to it, the right image the opposite way, and each reverse leg swaps
        // the two ends. Each leg lasts 50000 ms, so a full cycle takes 100 seconds.
        reverseAnimation.setDuration(50000);

        // 设置动画结束后不回到初始位置
        animation.setFillAfter(true);
        // fillAfter keeps each leg at its end position, so the next leg starts where this one
        // stopped and the image does not jump.
        reverseAnimation.setFillAfter(true);

        // 设置动画监听器
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 动画开始
            }

            // The forward and reverse listeners start each other in turn, so the motion loops with
            // no end. Only clearAnimation in onDestroy stops it.
            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束后开始反向动画
                view.startAnimation(reverseAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // 动画重复
            }
        });

        reverseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
                // 反向动画开始
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                // 反向动画结束后开始动画
                view.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
                // 反向动画重复
            }
        });

        // 开始动画
        view.startAnimation(animation);
    }

    /**
     * 取消倒计时
     */
    public void cancelCountdownTimer() {
        // The null check lets this run more than once; after the first call the field is null and
        // later calls do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The timer and both endless animation loops are stopped before the base class teardown runs.
     */
    @Override
    protected void onDestroy() {
        // 取消倒计时
        cancelCountdownTimer();
        // 取消动画
        if (ivLoginLeft != null) {
            ivLoginLeft.clearAnimation();
        }
        if (ivLoginRight != null) {
            ivLoginRight.clearAnimation();
        }
        super.onDestroy();
    }

    // 验证码发送后开始倒计时
    @Override
    public void onCodeSent() {
        // 开始倒计时
        countDownTimer.start();
    }

    // 点击外部区域时关闭键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a view has focus, the touch only hides the keyboard: the result of
        // hideSoftInputFromWindow is returned and the super handler is skipped.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Null data or an isUserExist other than "1" means a new user, who goes to
     * PerfectInformationActivity with the number, the code and any invite code. An existing user
     * is stored in MyApplication first, then checked in order for refund mode, a teen-mode
     * password and account type.
     */
    @Override
    public void onUserChecked(UserData data) {
        if (data == null || !"1".equals(data.getIsUserExist())) {
//            这是用户第一次登录，也就是注册
            dismissProgress();
            Intent intent = new Intent(this, PerfectInformationActivity.class);
            intent.putExtra("mobile", etMobile.getText().toString().trim());
            intent.putExtra("code", etCode.getText().toString().trim());
            // 添加邀请码参数
            if (data != null && !TextUtils.isEmpty(data.getUsedInviteCode())) {
                intent.putExtra("inviteCode", data.getUsedInviteCode());
            }
            startActivity(intent);
        } else {
            MyApplication.getInstance().setUserData(data);
            UserInfo userInfo = data.getUserInfo();
            // Refund mode clears the task, so back cannot return to this screen.
            if (userInfo.getInRefundMode() == 1) {
                startActivity(new Intent(this, RefundMyInfoActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                return;
            }
            // A password longer than one character opens the teen-mode page with user id and token
            // as query values and skips the chat login. A one-character password does not count.
            if (userInfo.getTeenModePassword() != null && userInfo.getTeenModePassword().length() > 1) {
                // 不走IM登录流程,直接打开H5界面.
                dismissProgress();
                WebviewActivity.launch(this, String.format("%s?user_id=%s&token=%s&type=login", "https://app.club.example/background/teen-model", userInfo.getUserId(), userInfo.getToken()));
                finish();
                return;
            }
            // Type 1 goes on to the chat login while the progress stays visible. Any other type is
            // marked logged in and sent to WidthDrawUserLoginActivity.
            if (data.getUserInfo().getType() == 1) {
                showProgress("正在登录...");
                loginChat(data.getUserInfo().getUserId(),
                        data.getUserInfo().getNickname(),
                        data.getUserInfo().getUserSig());
            } else {
                dismissProgress();
                MyApplication.getInstance().setLoggedIn(true);
                startActivity(new Intent(this, WidthDrawUserLoginActivity.class));
                finish();
            }
        }
    }

    /**
     * Without a network, this hides the progress, shows a toast and stops. Otherwise it resets
     * ChatManager and caches the nickname, then logs in with the id prefixed by "co.user." and the
     * given signature.
     */
    public void loginChat(String id, String name, String useSig) {
        if (!com.imadapter.easeui.utils.EaseCommonUtils.isNetWorkConnected(this)) {
            dismissProgress();
            showToast("网络不可用");
            return;
        }
        ChatManager.getInstance().reset();
        MemberCache.getInstance().setNickname(name);
        System.currentTimeMillis();
        AdapterClient.getInstance()
                .login("co.user." + id, useSig, new AdapterCallBack() {
                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String message) {
                        // An "already login" error with code 200 clears the cached current user.
                        // Every error then ends in onLoginFailed, posted to the UI thread.
                        if (code == 200
                                && message.contains("User is already login")) {
                            MemberCache.getInstance().setCurrentUser(null);
                        }
                        runOnUiThread(() -> onLoginFailed());
                    }

                    @Override
                    public void onSuccess() {
                        // Cache loads and the push-config request start here without waiting; UI
                        // work is posted with runOnUiThread, so it runs on the main thread
                        // whichever thread delivers the callback.
                        MyApplication.getInstance().setLoginTime(System.currentTimeMillis());
                        MemberCache.getInstance().loadUserProfile();
                        MemberCache.getInstance().loadUserSettings();
                        MemberCache.getInstance().initContactCache();
                        MemberCache.getInstance().loadGroupList();
                        AdapterClient.getInstance().pushManager().getPushConfig(new AdapterPushManager.PushConfigCallback() {
                            @Override
                            public void isNoDisturbOn(boolean isOn) {
                                // The force-update flag is stored as the inverse of the no-disturb
                                // setting.
                                MyApplication.getInstance().setForceUpdate(!isOn);
                            }
                        });
                        // A finishing activity skips the success step, so no friend list is
                        // requested.
                        if (!isFinishing()) {
                            runOnUiThread(() -> onLoginSuccess());
                        }
                    }

                    // 登录失败统一处理
                    private void onLoginFailed() {
                        dismissProgress();
                        showToast("登录失败，请重试");
                    }

                    // 登录成功统一处理流程
                    private void onLoginSuccess() {
                        // Zeroes the three cached counters and marks the app logged in. It then
                        // requests friends, and the presenter's answer arrives in onFriendsLoaded.
                        dismissProgress();
                        MemberCache.getInstance().setUnreadCount(0);
                        MemberCache.getInstance().setNoticeCount(0);
                        MemberCache.getInstance().setApplyCount(0);
                        MyApplication.getInstance().setLoggedIn(true);
                        presenter.getFriendList();
                    }
                });
    }

    @Override
    public void onFriendsLoaded(FriendListData friendsInfo) {
        // Remarks from the normal, close and public lists go into one map keyed by user id as a
        // string. A later list overwrites an earlier one: id 7 in both the normal and close lists
        // keeps the close remark. A null result skips the cache but still opens MainActivity.
        if (friendsInfo != null) {
            HashMap<String, String> remarks = new HashMap<>();
            for (ContactMemberData friend : friendsInfo.getNormalFriends()) {
                remarks.put(String.valueOf(friend.getUserId()), friend.getRemark());
            }
            for (ContactMemberData friend : friendsInfo.getCloseFriends()) {
                remarks.put(String.valueOf(friend.getUserId()), friend.getRemark());
            }
            for (ContactMemberData friend : friendsInfo.getPubFriends()) {
                remarks.put(String.valueOf(friend.getUserId()), friend.getRemark());
            }
            MemberCache.getInstance().setFriendRemarks(remarks);
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isFromLogin", true);
        startActivity(intent);
        finish();
    }
}
