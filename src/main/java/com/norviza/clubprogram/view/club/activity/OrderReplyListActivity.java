/*
 * Shows the chat conversations held in MemberCache whose last message type is "1", and lets the
 * user open one, delete one, or delete them all. The list reloads on every resume and on every
 * swipe. refreshConversations is the single path that reads the cache, filters and sorts, toggles
 * the empty view and pushes the list into conversationListView. It also stores the result in
 * conversations, which the clear-all handler reads later. Both delete paths prefix ids with
 * "co.user." for the chat manager, strip the prefix again for the cache, and refresh whether the
 * remote call succeeds or fails.
 */
package com.norviza.clubprogram.view.club.activity;

import app.util.ConstantPrefs;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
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

import app.chat.MemberCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;

public class OrderReplyListActivity extends BaseActivity {

    @BindView(R.id.list)
    EaseConversationList conversationListView;
    @BindView(R.id.layoutNoData)
    LinearLayout layoutNoData;
    @BindView(R.id.iv_clean)
    ImageView cleanImg;
    @BindView(R.id.iv_back)
    ImageView backImg;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Last list shown; clear-all builds its delete ids from this field, so it must be reassigned
     * on every refresh.
     */
    private List<LocalConversationBean> conversations = new ArrayList<>();
    /**
     * Size of the previous refresh result, compared with the new size to detect that replies left
     * the list.
     */
    private int lastCount = 0;

    /**
     * Inflates the single-delete menu for long presses on the list, which initView registers.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater().inflate(R.menu.em_delete_message, menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the cache each time the screen returns to the foreground, so conversations
        // changed elsewhere show up.
        refreshConversations();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_reply_list;
    }

    @Override
    protected void initData() {
        conversationListView.setupAdapter();

        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps into the list last passed to updateConversations.
                LocalConversationBean conversation = conversationListView.getConversation(position);
                String chatId = conversation.getConversationId();
                // The "admin" conversation opens the system notification screen instead of a chat.
                if (chatId.equals("admin")) {
                    Intent intent = new Intent(OrderReplyListActivity.this, SystemNotificationActivity.class);
                    startActivity(intent);
                    return;
                }
                // A conversation with the signed-in user's own id is ignored; any other id opens
                // ChatActivity.
                if (!chatId.equals(AdapterClient.getInstance().getCurrentUser())) {
                    ChatActivity.startChat(OrderReplyListActivity.this, chatId);
                }
            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        registerForContextMenu(conversationListView);

        conversationListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                View firstVisibleItemView = view.getChildAt(firstVisibleItem);

                // Swipe-to-refresh is allowed only while the list sits at its very top: first
                // visible item 0, and its row either not found or with top 0. Otherwise the
                // gesture is left to the list's own scrolling.
                if (firstVisibleItem == 0 && (firstVisibleItemView == null || firstVisibleItemView.getTop() == 0)) {

                    swipeLayout.setEnabled(true);

                } else {

                    swipeLayout.setEnabled(false);

                }
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshConversations();
            }
        });

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cleanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear-all asks for confirmation first; only onConfirm deletes, and cancel does
                // nothing.
                ConfirmDialog confirmDialog = new ConfirmDialog(OrderReplyListActivity.this, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        showProgress("删除中");
                        // Ids come from the current conversations field, e.g. conversation id 1001
                        // becomes "co.user.1001".
                        List<String> ids = new ArrayList<>();
                        for (LocalConversationBean c : conversations) {
                            ids.add("co.user." + c.getConversationId());
                        }

                        AdapterClient.getInstance().chatManager().deleteConversations(ids, true, new AdapterCallBack() {
                            @Override
                            public void onSuccess() {
                                dismissProgress();
                                removeCachedConversations(ids);
                                refreshConversations();
                            }

                            // Failure is handled like success: the cache entries are still dropped
                            // and the list is rebuilt from the cache.
                            @Override
                            public void onError(int code, String error) {
                                dismissProgress();
                                removeCachedConversations(ids);
                                refreshConversations();
                            }

                            @Override
                            public void onProgress(int progress, String status) {
                            }
                        });
                    }

                    @Override
                    public void cancel() {

                    }
                }, "确定删除所有召唤回复信息吗？");
                confirmDialog.setConfirmText("确认");
                confirmDialog.show();

            }
        });
    }

    /**
     * Reverses the "co.user." prefix because the cache is keyed by the bare id, e.g.
     * "co.user.1001" removes user 1001.
     */
    private void removeCachedConversations(List<String> ids) {
        for (String id : ids) {
            MemberCache.getInstance().removeUser(id.replace("co.user.", ""));
        }
    }

