/*
 * Reacts to the storage permission request made before a video download. When it is granted, the
 * text after the URL's last slash is passed as the file name argument to the activity's download.
 * When it is denied, a dialog offers to open the app settings.
 */
package com.norviza.clubprogram.view.main.activity;

import app.util.AppUtils;
import app.util.DialogHelper;

import android.content.DialogInterface;

import permission.PermissionRequester;

class DownloadPermissionCallback implements PermissionRequester.PermissionCallback {
    final VideoActivity videoActivity;

    DownloadPermissionCallback(VideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public void onGranted() {
        String url = videoActivity.videoUrl;

        // With no slash, lastIndexOf gives -1 and startIndex becomes 0, so the whole URL is
        // passed.
        int startIndex = url.lastIndexOf("/") + 1;

        String substring = url.substring(startIndex);

        videoActivity.downloadVideo(videoActivity.videoUrl, substring);
    }

    @Override
    public void onDenied() {
        DialogHelper.createAlertDialog(videoActivity, "去申请权限", "写入权限被你禁止了，无法下载视频，是否要去重新设置？",
                this::openAppSettings).show();
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        AppUtils.openAppSettings(videoActivity);
        dialog.dismiss();
    }
}
