/*
 * Shows the privacy settings as a bottom sheet with four hide switches and a push do-not-disturb
 * switch. onViewCreated sets each hide switch from the cached UserInfo and only then attaches a
 * listener that forwards changes to the presenter. The presenter's view callbacks (setHidePush and
 * the others) write the new 1/0 flag back into the saved UserData. The do-not-disturb switch
 * follows the push manager's configs: cached ones are used if present, otherwise loadPushConfigs
 * fetches them on a worker thread, and clicks on its row change server state off the UI thread
 * before flipping the switch on it.
 */
package com.norviza.clubprogram.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterPushConfigs;
import com.imadapter.exceptions.AdapterException;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.Objects;

import setting.PrivacySettingPresenter;
import setting.PrivacySettingView;
import setting.PrivacySettingPresenterImpl;

import manager.AppManager;
import config.UserSettings;

public class PrivacySettingDialogFragment extends BaseMvpDialogFragment<PrivacySettingPresenter> implements PrivacySettingView {
    @BindView(R.id.switch_push_msg)
    SwitchButton switchHidePushMsg;
    @BindView(R.id.switch_location)
    SwitchButton switchHideLocation;
    @BindView(R.id.switch_online_status)
    SwitchButton switchHideOnlineStatus;
    @BindView(R.id.switch_identity)
    SwitchButton switchHideIdentity;
    @BindView(R.id.layout_close_push)
    RelativeLayout layout_close_push;
    @BindView(R.id.switch_close_push)
    SwitchButton switchClosePush;

    /**
     * Null until the cached lookup in onViewCreated or loadPushConfigs fills it, and the row click
     * loads instead of toggling while it is null. It is written on a worker thread and read on the
     * UI thread.
     */
    private AdapterPushConfigs pushConfigs;

    @Override
    protected PrivacySettingPresenter createPresenter() {
        return new PrivacySettingPresenterImpl();
    }


    /**
     * The server call runs on a new thread, and the result is applied through
     * activity.runOnUiThread. The loading indicator stays up until one of the two branches hides
     * it. On AdapterException the assignment never happens, so pushConfigs keeps its old value and
     * the next row click tries again.
     */
    public void loadPushConfigs() {
        showLoading("");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    pushConfigs = AdapterClient.getInstance().pushManager().getPushConfigsFromServer();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // The binding nulls this field on unbind, so null means the view is
                            // gone when the fetch returns; the dialog is closed instead of the
                            // switch being touched.
                            if (switchClosePush == null) {
                                dismiss();
                                return;
                            }
                            switchClosePush.setChecked(pushConfigs.isNoDisturbOn());
                        }
                    });
                } catch (AdapterException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showToast("获取数据失败，请重试");
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void setHidePush(boolean hide) {
        UserData userData = MyApplication.getInstance()
                .getUserData();
        userData.getUserInfo().setIsHidePush(hide ? 1 : 0);
        MyApplication.getInstance().saveUserData(userData);
    }

    @Override
    public void setHidePosition(boolean hide) {
        UserData userData = MyApplication.getInstance()
                .getUserData();
        userData.getUserInfo().setIsHidePosition(hide ? 1 : 0);
        MyApplication.getInstance().saveUserData(userData);
    }

    @Override
    public void setHideOnlineStatus(boolean hide) {
        UserData userData = MyApplication.getInstance()
                .getUserData();
        userData.getUserInfo().setIsHideOnline(hide ? 1 : 0);
        MyApplication.getInstance().saveUserData(userData);
    }

    @Override
    public void setHideIdentity(boolean hide) {
        UserData userData = MyApplication.getInstance()
                .getUserData();
        userData.getUserInfo().setIsHideIdentity(hide ? 1 : 0);
        MyApplication.getInstance().saveUserData(userData);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not applied against a
        // container; onStart sizes and places the window instead.
        return inflater.inflate(R.layout.dialog_privacy_setting, null);
    }

    @Override
    public void onStart() {
        // Runs after super.onStart so the dialog window exists; requireNonNull throws if the
        // fragment has no dialog. The window gets a transparent background, the slide animation,
        // bottom gravity and the full display width in pixels.
        super.onStart();
        Window window = Objects.requireNonNull(getDialog())
                .getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.slide_up_down_anim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserInfo userInfo = MyApplication.getInstance()
                .getUserInfo();
        // When getSex() returns 2, the parent rows of the identity and online-status switches are
        // hidden, but the switches still get their state and listeners below.
        if (userInfo.getSex() == 2) {
            ((View)switchHideIdentity
                    .getParent()).setVisibility(View.GONE);
            ((View)switchHideOnlineStatus
                    .getParent()).setVisibility(View.GONE);
        }
        // A getVip() below 12 leaves the switch visible but disabled: vip 11 disables it, vip 12
        // leaves it enabled.
        if (userInfo.getVip() < 12) {
            switchHideOnlineStatus
                    .setEnabled(false);
        }
        UserSettings userSettings = AppManager.getInstance()
                .getUserSettings();
        // When the push manager has no cached configs they are fetched, and the switch keeps its
        // layout default until the fetch returns.
        pushConfigs = AdapterClient.getInstance().pushManager().getPushConfigs();
        if (pushConfigs == null) {
            loadPushConfigs();
        } else {
            switchClosePush.setChecked(pushConfigs.isNoDisturbOn());
        }
        // The switch never takes touches itself; the row handles clicks, so the shown state
        // changes only after the push manager call returns without an exception.
        switchClosePush.setEnabled(false);
        layout_close_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pushConfigs == null) {
                    loadPushConfigs();
                } else {
                    // The push manager calls run on a new thread. On success the switch is
                    // inverted on the UI thread; on AdapterException it stays as it was and a
                    // toast is shown.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (switchClosePush == null) {
                                    return;
                                }
                                // A checked switch means do-not-disturb is on, so a click turns it off
                                if (switchClosePush.isChecked()) {
                                    userSettings.setPushEnabled(true);
                                    AdapterClient.getInstance().pushManager().enableOfflinePush();
                                } else {
                                    userSettings.setPushEnabled(false);
                                    AdapterClient.getInstance().pushManager().disableOfflinePush(0, 24);
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (switchClosePush != null) {
                                            switchClosePush.setChecked(!switchClosePush.isChecked());
                                        }
                                    }
                                });
                            } catch (AdapterException e) {
                                e.printStackTrace();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("设置失败，请重试");
                                    }
                                });
                            }

                        }
                    }).start();

                }
            }
        });
        // Each hide switch is set from its stored flag before its listener exists, so the initial
        // setChecked cannot reach the presenter. A flag of 1 starts the switch checked, and only
        // later changes call the matching presenter update.
        switchHideOnlineStatus
                .setChecked(userInfo.getIsHideOnline() == 1);
        switchHideOnlineStatus
                .setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        presenter.updateHideOnline(isChecked);
                    }
                });
        // Same vip rule as for online status, applied to the identity switch.
        if (userInfo.getVip() < 12) {
            switchHideIdentity
                    .setEnabled(false);
        }
        switchHideIdentity
                .setChecked(userInfo.getIsHideIdentity() == 1);
        switchHideIdentity
                .setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        presenter.updateHideIdentity(isChecked);
                    }
                });
        switchHideLocation
                .setChecked(userInfo.getIsHidePosition() == 1);
        switchHideLocation
                .setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        presenter.updateHidePosition(isChecked);
                    }
                });
        switchHidePushMsg
                .setChecked(
                        userInfo.getIsHidePush() == 1);
        switchHidePushMsg
                .setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        presenter.updateHidePush(isChecked);
                    }
                });
    }
}
