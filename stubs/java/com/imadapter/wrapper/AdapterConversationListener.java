// Stands in for the chat SDK (Hyphenate/Easemob, not served by Maven Central): its conversation listener (EMConversationListener).
package com.imadapter.wrapper;

/** Told when the logged-in user's conversations change (a message came, went or was deleted). */
public interface AdapterConversationListener {
    void onCoversationUpdate();

    default void onConversationRead(String from, String to) {
    }
}
