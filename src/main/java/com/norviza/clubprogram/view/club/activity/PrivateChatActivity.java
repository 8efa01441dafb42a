/*
 * Hosts a PrivateChatFragment in R.id.container under a "私聊" title and keeps it up to date from
 * the chat client's message events. The listener is added in onResume and removed in onPause, so
 * events are handled only while the activity is resumed. Incoming one-to-one messages are passed
 * to the fragment with the "co.user." prefix removed from the sender. A command message whose
 * "message_type" is "remove_friend" also asks for a refresh. Each refresh is posted with
 * runOnUiThread, so the fragment is updated on the UI thread whatever thread delivers the
 * callback.
 */
package com.norviza.clubprogram.view.club.activity;

import androidx.navigation.ui.R;

import com.imadapter.AdapterMessageListener;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.exceptions.AdapterException;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.club.fragment.PrivateChatFragment;

import java.util.List;

import app.util.TitleBar;

public class PrivateChatActivity extends BaseActivity {

  private TitleBar titleBar;
  private PrivateChatFragment chatFragment;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_private_chat;
  }

  @Override
  protected void initView() {
    titleBar = new TitleBar(this);
    titleBar.setTitle("私聊");

    chatFragment = new PrivateChatFragment();
    // The fragment is added once in initView, and chatFragment points to that same instance.
    getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
  }

  @Override
  protected void initListeners() {

  }

  @Override
  protected void initData() {

  }

  @Override protected void onPause() {
    super.onPause();
    AdapterClient.getInstance().chatManager().removeMessageListener(messageListener);
  }

  @Override protected void onResume() {
    super.onResume();
    AdapterClient.getInstance().chatManager().addMessageListener(messageListener);
  }

  /**
   * The same instance is added and removed, so removeMessageListener in onPause finds the listener
   * that onResume added.
   */
  AdapterMessageListener messageListener = new AdapterMessageListener() {

    @Override
    public void onMessageReceived(List<AdapterMessage> messages) {
      // One refresh per batch: three chat messages give three handleIncomingMessage calls and a
      // single refresh; a batch with no one-to-one chat messages gives none.
      boolean needRefresh = false;
      //循环遍历当前收到的消息
      for (AdapterMessage message : messages) {
        if (message.getChatType() == AdapterMessage.ChatType.Chat) {
          if (chatFragment != null) {
            // A sender of "co.user.42" is passed on as "42".
            chatFragment.handleIncomingMessage(message.getFrom().replace("co.user.", ""));
          }
          needRefresh = true;
        }
      }
      if (needRefresh) {
        refreshChatFragment();
      }
    }

    @Override public void onCmdMessageReceived(List<AdapterMessage> list) {
      for (AdapterMessage message : list) {
        // A failed attribute read is caught for that message alone, and the loop goes on to the
        // rest.
        try {
          String type = message.getStringAttribute("message_type");
          // 好友关系被删除了
          if ("remove_friend".equals(type)) {
            refreshChatFragment();
          }
        } catch (AdapterException e) {
          e.printStackTrace();
        }
      }
    }

    @Override public void onMessageRead(List<AdapterMessage> list) {

    }

    @Override public void onMessageDelivered(List<AdapterMessage> list) {

    }

    @Override public void onMessageRecalled(List<AdapterMessage> list) {

    }

    @Override public void onMessageChanged(AdapterMessage emMessage, Object o) {

    }
  };

  /**
   * Skips the refresh when there is no fragment.
   */
  private void refreshChatFragment() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (chatFragment != null) {
          chatFragment.refresh();
        }
      }
    });
  }
}
