/*
 * Shows the signed-in user's conversation list with pull-to-refresh, tap-to-open and a long-press
 * menu for deleting or pinning a conversation. Every refresh trigger (swipe, ChatEvent, resume,
 * becoming visible, menu actions) goes through requestRefresh, which queues message 2 on
 * refreshHandler unless one is already pending. The handler then runs at most once per
 * refreshInterval and asks the presenter to load conversations. onConversationsLoaded sorts and
 * copies the beans, hands them to the list view, toggles the empty view and posts
 * ConversationUpdatedEvent.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.imadapter.AdapterCallBack;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterConversation;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.easemob.widget.EaseConversationList;
import com.norviza.clubprogram.entiy.LiveInfoData;
import com.norviza.clubprogram.entiy.LocalConversationBean;
import com.norviza.clubprogram.view.club.activity.PubChatActivity;
import com.norviza.clubprogram.view.club.activity.SystemNotificationActivity;

import app.chat.MemberCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import event.ChatEvent;
import event.ConversationUpdatedEvent;

import org.greenrobot.eventbus.ThreadMode;

import presenter.FriendListView;
import presenter.FriendListPresenter;

public class PubMessageFragment extends BaseMvpFragment<FriendListPresenter> implements FriendListView {

    /**
     * Creates the fragment with an empty argument Bundle, so nothing is read from its arguments.
     */
    public static PubMessageFragment newInstance() {
        Bundle args = new Bundle();
        PubMessageFragment fragment = new PubMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.chat_list_recycle_view)
    EaseConversationList pubConversationListView;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;

    /**
     * Milliseconds timestamp of the last refresh the handler let through; compared against
     * refreshInterval to throttle.
     */
    private long lastRefreshTime=0l;//上一次刷新的时间
    /**
     * Minimum gap in milliseconds between refreshes, and also the delay used when a refresh is
     * retried later.
     */
    private long refreshInterval =500l;//刷新的间隔

    private Map<String, AdapterConversation> conversations;
    @Override
    protected FriendListPresenter createPresenter() {
        return new FriendListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initData() {
        pubConversationListView.setupAdapter();
        // The tapped row's id picks the screen: "admin" opens system notifications, the current
        // user's own id opens nothing, and any other id opens a chat with that id.
        pubConversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String conversationId = pubConversationListView.getConversation(position).getConversationId();
                if(conversationId.equals("admin")){
                    startActivity(new Intent(getActivity(), SystemNotificationActivity.class));
                } else if(!conversationId.equals(AdapterClient.getInstance().getCurrentUser())){
                    PubChatActivity.startChat(getActivity(),conversationId);
                }
            }
        });
    }
    /**
     * Last value passed to onHiddenChanged; it starts false, and onResume skips the refresh while
     * it is true.
     */
    private boolean hidden;

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the fragment; only
     * messages with what == 2 do anything.
     */
    protected Handler refreshHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // A delayed message can arrive while the bound views are null (unbind sets them to
            // null), so such messages are dropped.
            if(pubConversationListView==null){
                return;
            }
            if(msg.what==2){
                long currentTime=System.currentTimeMillis();
                // Example: lastRefreshTime 1000 and interval 500: a message at 1300 is too early,
                // so one retry is queued for about 1800; at 1800 the check passes and the refresh
                // runs.
                if(currentTime>=(lastRefreshTime+refreshInterval)){
                    lastRefreshTime=currentTime;
                    //刷新消息列表
                    refreshData();
                    // The refresh has been accepted, so any swipe spinner started by the user is
                    // stopped here.
                    if(swipeLayout.isRefreshing()){
                        swipeLayout.setRefreshing(false);
                    }
                    presenter.loadConversations(true,true);
                    EventBus.getDefault().post(new ConversationUpdatedEvent());
                }else{
                    // This check keeps at most one pending message 2, so a burst of early triggers
                    // collapses into a single delayed retry.
                    if(!refreshHandler.hasMessages(2)){
                        refreshHandler.sendEmptyMessageDelayed(2,refreshInterval);
                    }
                }
            }
        }
    };

    private  void refreshData(){

    }
    @OnClick
    public void onViewClicked(View view) {

    }

    @Override
    public void onFriendListError(String message) {

    }

    @Override
    public void onFriendIdsLoaded(List<String> friendIds, boolean exceedMax) {

    }

    @Override
    public void onConversationsLoaded(final List<LocalConversationBean> conversationBeanList) {
        // Returns new bean copies, pinned ones first; the list is empty when no user is logged in
        // or the input is null.
        final List<LocalConversationBean> list= sortConversations(conversationBeanList);
        // The count returned by the list view decides whether the no-data layout is shown.
        int size=pubConversationListView.updateConversations(list);
        if(size==0){
            layoutNoData.setVisibility(View.VISIBLE);
        }else{
            layoutNoData.setVisibility(View.GONE);
        }
        EventBus.getDefault().post(new ConversationUpdatedEvent());
    }

    @Override
    public void onLiveListLoaded(List<LiveInfoData> data) {

    }
    /**
     * 置顶会话在前，两组分别排序后返回副本
     */
    protected List<LocalConversationBean> sortConversations(List<LocalConversationBean> beanList) {
        //当前用户未登录
        if (!AdapterClient.getInstance().isLoggedIn()) {
            // With no login, another message 2 is queued after refreshInterval and an empty list
            // is shown, so loading is tried again later.
            refreshHandler.sendEmptyMessageDelayed(2, refreshInterval);
            return new ArrayList<>();
        }
        // A null list is treated like an empty one, which leads the caller to show the no-data
        // layout.
        if (beanList == null) {
            return new ArrayList<>();
        }
        // Splitting by isTop and sorting each group separately keeps pinned rows ahead of all
        // others, whatever order compareTo gives.
        List<LocalConversationBean> topList = new ArrayList<>();
        List<LocalConversationBean> normalList = new ArrayList<>();
        for (LocalConversationBean conversation : beanList) {
            if (conversation.isTop()) {
                topList.add(conversation);
            } else {
                normalList.add(conversation);
            }
        }
        // Uses LocalConversationBean's own Comparable ordering within each group.
        Collections.sort(normalList);
        Collections.sort(topList);
        // Builds new beans with nine copied fields, pinned group first; for example, input [A
        // normal, B pinned, C pinned] yields [B, C in sorted order, then A]. Fields not copied
        // keep their defaults in the copies.
        List<LocalConversationBean> convertList = new ArrayList<>();
        for (LocalConversationBean lastBean : topList) {
            LocalConversationBean targetBean = new LocalConversationBean();
            targetBean.setConversationId(lastBean.getConversationId());
            targetBean.setUnreadCount(lastBean.getUnreadCount());
            targetBean.setUserInfo(lastBean.getUserInfo());
            targetBean.setMsgShow(lastBean.getMsgShow());
            targetBean.setLastUpdateTime(lastBean.getLastUpdateTime());
            targetBean.setLastMsgType(lastBean.getLastMsgType());
            targetBean.setTop(lastBean.isTop());
            targetBean.setIsGirlNoReply(lastBean.getIsGirlNoReply());
            targetBean.setAddedTip(lastBean.isAddedTip());
            convertList.add(targetBean);
        }
        // Same field-by-field copy for the unpinned group, appended after all pinned ones.
        for (LocalConversationBean lastBean : normalList) {
            LocalConversationBean targetBean = new LocalConversationBean();
            targetBean.setConversationId(lastBean.getConversationId());
            targetBean.setUnreadCount(lastBean.getUnreadCount());
            targetBean.setUserInfo(lastBean.getUserInfo());
            targetBean.setMsgShow(lastBean.getMsgShow());
            targetBean.setLastUpdateTime(lastBean.getLastUpdateTime());
            targetBean.setLastMsgType(lastBean.getLastMsgType());
            targetBean.setTop(lastBean.isTop());
            targetBean.setIsGirlNoReply(lastBean.getIsGirlNoReply());
            targetBean.setAddedTip(lastBean.isAddedTip());
            convertList.add(targetBean);
        }
        return convertList;
    }
    @Override
    protected void initView() {
        super.initView();
        // Registration here pairs with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Enables the long-press menu built in onCreateContextMenu and handled in
        // onContextItemSelected.
        registerForContextMenu(pubConversationListView);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                 requestRefresh();
            }
        });
        // Swipe-to-refresh is enabled only when the list is at its very top (first row at top
        // edge, or no child yet), so pulling down mid-list scrolls instead of refreshing.
        pubConversationListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View firstVisibleView = view.getChildAt(firstVisibleItem);
                if(firstVisibleItem==0&&
                        (firstVisibleView == null || firstVisibleView.getTop() == 0)){
                    swipeLayout.setEnabled(true);
                }else{
                    swipeLayout.setEnabled(false);
                }
            }
        });
    }
    public void requestRefresh(){
        // Coalesces requests: if a message 2 is already waiting, including a delayed retry,
        // nothing new is queued; otherwise one is sent at once and the handler applies the
        // throttle.
        if(!refreshHandler.hasMessages(2)) {
            refreshHandler.sendEmptyMessage(2);
        }
    }
    //会话item的长按事件
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info carries the adapter position of the row that was long-pressed.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        LocalConversationBean conversation = pubConversationListView.getConversation(menuInfo.position);
        if (conversation == null) {
            return true;
        }
        // The delete item removes the conversation; every other menu item toggles its pinned flag.
        if (item.getItemId() == R.id.delete) {
            String jid = conversation.getConversationId();
            removeConversation(jid);
        } else {
            // 设置冲顶
            if (conversation.isTop()) {
                conversation.setTop(false);
            } else {
                conversation.setTop(true);
            }
            // Saves the new pinned flag to MemberCache, then refreshes so the sort moves the row
            // into or out of the pinned group.
            MemberCache.getInstance().saveConversation(conversation,true);
            requestRefresh();
        }

        return true;
    }
    //删除会话
    private void removeConversation(final String userId) {
        // The chat manager gets the user id with the "co.user." prefix, while MemberCache is keyed
        // by the bare userId.
        String jid = "co.user." + userId;
        try {
            AdapterClient.getInstance().chatManager().deleteConversation(jid, true, new AdapterCallBack() {
                @Override
                public void onSuccess() {
                    //删除会话
                    MemberCache.getInstance().deleteConversation(userId);
                    requestRefresh();
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                // On error the toast shows the message, but the local entry is still deleted and
                // the list refreshed, same as on success.
                @Override
                public void onError(int code, String desc) {
                    showToast(desc);
                    MemberCache.getInstance().deleteConversation(userId);
                    requestRefresh();
                }
            });
        } catch (Exception e) {
            // An exception thrown by the call itself is only logged; the local cache entry stays.
            e.printStackTrace();
        }

    }
    //长按会话列表的菜单
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        LocalConversationBean bean = pubConversationListView.getConversation(adapterContextMenuInfo.position);
        // The menu resource depends on pin state, so pinned rows show the unpin menu and others
        // the pin menu.
        if (bean.isTop()) {
            getActivity().getMenuInflater().inflate(R.menu.menu_conversation_top, menu);
        } else {
            getActivity().getMenuInflater().inflate(R.menu.menu_conversation_notop, menu);
        }
    }

    @Override
    public void onDestroy() {
        if (conversations != null) {
            conversations = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so requestRefresh and refreshHandler are used from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatEvent event) {
        requestRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden=hidden;
        // Becoming visible again triggers a refresh; hiding only records the state.
        if(!hidden){
            requestRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming while hidden (for example, behind another tab) does not refresh;
        // onHiddenChanged will refresh once the fragment is shown.
        if(hidden!=true){
            requestRefresh();
        }
    }
}
