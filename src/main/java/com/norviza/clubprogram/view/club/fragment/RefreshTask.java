/*
 * Runnable that, when run, asks the held chat fragment to load more messages.
 */
package com.norviza.clubprogram.view.club.fragment;

class RefreshTask implements Runnable{
    final EaseChatFragment fragment;

    RefreshTask(EaseChatFragment fragment){
        this.fragment= fragment;
    }
    @Override
    public void run() {
        fragment.loadMoreMessages();
    }
}
