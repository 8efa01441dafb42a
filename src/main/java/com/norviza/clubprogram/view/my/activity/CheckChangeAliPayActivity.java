/*
 * Verifies the user's phone before the Alipay account can be changed. The screen shows the masked
 * mobile number and prepares a 60-second countdown. Tapping get-code asks the presenter to send a
 * code, and only if that succeeds does the countdown start, keeping the button disabled. Confirm
 * sends the entered code for checking, and a successful check opens ChangeAliPayActivity and
 * closes this screen. The timer is cancelled in onDestroy.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.AppUtils;
import app.util.TitleBar;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;

import app.mvp.club.VoicePresenter;
import app.mvp.club.VoiceReviewView;

public class CheckChangeAliPayActivity extends BaseMvpActivity<VoicePresenter>
        implements VoiceReviewView, View.OnClickListener {
    @BindView(R.id.tv_mobileNum)
    TextView tvMobileNum;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;

    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_check_change_ali_pay;
    }

    @Override
    protected void initView() {
        String mobile = MyApplication.getInstance().getUserInfo().getMobile();
        // Keeps the first three characters and everything from the eighth on. For example,
        // "ABCDEFGHIJK" becomes "ABC****HIJK". The number needs at least seven characters.
        String temp = mobile.substring(0, 3) + "****" + mobile.substring(7);
        tvMobileNum.setText(temp);
        // Only builds the timer. It is started in showReviewResult after a code request succeeds.
        startCountDown();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        super.initData();
        new TitleBar(this).setMessageText("验证账号");
    }

    @Override
    protected VoicePresenter createPresenter() {
        return new VoicePresenter();
    }

    @Override
    protected void onDestroy() {
        cancelCountDown();
        super.onDestroy();
    }

    @OnClick({R.id.tv_get_code, R.id.tv_confirm})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Disabled before the request so the user cannot ask again while it is pending.
                // showReviewResult re-enables it if the request fails.
                tvGetCode.setEnabled(false);
                presenter.submitVoiceReview(MyApplication.getInstance().getUserInfo().getMobile());
                break;
            case R.id.tv_confirm:
                String code = etCode.getText().toString();
                // Rejects an empty entry, or one shorter than four characters, before any request
                // is made.
                if (TextUtils.isEmpty(code) || code.length() < 4) {
                    showToast("请输入正确验证码");
                    return;
                }
                presenter.checkVoiceStatus(code);
                break;
            default:
                break;
        }
    }


    @Override
    public void showReviewResult(boolean isSuccess) {
        if (isSuccess) {
            // Uses the timer built by startCountDown in initView.
            countDownTimer.start();
            tvGetCode.setEnabled(false);
        } else {
            tvGetCode.setEnabled(true);
        }
    }

    @Override
    public void showUpdateResult(boolean isSuccess) {
        if (isSuccess) {
            startActivity(new Intent(this, ChangeAliPayActivity.class));
            finish();
        }
    }

    public void startCountDown() {
        // Counts down 60 seconds in one-second ticks. The seconds shown are the remaining
        // milliseconds divided by 1000 and truncated, so 59400 ms shows as 59.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Guards against the view having been cleared by unbinding while the timer still
                // runs.
                if (tvGetCode != null) {
                    String text = "<font color=\"#FFFFFF\">%ss</font>&nbsp;&nbsp;后重新获取";
                    tvGetCode.setText(AppUtils.fromHtml(String.format(text, String.valueOf(millisUntilFinished / 1000))));
                }
            }

            @Override
            public void onFinish() {
                // Once the countdown ends, the user may request a new code.
                tvGetCode.setEnabled(true);
                tvGetCode.setText("重新获取");
            }

        };
    }

    public void cancelCountDown() {
        // Does nothing when no timer exists. Nulling the field means a later call skips the
        // cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
