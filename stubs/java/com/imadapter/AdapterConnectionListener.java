// Stands in for the chat SDK (Hyphenate/Easemob, not served by Maven Central): its connection listener (EMConnectionListener).
package com.imadapter;

/** Told when the client connects (at login) and when it is logged out. */
public interface AdapterConnectionListener {
    void onConnected();

    void onDisconnected(int error);

    default void onTokenExpired() {
    }

    default void onTokenWillExpire() {
    }

    default void onLogout(int errorCode) {
    }
}
