/*
 * Hosts a single chat conversation. The static starters put chatType (1 for one user, 2 for a club
 * group), the target id under "userId" and optional extras into an Intent. initView then hands the
 * whole extras bundle to a ChatFragment added in R.id.container. While the activity is resumed,
 * the target id without its "co.user." prefix is published through AppUtils.setCurrentChatId and
 * the chat cache is pointed at that user, and onPause clears that id. The static current field
 * holds the live instance from initView until onDestroy. A new intent for a different id replaces
 * this instance instead of reusing it.
 */
package com.norviza.clubprogram.view.club.activity;

import com.norviza.clubprogram.entiy.club.ClubData;
import app.util.AppUtils;
import app.util.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.view.WindowManager;

import com.imadapter.util.AdapterUtils;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.fragment.ChatFragment;
import com.norviza.clubprogram.view.club.fragment.EaseChatFragment;

import app.chat.ChatManager;

/**
 * 聊天页面
 */

public class ChatActivity extends BaseActivity {
    String userId;
    private EaseChatFragment chatFragment;
    /**
     * Set to this instance in initView and reset to null in onDestroy, so it only refers to the
     * most recently created chat screen.
     */
    public static ChatActivity current;


    /**
     * Opens a one-to-one chat (chatType 1) with the given user id; a null or empty id opens
     * nothing.
     */
    public static void startChat(Activity activity, String userId) {
        if(StringUtils.isEmptyOrNull(userId)){
            return;
        }
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    /**
     * Opens a club's group chat: chatType 2, the chat group's id as userId, and the club as
     * "clubData". Returns without opening anything when the group id is null or empty.
     */
    public static void start(Context context, String groupId, ClubData clubData) {
        if (StringUtils.isEmptyOrNull(groupId)) {
            return;
        }
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatType", 2);
        intent.putExtra("userId", groupId);
        intent.putExtra("clubData", clubData);
        context.startActivity(intent);
    }

    /** start(activity, groupId, clubData), under the name some callers use. */
    public static void startChat(Activity activity, String groupId, ClubData clubData) {
        start(activity, groupId, clubData);
    }

    /**
     * Same as the one-user startChat, plus an int "from" extra that travels to the fragment inside
     * the extras bundle.
     */
    public static void startChatFrom(Activity activity, String userId, int from) {
        if(StringUtils.isEmptyOrNull(userId)){
            return;
        }
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", userId);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    /**
     * One-to-one chat plus a long "platformId" extra, also handed on to the fragment with the
     * other extras.
     */
    public static void startChatWithPlatform(Activity activity, String userId, long platformId) {
        if(StringUtils.isEmptyOrNull(userId)){
            return;
        }
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", userId);
        intent.putExtra("platformId", platformId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
        current = this;
        // Without extras there is no chat target, so the screen closes before any fragment is
        // added.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }

        // 开启防止截屏
        userId = getIntent().getExtras().getString("userId");
        // FLAG_SECURE is set only when the id is non-empty, the id without "co.user." is not
        // reported as a system user, and the chat is not the customer-service one.
        if (!StringUtils.isEmptyOrNull(userId) &&
                !AppUtils.isSystemUser(userId.replace("co.user.", "")) &&
                !isCustomerServiceChat()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        chatFragment = new ChatFragment();
        // 传入参数
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, chatFragment).commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * True when the version data's customer-service id equals userId without its prefix, e.g.
     * "co.user.900" matches a service id "900". Any exception thrown while reading it is swallowed
     * and gives false.
     */
    private boolean isCustomerServiceChat() {
        try {
            if (!StringUtils.isEmptyOrNull(MyApplication.getInstance().getVersionData().getWxPayCustomerServiceId())) {
                if (MyApplication.getInstance().getVersionData().getWxPayCustomerServiceId().equals(userId.replace("co.user.", ""))) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Closing is left to the fragment's finishIfNoInput; when AdapterUtils reports this as the
        // only activity, MainActivity is started so a screen remains behind the chat.
        chatFragment.finishIfNoInput();
        if (AdapterUtils.isSingleActivity(this)) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        current = null;
        chatFragment = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The same chat id keeps this instance; a different id finishes it and relaunches with the
        // new intent, so the other chat gets its own extras and a new fragment.
        String chatUserId = intent.getStringExtra("userId");
        if (userId.equals(chatUserId)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared while the chat is not in front, so the current chat id names only a visible
        // conversation.
        AppUtils.setCurrentChatId(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.setCurrentChatId(userId.replace("co.user.", ""));
        try {
            long id = Long.parseLong(userId.replace("co.user.", ""));
            // Ids above 11000000000 go to selectByPhone, smaller ones to selectById:
            // "co.user.13900000000" is looked up by phone, "co.user.52" as selectById(52). A
            // non-numeric id is logged and skipped, but the current chat id was already set above.
            if (id > 11000000000L) {
                ChatManager.getInstance().getCache().selectByPhone(id);
            } else {
                ChatManager.getInstance().getCache().selectById((int) id);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
