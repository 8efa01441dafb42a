// Stands in for the chat SDK (Hyphenate/Easemob, not served by Maven Central): its message listener (EMMessageListener).
package com.imadapter;

import com.imadapter.chat.AdapterMessage;

import java.util.List;

/**
 * Told by {@link com.imadapter.chat.AdapterChatManager} about the logged-in user's messages:
 * arrived from others, sent by this client, changed, deleted.
 */
public interface AdapterMessageListener {
    void onMessageReceived(List<AdapterMessage> messages);

    /** Command messages; the app sends none of its own kind, so none arrive. */
    default void onCmdMessageReceived(List<AdapterMessage> messages) {
    }

    default void onMessageChange(AdapterMessage message) {
    }

    default void onMessageChanged(AdapterMessage message, Object change) {
    }

    default void onMessageSend(AdapterMessage message) {
    }

    default void onMessageDelete(List<AdapterMessage> messages) {
    }

    /** Read receipts; the in-process server sends none. */
    default void onMessageRead(List<AdapterMessage> messages) {
    }

    /** Delivery receipts; the in-process server sends none. */
    default void onMessageDelivered(List<AdapterMessage> messages) {
    }

    /** Recalls; the in-process server has none. */
    default void onMessageRecalled(List<AdapterMessage> messages) {
    }
}
