/*
 * Shows the invite screen. initData writes the signed-in user's nickname and invite code, read
 * from the application-wide user info, into one text view, and a single click handler tells the
 * three share and download buttons apart by view id.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserInfo;

import presenter.InviteFriendPresenter;

/**
 * 邀请好友
 */
public class InviteFriendActivity extends BaseMvpActivity<InviteFriendPresenter> implements View.OnClickListener {
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.tv_shareFriend)
    TextView tvShareFriend;
    @BindView(R.id.tv_shareFriendZone)
    TextView tvShareFriendZone;
    @BindView(R.id.tv_downloadPic)
    TextView tvDownloadPic;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void initData() {
        // The poster carries the user's nickname and invite code.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // The newline puts the invite code on its own line below the nickname; both values come
        // straight from the stored user info, with no null check.
        tvNickName.setText(userInfo.getNickname() + "\n邀请码：" + userInfo.getInviteCode());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected InviteFriendPresenter createPresenter() {
        return new InviteFriendPresenter();
    }

    @OnClick({R.id.tv_shareFriend, R.id.tv_shareFriendZone, R.id.tv_downloadPic})
    @Override
    public void onClick(View v) {
        // The ids match the @OnClick list and the three listeners the binding class attaches, so
        // only these views reach this handler.
        switch (v.getId()) {
            case R.id.tv_shareFriend:
                //分享给朋友

                break;
            case R.id.tv_shareFriendZone:
                //分享到朋友圈

                break;
            case R.id.tv_downloadPic:
                //下载图片

                break;
        }
    }
}
