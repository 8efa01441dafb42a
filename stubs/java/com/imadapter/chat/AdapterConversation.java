// Stands in for the chat SDK (Hyphenate/Easemob, not served by Maven Central): its conversation (EMConversation).
package com.imadapter.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages one user holds with one peer or group, oldest first, as the in-process server keeps
 * them. Unread messages are the received ones not yet marked read.
 */
public class AdapterConversation {

    public enum AdapterConversationType {Chat, GroupChat}

    private final String conversationId;
    private final AdapterConversationType type;
    private final List<AdapterMessage> messages = new ArrayList<>();
    /** Set when the conversation was deleted but its messages kept; a new message shows it again. */
    private boolean hidden;

    AdapterConversation(String conversationId, AdapterConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public AdapterConversationType getType() {
        return type;
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (AdapterMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (AdapterMessage message : messages) {
            message.setUnread(false);
        }
    }

    /** A copy of all messages, oldest first. */
    public synchronized List<AdapterMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized AdapterMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized AdapterMessage getLatestMessageFromOthers() {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).direct() == AdapterMessage.Direct.RECEIVE) {
                return messages.get(i);
            }
        }
        return null;
    }

    /** Puts a message in its place by time without telling anyone, as a local insert does. */
    synchronized boolean insertMessage(AdapterMessage message) {
        if (find(message.getMsgId()) != null) {
            return false;
        }
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        messages.add(index, message);
        hidden = false;
        return true;
    }

    /** Replaces the stored message with the same id by this one. */
    public boolean updateMessage(AdapterMessage message) {
        synchronized (this) {
            int index = indexOf(message.getMsgId());
            if (index < 0) {
                return false;
            }
            messages.set(index, message);
        }
        AdapterClient.getInstance().chatManager().onMessageChanged(message);
        return true;
    }

    public void removeMessage(String msgId) {
        AdapterMessage removed;
        synchronized (this) {
            int index = indexOf(msgId);
            if (index < 0) {
                return;
            }
            removed = messages.remove(index);
        }
        AdapterClient.getInstance().chatManager().onMessagesDeleted(java.util.Collections.singletonList(removed));
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }

    synchronized boolean contains(AdapterMessage message) {
        return messages.contains(message);
    }

    synchronized AdapterMessage find(String msgId) {
        int index = indexOf(msgId);
        return index < 0 ? null : messages.get(index);
    }

    /** Up to {@code pageSize} messages older than {@code before} (all, when null), oldest first. */
    synchronized List<AdapterMessage> page(AdapterMessage before, int pageSize) {
        int end = messages.size();
        if (before != null) {
            int index = indexOf(before.getMsgId());
            end = index < 0 ? 0 : index;
        }
        int start = Math.max(0, end - pageSize);
        return new ArrayList<>(messages.subList(start, end));
    }

    synchronized boolean remove(AdapterMessage message) {
        int index = indexOf(message.getMsgId());
        if (index < 0) {
            return false;
        }
        messages.remove(index);
        return true;
    }

    boolean isHidden() {
        return hidden;
    }

    void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    private int indexOf(String msgId) {
        if (msgId == null) {
            return -1;
        }
        for (int i = 0; i < messages.size(); i++) {
            if (msgId.equals(messages.get(i).getMsgId())) {
                return i;
            }
        }
        return -1;
    }
}
