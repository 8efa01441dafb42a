/*
 * Keeps a newest-first list of one-to-one chats in step with the chat client, and shows an error
 * banner while the connection is down. Conversation updates, resume and un-hide all go through
 * refresh(), which posts one MSG_REFRESH to the handler. The handler then rebuilds the shared
 * conversations list through loadConversations and redraws conversationList. A conversation whose
 * peer is not yet in AppManager's member cache triggers presenter.requestUserData; the reply lands
 * in onUserDataLoaded, which caches the member and refreshes again.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.imadapter.AdapterConnectionListener;
import com.imadapter.wrapper.AdapterConversationListener;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterConversation;
import com.hyphenate.easeui.R;
import com.norviza.clubprogram.base.fragment.EaseFragment;
import com.norviza.clubprogram.easemob.widget.EaseConversationList;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import chat.ConversationPresenter;
import chat.ConversationView;
import manager.AppManager;

public class EaseConversationListFragment extends EaseFragment<ConversationPresenter> implements ConversationView {

  /**
   * Holds the last value passed to onHiddenChanged; while it is true, onResume skips the refresh.
   */
  protected boolean hidden;

  /**
   * Single list instance shown by conversationList: setUpView fills it before init, and
   * MSG_REFRESH clears and refills it in place rather than replacing it.
   */
  protected List<AdapterConversation> conversations = new ArrayList<AdapterConversation>();

  protected EaseConversationList conversationList;
  protected InputMethodManager inputMethodManager;
  protected FrameLayout errorLayout;
  /**
   * Set when a disconnect carries one of the conflict codes; such a disconnect does not show
   * errorLayout, and the flag blocks the refresh in onHiddenChanged.
   */
  protected boolean conflict;
  private View emptyView;

  /**
   * sync conversations
   */
  protected AdapterConversationListener conversationListener = new AdapterConversationListener() {
    @Override
    public void onCoversationUpdate() {
      // Any change the client reports goes through refresh, so a burst of updates collapses into
      // one reload.
      refresh();
    }

    @Override
    public void onConversationRead(String from, String to) {
    }
  };
  /**
   * connection listener
   */
  protected AdapterConnectionListener connectionListener = new AdapterConnectionListener() {
    @Override
    public void onConnected() {
      handler.sendEmptyMessage(MSG_CONNECTED);
    }

    @Override
    public void onDisconnected(final int error) {
      // these error codes end the session as a conflict
      if (error == 207 || error == 206 || error == 305
          || error == 216 || error == 217) {
        // Other codes post MSG_DISCONNECTED and show errorLayout; these codes only set the flag.
        conflict = true;
      } else {
        handler.sendEmptyMessage(MSG_DISCONNECTED);
      }
    }

    @Override
    public void onTokenExpired() {
      AdapterConnectionListener.super.onTokenExpired();
    }

    @Override
    public void onTokenWillExpire() {
      AdapterConnectionListener.super.onTokenWillExpire();
    }

    @Override
    public void onLogout(int i) {
      AdapterConnectionListener.super.onLogout(i);
    }
  };
  private static final int MSG_REFRESH = 2;
  protected static final int MSG_CONNECTED = 1;
  protected static final int MSG_DISCONNECTED = 0;
  /**
   * The no-argument Handler binds to the Looper of the thread that constructs the fragment; view
   * changes triggered by the listeners are funneled through it.
   */
  protected Handler handler = new Handler() {
    @Override
    public void handleMessage(Message message) {
      switch (message.what) {
        case MSG_REFRESH: {
          // Cleared and refilled in place, so the list object handed to conversationList.init in
          // setUpView stays the one being redrawn.
          conversations.clear();
          conversations.addAll(loadConversations());
          conversationList.refresh();
          break;
        }

        case MSG_CONNECTED:
          onConnectionConnected();
          break;

        case MSG_DISCONNECTED:
          onConnectionDisconnected();
          break;
        default:
          break;
      }
    }
  };

  /**
   * Sorts descending by the Long key, so the newest last-message time comes first: with keys 100
   * and 200, compare(100, 200) sees 200 > 100 and returns 1, placing 200 before 100.
   */
  private void sortByTime(List<Pair<Long, AdapterConversation>> conversationList) {
    Collections.sort(conversationList, new Comparator<Pair<Long, AdapterConversation>>() {
      @Override
      public int compare(Pair<Long, AdapterConversation> con1, Pair<Long, AdapterConversation> con2) {
        if (con1.first.equals(con2.first)) {
          return 0;
        } else if (con2.first > con1.first) {
          return 1;
        } else {
          return -1;
        }
      }
    });
  }

  @Override
  protected ConversationPresenter createPresenter() {
    return new ConversationPresenter();
  }

  @Override
  public void onUserDataLoaded(UserData data) {
    // A null result, or one without user info, is ignored, so no refresh follows.
    if (data != null && data.getUserInfo() != null) {
      UserInfo info = data.getUserInfo();
      MemberData item = new MemberData(info.getUserId(), info.getNickname(), info.getAvatar(), info.getSex(), info.getCharmValue(), info.getVip());
      AppManager.getInstance().saveMember(item);
      refresh();
    }
  }

  /**
   * Asks the server only when the member is not cached; otherwise a refresh is enough to redraw
   * with the cached data.
   */
  public void onUserInfoUpdated(String userId) {
    if (AppManager.getInstance().getMembers().get(userId) == null) {
      presenter.requestUserData(userId);
    } else {
      refresh();
    }
  }

  /**
   * Keeps chat-type conversations that have at least one loaded message and are not "admin", pairs
   * each with its last message time and sorts newest first. It also toggles emptyView, so initView
   * must have run before it and it must be called on the UI thread.
   */
  protected List<AdapterConversation> loadConversations() {
    Map<String, AdapterConversation> cons = AdapterClient.getInstance().chatManager().getAllConversations();

    List<AdapterConversation> conversations = new ArrayList<>();
    List<Pair<Long, AdapterConversation>> sortList = new ArrayList<Pair<Long, AdapterConversation>>();
    // Iteration holds the map's monitor, which only excludes other code that also synchronizes on
    // this map.
    synchronized (cons) {
      for (AdapterConversation conversation : cons.values()) {
        if (conversation.getAllMessages().size() != 0 && conversation.getType() == AdapterConversation.AdapterConversationType
            .Chat) {
          // Peer id is the conversation id with "co.user." removed, e.g. "co.user.42" becomes
          // "42"; ids without the prefix pass through unchanged.
          String userId = conversation.conversationId().replace("co.user.", "");
          // The "admin" test is on the full conversation id, not the stripped one. An uncached
          // peer starts a request, but the conversation is still listed now.
          if (AppManager.getInstance().getMembers().get(userId) == null && !conversation.conversationId().equals("admin")) {
            presenter.requestUserData(userId);
          }
          if (!conversation.conversationId().equals("admin")) {
            sortList.add(new Pair<Long, AdapterConversation>(conversation.getLastMessage().getMsgTime(), conversation));
          }
        }
      }
    }
    // If sorting throws, the trace is printed and the list is still built from sortList as it
    // stands.
    try {
      sortByTime(sortList);
    } catch (Exception e) {
      e.printStackTrace();
    }

    for (Pair<Long, AdapterConversation> sortItem : sortList) {
      conversations.add(sortItem.second);
    }
    emptyView.setVisibility(conversations.size() == 0 ? View.VISIBLE : View.GONE);
    return conversations;
  }

  @Override
  protected void initView() {
    inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    conversationList = (EaseConversationList) getView().findViewById(R.id.conversation_list);
    errorLayout = getView().findViewById(R.id.fl_error_item);
    emptyView = getView().findViewById(R.id.iv_vip_new);
  }


  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // A state saved after a conflict brings the conflict flag back, so the restored list is not
    // refreshed when it is shown again.
    if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
      conflict = true;
    }
    super.onActivityCreated(savedInstanceState);
  }

  protected void onConnectionConnected() {
    errorLayout.setVisibility(View.GONE);
  }

  protected void onConnectionDisconnected() {
    errorLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters connectionListener from the client so it no longer posts to this fragment's
    // handler after destruction.
    AdapterClient.getInstance().removeConnectionListener(connectionListener);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    this.hidden = hidden;
    // Refreshes only when becoming visible outside a conflict; onResume checks hidden but not
    // conflict.
    if (!hidden && !conflict) {
      refresh();
    }
  }


  @Override
  public void onResume() {
    super.onResume();
    if (!hidden) {
      refresh();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Only a true flag is written, and the restore reads it with a default of false, so a missing
    // key means no conflict.
    if (conflict) {
      outState.putBoolean("isConflict", true);
    }
  }


  /**
   * Skips posting when a MSG_REFRESH is already queued, so repeated calls before the handler runs
   * cost a single reload.
   */
  public void refresh() {
    if (!handler.hasMessages(MSG_REFRESH)) {
      handler.sendEmptyMessage(MSG_REFRESH);
    }
  }


  @Override
  protected void setUpView() {

    conversations.addAll(loadConversations());

    conversationList.init(conversations);
    // A click looks up the conversation by its adapter position and opens ChatActivity with that
    // conversation's id.
    conversationList.setOnItemClickListener((parent, view, position, id) ->
        ChatActivity.startChat(getActivity(), conversationList.getConversation(position).getConversationId()));
  }

}
