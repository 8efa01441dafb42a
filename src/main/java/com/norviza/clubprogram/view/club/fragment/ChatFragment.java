/*
 * Builds the chat screen on EaseChatFragment and registers itself as that screen's ChatCallback.
 * Selecting a text message copies its text to the clipboard. Tapping a user other than "admin"
 * opens that user's homepage. Voice message clicks are declined.
 */
package com.norviza.clubprogram.view.club.fragment;

import app.util.JsonUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.imadapter.chat.AdapterMessage;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import provider.MessageProvider;

import app.mvp.club.MessageView;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.ChatCallback {

    @Override
    public void onMessageSelected(AdapterMessage message) {
        // Only text messages are copied. Any other type returns without touching the clipboard.
        if (message.getType() != AdapterMessage.Type.TXT) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            // The message body is a JSON string in the "message_content" attribute. The copied
            // text is its "text" field, so a body of {"text":"hi"} copies "hi".
            jsonObject = new JSONObject(message.getStringAttribute("message_content",""));
        } catch (JSONException e) {
            // body is not JSON; jsonObject stays null
        }
        String content = JsonUtils.getString(jsonObject, "text","");
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

// 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipData = ClipData.newPlainText("Label", content);

// 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipData);
        showToast("复制成功");
    }

    @Override
    protected void initData() {
        // The callback is set before the base initialization runs, so it is already in place
        // during that initialization.
        setChatCallback(this);
        super.initData();
    }

    @Override
    public void onUserClicked(String userId) {
        // Taps on the "admin" user open nothing.
        if (userId.equals("admin")) {
            return;
        }
        // Every "co.user." in the id is removed, so "co.user.42" opens the homepage for "42".
        UserHomepageActivity.launchFromFragmentBasic(this,userId.replace("co.user.",""));
    }

    @Override
    public boolean onVoiceMessageClicked(AdapterMessage adapterMessage) {
        // Always returns false and does nothing else.
        return false;
    }

    private final class ChatMessageProvider implements MessageProvider {

        @Override
        public int getViewType() {
            return 14;
        }

        @Override
        public MessageView createView(AdapterMessage message, int position, BaseAdapter adapter) {
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public MessageProvider getChatOptions() {
        // Each call returns a new provider instance.
        return new ChatFragment.ChatMessageProvider();
    }
}
