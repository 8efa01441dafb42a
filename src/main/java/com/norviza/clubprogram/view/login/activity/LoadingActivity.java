/*
 * Startup screen that clears the chat cache, then either asks for privacy consent or loads startup
 * data right away. Device identifiers are uploaded to the presenter only once consent exists. The
 * upload happens either in the consent dialog's confirm callback or directly in initData when
 * consent was already given, with the same argument list in both places. LoadingView callbacks
 * choose the next screen: after startup data loads, a logged-in user goes through startNavigation
 * and anyone else goes to LoginActivity; a failure shows a blocking alert that retries the load.
 */
package com.norviza.clubprogram.view.login.activity;

import device.ImeiProvider;

import app.chat.ChatManager;
import app.chat.MemberCache;
import app.util.AppUtils;
import app.util.DeviceIdentity;
import app.util.DeviceInfo;
import app.util.DeviceInfo2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.imadapter.chat.AdapterClient;
import com.imadapter.util.AdapterUtils;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.club.activity.VideoCallActivity;
import com.norviza.clubprogram.view.club.activity.VoiceCallActivity;
import com.norviza.clubprogram.view.login.dialog.PersonalDialogFragment;

import presenter.LoadingPresenter;

import presenter.LoadingView;

public class LoadingActivity extends BaseMvpActivity<LoadingPresenter> implements LoadingView {

    /**
     * Kept and reused, so each repeated network error builds its alert from the same builder.
     */
    private AlertDialog.Builder dialogBuilder;


    @Override
    protected void hideLoading() {
        super.hideLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void initData() {

        MemberCache.getInstance().setLooper(getMainLooper());

        // 判断缓存是否存在
        if (ChatManager.getInstance().getCache() != null) {
            ChatManager.getInstance().getCache().clear();
        }


        // Without consent, nothing below is initialised or uploaded until the user confirms in the
        // dialog.
        if (AppUtils.isPrivacyAgreed() == false) {
            PersonalDialogFragment privacyDialog = new PersonalDialogFragment();
            privacyDialog.show(getSupportFragmentManager(), "PersonalDialogFragment");
            privacyDialog.setCallback(new PersonalDialogFragment.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // App services are started only after consent, and only then is startup data
                    // requested.
                    MyApplication.getInstance().initAppServices();
                    presenter.loadStartupData();

                    ImeiProvider.init(MyApplication.getInstance());

                    // With no OAID stored, it is fetched asynchronously and the upload waits for
                    // the callback's value; otherwise the stored value is used at once. Image
                    // config is initialised just before each upload.
                    if (TextUtils.isEmpty(DeviceIdentity.getOaid(MyApplication.getInstance().getApplicationContext()))) {
                        DeviceIdentity.fetchOaid(LoadingActivity.this, new DeviceIdentity.IdCallback() {
                            @Override
                            public void onIdResult(String oaidValue) {
                                MyApplication.getInstance().initImageConfig();
                                presenter.uploadDeviceInfo(DeviceIdentity.getImei(LoadingActivity.this), oaidValue, (DeviceIdentity.getDeviceId2(MyApplication.getInstance().getApplicationContext())), (DeviceInfo2.getModel()), (AppUtils.getAppVersion()), (DeviceIdentity.getUserAgent()), (DeviceInfo.getAndroidId(MyApplication.getInstance())));
                            }
                        });

                    } else {
                        MyApplication.getInstance().initImageConfig();
                        presenter.uploadDeviceInfo(DeviceIdentity.getImei(LoadingActivity.this),  (DeviceIdentity.getOaid(LoadingActivity.this)), (DeviceIdentity.getDeviceId2(MyApplication.getInstance().getApplicationContext())), (DeviceInfo2.getModel()), (AppUtils.getAppVersion()), (DeviceIdentity.getUserAgent()), (DeviceInfo.getAndroidId(MyApplication.getInstance())));

                    }
                }
            });
            // Not cancelable, so pressing back cannot close the dialog and skip consent.
            privacyDialog.setCancelable(false);
        } else {
            presenter.loadStartupData();
        }





