/*
 * Lists the chat conversations that belong to one forward platform, picked by the "platformId"
 * long extra. The list is refreshed when the screen resumes, when a chat event arrives, when the
 * user pulls to refresh and after a conversation is deleted. Every refresh request goes through
 * scheduleRefresh, which posts message 2 to refreshHandler. The handler allows at most one run per
 * refreshIntervalMs and then calls refreshConversationList. That method reads conversations from
 * MemberCache, keeps those whose numeric id falls in the platform's range, sorts them and hands
 * them to the list view. Filtering and opening a chat both dereference platformBean, which
 * initViews sets from the application's forward-platform list.
 */
package com.norviza.clubprogram.view.club.activity;

import app.util.TitleBar;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.imadapter.AdapterCallBack;
import com.imadapter.chat.AdapterClient;
import com.imadapter.easeui.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.easemob.widget.EaseConversationList;
import com.norviza.clubprogram.entiy.LocalConversationBean;
import com.norviza.clubprogram.entiy.my.ForwardPlatformBean;

import app.chat.MemberCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import event.ChatEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForwardPlatformMsgListActivity extends BaseActivity {
    @BindView(R.id.list)
    EaseConversationList conversationListView;

    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Wall-clock time in ms of the last refresh the handler let through; starting at 0 lets the
     * first message pass.
     */
    private long lastRefreshTime = 0;
    /**
     * Minimum gap between two list refreshes, and also the delay given to a refresh that arrives
     * too early.
     */
    private long refreshIntervalMs = 500;
    /**
     * Set once in initViews; the activity finishes when no platform matches the extra.
     */
    private ForwardPlatformBean platformBean = null;

    /**
     * Created while the activity is constructed, so messages are handled on that thread's looper
     * and the view updates inside run there.
     */
    protected Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            // Views are not bound, so the message is dropped.
            if(null == conversationListView){
                return;
            }
            if(msg.what == 2){
                /**
                 * 防止重复刷新
                 */
                long curentTime = System.currentTimeMillis();
                // Example: last refresh at 10000 ms and a message at 10300 ms gives 10300 < 10500,
                // so the else branch re-posts message 2 with a 500 ms delay and it passes at about
                // 10800.
                if(curentTime >= (lastRefreshTime+refreshIntervalMs)){
                    lastRefreshTime = curentTime;
                    if(swipeLayout.isRefreshing()){
                        swipeLayout.setRefreshing(false);
                    }
                    refreshConversationList();
                }else{
                    // The message being handled is already off the queue, so this checks only for
                    // another pending one; at most one delayed retry is queued.
                    if(!refreshHandler.hasMessages(2)) {
                        refreshHandler.sendEmptyMessageDelayed(2, refreshIntervalMs);
                    }
                }
            }

        }
    };

    /**
     * The chat SDK deletes under the id with the "co.user." prefix, while MemberCache is keyed by
     * the bare id.
     */
    private void deleteConversation2(String targetId) {
        try {
            String pre="co.user.";
            // targetId is reassigned below, so the callbacks capture this copy of the bare id.
            final String targetId2 = targetId;
            targetId= pre+targetId;
            AdapterClient.getInstance().chatManager().deleteConversation(targetId, true, new AdapterCallBack() {
                @Override
                public void onSuccess() {
                    MemberCache.getInstance().removeConversation(targetId2);
                    scheduleRefresh();
                }
                @Override
                public void onProgress(int progress, String status) {
                }
                @Override
                public void onError(int code, String message) {
                    // On error the cache entry is still dropped and the list refreshed, so the row
                    // disappears whatever the SDK reports.
                    MemberCache.getInstance().removeConversation(targetId2);
                    scheduleRefresh();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from refreshHandler after throttling; an empty filtered list shows the no-data
     * layout, and the list view receives the list in either case.
     */
    private void refreshConversationList(){
        List<LocalConversationBean> list = MemberCache.getInstance().getConversations(false);
        list = filterPlatformConversations(list);
        swipeLayout.setRefreshing(false);
        if(list == null || list.size() <= 0){
            layoutNoData.setVisibility(View.VISIBLE);
        }else{
            layoutNoData.setVisibility(View.GONE);
        }
        conversationListView.updateConversations(list);
    }


    /**
     * Keeps conversations whose id, parsed as a long, lies in [base, base + 1000000000). For
     * example, with base 2000000000 the id "2000000123" is kept and "3000000000" is not. Every id
     * must parse as a long and platformBean must be set. Null input gives an empty list, and the
     * result is sorted by LocalConversationBean's natural order.
     */
    protected List<LocalConversationBean> filterPlatformConversations(List<LocalConversationBean> locals) {
        if (locals == null) {
            return new ArrayList<>();
        }
        List<LocalConversationBean> results = new ArrayList<>();
        for (LocalConversationBean c : locals) {
            if (Long.valueOf(c.getConversationId()) >= platformBean.getLongIdBase() && Long.valueOf(c.getConversationId()) < platformBean.getLongIdBase() + 1000000000L) {
                results.add(c);
            }
        }
        Collections.sort(results);
        return results;
    }


    /**
     * Coalesces requests: while message 2 is queued nothing is added, so a burst of triggers
     * causes one refresh.
     */
    public void scheduleRefresh(){
        if(!refreshHandler.hasMessages(2)){
            refreshHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // position indexes the list view's conversations; a null lookup leaves nothing to act on.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        LocalConversationBean tobeDeleteCon = conversationListView.getConversation(menuInfo.position);
        if(null == tobeDeleteCon){
            return true;
        }
        if (item.getItemId() == R.id.delete_conversation) {
            deleteConversation2(tobeDeleteCon.getConversationId());
        }
        // The selection is consumed whether or not it was the delete item.
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater().inflate(R.menu.main_conversation_delete, menu);
    }

    @Override
    protected void onDestroy() {
        // Pending refreshes are dropped first so that no queued message touches views after
        // destroy.
        refreshHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    // Any chat event triggers a list refresh.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatEvent event) {
        // Goes through the same coalescing and throttle as the other triggers, so many events
        // yield few refreshes.
        scheduleRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scheduleRefresh();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forward_platform_msg_list;
    }


    @Override
    protected void initListeners() {
        conversationListView.setupAdapter();
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long itemId) {
                LocalConversationBean c = conversationListView.getConversation(pos);
                String targetId = c.getConversationId();
                // Three cases: "admin" opens system notifications, the current user's own id does
                // nothing, and any other id opens a chat tagged with this platform's id.
                if(targetId.equals("admin")){
                    startActivity(new Intent(ForwardPlatformMsgListActivity.this, SystemNotificationActivity.class));
                }else if(targetId.equals(AdapterClient.getInstance().getCurrentUser())){

                }else{
                    ChatActivity.startChatWithPlatform(ForwardPlatformMsgListActivity.this, targetId, platformBean.getPlatformId());
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // Pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        TitleBar titleBar = new TitleBar(this);
        registerForContextMenu(conversationListView);
        // 0 is used when the extra is absent; the first platform with a matching id wins.
        long id = getIntent().getLongExtra("platformId", 0);
        for (ForwardPlatformBean b : MyApplication.getInstance().getForwardPlatforms()) {
            if (b.getPlatformId() == id) {
                this.platformBean = b;
                break;
            }
        }
        if (platformBean == null) {
            finish();
            return;
        }
        titleBar.setMessageText(platformBean.getPlatformName() + "平台消息");


        // Pull-to-refresh is enabled only while the list is scrolled to its top, so a downward
        // drag further down scrolls the list instead of starting a refresh.
        conversationListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                View firstVisibleItemView = view.getChildAt(firstVisibleItem);
                if (firstVisibleItem == 0) {
                    if (firstVisibleItemView != null) {
                        if (firstVisibleItemView.getTop() == 0) {
                            swipeLayout.setEnabled(true);
                        } else {
                            swipeLayout.setEnabled(false);
                        }
                    } else {
                        swipeLayout.setEnabled(true);
                    }
                } else {
                    swipeLayout.setEnabled(false);
                }

            }
        });
        // A pull only requests a refresh; the spinner is turned off when the throttled refresh
        // actually runs.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                scheduleRefresh();

            }
        });
    }
}
