// Stands in for the chat SDK's server (Hyphenate/Easemob IM server), in process: it keeps every user's conversations and routes messages.
package com.imadapter.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The in-process chat server. Each user has a store of conversations (what the real SDK keeps in
 * its local database after syncing). A message sent by anyone goes through {@link #deliver}: the
 * recipient's copy is stored as unread, and when the recipient is the user logged in on the
 * {@link AdapterClient}, its message listeners hear of it at once; otherwise they hear of it at
 * the recipient's next login, as the SDK hands over the messages that came while offline. Tests
 * make another user's message arrive the same way:
 *
 * <pre>
 * AdapterMessage m = AdapterMessage.createTxtSendMessage("hi", "co.user.7"); // to the logged-in user
 * m.setFrom("co.user.8");
 * m.setAttribute("message_type", "text");
 * AdapterServer.getInstance().deliver(m);
 * </pre>
 */
public final class AdapterServer {
    private static final AdapterServer INSTANCE = new AdapterServer();

    private final Map<String, Map<String, AdapterConversation>> stores = new HashMap<>();
    private final Map<String, Set<String>> groupMembers = new HashMap<>();
    private final Map<String, Boolean> noDisturb = new HashMap<>();
    private final Map<String, Set<String>> noPushGroups = new HashMap<>();
    /** The messages each user got while not logged in, until the user's next login. */
    private final Map<String, List<AdapterMessage>> offline = new HashMap<>();

    private AdapterServer() {
    }

    public static AdapterServer getInstance() {
        return INSTANCE;
    }

    /**
     * Routes a message from its sender: to its {@code to} user for a single chat, to every member
     * but the sender for a group (to the logged-in user when the group's members are not known);
     * a message to be delivered online only reaches the logged-in user alone.
     */
    public void deliver(AdapterMessage message) {
        List<String> recipients = new ArrayList<>();
        boolean group = message.getChatType() != AdapterMessage.ChatType.Chat;
        if (group) {
            synchronized (this) {
                Set<String> members = groupMembers.get(message.getTo());
                if (members != null) {
                    recipients.addAll(members);
                }
            }
            String current = AdapterClient.getInstance().getCurrentUser();
            if (recipients.isEmpty() && current != null) {
                recipients.add(current);
            }
            recipients.remove(message.getFrom());
        } else if (message.getTo() != null) {
            recipients.add(message.getTo());
        }
        for (String recipient : recipients) {
            if (message.isDeliverOnlineOnly() && !recipient.equals(AdapterClient.getInstance().getCurrentUser())) {
                continue;
            }
            AdapterMessage copy = message.copyForRecipient();
            String conversationId = group ? message.getTo() : message.getFrom();
            AdapterConversation conversation = conversation(recipient, conversationId,
                    group ? AdapterConversation.AdapterConversationType.GroupChat
                            : AdapterConversation.AdapterConversationType.Chat, true);
            if (!conversation.insertMessage(copy)) {
                continue;
            }
            if (recipient.equals(AdapterClient.getInstance().getCurrentUser())) {
                AdapterClient.getInstance().chatManager().onMessagesReceived(Collections.singletonList(copy));
            } else {
                synchronized (this) {
                    offline.computeIfAbsent(recipient, k -> new ArrayList<>()).add(copy);
                }
            }
        }
    }

    /** The messages the user got while not logged in, handed over once (at login). */
    synchronized List<AdapterMessage> takeOffline(String user) {
        List<AdapterMessage> messages = offline.remove(user);
        return messages == null ? new ArrayList<>() : messages;
    }

    /** The messages a user holds in one conversation (for the app's server and tests); empty when none. */
    public synchronized List<AdapterMessage> messagesOf(String user, String conversationId) {
        AdapterConversation conversation = conversations(user).get(conversationId);
        return conversation == null ? new ArrayList<>() : conversation.getAllMessages();
    }

    /** All conversations of a user, in the order they were started. */
    synchronized Map<String, AdapterConversation> conversations(String user) {
        Map<String, AdapterConversation> store = stores.get(user);
        if (store == null) {
            store = new LinkedHashMap<>();
            stores.put(user, store);
        }
        return store;
    }

    synchronized AdapterConversation conversation(String user, String id,
                                                  AdapterConversation.AdapterConversationType type, boolean create) {
        Map<String, AdapterConversation> store = conversations(user);
        AdapterConversation conversation = store.get(id);
        if (conversation == null && create) {
            conversation = new AdapterConversation(id, type);
            store.put(id, conversation);
        }
        return conversation;
    }

    synchronized void removeConversation(String user, String id) {
        conversations(user).remove(id);
    }

    /**
     * Puts a user in a group, as the app's server does when someone joins a club: the user gets
     * the group's messages from then on.
     */
    public synchronized void addGroupMember(String groupId, String user) {
        Set<String> members = groupMembers.get(groupId);
        if (members == null) {
            members = new LinkedHashSet<>();
            groupMembers.put(groupId, members);
        }
        members.add(user);
    }

    synchronized List<String> groupsOf(String user) {
        List<String> groups = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : groupMembers.entrySet()) {
            if (entry.getValue().contains(user)) {
                groups.add(entry.getKey());
            }
        }
        return groups;
    }

    synchronized List<String> noPushGroups(String user) {
        Set<String> groups = noPushGroups.get(user);
        return groups == null ? new ArrayList<>() : new ArrayList<>(groups);
    }

    synchronized void setNoPushGroups(String user, List<String> groupIds, boolean noPush) {
        Set<String> groups = noPushGroups.get(user);
        if (groups == null) {
            groups = new LinkedHashSet<>();
            noPushGroups.put(user, groups);
        }
        if (noPush) {
            groups.addAll(groupIds);
        } else {
            groups.removeAll(groupIds);
        }
    }

    synchronized boolean isNoDisturb(String user) {
        Boolean on = noDisturb.get(user);
        return on != null && on;
    }

    synchronized void setNoDisturb(String user, boolean on) {
        noDisturb.put(user, on);
    }
}
