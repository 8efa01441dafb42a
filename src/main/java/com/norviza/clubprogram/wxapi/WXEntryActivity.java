/*
 * Builds an invite message from the app name and the user's unique code and shows it. It offers
 * two actions on that same text: sharing it as plain text and copying it to the clipboard. Sharing
 * goes straight to WeChat when its package is found, and otherwise through the system chooser.
 */
package com.norviza.clubprogram.wxapi;

import app.util.TitleBar;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;

/**
 * Inviting friends: the invite message with the user's invite code (their unique code), shared to
 * WeChat when it is installed (otherwise through any app the user picks) or copied.
 */
public class WXEntryActivity extends BaseActivity {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Set in initView and read by share and copy, so both send the text shown on screen.
     */
    private String inviteText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_entry;
    }

    @Override
    protected void initTitleBar() {
        new TitleBar(this).setMessageText("邀请好友");
    }

    @Override
    protected void initView() {
        inviteText = String.format("快来%s和我一起玩吧！注册时填写我的邀请码：%s", getString(R.string.app_name),
                MyApplication.getInstance().getUserInfo().getUniqueCode());
        ((TextView) findViewById(R.id.tv_invite_text)).setText(inviteText);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> share());
        findViewById(R.id.tv_copy).setOnClickListener(v -> copy());
    }

    private void share() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, inviteText);
        if (isWeChatInstalled()) {
            // setPackage sends the intent only to WeChat, skipping the chooser.
            startActivity(send.setPackage(WECHAT_PACKAGE));
        } else {
            startActivity(Intent.createChooser(send, "邀请好友"));
        }
    }

    private boolean isWeChatInstalled() {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is the only path that returns false.
            getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void copy() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label only describes it; the clipboard receives inviteText as plain text.
        clipboard.setPrimaryClip(ClipData.newPlainText("invite", inviteText));
        showToast("邀请信息已复制");
    }
}
