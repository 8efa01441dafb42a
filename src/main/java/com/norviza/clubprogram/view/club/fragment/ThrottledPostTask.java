/*
 * Schedules one media send on the fragment's uiHandler, spacing sends through the fragment's
 * shared lastTick timestamp, and does nothing once the upload is cancelled.
 */
package com.norviza.clubprogram.view.club.fragment;

class ThrottledPostTask implements Runnable {

    final EaseChatFragment fragment;
    final String path;
    final int type;
    final int width;
    final int height;
    final int size;

    ThrottledPostTask(EaseChatFragment fragment, String path, int type, int width, int height, int size) {
        this.fragment = fragment;
        this.path = path;
        this.type = type;
        this.width = width;
        this.height = height;
        this.size = size;
    }

    @Override
    public void run() {
        if (fragment.uploadCancelled) {
            return;
        }
        // Spaces consecutive posts at least 200 ms apart.
        long delay;
        // Example: lastTick 1000 and now 1050 give lastTick 1200 and delay 150; another task at
        // 1060 then gives lastTick 1400 and delay 340.
        if (System.currentTimeMillis() - fragment.lastTick < 200) {
            fragment.lastTick += 200;
            delay = fragment.lastTick - System.currentTimeMillis();
        } else {
            fragment.lastTick = System.currentTimeMillis();
            delay = 0;
        }
        fragment.uiHandler.postDelayed(new ThrottledPostRunnable(this), delay);
    }
}
