/*
 * Shows a reduced profile page with the avatar, name, ID and level icon, plus entries for refund
 * status, a service chat and logout. With the "auto" extra it forwards straight to
 * RefundStatusActivity. Otherwise it logs into the chat SDK with the cached user id and signature,
 * then fills the member cache and records the push config the same way PushSettingActivity does. A
 * successful logout through MemberCache restarts the login screen in a fresh task.
 */
package com.norviza.clubprogram.view.my.activity;

import app.chat.MemberCache;
import app.util.AppUtils;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.imadapter.AdapterCallBack;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterPushManager;
import com.imadapter.util.AdapterLog;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.login.activity.LoginActivity;
import com.norviza.clubprogram.widget.AvatarFrameView;

public class RefundMyInfoActivity extends BaseActivity {

    @BindView(R.id.avatar_frame_view)
    AvatarFrameView avatarFrameView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_vip_level)
    ImageView tvVipLevel;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_my_info;
    }

    @Override
    protected void initView() {
        // An absent extra reads as false, so the default path is the chat login.
        boolean isAuto = getIntent().getBooleanExtra("auto", false);

        if (isAuto) {
            // This activity is not finished, so back from the status page returns here; the chat
            // login is skipped on this path.
            startActivity(new Intent(this, RefundStatusActivity.class));
        } else {
            // The account id is the user id with a fixed prefix, so user 42 logs in as
            // "co.user.42", with the cached signature.
            AdapterClient.getInstance().login("co.user."+MyApplication.getInstance().getUserInfo().getUserId(), MyApplication.getInstance().getUserInfo().getUserSig(), new AdapterCallBack() {
                @Override
                public void onProgress(int currentProgress, String totalSize) {
                }

                @Override
                public void onSuccess() {
                    AdapterLog.i("RefundMyInfoActivity", "Main Login ok");
                    // Marks the session logged in, then starts loading friends, groups,
                    // conversations and the blacklist in that order.
                    MyApplication.getInstance().setLoggedIn(true);
                    MemberCache.getInstance().loadFriends();
                    MemberCache.getInstance().loadGroups();
                    MemberCache.getInstance().loadConversations();
                    MemberCache.getInstance().loadBlacklist();

                    AdapterClient.getInstance().pushManager().getPushConfig(new AdapterPushManager.PushConfigCallback() {
                        @Override
                        public void isNoDisturbOn(boolean noDisturb) {
                            // Stores the inverse of the do-not-disturb flag, the same value
                            // PushSettingActivity.isNoDisturbOn passes.
                            MyApplication.getInstance().setForceUpdate(!noDisturb);
                        }
                    });

                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // A failed login is only logged; the page stays open and the user sees no
                    // message.
                    AdapterLog.e("RefundMyInfoActivity", "Main Login error=" + errorMsg);
                }
            });
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initToolbar() {
        UserInfo mineInfo = MyApplication.getInstance().getUserInfo();
        avatarFrameView.setAvatar(mineInfo.getAvatar(), mineInfo.getAvatarFrame(), mineInfo.getSex(), mineInfo.getVip());
        tvId.setText(String.format("ID:%s", mineInfo.getUniqueCode()));
        tvName.setText(mineInfo.getNickname());
        // A sex of 1 gets the VIP level icon unless AppUtils reports VIP as hidden, which leaves
        // the image as the layout sets it; any other value gets the charm level icon.
        if (mineInfo.getSex() == 1) {
            if (!AppUtils.isVipHidden(this)) {
                tvVipLevel.setImageResource(AppUtils.getVipLevelIcon(mineInfo.getVip()));
            }
        } else
            tvVipLevel.setImageResource(AppUtils.getCharmLevelIcon(mineInfo.getCharmLevel()));

        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RefundMyInfoActivity.this, RefundStatusActivity.class);
                startActivity(intent);
            }
        });

        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat with a fixed account id, not one taken from the profile.
                ChatActivity.startChat(RefundMyInfoActivity.this, "co.user.3");
            }
        });
    }

    private void logout() {
        showProgress("正在退出");
        MemberCache.getInstance().logout(new AdapterCallBack() {
            @Override
            public void onProgress(int currentProgress, String totalSize) {

            }

            @Override
            public void onSuccess() {
                // Both callbacks move to the main thread before touching the dialog or starting
                // activities, whichever thread MemberCache calls them on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        Intent intent = new Intent(RefundMyInfoActivity.this, LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK removes every activity in the task, so back
                        // from the login screen cannot return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        // On failure the user stays on this page and can tap logout again.
                        showToast("退出失败，请重试");
                    }
                });
            }
        });
    }
}
