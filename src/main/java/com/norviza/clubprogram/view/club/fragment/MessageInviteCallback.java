/*
 * Passes the chat SDK's result to the fragment's UI thread. Success and error both post an
 * InviteReplyRunnable, with the message on success and null on error, so the runnable handles both
 * outcomes.
 */
package com.norviza.clubprogram.view.club.fragment;

import com.imadapter.chat.AdapterMessage;
import com.imadapter.wrapper.AdapterValueCallback;

/**
 * Receives the stored open-invite message of a pub chat once the invite was answered
 * (inviteType 1 accepted, 2 refused) and updates it on the UI thread (InviteReplyRunnable).
 */
class MessageInviteCallback implements AdapterValueCallback<AdapterMessage> {
    final PubChatFragment fragment;
    final int inviteType;

    MessageInviteCallback(PubChatFragment fragment, int inviteType) {
        this.fragment = fragment;
        this.inviteType = inviteType;
    }

    @Override
    public void onSuccess(AdapterMessage message) {
        // A fragment that is no longer attached has no activity, and the result is then dropped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new InviteReplyRunnable(this, message));
        }
    }

    @Override
    public void onError(int code, String error) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new InviteReplyRunnable(this, null));
        }
    }
}
