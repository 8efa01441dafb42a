/*
 * Settings screen that routes each row tap to a sub-screen, a web page, a cache clear, an update
 * check or logout. Taps reach onClick through the @OnClick id list, so a row needs both its id in
 * that list and a case in the switch. Cache clearing runs on a worker thread and reports back
 * through messageHandler, which refreshes the size label; onDestroy drops any pending message.
 * initView fills in the cache size, the version label and the new-version badge, and uses the
 * user's sex code to show either the teen refund entry or the guard settings entry.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.CacheUtils;
import app.util.TitleBar;
import app.chat.MemberCache;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.imadapter.AdapterCallBack;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.login.activity.LoginActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;

import live.LiveRoomManager;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_update_version)
    TextView tvUpdateVersion;
    @BindView(R.id.tv_new_version_notice)
    TextView tvNewVersionNotice;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_teen_refund)
    TextView teenRefundTv;
    @BindView(R.id.tv_guide_setting) /** 引导设置 */
    TextView guideSettingTv;

    /**
     * A Handler created without a Looper binds to the thread that constructs the activity, which
     * is the main thread, so handleMessage may safely update views.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 == 1 is the marker that clearCache sets; any other message is ignored.
            if (msg.arg1 == 1) {
                String cacheSize = null;
                try {
                    cacheSize = CacheUtils.getCacheSize(SettingActivity.this);
                    // This refresh appends "B" to the size. If getCacheSize throws, the old label
                    // stays, but the progress is still dismissed and the success toast still
                    // shows.
                    tvCacheSize.setText(cacheSize + "B");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissProgress();
                showToast("清除成功");
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initTitle() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText("设置");
    }

    @Override
    @OnClick({R.id.tv_logout,
            R.id.rl_blacklib, R.id.rl_clear_cache, R.id.rl_version_updates, R.id.rl_about_app, R.id.rl_security_privacy,
            R.id.rl_notice_setting, R.id.rl_teen_model, R.id.rl_user_aggrement, R.id.tv_teen_refund,
            R.id.rl_project_authorization, R.id.rl_open_resource_framework, R.id.tv_guide_setting,
            R.id.rl_call_setting, R.id.rl_unregister})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_logout:
                logout();
                break;
            case R.id.rl_blacklib:      // 黑名单
                startActivity(new Intent(this, MyBlackListActivity.class));
                break;
            case R.id.rl_clear_cache:   // 清除缓存
                showProgress("正在清除...");
                clearCache();
                break;
            case R.id.rl_version_updates:   // 版本更新
                // Both the version data and a newer version must be present; otherwise the tap
                // does nothing. The version data is serialized to JSON for the update library.
                if (MyApplication.getInstance().getVersionData() != null) {
                    if (AppUtils.isNewVersionAvailable(this)) {
                        com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils.getInstance().checkUpdate(new Gson().toJson(MyApplication.getInstance().getVersionData()));
                    }
                }
                break;
            case R.id.rl_about_app:       // 关于
                WebviewActivity.launch(this, "https://www.host.example/background/variants/about-app.html");
                break;
            case R.id.rl_user_aggrement:      // 用户协议
                WebviewActivity.launch(this, "https://www.host.example/background/variants/user-agreement-app.html");
                break;
            case R.id.rl_call_setting: // 通话设置
                startActivity(new Intent(this, CallSettingActivity.class));
                break;
            case R.id.rl_notice_setting: // 通知设置
                startActivity(new Intent(this, PushSettingActivity.class));
                break;
            case R.id.rl_security_privacy:      // 安全与隐私
                WebviewActivity.launch(this, "https://www.host.example/background/variants/user-secret-app.html");
                break;
            case R.id.rl_teen_model:    // 青少年模式
                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                // The teen-mode page receives the user id and token as query parameters;
                // getUserInfo must not return null here.
                String url = String.format("%s?user_id=%s&token=%s", "https://www.host.example/background/teen-model", userInfo.getUserId(), userInfo.getToken());
                WebviewActivity.launch(this, url);
                break;
            case R.id.rl_project_authorization:     /** 项目授权 */
                WebviewActivity.launch(this, "https://www.host.example/background/share-list.html");
                break;
            case R.id.rl_open_resource_framework:    /** 开源框架 */
                WebviewActivity.launch(this, "https://www.host.example/background/sdk-list.html");
                break;
            case R.id.tv_teen_refund:   /** 青少年退款 */
                startActivity(new Intent(this, TeenRefundWarningActivity.class));
                break;
            case R.id.rl_unregister: // 注销账号
                openUnregisterWarning();
                break;
            case R.id.tv_guide_setting: /** 守护设置 */
                startActivity(new Intent(this, GuardSettingActivity.class));
                break;
        }
    }

    private void logout() {
        showProgress("正在退出");
        // The live room connection is closed before the chat logout starts.
        if (LiveRoomManager.getInstance().isConnected()) {
            LiveRoomManager.getInstance().disconnect();
        }
        MemberCache.getInstance().logout(new AdapterCallBack() {
            @Override
            public void onProgress(int progress, String desc) {

            }

            @Override
            public void onSuccess() {
                // Dismissing the progress and starting an activity are UI work, so the callback
                // result is posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                        // Back from the login screen cannot return to settings.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        showToast("退出失败，请重试");
                    }
                });
            }
        });
    }

    private void openUnregisterWarning() {
        Intent intent = new Intent(this, UnregisterWarningActivity.class);
        startActivity(intent);
    }

    private void clearCache() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The message is sent only after clearCache returns, so the success toast follows
                // the finished call.
                Message message = messageHandler.obtainMessage();
                CacheUtils.clearCache(SettingActivity.this);
                message.arg1 = 1;//表示是清除缓存操作
                messageHandler.sendMessage(message);
            }
        };
        // Each tap starts a new worker thread so that clearing files does not block the main
        // thread.
        new Thread(runnable).start();
    }

    @Override
    protected void initView() {
        String cacheSize = null;
        try {
            cacheSize = CacheUtils.getCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // cacheSize is null only when getCacheSize threw; the label then keeps its layout text.
        if (cacheSize != null) {
            tvCacheSize.setText(cacheSize);
        }
        //新版本提示
        if (MyApplication.getInstance().getVersionData() != null) {
            if (AppUtils.isNewVersionAvailable(this)) {
                tvNewVersionNotice.setVisibility(View.VISIBLE);
            } else {
                tvNewVersionNotice.setVisibility(View.GONE);
            }
        }
        tvUpdateVersion.setText(String.format("版本[%s]", AppUtils.getVersionName(this)));

        // Sex code 1 shows the teen refund entry and hides guard settings; any other value shows
        // the opposite pair.
        if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
            teenRefundTv.setVisibility(View.VISIBLE);
            guideSettingTv.setVisibility(View.GONE);
        } else {
            teenRefundTv.setVisibility(View.GONE);
            guideSettingTv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        if (messageHandler != null) {
            // Removing pending messages stops a late cache-clear message from touching views after
            // destroy; the worker thread itself is not stopped.
            messageHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
