/*
 * Builds the message tab from the chat cache. refresh() takes the MemberCache conversations,
 * removes those whose last message is an order reply, sums their unread counts into the order
 * entry and shows the rest in the list. It also sets the interaction, system and service badges.
 * It runs on resume, when the tab is shown again, on pull-to-refresh and on every ChatEvent. The
 * service entry needs a customer service id from the application's version data. The EventBus
 * registration made in initView is undone in onDestroyView.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterConversation;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseFragment;
import com.norviza.clubprogram.easemob.widget.EaseConversationList;
import com.norviza.clubprogram.entiy.LocalConversationBean;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.OrderReplyListActivity;
import com.norviza.clubprogram.view.club.activity.SystemNotificationActivity;
import com.norviza.clubprogram.view.community.activity.InteractActivity;

import java.util.ArrayList;
import java.util.List;

import app.chat.MemberCache;
import event.ChatEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The club's message page: a bar asking to allow notifications, entries for the replies to the
 * user's summons, interactions, system notifications and customer service, each with its unread
 * count, and below them the user's conversations.
 */
public class ClubMessageFragment extends BaseFragment {
    /** Order replies are conversations whose last message has this type. */
    private static final String ORDER_REPLY_TYPE = "1";

    /**
     * These views are read but never assigned here; initView and refresh expect them all to be set
     * before initView runs.
     */
    TextView tvOpenNotice;
    ImageView imNoticeHide;
    LinearLayout layoutOpenNotice;
    EaseConversationList conversationListView;
    TextView tvOrderUnreadNumber;
    LinearLayout layoutContainer;
    RelativeLayout layoutOrder;
    TextView tvInteractUnreadNumber;
    TextView tvSystemUnreadNumber;
    TextView tvServiceUnreadNumber;
    SwipeRefreshLayout swipeLayout;
    ImageView ivOrder;
    RelativeLayout layoutInteract;
    LinearLayout layoutNoData;
    RelativeLayout layoutService;
    FrameLayout layoutEnterLive;
    ImageView imgLiveCover;
    TextView tvLiveName;
    ImageView imgLiveLevel;
    TextView tvLivePrice;
    TextView tvLiveIntroduce;
    TextView tvLiveCountTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_club_message;
    }

    @Override
    protected void initView() {
        // EventBus rejects registering the same subscriber twice, so this must stay paired with
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        layoutEnterLive.setVisibility(View.GONE);
        // Decided once, when the view is built, while refresh and the click handler read the id
        // again each time.
        layoutService.setVisibility(serviceId().isEmpty() ? View.GONE : View.VISIBLE);
        conversationListView.setupAdapter();
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocalConversationBean conversation = conversationListView.getConversation(position);
                // Clicking the user's own conversation does nothing; any other row opens a chat
                // with its conversation id as the peer.
                if (conversation != null
                        && !conversation.getConversationId().equals(AdapterClient.getInstance().getCurrentUser())) {
                    ChatActivity.startChat(getActivity(), conversation.getConversationId());
                }
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips everything while the list view is not set, since refresh touches every view.
        if (conversationListView != null) {
            // Checked again on every resume, so the bar goes away after the user turns
            // notifications on in system settings and comes back.
            layoutOpenNotice.setVisibility(NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
                    ? View.GONE : View.VISIBLE);
            refresh();
        }
    }

    /** The main screen shows its tab's page again without resuming it. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && conversationListView != null) {
            refresh();
        }
    }

    /** A message came in while the page is there: its list and counts follow it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatEvent event) {
        // Runs on the main thread because refresh changes views. Each event rebuilds the whole
        // list and every badge.
        refresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** Splits the conversations into order replies (counted on their entry) and the list. */
    private void refresh() {
        swipeLayout.setRefreshing(false);
        List<LocalConversationBean> shown = new ArrayList<>();
        int orderUnread = 0;
        for (LocalConversationBean conversation : MemberCache.getInstance().getConversations(false)) {
            // The constant comes first, so a null type counts as a normal conversation. Example:
            // two order replies with 2 and 5 unread plus one chat give an order badge of 7 and a
            // single list row.
            if (ORDER_REPLY_TYPE.equals(conversation.getLastMsgType())) {
                orderUnread += conversation.getUnreadCount();
            } else {
                shown.add(conversation);
            }
        }
        // The empty state follows the list after the order replies are removed, so a user with
        // only order replies still sees it.
        layoutNoData.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        conversationListView.updateConversations(shown);
        showCount(tvOrderUnreadNumber, orderUnread);
        showCount(tvInteractUnreadNumber, MemberCache.getInstance().getInteractiveCount());
        showCount(tvSystemUnreadNumber, unread("system_message"));
        showCount(tvServiceUnreadNumber, serviceId().isEmpty() ? 0 : unread(serviceId()));
    }

    /**
     * Asks the chat SDK directly; if it has no such conversation, the count is 0.
     */
    private static int unread(String conversationId) {
        AdapterConversation conversation = AdapterClient.getInstance().chatManager().getConversation(conversationId);
        return conversation == null ? 0 : conversation.getUnreadMsgCount();
    }

    /**
     * Zero or less hides the badge. Above 99 only the text is capped: 150 shows 99+, while 99
     * shows 99.
     */
    private static void showCount(TextView badge, int count) {
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /**
     * Missing version data and a missing id both give "", which callers treat as no service.
     */
    private static String serviceId() {
        String id = MyApplication.getInstance().getVersionData() == null ? null
                : MyApplication.getInstance().getVersionData().getWxPayCustomerServiceId();
        return id == null ? "" : id;
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_open_notice) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
            startActivity(intent);
        } else if (id == R.id.im_notice_hide || id == R.id.close_notice) {
            // Hidden only for this view; the next onResume shows the bar again while notifications
            // are still off.
            layoutOpenNotice.setVisibility(View.GONE);
        } else if (id == R.id.layout_order) {
            startActivity(new Intent(getActivity(), OrderReplyListActivity.class));
        } else if (id == R.id.layout_interact) {
            // Cleared before opening, so the next refresh shows no interaction badge.
            MemberCache.getInstance().setInteractiveCount(0);
            startActivity(new Intent(getActivity(), InteractActivity.class));
        } else if (id == R.id.tv_system) {
            startActivity(new Intent(getActivity(), SystemNotificationActivity.class));
        } else if (id == R.id.tv_service) {
            ChatActivity.startChat(getActivity(), serviceId());
        }
    }
}
