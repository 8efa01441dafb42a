/*
 * Shows a summary after a call ends: the given avatar, nickname and formatted call time, an
 * optional notice that the call earns nothing, and a report button. startCallEnd packs the call
 * details into extras and starts the screen from the application context. initData reads the
 * extras back and builds the whole screen, and it runs again from onNewIntent when an existing
 * instance receives a new call. The report button picks a report type from the current user's sex
 * and a source code from the call type before opening ReportActivity.
 */
package com.norviza.clubprogram.view.club.activity;

import app.util.ImageLoader;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.imadapter.easecallkit.base.EaseCallType;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.widget.RoundImageView;

/**
 * 这是一个通话结束界面
 */
public class CallEndActivity extends BaseActivity {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_report)
    ImageView btnReport;
    @BindView(R.id.swing_card)
    RoundImageView swingCard;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_calling_duration)
    TextView tvCallingDuration;
    @BindView(R.id.tv_no_money)
    TextView tvNoMoney;

    String userId;
    private String callId;

    /**
     * Starting from the application context rather than an activity requires
     * FLAG_ACTIVITY_NEW_TASK. Some keys differ from the parameter names: flagJoined goes under
     * "isComingCall" and isBeingHangUp under "isHangUp".
     */
    public static void startCallEnd(String avatar, String nickname, long duration, String showTime, String userId,
        boolean isBeingHangUp, boolean flagJoined, String callId, int callType) {
        Intent intent = new Intent(MyApplication.getInstance(), CallEndActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("avatar", avatar);
        intent.putExtra("nickname", nickname);
        intent.putExtra("duration", duration);
        intent.putExtra("showTime", showTime);
        intent.putExtra("userId", userId);
        intent.putExtra("isHangUp", isBeingHangUp);
        intent.putExtra("isComingCall", flagJoined);
        intent.putExtra("callType", callType);
        intent.putExtra("callId", callId);
        MyApplication.getInstance().startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new extras, so initData rebuilds the text, the
        // notice and the listeners for the new call instead of the old one.
        setIntent(intent);
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_ed;
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("userId");
        String avatar = getIntent().getStringExtra("avatar");
        String nickname = getIntent().getStringExtra("nickname");
        String showTime = getIntent().getStringExtra("showTime");
        // Missing extras default to 0 or false, and absent strings come back null.
        long duration = getIntent().getLongExtra("duration", 0);
        boolean flagBeingHangUp = getIntent().getBooleanExtra("isHangUp", false);
        getIntent().getBooleanExtra("isComingCall", false);
        int callType = getIntent().getIntExtra("callType", 0);
        callId = getIntent().getStringExtra("callId");

        // The notice appears only when all four hold: duration below 30, a sex value of 2 for the
        // current user, the hang-up flag set, and a one-to-one voice or video call. For example,
        // duration 25 with sex 2, hung up, on a voice call shows it, while duration 30 or a game
        // call hides it.
        if (duration < 30 && MyApplication.getInstance().getUserInfo().getSex() == 2 && flagBeingHangUp && (callType == EaseCallType.SINGLE_VOICE_CALL.code || callType == EaseCallType.SINGLE_VIDEO_CALL.code)) {
            tvNoMoney.setVisibility(View.VISIBLE);
            tvNoMoney.setText("通话不满30秒且主动挂断，不能获得收益");
            tvNoMoney.setBackgroundResource(R.drawable.shape_corner_35_f6f6f6);
        } else {
            tvNoMoney.setVisibility(View.GONE);
        }

        // A null showTime is formatted as the text "null".
        tvCallingDuration.setText(String.format("通话时长 %s", showTime));

        ImageLoader.loadImage(swingCard, avatar);
        tvNick.setText(nickname);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Replaces any listener set by an earlier initData, so this anonymous listener captures
        // this call's callType, avatar, nickname and callId.
        btnReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //通话结束-举报
                int reportType = MyApplication.getInstance().getUserInfo().getSex() == 1 ? 2 : 1;
                // reportType is 2 when the current user's sex value is 1, otherwise 1. Single
                // video calls pass source 6, while game chat, game match and every other type pass
                // 3.
                if (callType == EaseCallType.SINGLE_VIDEO_CALL.code) {
                    ReportActivity.launchFromApp(callId,reportType, avatar, nickname, userId, 6);
                } else if (callType == EaseCallType.GAME_CHAT_CALL.code || callType == EaseCallType.GAME_MATCH_CALL.code) {
                    ReportActivity.launchFromApp(callId,reportType, avatar, nickname, userId, 3);
                } else
                    ReportActivity.launchFromApp(callId,reportType, avatar, nickname, userId, 3);

            }
        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListener() {

    }
}
