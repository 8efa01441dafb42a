// Stands in for the chat SDK (Hyphenate/Easemob, not served by Maven Central): its chat manager (EMChatManager).
package com.imadapter.chat;

import android.os.Handler;
import android.os.Looper;

import com.imadapter.AdapterCallBack;
import com.imadapter.AdapterMessageListener;
import com.imadapter.wrapper.AdapterConversationListener;
import com.imadapter.wrapper.AdapterValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The logged-in user's messages and conversations, kept by {@link AdapterServer}. Callbacks and
 * listeners are called on the calling thread (the real SDK uses its own threads; callers post to
 * the UI thread either way), but for the history's pages, which answer later on the main thread.
 */
public class AdapterChatManager {
    static final int USER_NOT_LOGIN = 201;
    static final int MESSAGE_INVALID = 500;

    private final AdapterClient client;
    private final List<AdapterMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<AdapterConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    AdapterChatManager(AdapterClient client) {
        this.client = client;
    }

    public void addMessageListener(AdapterMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(AdapterMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void addConversationEventListener(AdapterConversationListener listener) {
        if (listener != null && !conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    public void removeConversationEventListener(AdapterConversationListener listener) {
        conversationListeners.remove(listener);
    }

    // ---- sending ----

    /**
     * Sends a message of the logged-in user: it is stored in the sender's conversation, the
     * listeners hear {@code onMessageSend}, the server delivers it, and the message's status
     * callback answers. Without a login the message fails (status 2, error 201).
     */
    public void sendMessage(AdapterMessage message) {
        String user = client.getCurrentUser();
        AdapterCallBack callback = message.getMessageStatusCallback();
        if (user == null) {
            message.setStatus(2);
            if (callback != null) {
                callback.onError(USER_NOT_LOGIN, "User is not logged in");
            }
            return;
        }
        message.setFrom(user);
        message.setDirection(AdapterMessage.Direct.SEND);
        message.setUnread(false);
        message.setStatus(0);
        AdapterConversation conversation = AdapterServer.getInstance().conversation(user, message.getTo(),
                message.getChatType() == AdapterMessage.ChatType.Chat
                        ? AdapterConversation.AdapterConversationType.Chat
                        : AdapterConversation.AdapterConversationType.GroupChat, true);
        conversation.insertMessage(message);
        for (AdapterMessageListener listener : messageListeners) {
            listener.onMessageSend(message);
        }
        AdapterServer.getInstance().deliver(message);
        onConversationsChanged();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Stores a message made on this device without sending it (a tip, a failed upload). The
     * listeners are told as of a sent or a received message, by its direction, so open chats show it.
     */
    public void saveMessage(AdapterMessage message) {
        String user = client.getCurrentUser();
        if (user == null) {
            return;
        }
        AdapterServer.getInstance().conversation(user, message.conversationId(),
                message.getChatType() == AdapterMessage.ChatType.Chat
                        ? AdapterConversation.AdapterConversationType.Chat
                        : AdapterConversation.AdapterConversationType.GroupChat, true).insertMessage(message);
        if (message.direct() == AdapterMessage.Direct.SEND) {
            for (AdapterMessageListener listener : messageListeners) {
                listener.onMessageSend(message);
            }
            onConversationsChanged();
        } else {
            onMessagesReceived(Collections.singletonList(message));
        }
    }

    /** Stores messages sent elsewhere (by the app's server) as sent by this user; answers once. */
    public void saveSendMessages(List<AdapterMessage> messages, AdapterValueCallback<AdapterMessage> callback) {
        if (client.getCurrentUser() == null) {
            callback.onError(USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        AdapterMessage last = null;
        for (AdapterMessage message : messages) {
            message.setDirection(AdapterMessage.Direct.SEND);
            saveMessage(message);
            last = message;
        }
        callback.onSuccess(last);
    }

    // ---- conversations ----

    /** The conversation with {@code conversationId}, or null when there is none. */
    public AdapterConversation getConversation(String conversationId) {
        String user = client.getCurrentUser();
        if (user == null || conversationId == null) {
            return null;
        }
        return AdapterServer.getInstance().conversation(user, conversationId, null, false);
    }

    public AdapterConversation getConversation(String conversationId, AdapterConversation.AdapterConversationType type) {
        // The type is ignored, so the id alone picks the conversation, where the SDK also matches
        // the type; no conversation is made.
        return getConversation(conversationId);
    }

    /** The conversation with {@code conversationId}, made when there is none yet. */
    public void getConversation(String conversationId, AdapterValueCallback<AdapterConversation> callback) {
        String user = client.getCurrentUser();
        if (user == null) {
            callback.onError(USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        callback.onSuccess(AdapterServer.getInstance().conversation(user, conversationId,
                AdapterConversation.AdapterConversationType.Chat, true));
    }

    /** The conversations shown in a list: those not deleted, by id. */
    public Map<String, AdapterConversation> getAllConversations() {
        Map<String, AdapterConversation> result = new LinkedHashMap<>();
        String user = client.getCurrentUser();
        if (user == null) {
            return result;
        }
        synchronized (AdapterServer.getInstance()) {
            for (AdapterConversation conversation : AdapterServer.getInstance().conversations(user).values()) {
                if (!conversation.isHidden()) {
                    result.put(conversation.conversationId(), conversation);
                }
            }
        }
        return result;
    }

    /** Unread messages over all conversations of the logged-in user. */
    public int getUnreadMessageCount() {
        int count = 0;
        for (AdapterConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void markAllMessagesAsRead(String conversationId) {
        AdapterConversation conversation = getConversation(conversationId);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }

    /**
     * Deletes a conversation. With {@code deleteMessages} false its messages are kept and the
     * conversation comes back with the next message.
     */
    public boolean deleteConversation(String conversationId, boolean deleteMessages) {
        String user = client.getCurrentUser();
        AdapterConversation conversation = getConversation(conversationId);
        if (conversation == null) {
            return false;
        }
        if (deleteMessages) {
            AdapterServer.getInstance().removeConversation(user, conversationId);
        } else {
            conversation.markAllMessagesAsRead();
            conversation.setHidden(true);
        }
        onConversationsChanged();
        return true;
    }

    public void deleteConversation(String conversationId, boolean deleteMessages, AdapterCallBack callback) {
        if (client.getCurrentUser() == null) {
            if (callback != null) {
                callback.onError(USER_NOT_LOGIN, "User is not logged in");
            }
            return;
        }
        deleteConversation(conversationId, deleteMessages);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void deleteConversations(List<String> conversationIds, boolean deleteMessages, AdapterCallBack callback) {
        if (client.getCurrentUser() == null) {
            if (callback != null) {
                callback.onError(USER_NOT_LOGIN, "User is not logged in");
            }
            return;
        }
        for (String id : conversationIds) {
            deleteConversation(id, deleteMessages);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    // ---- messages ----

    public void getMessage(String msgId, AdapterValueCallback<AdapterMessage> callback) {
        AdapterMessage message = findMessage(msgId);
        if (message == null) {
            callback.onError(MESSAGE_INVALID, "message " + msgId + " not found");
        } else {
            callback.onSuccess(message);
        }
    }

    /** The last {@code count} messages with {@code conversationId}, oldest first. */
    public void loadMsgFromDbByUserId(String conversationId, int count, AdapterValueCallback<List<AdapterMessage>> callback) {
        AdapterConversation conversation = getConversation(conversationId);
        callback.onSuccess(conversation == null ? new ArrayList<>() : conversation.page(null, count));
    }

    /**
     * A page of up to {@code pageSize} messages older than {@code oldest} (the newest page when
     * null), oldest first, so that element 0 is the cursor of the next page. {@code syncSeconds}
     * is how far back the real SDK first pulls from its server; this server's messages are
     * already here, and the page is answered after the caller goes on, as the real SDK's is.
     */
    public void loadMoreOldMsgFromDB(String conversationId, AdapterMessage oldest, int pageSize, long syncSeconds,
                                     AdapterValueCallback<List<AdapterMessage>> callback) {
        if (client.getCurrentUser() == null) {
            callback.onError(USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        AdapterConversation conversation = getConversation(conversationId);
        List<AdapterMessage> page = conversation == null ? new ArrayList<>() : conversation.page(oldest, pageSize);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(page));
    }

    public void deleteMsg(AdapterMessage message, AdapterCallBack callback) {
        deleteMsgs(Collections.singletonList(message), callback);
    }

    public void deleteMsgs(List<AdapterMessage> messages, AdapterCallBack callback) {
        List<AdapterMessage> removed = new ArrayList<>();
        String user = client.getCurrentUser();
        if (user != null) {
            for (AdapterMessage message : messages) {
                AdapterConversation conversation = getConversation(message.conversationId());
                if (conversation != null && conversation.remove(message)) {
                    removed.add(message);
                }
            }
        }
        if (!removed.isEmpty()) {
            onMessagesDeleted(removed);
        }
        if (callback != null) {
            if (user == null) {
                callback.onError(USER_NOT_LOGIN, "User is not logged in");
            } else {
                callback.onSuccess();
            }
        }
    }

    // ---- from the server and the stored messages ----

    void onMessagesReceived(List<AdapterMessage> messages) {
        for (AdapterMessageListener listener : messageListeners) {
            listener.onMessageReceived(messages);
        }
        onConversationsChanged();
    }

    void onMessageChanged(AdapterMessage message) {
        AdapterConversation conversation = getConversation(message.conversationId());
        if (conversation == null || conversation.find(message.getMsgId()) != message) {
            return;
        }
        for (AdapterMessageListener listener : messageListeners) {
            listener.onMessageChange(message);
            listener.onMessageChanged(message, null);
        }
    }

    void onMessagesDeleted(List<AdapterMessage> messages) {
        for (AdapterMessageListener listener : messageListeners) {
            listener.onMessageDelete(messages);
        }
        onConversationsChanged();
    }

    private void onConversationsChanged() {
        for (AdapterConversationListener listener : conversationListeners) {
            listener.onCoversationUpdate();
        }
    }

    private AdapterMessage findMessage(String msgId) {
        if (msgId == null) {
            return null;
        }
        for (AdapterConversation conversation : getAllConversationsIncludingDeleted()) {
            AdapterMessage message = conversation.find(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    private List<AdapterConversation> getAllConversationsIncludingDeleted() {
        String user = client.getCurrentUser();
        if (user == null) {
            return new ArrayList<>();
        }
        synchronized (AdapterServer.getInstance()) {
            return new ArrayList<>(AdapterServer.getInstance().conversations(user).values());
        }
    }
}