        debug.DebugLog.log("11111");
        // This check succeeds only when consent was given before this screen opened. The dialog's
        // callback cannot run while initData is still executing, so a first-time consent uploads
        // from onConfirm instead.
        if (AppUtils.isPrivacyAgreed()) {
            if (TextUtils.isEmpty(DeviceIdentity.getOaid(MyApplication.getInstance().getApplicationContext()))) {
                DeviceIdentity.fetchOaid(LoadingActivity.this, new DeviceIdentity.IdCallback() {
                    @Override
                    public void onIdResult(String oaidValue) {
                        MyApplication.getInstance().initImageConfig();
                        presenter.uploadDeviceInfo(DeviceIdentity.getImei(LoadingActivity.this), oaidValue, (DeviceIdentity.getDeviceId2(MyApplication.getInstance().getApplicationContext())), (DeviceInfo2.getModel()), (AppUtils.getAppVersion()), (DeviceIdentity.getUserAgent()), (DeviceInfo.getAndroidId(MyApplication.getInstance())));
                    }
                });

            } else {
                MyApplication.getInstance().initImageConfig();
                presenter.uploadDeviceInfo(DeviceIdentity.getImei(LoadingActivity.this),  (DeviceIdentity.getOaid(LoadingActivity.this)), (DeviceIdentity.getDeviceId2(MyApplication.getInstance().getApplicationContext())), (DeviceInfo2.getModel()), (AppUtils.getAppVersion()), (DeviceIdentity.getUserAgent()), (DeviceInfo.getAndroidId(MyApplication.getInstance())));

            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected LoadingPresenter createPresenter() {
        return new LoadingPresenter();
    }

    @Override
    public void onDeviceInfoUploaded() {

    }

    @Override
    public void onLoginResult(boolean isLogin, UserData loginInfo) {

    }

    @Override
    public void onStartupDataLoaded() {
        // Finishing here and after LoginActivity keeps back presses from returning to this screen.
        if (MyApplication.getInstance().isLoggedIn()) {
            startNavigation();

        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void onDeviceInfoFailed(String message) {

    }

    @Override
    public void onRequestComplete() {

    }

    @Override
    public void onStartupDataFailed() {
        // Both failure callbacks show the same retry alert.
        showNetworkError();
    }

    @Override
    public void onNetworkError() {
        showNetworkError();
    }

    @Override
    public void showError(String message) {

    }

    private void showNetworkError() {
        // No dialog is shown on an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(this);
        }
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage(("网络错误，请检查网络～"));
        dialogBuilder.setPositiveButton(com.imadapter.easeui.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK retries loadStartupData; if it fails again, a fresh dialog is created
                        // from the same builder.
                        presenter.loadStartupData();
                    }
                });

        // Not cancelable, so retrying is the only way out of the alert.
        dialogBuilder.setCancelable(false);
        dialogBuilder.create().show();
    }


    public void startNavigation() {
        // Runs on a new thread; because it is a lambda, this still refers to the activity in
        // startActivity and finish.
        new Thread(() -> {
            // Users of type 1 go to MainActivity; every other type goes to
            // WidthDrawUserLoginActivity.
            if (MyApplication.getInstance().getUserInfo().getType() == 1) {
                long firstTime = System.currentTimeMillis();
                long secondTime = System.currentTimeMillis();
                // The two timestamps are read one after the other, so their difference is about 0
                // ms, diff is about 1000, and the thread sleeps roughly one second.
                long diff = 1000L - (secondTime - firstTime);
                if (diff > 0) {
                    try {
                        Thread.sleep(diff);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The top activity is read after the wait, so a call screen opened during that
                // second is still detected.
                String topActivityName = AdapterUtils.getTopActivityName(AdapterClient.getInstance().getContext());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread because this code runs on the background thread.
                        hideLoading();
                    }
                });
                //处于视频/语音通话中时不打开主界面
                if (topActivityName == null ||
                        (!topActivityName.equals(VoiceCallActivity.class.getName()) &&
                                !topActivityName.equals(VideoCallActivity.class.getName()))) {
                    // MainActivity is skipped when a voice or video call screen is on top; a null
                    // name counts as no call.
                    startActivity(new Intent(this, MainActivity.class));
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
                startActivity(new Intent(this, WidthDrawUserLoginActivity.class));

            }

            // Reached on both branches, so this screen closes even when MainActivity was not
            // started.
            finish();
        }).start();
    }
}
