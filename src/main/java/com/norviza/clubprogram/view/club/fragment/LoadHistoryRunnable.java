/*
 * Lets a Handler post a deferred history load that calls loadHistoryMessages.
 */
package com.norviza.clubprogram.view.club.fragment;

class LoadHistoryRunnable implements Runnable {
    final PubChatFragment fragment;

    LoadHistoryRunnable(PubChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadHistoryMessages();
    }
}
