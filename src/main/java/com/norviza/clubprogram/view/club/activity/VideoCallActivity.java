package com.norviza.clubprogram.view.club.activity;

import app.util.ImageLoader;

import android.widget.ImageView;
import android.widget.TextView;

import com.imadapter.easecallkit.EaseCallKit;
import com.imadapter.easecallkit.event.BaseEvent;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.summon.VideoOrderData;

import presenter.VideoOrderPresenter;
import presenter.VideoOrderView;

/**
 * The screen of an outgoing video call, opened by EaseCallKit with the callee ("username", the chat
 * id "co.user.<id>") in its extras: it shows whom the user is calling and lets them hang up.
 */
public class VideoCallActivity extends BaseMvpActivity<VideoOrderPresenter> implements VideoOrderView {
    private ImageView ivAvatar;
    private TextView tvNickname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_call;
    }

    @Override
    protected VideoOrderPresenter createPresenter() {
        return new VideoOrderPresenter();
    }

    @Override
    protected void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        ((TextView) findViewById(R.id.tv_call_state)).setText("正在发起视频通话，等待对方接听...");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_hangup).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        String callee = getIntent().getStringExtra(EaseCallKit.EXTRA_USER);
        if (callee == null) {
            finish();
            return;
        }
        presenter.loadUserDetail(callee.replace("co.user.", ""), false);
    }

    @Override
    public void onUserDetail(UserData userData, boolean isPub) {
        ImageLoader.loadAvatar(ivAvatar, userData.getUserInfo().getAvatar());
        tvNickname.setText(userData.getUserInfo().getNickname());
    }

    @Override
    public void onVideoOrderDetail(VideoOrderData videoOrderData) {
    }

    @Override
    public void onOrderEnded(String cvsId) {
        finish();
    }

    @Override
    public void onForwardCallMessageSuccess(BaseEvent event) {
    }

    @Override
    public void onForwardCallMessageFail(BaseEvent event) {
        showToast("呼叫失败，请稍后再试");
    }
}
