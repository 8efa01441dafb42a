/*
 * Shows the signed-in user's nickname and handles taps on four text buttons. Logout clears the app
 * session and the chat client's session, then returns to the login screen. The other buttons open
 * the invite, asset record and cash-out screens on top of this one. onClick is public and takes a
 * View, the signature Android's XML onClick attribute needs; nothing in this class registers it as
 * a listener.
 */
package com.norviza.clubprogram.view.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.imadapter.chat.AdapterClient;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.my.activity.AssetRecordActivity;
import com.norviza.clubprogram.view.my.activity.CashOutActivity;
import com.norviza.clubprogram.view.my.activity.InviteFriendActivity;

/**
 * The screen of a user whose account is not a regular one (type other than 1): it shows who is
 * logged in, lets them log out, and opens the invite, account and withdrawal screens.
 */
public class WidthDrawUserLoginActivity extends BaseActivity {
    @BindView(R.id.tv_nickname)
    TextView tvNickName;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_invite_friend)
    TextView tvInviteFriend;
    @BindView(R.id.tv_account_detail)
    TextView tvAccountDetail;
    @BindView(R.id.tv_withdraw)
    TextView tvWithDraw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_width_draw_user_login;
    }

    @Override
    protected void initView() {
        // getUserInfo() is used at once, so this screen needs a logged-in user; a null result
        // would throw here.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        tvNickName.setText(userInfo.getNickname());
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_logout) {
            // The app session is cleared first, then the chat client's, then the login screen
            // starts. finish() removes this screen, so Back cannot return to a logged-out account
            // view.
            MyApplication.getInstance().logout();
            AdapterClient.getInstance().logout(true);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else if (view.getId() == R.id.tv_invite_friend) {
            startActivity(new Intent(this, InviteFriendActivity.class));
        } else if (view.getId() == R.id.tv_account_detail) {
            startActivity(new Intent(this, AssetRecordActivity.class));
        } else if (view.getId() == R.id.tv_withdraw) {
            startActivity(new Intent(this, CashOutActivity.class));
        }
    }
}
