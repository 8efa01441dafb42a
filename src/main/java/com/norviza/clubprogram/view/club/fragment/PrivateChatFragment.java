/*
 * Adds one entry point to EaseConversationListFragment that forwards a sender id to its user-info
 * update.
 */
package com.norviza.clubprogram.view.club.fragment;

/**
 * The private chats of PrivateChatActivity: the one-to-one conversations, refreshed when a message
 * arrives; a message from someone not known yet first loads that user's profile.
 */
public class PrivateChatFragment extends EaseConversationListFragment {

    /** userId: the sender, without "co.user.". */
    public void handleIncomingMessage(String userId) {
        // Passed on unchanged, so the caller strips the prefix first.
        onUserInfoUpdated(userId);
    }
}
