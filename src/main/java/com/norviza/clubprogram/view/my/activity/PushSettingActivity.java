/*
 * Builds the message settings screen with three toggles. The first controls notifications through
 * the chat SDK's do-not-disturb setting. The second shows or hides notification details through
 * HidePushPresenter. The third turns order notifications on or off and is kept only in local
 * preferences for each user. initView first asks the SDK for the push config, and the reply in
 * isNoDisturbOn overwrites the default switch state. Each toggle redraws its icon and label at
 * once, before any reply arrives.
 */
package com.norviza.clubprogram.view.my.activity;

import app.mvp.club.HidePushPresenter;
import app.mvp.club.HidePushView;
import app.util.ConstantPrefs;
import app.util.TitleBar;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterPushManager;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;

public class PushSettingActivity extends BaseMvpActivity<HidePushPresenter> implements HidePushView, View.OnClickListener, AdapterPushManager.PushConfigCallback {
    @BindView(R.id.tv_notification_status)
    TextView tvNotificationStatus;
    @BindView(R.id.tv_notification_detail_status)
    TextView tvNotificationDetailStatus;
    @BindView(R.id.switch_hide_push_msg)
    ImageView switchHidePushMsg;
    @BindView(R.id.switch_close_push)
    ImageView switchClosePush;

    //是否关闭免打扰模式
    private boolean noDisturbEnabled = true;
    @BindView(R.id.layout_order_notification)
    RelativeLayout layoutOrderNotification;
    @BindView(R.id.switch_order_notification)
    ImageView switchOrderNotification;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_setting;
    }

    @Override
    protected void initView() {
        // The activity itself is the callback, so the reply lands in isNoDisturbOn, possibly after
        // the views below are set up.
        AdapterClient.getInstance().pushManager().getPushConfig(this);

        switchClosePush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When notifications are being switched off, the SDK is asked to turn
                // do-not-disturb on; when switched on, to turn it off.
                if (noDisturbEnabled) {
                    noDisturbEnabled = false;
                    tvNotificationStatus.setText("消息通知已关闭");
                    switchClosePush.setImageResource(R.mipmap.ic_push_switch_off);
                    AdapterClient.getInstance().pushManager().enableNoDisturbOn(PushSettingActivity.this);
                } else {
                    noDisturbEnabled = true;
                    tvNotificationStatus.setText("消息通知已开启");
                    switchClosePush.setImageResource(R.mipmap.ic_push_switch_on);
                    AdapterClient.getInstance().pushManager().disableNoDisturbOn(PushSettingActivity.this);
                }
            }
        });

        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // Only the value 1 counts as hidden; any other value, such as 0, shows the switch as on.
        if (userInfo.getIsHidePush() != 1) {
            tvNotificationDetailStatus.setText("通知详情已开启");
            switchHidePushMsg.setImageResource(R.mipmap.ic_push_switch_on);
        } else {
            tvNotificationDetailStatus.setText("通知详情已关闭");
            switchHidePushMsg.setImageResource(R.mipmap.ic_push_switch_off);
        }

        // A sex of 1 hides the order notification row, so its switch is never refreshed or
        // reachable; any other value shows it with the stored state.
        if (userInfo.getSex() == 1) {
            layoutOrderNotification.setVisibility(View.GONE);
        } else {
            layoutOrderNotification.setVisibility(View.VISIBLE);
            updateOrderNotificationIcon();
        }
        switchHidePushMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice comes from the isHidePush value of the user info read when the screen
                // was built, not from the icon; showHidePushState rewrites the saved flag once the
                // presenter reports back.
                if (userInfo.getIsHidePush() != 1) {
                    presenter.setHidePush(true);
                    switchHidePushMsg.setImageResource(R.mipmap.ic_push_switch_off);
                    tvNotificationDetailStatus.setText("通知详情已关闭");
                } else {
                    presenter.setHidePush(false);
                    switchHidePushMsg.setImageResource(R.mipmap.ic_push_switch_on);
                    tvNotificationDetailStatus.setText("通知详情已开启");
                }
            }
        });

        switchOrderNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is the user id followed by a fixed suffix, so user 42 uses
                // "42disableOrderNoti" and each account keeps its own setting; the click stores
                // the opposite value and redraws from storage.
                if (ConstantPrefs.getBoolean2(MyApplication.getInstance().getUserInfo().getUserId() + "disableOrderNoti")) {
                    ConstantPrefs.putBoolean(MyApplication.getInstance().getUserInfo().getUserId() + "disableOrderNoti", false);
                } else {
                    ConstantPrefs.putBoolean(MyApplication.getInstance().getUserInfo().getUserId() + "disableOrderNoti", true);
                }
                updateOrderNotificationIcon();
            }

        });

    }

    private void updateOrderNotificationIcon() {
        if (ConstantPrefs.getBoolean2(MyApplication.getInstance().getUserInfo().getUserId() + "disableOrderNoti")) {
            switchOrderNotification.setImageResource(R.mipmap.ic_push_switch_off);
        } else {
            switchOrderNotification.setImageResource(R.mipmap.ic_push_switch_on);
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText("消息设置");
    }

    @Override
    protected HidePushPresenter createPresenter() {
        return new HidePushPresenter();
    }

    @Override
    public void showHidePushState(boolean hide) {
        // Writes 1 for hidden and 0 for shown into the saved user data, so the next visit starts
        // from the new value.
        UserData userData = MyApplication.getInstance().getUserData();
        userData.getUserInfo().setIsHidePush(hide ? 1 : 0);
        MyApplication.getInstance().saveUserData(userData);
    }

    /**
     * The view binding routes taps on the set-background text here; the handler opens a fixed
     * guide page in the in-app web view.
     */
    @Override
    @OnClick({R.id.tv_set_background})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_set_background:
                WebviewActivity.launch(this, "https://app.example/background/user-guide");

                break;
            default:
                break;
        }
    }

    /**
     * Example: noDisturb true sets the local flag to false, passes false to setForceUpdate and
     * then shows the off state.
     */
    @Override
    public void isNoDisturbOn(boolean noDisturb) {
        noDisturbEnabled = !noDisturb;
        MyApplication.getInstance().setForceUpdate(!noDisturb);

        // unbind nulls the view fields, so a reply that arrives after teardown only updates the
        // stored flags.
        if (tvNotificationStatus == null) {
            return;
        }
        if (noDisturbEnabled) {
            tvNotificationStatus.setText("消息通知已开启");
            switchClosePush.setImageResource(R.mipmap.ic_push_switch_on);
        } else {
            tvNotificationStatus.setText("消息通知已关闭");
            switchClosePush.setImageResource(R.mipmap.ic_push_switch_off);
        }
    }
}
