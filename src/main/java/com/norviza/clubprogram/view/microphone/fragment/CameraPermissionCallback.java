/*
 * Handles the result of the camera permission request made by the face row of
 * AuthenticationFragment. When permission is granted, it opens the camera from the fragment with
 * request code 1, which the fragment's onActivityResult handles. When permission is denied, it
 * shows a dialog whose confirm button opens the app settings and then closes the dialog.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import app.util.AppUtils;
import app.util.DialogHelper;

import android.content.DialogInterface;

import com.norviza.clubprogram.view.main.activity.CameraActivity;

import permission.PermissionRequester;

class CameraPermissionCallback implements PermissionRequester.PermissionCallback {
    final AuthenticationFragment fragment;

    CameraPermissionCallback(AuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDenied() {
        DialogHelper.createAlertDialog(fragment.getActivity(),
                "去申请权限",
                "相机权限被你禁止了，无法完成拍照功能，是否要去重新设置？",
                this::onGoSettingsClicked
        ).show();
    }

    @Override
    public void onGranted() {
        // The camera is started from the fragment rather than the activity, so the result comes
        // back to the fragment's onActivityResult.
        CameraActivity.startFromFragment(fragment, true, 1);
    }

    private void onGoSettingsClicked(DialogInterface dialog, int which) {
        AppUtils.goToAppSettings(fragment.getActivity());
        dialog.dismiss();
    }
}
