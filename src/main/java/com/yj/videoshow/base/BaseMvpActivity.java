/*
 * Runs a fixed start-up order for its subclasses: layout, presenter creation and attachment,
 * initViews, then the camera and microphone request. Granting it calls onReadyToStart; denying it
 * shows a toast and finishes the screen. It implements BaseView's feedback with toasts and one
 * reusable, non-cancellable progress dialog. On destroy it detaches the presenter and closes that
 * dialog.
 */
package com.yj.videoshow.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util.PermissionGroups;
import permission.PermissionRequester;
import presenter.BasePresenter;
import views.BaseView;

/**
 * Base of the live show module's screens: sets the layout, makes the presenter and gives it this
 * view, lets the subclass find its views, then asks for the camera and microphone a live stream
 * needs; once they are granted the screen is ready to start (onReadyToStart). Without them the
 * screen closes.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    protected P presenter;
    private ProgressDialog progressDialog;

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    public abstract void initViews();

    /** Camera and microphone are granted: the preview and the screen's first calls may start. */
    public abstract void onReadyToStart();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so initViews can find its views.
        setContentView(getLayoutId());
        presenter = createPresenter();
        // createPresenter may return null; every presenter use in this class is guarded, so a
        // screen can run without one.
        if (presenter != null) {
            presenter.attachView(this);
        }
        // The presenter is already attached at this point, so initViews may use it.
        initViews();
        PermissionRequester.request(this, "直播需要相机和麦克风权限", PermissionGroups.cameraAndAudioPermissions(),
                new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        onReadyToStart();
                    }

                    @Override
                    public void onDenied() {
                        showToast("未获得相机和麦克风权限，无法直播");
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        // Closing the dialog before the activity goes keeps its window from outliving the
        // activity.
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages, such as the one showLoading passes, show no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgress(String msg) {
        // Skipped while finishing, since the dialog would open on a window that is going away.
        if (isFinishing()) {
            return;
        }
        // One dialog is made on first use and then reused, so repeated calls change its message
        // rather than stacking dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    public void showLoading() {
        showProgress("");
    }

    public void hideLoading() {
        dismissProgress();
    }
}
