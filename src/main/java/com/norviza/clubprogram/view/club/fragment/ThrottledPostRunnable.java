/*
 * Posted by ThrottledPostTask: closes the upload dialog, then sends the media message described by
 * that task's fields.
 */
package com.norviza.clubprogram.view.club.fragment;

class ThrottledPostRunnable implements Runnable {
    final ThrottledPostTask task;

    ThrottledPostRunnable(ThrottledPostTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.dismissUploadDialog();
        task.fragment.sendMediaMessage(task.path, task.type, task.width, task.height, task.size);
    }
}
