/*
 * Applies a reply to an open-invite message: run returns if the message is null. Otherwise it
 * updates the invite's local status and the fragment's state, then refreshes the message list.
 */
package com.norviza.clubprogram.view.club.fragment;

import com.imadapter.chat.AdapterMessage;

import im.ChatMessageFactory;

class InviteReplyRunnable implements Runnable {
    final MessageInviteCallback callback;
    final AdapterMessage inviteMessage;
    
    InviteReplyRunnable(MessageInviteCallback callback, AdapterMessage message) {
        this.callback = callback;
        this.inviteMessage = message;
    }

    @Override
    public void run() {
        if (inviteMessage == null) {
            return;
        }
        // Type 1 ends the chat, sets invite status 3, marks the message 2 and notifies the sender.
        // Type 2 only marks the message 3.
        if (callback.inviteType == 1) {
            callback.fragment.chatEnded = true;
            callback.fragment.pubUserInfo.setOpenInviteStatus(3);
            inviteMessage.setLocalAttribute("message_invite_status",2);
            ChatMessageFactory.sendInviteAcceptMessage(inviteMessage.getFrom(),String.valueOf(callback.fragment.pubUserInfo.getTargetUserRealId()),null,null);
        } else if (callback.inviteType == 2){
            inviteMessage.setLocalAttribute("message_invite_status",3);
        }
        callback.fragment.messageList.notifyNewMessage();
    }
}
