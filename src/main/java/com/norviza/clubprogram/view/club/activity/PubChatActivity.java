/*
 * Hosts PubChatFragment for one user id given by intent, and keeps a static instance reference
 * while alive. While resumed it records the chat id without its "co.user." prefix in AppUtils and
 * marks that chat read; on pause the id is cleared. A new intent for another user finishes this
 * screen and starts the new one.
 */
package com.norviza.clubprogram.view.club.activity;

import app.util.StringUtils;
import app.util.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.norviza.clubprogram.R;

import com.imadapter.util.AdapterUtils;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.fragment.PubChatFragment;

import app.chat.ChatManager;

public class PubChatActivity extends BaseActivity {

    private PubChatFragment chatFragment;
    String userId;
    /**
     * Set in initView and reset to null in onDestroy.
     */
    public static PubChatActivity instance;

    /**
     * Does nothing for an empty or null id. Otherwise it puts the id and chatType 1 into the
     * extras that initView and the fragment read.
     */
    public static void startChat(Activity context, String s) {
        if (StringUtils.isEmptyOrNull(s)) {
            return;
        }

        Intent intent = new Intent(context, PubChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", s);
        context.startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // Back is handed to the fragment's closeChat; when isSingleActivity reports true,
        // MainActivity is started as well.
        chatFragment.closeChat();

        if (AdapterUtils.isSingleActivity(this)) {
            Intent intent = new Intent(PubChatActivity.this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        instance = null;
        chatFragment = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 新的用户id
        String newUserId = intent.getStringExtra("userId");
        // 当前开启的页面的用户id
        if (userId.equals(newUserId)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.setCurrentChatId(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored id and the read mark both use the id without "co.user.", e.g. "co.user.42"
        // becomes "42" and 42L. Ids that do not parse as a long skip markRead and are only logged.
        AppUtils.setCurrentChatId(userId.replace("co.user.", ""));
        try {
            ChatManager.getInstance().getCache().markRead(Long.parseLong(userId.replace("co.user.", "")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pub_chat;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        instance = PubChatActivity.this;

        // Without extras there is no user id, so the screen finishes before adding the fragment.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // 当前的操作进入聊天界面的userid
        userId = getIntent().getExtras().getString("userId");

        chatFragment = new PubChatFragment();
        // The fragment receives the same extras, including userId and chatType.
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }
}