    private void refreshConversations() {
        List<LocalConversationBean> allConversations = MemberCache.getInstance().getConversations(false);
        List<LocalConversationBean> replyConversations = filterReplyConversations(allConversations);
        // Shows the tip only when a previous refresh had items and the count dropped, and only
        // until the "orderReplyTip" flag is saved. Example: lastCount 3, new size 2, flag unset
        // gives dialog shown and flag set; a later drop from 2 to 1 shows nothing. The first
        // refresh, with lastCount 0, never shows it.
        if (lastCount > 0 && replyConversations.size() < lastCount && !ConstantPrefs.getBoolean2("orderReplyTip")) {
            MessageDialog messageDialog = new MessageDialog(this, null, "回复接单消息后，消息在消息列表显示。");
            messageDialog.show();
            ConstantPrefs.putBoolean("orderReplyTip", true);
        }

        lastCount = replyConversations.size();

        // Ends the spinner for refreshes started by a swipe and by a resume alike.
        swipeLayout.setRefreshing(false);

        if (replyConversations.size() > 0) {
            layoutNoData.setVisibility(View.GONE);
        } else {
            layoutNoData.setVisibility(View.VISIBLE);
        }

        conversations = replyConversations;
        conversationListView.updateConversations(replyConversations);
    }

    /**
     * Returns a new list, never null; null input gives an empty list. Only conversations whose
     * last message type is "1" are kept, then sorted by the bean's natural ordering. When the
     * signed-in user's sex value is 2, every item is skipped and the result is empty.
     */
    protected List<LocalConversationBean> filterReplyConversations(List<LocalConversationBean> conversations) {
        if (conversations == null) {
            return new ArrayList<>();
        }

        List<LocalConversationBean> copy = new ArrayList<>();
        for (LocalConversationBean conversation : conversations) {
            if (MyApplication.getInstance().getUserInfo().getSex() == 2) {
                continue;
            }
            if ("1".equals(conversation.getLastMsgType())) {
                copy.add(conversation);
            }
        }
        Collections.sort(copy);

        return copy;
    }

    /**
     * Deletes one conversation by its bare user id. On success or error the user is dropped from
     * MemberCache and the list refreshed, and an error also shows its message as a toast. An
     * exception thrown by the call itself is only logged.
     */
    private void deleteConversation(String userId) {
        String id = "co.user." + userId;
        try {
            AdapterClient.getInstance().chatManager().deleteConversation(id, true, new AdapterCallBack() {
                @Override
                public void onSuccess() {
                    MemberCache.getInstance().removeUser(userId);
                    refreshConversations();
                }

                @Override
                public void onError(int i, String s) {
                    showToast(s);
                    MemberCache.getInstance().removeUser(userId);
                    refreshConversations();
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The list is the only view registered for a context menu here, which is what the cast to
        // AdapterContextMenuInfo relies on.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        LocalConversationBean conversation = conversationListView.getConversation(menuInfo.position);
        // A position with no conversation is consumed without action; every path returns true,
        // marking the item handled.
        if (conversation == null) {
            return true;
        }

        if (item.getItemId() == R.id.delete_message) {
            deleteConversation(conversation.getConversationId());
        }
        return true;
    }

}
