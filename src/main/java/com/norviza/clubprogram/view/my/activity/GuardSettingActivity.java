/*
 * Shows and toggles the guard setting stored on the saved user info. initData draws the state from
 * getIsGuardOpen, where 1 shows the on image. A click on the switch asks the presenter for a
 * change and flips the image and text right away. The answer arrives through onStatusUpdated or
 * showUpdateError; both write the given status into the saved user data and redraw from it, so the
 * screen ends up matching what was stored.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.TitleBar;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import app.mvp.club.ItemStatusView;
import app.mvp.club.ItemStatusPresenter;

public class GuardSettingActivity extends BaseMvpActivity<ItemStatusPresenter> implements
        ItemStatusView {
    @BindView(R.id.video_chat_status_tv)
    TextView videoChatStatusTv;
    @BindView(R.id.video_chat_layout)
    RelativeLayout videoChatLayout;
    @BindView(R.id.video_chat_switch)
    ImageView videoChatSwitch;

    @Override
    protected ItemStatusPresenter createPresenter() {
        return new ItemStatusPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guard_setting;
    }

    @Override
    protected void initData() {
        // The click handler reads the guard flag from this object, which is taken once when
        // initData runs.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();

        updateVideoChatStatus();
        videoChatSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo.getIsGuardOpen() == 1) {
                    // The image and text change before the presenter answers, and the later
                    // callback redraws them from the saved data.
                    presenter.updateItemStatus(0, 1);
                    videoChatSwitch.setImageResource(R.drawable.set_item_off_img);
                    videoChatStatusTv.setText("守护功能已关闭");
                } else {
                    presenter.updateItemStatus(1, 0);
                    videoChatSwitch.setImageResource(R.drawable.set_item_on_img);
                    videoChatStatusTv.setText("守护功能已开启");
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText("守护设置");
    }

    @Override
    public void onStatusUpdated(int status) {
        // Writes the confirmed status into the saved user data so later reads of getUserInfo see
        // it, then redraws.
        UserData userData = MyApplication.getInstance().getUserData();
        userData.getUserInfo().setIsGuardOpen(status);
        MyApplication.getInstance().saveUserData(userData);
        updateVideoChatStatus();
    }

    /**
     * Does the same store-and-redraw as onStatusUpdated after showing the message, so the screen
     * shows the status passed in here and not the one the click drew.
     */
    @Override
    public void showUpdateError(int status, String msg) {
        showToast(msg);
        UserData userData = MyApplication.getInstance().getUserData();
        userData.getUserInfo().setIsGuardOpen(status);
        MyApplication.getInstance().saveUserData(userData);
        updateVideoChatStatus();
    }

    /**
     * Draws from the stored user info and not from the current switch image, so every path that
     * changes the setting ends with the same display rule.
     */
    private void updateVideoChatStatus() {
        if (MyApplication.getInstance().getUserInfo().getIsGuardOpen() == 1) {
            videoChatStatusTv.setText("守护功能已开启");
            videoChatSwitch.setImageResource(R.drawable.set_item_on_img);
        } else {
            videoChatStatusTv.setText("守护功能已关闭");
            videoChatSwitch.setImageResource(R.drawable.set_item_off_img);
        }
    }
}
